/*
 * A bottom sheet that asks the server to delete one comment and tells a listener when the delete
 * succeeds. The caller passes ids as arguments under "userid", "videoid", "commentid" and
 * "personid" and sets a listener through setRefresh. Tapping either the icon or the text sends
 * delete_comment asynchronously through Retrofit. A result of "1" calls onRefresh and closes the
 * sheet, "0" toasts the server's message, and a network failure toasts the error.
 */
package com.zalririx.cruxido.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalririx.cruxido.Model.DeleteModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentDeleteDialog extends BottomSheetDialogFragment {
    public refresh refreshListener;
    public String videoId, userId,commentId,personId;
    public TextView deleteText;
    public ImageView deleteButton;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_delete_dialog, container, false);
        Bundle bundle = getArguments();
        // The click listeners are wired only when a non-null "userid" argument is present. Without
        // it the sheet still shows, but taps do nothing. The other three ids are read without
        // checks and may be null.
        if (bundle != null && bundle.get("userid") != null) {
            userId = bundle.getString("userid");
            videoId = bundle.getString("videoid");
            commentId = bundle.getString("commentid");
            personId = bundle.getString("personid");
            deleteButton = view.findViewById(R.id.delete_btn);
            deleteText=view.findViewById(R.id.txt_delete);

            // The icon and the text both call deleteComment, so either one sends the request, and
            // each tap sends a request of its own.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    deleteComment();
                }
            });

            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    deleteComment();
                }
            });
        }
        return view;
    }

    /**
     * Builds a new APIInterface from APIClient.getClient() on every call. enqueue returns at once,
     * and the result arrives later in one of the two callbacks.
     */
    private void deleteComment() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<DeleteModel> call = apiInterface.delete_comment(userId, videoId, commentId,personId);
        call.enqueue(new Callback<DeleteModel>() {
            @Override
            public void onResponse(Call<DeleteModel> call, Response<DeleteModel> response) {
                // A response that is not successful is dropped with no message to the user.
                if (response.isSuccessful()) {

                    // "1" means the server deleted the comment. refreshListener must be set
                    // through setRefresh before this point. The sheet may already be closed.
                    if (response.body().getSucess().equals("1")) {
                        refreshListener.onRefresh();
                        dismissAllowingStateLoss();

                    }

                    // "0" shows the server's message while the sheet is still up. Any other
                    // value does nothing.
                    if (response.body().getSucess().equals("0") && isAdded()) {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Called for network errors or a request or response that could not be processed, and
            // t.getMessage() is shown as it is.
            @Override
            public void onFailure(Call<DeleteModel> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Implemented by the host, and onRefresh is called once for each delete the server confirms
     * with "1".
     */
    public interface refresh {
        void onRefresh();
    }

    /**
     * Must be called before a delete can succeed, and it replaces any earlier listener.
     */
    public void setRefresh(refresh refreshListener) {
        this.refreshListener = refreshListener;
    }
}
