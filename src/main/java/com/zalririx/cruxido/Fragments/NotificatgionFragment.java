/*
 * Shows the logged-in user's notifications in a newer and an older section, or a sign-in panel
 * when nobody is logged in. init finds the views and, for a logged-in user, asks the server to
 * clear notifications and then loads the list. getNotifactiondata flattens the response into two
 * HeaderRecyclerViewSection sections of ItemObject rows, and tapping a row replaces the fragment
 * container with a Notification_View_Fragment. The host activity must implement clearNotification,
 * which onAttach checks, and it is called after each successful clear. onResume and
 * onActivityResult repeat the login check and re-run init, so each return to the screen clears and
 * reloads again.
 */
package com.zalririx.cruxido.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.Adapter.HeaderRecyclerViewSection;
import com.zalririx.cruxido.Model.DeleteModel;
import com.zalririx.cruxido.Model.ItemObject;
import com.zalririx.cruxido.Model.NotifactionModel;
import com.zalririx.cruxido.Model.UserStatusModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.IOnBackPressed;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificatgionFragment extends Fragment implements IOnBackPressed {

    /**
     * Copied from shared preferences in init and sent with the notification list request.
     */
    public int userId;
    public RecyclerView sectionHeader;
    public SharedprefreanceManager sharedPrefs;
    public SectionedRecyclerViewAdapter sectionAdapter;
    public View rootView, loginView;
    /**
     * Marks the sign-in launch made from init so that onActivityResult can match its result; the
     * value is used only for that comparison.
     */
    public static final int REQUEST_CODE = 101;
    public Button signInButton;
    public clearNotification clearNotificationListener;
    public boolean _hasLoadedOnce = false;
    /**
     * Holds at most one response after a load, because onResponse clears it before adding; both
     * list builders read from it.
     */
    public List<NotifactionModel> notifications = new ArrayList<NotifactionModel>();
    public ProgressBar progressBar;


    /**
     * Implemented by the host activity and called after the server reports a successful clear.
     */
    public interface clearNotification {
        public void onClearNotification();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root view.
        rootView = inflater.inflate(R.layout.fragment_notification, null);
        sharedPrefs = new SharedprefreanceManager(getActivity());
        // init reads sharedPrefs, so the manager must be created before this call.
        this.init(rootView);


        return rootView;
    }

    /**
     * Asks the server to clear the stored user's notifications. Only a success value of "1" clears
     * the local notification data and calls the listener; "0" or any other value changes nothing.
     */
    private void clearnotification() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<DeleteModel> call = apiInterface.clear_notification(String.valueOf(sharedPrefs.getUserId()));
        call.enqueue(new Callback<DeleteModel>() {
            @Override
            public void onResponse(Call<DeleteModel> call, Response<DeleteModel> response) {
                try {
                    if (response.isSuccessful()) {

                        if (response.body().getSucess().equals("1")) {
                            sharedPrefs.clearNotification();
                            clearNotificationListener.onClearNotification();
                        }
                        if (response.body().getSucess().equals("0")) {


                        }
                    }
                } catch (Exception exp) {
                    // Any exception while reading the body is printed and otherwise ignored, so
                    // neither local data nor the listener is touched.
                    exp.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<DeleteModel> call, Throwable t) {

                // No message once the user has left this screen.
                if (getActivity() != null) Toast.makeText(getActivity(), "failure", Toast.LENGTH_SHORT).show();
            }

        });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast throws if the host does not implement clearNotification; it is rethrown
            // with the activity's string at the start of the message.
            clearNotificationListener = (NotificatgionFragment.clearNotification) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }


    @Override
    public void onResume() {
        try {
            // Runs on every return to the screen. For a logged-in user it sends a clear request
            // here, and init sends another clear and a fresh load.
            if (sharedPrefs.isUserLogin()) {

                clearnotification();
                sectionHeader.setVisibility(View.VISIBLE);
                this.init(rootView);

            } else {

                // Logged-out branch: the list is hidden and the sign-in panel shown. Here the
                // button starts MainActivity without asking for a result, unlike the button set in
                // init.
                sectionHeader.setVisibility(View.INVISIBLE);
                loginView.setVisibility(View.VISIBLE);
                signInButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(getContext(), MainActivity.class));


                    }
                });
            }
        } catch (Exception e) {
        }

        // Any exception above is swallowed, so this call is still reached.
        super.onResume();
    }

    /**
     * Fetches the stored user's status. When the call succeeds with success "1" and the first data
     * entry's status is anything other than "1", the saved login is cleared, MainActivity is
     * started with FLAG_ACTIVITY_CLEAR_TASK, and the host activity finishes.
     */
    private void getUserStatus(View v) {
        sharedPrefs = new SharedprefreanceManager(getActivity());
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<UserStatusModel> call = apiInterface.getUserStatus(String.valueOf(sharedPrefs.getUserId()));
        call.enqueue(new Callback<UserStatusModel>() {
            @Override
            public void onResponse(Call<UserStatusModel> call, Response<UserStatusModel> response) {


                if (response.isSuccessful()) {

                    if (response.body().getSucess().equals("1")) {

                        if (!response.body().getData().get(0).getUserStatus().equals("1")) {
                            sharedPrefs.clearLoginData();
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }

                }
            }

            // A network failure leaves the login state unchanged.
            @Override
            public void onFailure(Call<UserStatusModel> call, Throwable t) {
            }
        });
    }

    /**
     * Finds the views in v and branches on login state. Each call creates a new layout manager
     * and, when the user is logged in, sends a clear request and a load request.
     */
    private void init(View v) {


        // Must be read before getNotifactiondata, which sends this value.
        userId = sharedPrefs.getUserId();
        loginView = v.findViewById(R.id.loginview);
        signInButton = v.findViewById(R.id.signin_btn);
        sectionHeader = v.findViewById(R.id.my_recycler_view);
        progressBar = v.findViewById(R.id.progress_view);
        sectionHeader.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        sectionHeader.setLayoutManager(linearLayoutManager);
        sectionHeader.setHasFixedSize(true);


        if (sharedPrefs.isUserLogin()) {
            loginView.setVisibility(View.INVISIBLE);
            sectionHeader.setVisibility(View.VISIBLE);
            clearnotification();
            getNotifactiondata();
        } else {
            sectionHeader.setVisibility(View.INVISIBLE);
            loginView.setVisibility(View.VISIBLE);
            signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext(), MainActivity.class);
                    // Started for a result with REQUEST_CODE, so onActivityResult re-checks login
                    // once MainActivity returns.
                    startActivityForResult(intent, REQUEST_CODE);

                }
            });
        }
    }

    /**
     * Flattens the newer entries of each stored response into ItemObject rows typed "image". A
     * NullPointerException on one entry skips only that entry: with 3 newer entries where the
     * second is null, 2 rows come back. An exception on the outer lists, such as a null response,
     * ends the loops and returns the rows built so far.
     */
    private List<ItemObject> today_Notification_list() {


        List<ItemObject> list = new ArrayList<>();

        try {

            if (notifications.size() > 0) {
                for (int i = 0; i < notifications.size(); i++) {


                    for (int j = 0; j < notifications.get(i).getNewer().size(); j++) {
                        try {
                            ItemObject item = new ItemObject();
                            item.setHeader_title(notifications.get(i).getNewer().get(j).getDesc());
                            item.setUserid(notifications.get(i).getNewer().get(j).getUserid());
                            item.setProfile_image(notifications.get(i).getNewer().get(j).getProfilePic());
                            item.setImage(notifications.get(i).getNewer().get(j).getVideoimage());
                            item.setReference(notifications.get(i).getNewer().get(j).getReference());
                            item.setUvid(notifications.get(i).getNewer().get(j).getUvid());
                            item.setDate(notifications.get(i).getNewer().get(j).getEntrydate());
                            item.setType("image");
                            list.add(item);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps the older entries in the same way, but one try surrounds both loops, so the first
     * NullPointerException stops the whole build. If the second of 3 older entries is null, only 1
     * row is returned.
     */
    private List<ItemObject> thisweek_Notification_list() {


        List<ItemObject> list = new ArrayList<>();
        try {


            for (int i = 0; i < notifications.size(); i++) {
                for (int j = 0; j < notifications.get(i).getOlder().size(); j++) {
                    ItemObject item = new ItemObject();


                    item.setHeader_title(notifications.get(i).getOlder().get(j).getDesc());
                    item.setUserid(notifications.get(i).getOlder().get(j).getUserid());
                    item.setProfile_image(notifications.get(i).getOlder().get(j).getProfilePic());
                    item.setImage(notifications.get(i).getOlder().get(j).getVideoimage());
                    item.setReference(notifications.get(i).getOlder().get(j).getReference());
                    item.setUvid(notifications.get(i).getOlder().get(j).getUvid());
                    item.setDate(notifications.get(i).getOlder().get(j).getEntrydate());
                    item.setType("image");
                    list.add(item);
                }

            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        return list;
    }

    /**
     * Replaces fragment_container and adds the change to the back stack, so back returns to this
     * list. Returns false only for a null fragment.
     */
    private boolean loadFragment(Fragment fragment, String tag) {
        //switching fragment
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, tag)
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return false;
    }

    public void getNotifactiondata() {
        // The progress bar stays visible until either callback hides it.
        progressBar.setVisibility(View.VISIBLE);

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<NotifactionModel> call = apiInterface.getNotifactinList(userId);
        call.enqueue(new Callback<NotifactionModel>() {
            @Override
            public void onResponse(Call<NotifactionModel> call, Response<NotifactionModel> response) {
                progressBar.setVisibility(View.GONE);
                // For an unsuccessful HTTP status, body() is null. Both list builders then catch
                // the resulting NullPointerException, and both sections come out empty.
                NotifactionModel notificationdata = response.body();
                // keep only the latest response so repeated loads do not duplicate entries
                notifications.clear();
                notifications.add(notificationdata);
                // The titles "Newer" and "Older" become the section headers, added to the adapter
                // in that order.
                HeaderRecyclerViewSection today_notification = new HeaderRecyclerViewSection(getActivity(), "Newer", today_Notification_list());
                HeaderRecyclerViewSection this_week_notification = new HeaderRecyclerViewSection(getActivity(), "Older", thisweek_Notification_list());


                // A new adapter is built on every load instead of updating the old one.
                sectionAdapter = new SectionedRecyclerViewAdapter();
                sectionAdapter.addSection(today_notification);
                sectionAdapter.addSection(this_week_notification);
                sectionHeader.setAdapter(sectionAdapter);

                // Both sections open the same detail fragment with the tapped row's userId and
                // uvid.
                today_notification.setClick(new HeaderRecyclerViewSection.onClick() {
                    @Override
                    public void onClick(int userId, int uvid) {
                        Notification_View_Fragment notification_view_fragment = Notification_View_Fragment.newInstance(userId, uvid);
                        loadFragment(notification_view_fragment, "notification_view");
                    }
                });


                this_week_notification.setClick(new HeaderRecyclerViewSection.onClick() {
                    @Override
                    public void onClick(int userId, int uvid) {
                        Notification_View_Fragment notification_view_fragment = Notification_View_Fragment.newInstance(userId, uvid);
                        loadFragment(notification_view_fragment, "notification_view");
                    }
                });

            }

            @Override
            public void onFailure(Call<NotifactionModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The list keeps whatever adapter it had before this load.
                call.cancel();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in launch from init is handled. resultCode is ignored, and login state is
        // read afresh from shared preferences instead.
        if (requestCode == REQUEST_CODE) {
            sharedPrefs = new SharedprefreanceManager(getActivity());
            try {
                if (sharedPrefs.isUserLogin()) {


                    clearnotification();
                    sectionHeader.setVisibility(View.VISIBLE);
                    // Re-running init after a sign-in sends a second clear and loads the list.
                    this.init(rootView);
                } else {

                    sectionHeader.setVisibility(View.INVISIBLE);
                    loginView.setVisibility(View.VISIBLE);
                    signInButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            startActivity(new Intent(getContext(), MainActivity.class));


                        }
                    });


                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Always returns false, so this fragment never claims the back press.
     */
    @Override
    public boolean onBackPressed() {


        return false;
    }
}
