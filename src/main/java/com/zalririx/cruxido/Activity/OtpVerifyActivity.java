/*
 * Verifies a phone number with Firebase SMS codes, then asks the backend who owns that number and
 * routes the user from the reply. init reads the number and country code from the launching intent
 * and starts verification, which also starts a 60-second countdown. The resend link only works
 * after that countdown has finished. A code is either detected through mCallbacks or typed into
 * the OTP view, and both paths meet in signInWithPhoneAuthCredential. Only a successful sign-in
 * calls checkUserExists, whose reply decides what goes into shared preferences and the SQLite
 * tables and which screen opens next.
 */
package com.zalririx.cruxido.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Model.CategoryId;
import com.zalririx.cruxido.Model.CheckUser;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.PhoneDeviceID;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;

import myobfuscated.AppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerifyActivity extends AppCompatActivity {
    /**
     * ButterKnife assigns these view fields through OtpVerifyActivity_ViewBinding, so each one is
     * null until ButterKnife.bind runs in init.
     */
    @BindView(R.id.txt_count)
    public TextView txt_count;
    @BindView(R.id.txt_resend)
    public TextView txt_resend;
    @BindView(R.id.progress_view)
    public ProgressBar progressbar;
    @BindView(R.id.back_button)
    public ImageButton back_btn;
    @BindView(R.id.otp_view)
    public OtpTextView otpView;
    @BindView(R.id.country_code)
    public TextView country_Code;
    @BindView(R.id.phone_number)
    public TextView phone_number;

    /**
     * Set only in onCodeSent; verifyVerificationCode builds its credential from this id, and a
     * code typed before onCodeSent has run only asks the user to wait.
     */
    public String mVerificationId;
    /**
     * Both values come from the intent extras "mobile" and "code", and every resend reuses them
     * unchanged.
     */
    public String mobileNumber, countryCode;
    public FirebaseAuth mAuth;
    /**
     * The empty default stays until init reads Settings.Secure.ANDROID_ID.
     */
    public String androidId = "";
    public SqliteOpenHelper dbHelper;
    public SharedprefreanceManager prefManager;
    /**
     * Only the countdown's onFinish sets this flag, and the resend click handler reads it.
     */
    public boolean isTimerFinished = false;

    /**
     * These callbacks run on the main thread because sendVerificationCode passes
     * TaskExecutors.MAIN_THREAD, so they can update views directly.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks
            mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            mVerificationId = s;
            Toast.makeText(OtpVerifyActivity.this, "Wait for the code ", Toast.LENGTH_SHORT).show();

        }

        // Firebase can obtain the code without typing; getSmsCode may then be null (instant
        // verification), in which case the credential itself is used to sign in.
        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            String code = phoneAuthCredential.getSmsCode();
            if (code != null) {
                // Puts the detected code into the OTP boxes and verifies it the same way as a
                // typed code, which still needs mVerificationId from onCodeSent.
                txt_count.setVisibility(View.GONE);
                otpView.setOTP(code);
                verifyVerificationCode(code);

            } else {
                signInWithPhoneAuthCredential(phoneAuthCredential);
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Only the Firebase message is shown and no state is reset, so the user retries with
            // resend once the countdown ends.
            Toast.makeText(OtpVerifyActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before init, because ButterKnife.bind looks up its views in
        // this content view.
        setContentView(R.layout.activity_otp_verify);
        init();
    }

    private void init() {
        // This call must come first, since every view field used below is null until it is bound.
        ButterKnife.bind(this);
        dbHelper = new SqliteOpenHelper();
        prefManager = new SharedprefreanceManager(this);

        mobileNumber = getIntent().getStringExtra("mobile");
        countryCode = getIntent().getStringExtra("code");

        country_Code.setText(countryCode);
        phone_number.setText(mobileNumber);

        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The default Firebase app is initialised before FirebaseAuth.getInstance so that auth has
        // an app to attach to.
        FirebaseApp.initializeApp(this);
        mAuth = FirebaseAuth.getInstance();
        // The first code is requested right away, which also starts the first countdown.
        sendVerificationCode(mobileNumber, countryCode);

        otpView.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {
            }

            @Override
            public void onOTPComplete(String otp) {
                // The listener reads the code back from the view instead of using the argument. If
                // getOTP returned null, String.valueOf would turn it into the text "null".
                otp = otpView.getOTP();
                verifyVerificationCode(String.valueOf(otp));
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to MainActivity with FLAG_ACTIVITY_CLEAR_TASK and closes this
                // screen.
                Intent i = new Intent(OtpVerifyActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });

        txt_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new send is allowed only after a countdown has finished, and
                // sendVerificationCode starts another countdown through reverseTime.
                if (isTimerFinished) {

                    sendVerificationCode(mobileNumber, countryCode);
                    // Context.getColor(int) exists from API 23, so older devices keep the link's
                    // current colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        txt_resend.setTextColor(getColor(R.color.black));
                    }
                } else {
                    Toast.makeText(OtpVerifyActivity.this, "Please Wait", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    /**
     * Firebase is given 60 seconds to detect the code automatically, the same length as the 60 000
     * ms countdown that reverseTime starts.
     */
    private void sendVerificationCode(String mobile, String countryCode) {
        String phoneNumber = AppHelper.formatPhoneNumber(countryCode, mobile);
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                TaskExecutors.MAIN_THREAD,                   // Executor for the callbacks
                mCallbacks);        // OnVerificationStateChangedCallbacks
        // The countdown starts as soon as the request is made, not when onCodeSent arrives.
        reverseTime();
    }

    /**
     * A failed sign-in, such as a wrong code, gets no handling here, so the screen stays as it is
     * with no message.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // The progress bar stays visible while the backend check runs, and
                    // checkUserExists hides it again in both onResponse and onFailure.
                    progressbar.setVisibility(View.VISIBLE);
                    checkUserExists(mobileNumber);
                }
            }
        });
    }

    /**
     * Pairs the code with the id from onCodeSent. Firebase checks this pair only during sign-in,
     * so a wrong code shows up as a failed task in signInWithPhoneAuthCredential.
     */
    private void verifyVerificationCode(String code) {
        if (mVerificationId == null) {
            Toast.makeText(OtpVerifyActivity.this, "Wait for the code ", Toast.LENGTH_SHORT).show();
            return;
        }
        signInWithPhoneAuthCredential(PhoneAuthProvider.getCredential(mVerificationId, code));
    }

    public void reverseTime() {
        // Counts down 60 seconds in 1-second ticks. Each call creates a new, independent timer.
        new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long milliSeconds) {
                // Whole seconds left, padded by NumToStr: 45 300 ms gives 45, shown as "00:45
                // sec", and 7 900 ms gives 7, shown as "00:07 sec".
                txt_count.setText("00:" + NumToStr(milliSeconds / 1000) + " sec");
            }

            @Override
            public void onFinish() {
                // The resend link appears only here; until then a click on it shows "Please Wait".
                isTimerFinished = true;
                txt_count.setVisibility(View.GONE);
                txt_resend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Pads single digits to two characters: 7 becomes "07", and 12 stays "12".
     */
    public String NumToStr(long num) {
        if (num < 10)
            return "0" + num;
        else
            return Long.toString(num);
    }

    /**
     * Sends the number and the PhoneDeviceID value to the checkUser endpoint. On Android,
     * Retrofit's enqueue delivers the reply on the main thread. The reply's message text picks the
     * branch, so these strings must match the server's wording exactly.
     */
    public void checkUserExists(String mobile) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.checkUser(mobile, PhoneDeviceID.getImeiNo(OtpVerifyActivity.this)).enqueue(new Callback<CheckUser>() {
            @Override
            public void onResponse(Call<CheckUser> call, Response<CheckUser> response) {
                progressbar.setVisibility(View.GONE);
                CheckUser data = response.body();
                // Retrofit gives a null body for an error status or an unparsable reply; in that
                // case only "error" is shown.
                if (data == null) {
                    Toast.makeText(OtpVerifyActivity.this, "error", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The number is known. The code reads getData().get(0), so the list must have at
                // least one entry. Status "1" means the user may continue, and a non-empty first
                // name means a full profile exists.
                if (data.getMessage().equals("Mobile No is found Successfully!!!")) {
                    List<CheckUser.Datum> list = data.getData();
                    List<CheckUser.Datum.Category> categoryList = new ArrayList<>();
                    List<CheckUser.Datum.Subcategory> subcategoryList = new ArrayList<>();

                    if (data.getData().get(0).getUserStatus().equals("1")) {
                        if (!data.getData().get(0).getFirstName().equals("")) {
                            int userid = 0;
                            String first_name = null, last_name = null, username = null, mobile_no = null, email_id = null, bio = null, profile_pic = null, userStatus = "";
                            String gender = null;

                            // Each pass overwrites the same variables, so with several entries the
                            // last entry's values are the ones stored.
                            for (int i = 0; i < list.size(); i++) {
                                // parseInt throws on an id that is not numeric, which would end
                                // this callback before anything is saved.
                                userid = Integer.parseInt(list.get(i).getUserid());
                                first_name = list.get(i).getFirstName();
                                last_name = list.get(i).getLastName();
                                username = list.get(i).getUsername();
                                gender = list.get(i).getGender();
                                mobile_no = list.get(i).getMobile();
                                email_id = list.get(i).getEmail();
                                bio = list.get(i).getBio();
                                profile_pic = list.get(i).getProfilePic();
                                userStatus = list.get(i).getUserStatus();
                                categoryList = list.get(i).getCategory();
                                subcategoryList = list.get(i).getSubcategory();
                            }
                            // Replaces the stored categories first; the subcategory table is
                            // replaced after the preferences are written.
                            saveCategory(categoryList);
                            ArrayList<CategoryId> subcategoryIds = new ArrayList<>();
                            String subcategories = "";
                            // StringJoiner needs API 24. Both branches build the same subcategoryIds for
                            // the database and differ only in how the names string is joined.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                StringJoiner sj = new StringJoiner(",");
                                for (int i = 0; i < subcategoryList.size(); i++) {
                                    CategoryId categoryDatum = new CategoryId();
                                    // Each name gets a leading space and the names are joined with
                                    // commas, so "A" and "B" become " A, B".
                                    sj.add(" " + subcategoryList.get(i).getSubcategoryName());
                                    categoryDatum.setSubcat_id(subcategoryList.get(i).getSubcategoryId());
                                    categoryDatum.setSubcat_name(subcategoryList.get(i).getSubcategoryName());
                                    subcategoryIds.add(categoryDatum);
                                }

                                prefManager.setUserData(userid, first_name, last_name, username, gender, mobile_no, email_id, bio, sj.toString(), profile_pic, userStatus, 1);
                            } else {
                                for (int i = 0; i < subcategoryList.size(); i++) {
                                    CategoryId categoryDatum = new CategoryId();
                                    // On older devices the names are only separated by spaces, so
                                    // "A" and "B" become " A B".
                                    subcategories = subcategories + " " + subcategoryList.get(i).getSubcategoryName();
                                    categoryDatum.setSubcat_id(subcategoryList.get(i).getSubcategoryId());
                                    categoryDatum.setSubcat_name(subcategoryList.get(i).getSubcategoryName());
                                    subcategoryIds.add(categoryDatum);

                                }
                                prefManager.setUserData(userid, first_name, last_name, username, gender, mobile_no, email_id, bio, subcategories, profile_pic, userStatus, 1);

                            }
                            // The table is cleared before inserting, so it holds exactly this
                            // user's subcategories.
                            dbHelper.removeSubcategoryies();
                            dbHelper.insertsubcategorylist(subcategoryIds);
                            // Even with a complete profile, the next screen is RegisterActivity,
                            // with the stored mobile number and a fixed "+91" code.
                            Intent i = new Intent(OtpVerifyActivity.this, RegisterActivity.class);
                            i.putExtra("mobile", mobile_no);
                            i.putExtra("code", "+91");
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);

                        } else {
                            // With no first name, only the number and the user id are saved, and
                            // registration continues with the number that was sent to the server.
                            prefManager.saveMobileNumber(mobile);
                            prefManager.setUserData(Integer.parseInt(response.body().getData().get(0).getUserid()));
                            Intent i = new Intent(OtpVerifyActivity.this, RegisterActivity.class);
                            i.putExtra("mobile", mobile);
                            i.putExtra("code", "+91");
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        }
                    } else {
                        // Any status other than "1" clears the login data and sends the user back
                        // to MainActivity.
                        prefManager.clearLoginData();
                        Toast.makeText(OtpVerifyActivity.this, "You Are Block user", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(OtpVerifyActivity.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }

                } else if (response.body().getMessage().equals("Mobile No. is registered Successfully!!!")) {

                    // The number was just registered. A success flag of "1" plus status "1" stores
                    // the number and id and opens RegisterActivity; this branch finishes and
                    // returns on its own.
                    if (response.body().getSucess().equals("1")) {

                        if (response.body().getData().get(0).getUserStatus().equals("1")) {
                            prefManager.saveMobileNumber(mobile);
                            prefManager.setUserData(Integer.parseInt(response.body().getData().get(0).getUserid()));

                            Intent i = new Intent(OtpVerifyActivity.this, RegisterActivity.class);
                            i.putExtra("mobile", mobile);
                            i.putExtra("code", "+91");
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                            Toast.makeText(OtpVerifyActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            return;

                        } else {
                            prefManager.clearLoginData();
                            Toast.makeText(OtpVerifyActivity.this, "You Are Block user", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(OtpVerifyActivity.this, MainActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        }
                    } else {
                        // The server reported failure. A toast appears only when the first entry's
                        // status is "0", and return keeps this screen open. This also reads
                        // get(0).
                        if (data.getData().get(0).getUserStatus().equals("0")) {
                            Toast.makeText(OtpVerifyActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                } else {
                    // For any other message, only a toast is shown and the user stays on this
                    // screen.
                    Toast.makeText(OtpVerifyActivity.this, "error", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached from every known-number branch and from the blocked new-user branch, so
                // this screen closes after the next one has been started.
                finish();

            }

            @Override
            public void onFailure(Call<CheckUser> call, Throwable t) {
                // On a network failure only the spinner is hidden; the user can still go back or
                // resend.
                progressbar.setVisibility(View.GONE);
                call.cancel();
            }
        });
    }

    /**
     * Copies the id and name of each category into CategoryId objects, then clears and refills the
     * SQLite category table. An empty list leaves the table empty.
     */
    private void saveCategory(List<CheckUser.Datum.Category> categoryList) {
        ArrayList<CategoryId> list = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            CategoryId categoryDatum = new CategoryId();
            categoryDatum.setCategoryId(categoryList.get(i).getCategoryId());
            categoryDatum.setCategoryName(categoryList.get(i).getCategoryName());
            list.add(categoryDatum);
        }
        dbHelper.removeCategories();
        dbHelper.insertcategorylist(list);
    }

    private void hideKeyboard() {
        // The window token comes from the focused view, so nothing happens when no view has focus.
        if (OtpVerifyActivity.this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(OtpVerifyActivity.this.getCurrentFocus().getWindowToken(), 0);
        }
    }

}
