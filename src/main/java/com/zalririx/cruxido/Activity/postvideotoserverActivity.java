/*
 * Collects the caption, hashtags, optional link, categories and cover image for a video, then
 * sends them to the server as one multipart request. It runs in one of two modes. A "VIDEO" extra
 * holding VideoModel.Data means a new upload. A "video" extra holding OtherUserProfileModel.Detail
 * means an edit: the form is prefilled and getCategories fetches the categories already chosen.
 * Category ids come from getCategories or from the category dialog through onData, and the cover
 * image comes back from ImagePickerActivity in onActivityResult. Submitting goes through onClick,
 * then uploadVideoToServer, then uploadVideoDetails, which picks editVideo or videodetails
 * depending on whether videoDetail is set.
 */
package com.zalririx.cruxido.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalririx.cruxido.Adapter.HashTagArrayAdapter;
import com.zalririx.cruxido.Adapter.SelectCategoryAdapter;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fragments.Uploadvideo_category_dialog;
import com.zalririx.cruxido.Model.CategoryId;
import com.zalririx.cruxido.Model.Hashtagmodel;
import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.Model.Tag;
import com.zalririx.cruxido.Model.VideoModel;
import com.zalririx.cruxido.Model.VideoSelectCategoryModel;
import com.zalririx.cruxido.Model.VideodetailsModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.App;
import com.zalririx.cruxido.Utils.HashTagAutoCompleteTextView;
import com.zalririx.cruxido.Utils.Helper;
import com.zalririx.cruxido.Utils.ImageZoom;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.plumillonforge.android.chipview.Chip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every button is routed through onClick, and the activity passes itself to
 * Uploadvideo_category_dialog as its arraydata implementation, so the chosen categories arrive in
 * onData.
 */
public class postvideotoserverActivity extends AppCompatActivity implements View.OnClickListener, Uploadvideo_category_dialog.arraydata {

    /**
     * onClick refuses to submit until this box is checked, and checking it plays a beep.
     */
    @BindView(R.id.checkBoxUploadVideo)
    public CheckBox checkBoxUploadVideo;
    /**
     * Both the gallery intent and both ImagePickerActivity launches use this request code, so
     * onActivityResult handles every picker result the same way.
     */
    public static final int REQUEST_IMAGE = 100;
    /**
     * Holds the LengthFilter installed by setCharLimit. A non-null value is how removeFilter knows
     * a filter is active.
     */
    public InputFilter filter;
    @BindView(R.id.back_btn)
    public ImageView back_btn;
    @BindView(R.id.btn_add_categories)
    public ImageView btn_add_categories;
    @BindView(R.id.btn_add_video_images)
    public ImageView btn_chooseImage;
    @BindView(R.id.submit_btn)
    public Button submit_btn;
    @BindView(R.id.banner)
    public ImageZoom banner_img;
    @BindView(R.id.progress_view)
    public ProgressBar progressBar;
    @BindView(R.id.txt_categories)
    public TextView txt_categories;
    /**
     * Its text also works as the "category chosen" flag for submit: onClick reads its length even
     * while the view is hidden or invisible.
     */
    @BindView(R.id.edt_categories)
    public TextView edt_categoryies;
    @BindView(R.id.recycler_view)
    public RecyclerView view_Categories;
    @BindView(R.id.txt_video_images)
    public TextView txt_imagepath;
    @BindView(R.id.txt_not_compelsery)
    public TextView txt_videourl_optional;
    @BindView(R.id.edt_video_url)
    public EditText edt_video_url;
    @BindView(R.id.header_txt_toolbar)
    public TextView header_txt_toolbar;
    @BindView(R.id.videoimage)
    public ImageView videoimage;
    @BindView(R.id.captions)
    public EditText captions;
    @BindView(R.id.txtCommunityGuildLine)
    public TextView txtCommunityGuildLine;
    @BindView(R.id.txt_tags)
    public HashTagAutoCompleteTextView hashTagTextView;
    /**
     * Non-null only in edit mode. uploadVideoToServer, uploadVideoDetails and showCategoryList all
     * branch on it.
     */
    public OtherUserProfileModel.Detail videoDetail;
    /**
     * First read from the "videoduration" extra, then replaced by the server's total duration in
     * edit mode. It is sent as a text part and must not be null when the request is built.
     */
    public String videoDuration;
    /**
     * This is a hidden folder under the external storage root.
     */
    public String storagePath = Environment.getExternalStorageDirectory().toString() + "/.cruxido/";
    public List<Chip> selectedChips;
    public SelectCategoryAdapter categoryAdapter;
    public SqliteOpenHelper databaseHelper;
    /**
     * Both arrays start empty and are replaced by getCategories or onData. They are passed through
     * Helper.convert into the request.
     */
    public int[] categoryIds = new int[]{};
    public int[] subcategoryIds = new int[]{};
    /**
     * Only onActivityResult sets it, so the banner zoom in onClick works only for a cover picked
     * on this screen.
     */
    public Uri imageUri = null;
    /**
     * An empty string means no cover was picked. A new upload is refused in that case, and
     * uploadVideoDetails sends an empty image part instead.
     */
    public String imagePath = "";
    /**
     * Non-null for a new upload. uploadVideoDetails takes the user id and video id from it when
     * videoDetail is null.
     */
    public VideoModel.Data videoData = null;
    public SharedprefreanceManager prefManager;
    /**
     * Holds the tag text with spaces turned into '#'. uploadVideoDetails adds a leading '#' before
     * sending it.
     */
    public String hashTags = "";
    public ProgressDialog progressDialog;
    public String rawHashTagText;

    /**
     * In edit mode this holds the server path of the existing cover, sent as a separate text part
     * so the server can keep it when no new image is uploaded.
     */
    public String videoImage = "";
    public String categoryName = "";
    public int MAX_WORD_LIMIT = 50;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postvideotoserver);
        // Binding has to happen before anything below touches the annotated views, or they are
        // still null.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            // A new upload arrives with this "VIDEO" extra. If it is absent, videoData stays null
            // and the thumbnail step is skipped.
            videoData = (VideoModel.Data) getIntent().getSerializableExtra("VIDEO");

            if (null != videoData) {
                try {
                    // Any failure while loading the thumbnail, such as an empty file list, is
                    // printed and the screen still opens.
                    setVideoImages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        databaseHelper = new SqliteOpenHelper();
        prefManager = new SharedprefreanceManager(this);

        // This value is overwritten below if the screen turns out to be in edit mode.
        videoDuration = getIntent().getStringExtra("videoduration");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
        view_Categories.setLayoutManager(linearLayoutManager);
        view_Categories.setHasFixedSize(true);
        initProgressView();
        hashtaglist();
        clickListnners();

        try {

            // Edit mode is detected from the "video" entry in the extras. If that entry is
            // missing, the first getter call throws, the catch prints it, and the screen stays in
            // upload mode.
            final Intent intent = getIntent();
            if (intent.getExtras() != null) {
                videoDetail = (OtherUserProfileModel.Detail) intent.getExtras().getSerializable("video");
                String videoPath = videoDetail.getVideopath();
                // The first two characters of the stored path are dropped before it is appended to
                // Helper.BASE_URL. The same trimming is used for the cover image and in
                // setVideoImages.
                String completePath =  Helper.BASE_URL + videoPath.substring(2);
                edt_categoryies.setVisibility(View.GONE);
                header_txt_toolbar.setVisibility(View.VISIBLE);
                header_txt_toolbar.setText("Edit Video");
                // The button gets both a hint and a text of "Update", so the label shows either
                // way.
                submit_btn.setHint("Update");
                submit_btn.setText("Update");


                videoImage = videoDetail.getVideoimage();
                String videoimg = Helper.BASE_URL + videoImage.substring(2);

                videoDuration = videoDetail.getTotalVideoDuration();

                if (videoPath.length() > 0) {
                    // thumbnail(0.1f) makes Glide show a copy at a tenth of the size while the
                    // full image loads.
                    Glide.with(App.getContext()).load(completePath).thumbnail(0.1f).into(videoimage);
                }
                if (videoimg != null && videoimg.length() > 0) {
                    Glide.with(App.getContext()).load(videoimg).thumbnail(0.1f).into(banner_img);
                }

                String caption = "", hashtag = "";
                if (videoDetail.getCaption() != null) {
                    if (videoDetail.getCaption().length() > 0) {
                        caption = videoDetail.getCaption();
                        captions.setText(caption);
                    }
                }
                if (videoDetail.getHashtag() != null) {
                    if (videoDetail.getHashtag().length() > 0) {
                        hashtag = videoDetail.getHashtag();
                        // The tag watcher is only registered further down, so this setText does
                        // not update hashTags; the next line copies the value by hand.
                        hashTagTextView.setText(hashtag);
                        hashTags = hashtag;
                    }
                }
                if (videoDetail.getVideoUrl() != null) {
                    if (videoDetail.getVideoUrl().length() > 0) {
                        edt_video_url.setText(videoDetail.getVideoUrl());
                    }
                }
                // Fetches the categories already attached to this video so the ids are in place
                // before the user presses Update.
                getCategories();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        hashTagTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rewrites hashTags: the text "fun  dance" trimmed becomes "fun##dance",
                // because every space turns into '#'.
                rawHashTagText = s.toString().trim();
                hashTags = rawHashTagText.replace(" ", "#");
            }
        });

        edt_video_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so a deletion gives 0 and shows
                // the hint again. afterTextChanged then corrects it from the full length.
                if (count > 0) {
                    txt_videourl_optional.setVisibility(View.INVISIBLE);
                } else {
                    txt_videourl_optional.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This decides from the whole text, so the "optional" hint is hidden whenever any
                // link text remains.
                if (s.length() > 0) {
                    txt_videourl_optional.setVisibility(View.INVISIBLE);
                } else {
                    txt_videourl_optional.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds categoryIds from the locally stored category list, one parsed int per row. A
     * non-numeric id throws NumberFormatException.
     */
    private void setData() {

        ArrayList<CategoryId> categorylist = databaseHelper.getCategorylist();

        categoryIds = new int[categorylist.size()];

        for (int i = 0; i < categorylist.size(); i++) {
            categoryIds[i] = Integer.parseInt(categorylist.get(i).getCategoryId());
        }
    }

    private void initProgressView() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.processing));
        progressDialog.setMessage(getString(R.string.please_wait));
        // The dialog cannot be dismissed by the user; only the upload callbacks in
        // uploadVideoDetails close it.
        progressDialog.setCancelable(false);
    }

    private void clickListnners() {

        btn_add_categories.setOnClickListener(this);
        btn_chooseImage.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        txtCommunityGuildLine.setOnClickListener(this);
        checkBoxUploadVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                if (ischecked) {
                    // A ToneGenerator volume of 100 is the top of its 0–100 range. The beep plays
                    // only when the box becomes checked, not when it is unchecked.
                    ToneGenerator toneGen1 = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
                    toneGen1.startTone(ToneGenerator.TONE_PROP_BEEP);
                }
            }
        });
    }

    /**
     * Shows the first video file of a new upload as a preview and, while no cover is picked, sets
     * the cover prompt as the hint.
     */
    private void setVideoImages() {

        if (imageUri == null) {
            txt_imagepath.setHint(this.getString(R.string.post_video_txt_video_images));
        }

        List<VideoModel.Data.VideoFilepath> filePaths = videoData.getVideoFilepath();
        // The loop runs only for index 0, so only the first entry is used. An empty list throws
        // here, and onCreate catches it.
        for (int i = 0; i < 1; i++) {

            String videoPath = filePaths.get(i).getVideoFilepath();

            videoPath = videoPath.substring(2);
            String url = Helper.BASE_URL + videoPath;
            Glide.with(App.getContext()).load(url).thumbnail(0.1f).into(videoimage);

        }

    }

    /**
     * Returns the .mp4 files found directly in parentDir, without descending into subfolders. If
     * listFiles returns null, for example when parentDir is not a directory, the result is an
     * empty list.
     */
    public static ArrayList<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {

                    if (!inFiles.contains(file))
                        inFiles.add(file);
                }
            }
        }
        return inFiles;
    }

    private void getImageFromGallery() {
        // This picks from the device's internal images store and delivers the result under
        // REQUEST_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Creates the "camera" folder in the external cache if needed and returns a content URI for
     * fileName through the FileProvider authority packageName + ".provider". The file itself is
     * not created.
     */
    private Uri getCacheImagePath(String fileName) {
        File path = new File(getExternalCacheDir(), "camera");
        if (!path.exists()) path.mkdirs();
        File image = new File(path, fileName);
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", image);
    }

    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity's lifecycle. The lines below assume a
        // non-null cursor with at least one row.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    private void getCategories() {

        // The chips list is rebuilt on each call. Ids, however, are written into the existing
        // subcategoryIds, which grows from whatever it already holds.
        selectedChips = new ArrayList<>();
        Call<VideoSelectCategoryModel> call = APIClient.getClient().create(APIInterface.class).
                uploadVideo_Category_Only_Selected(videoDetail.getUserid(), videoDetail.getVideoid());
        call.enqueue(new Callback<VideoSelectCategoryModel>() {
            @Override
            public void onResponse(Call<VideoSelectCategoryModel> call, Response<VideoSelectCategoryModel> response) {

                if (response.isSuccessful()) {
                    // Assumes a body is present. A missing "sucess" field would throw inside this
                    // callback.
                    if (response.body().getSucess().equals("1")) {
                        List<VideoSelectCategoryModel.Category> categories = response.body().getData();


                        if (categories.size() > 0) {
                            // Every returned category is listed, but ids are recorded only for
                            // flagged ones.
                            categoryAdapter = new SelectCategoryAdapter(postvideotoserverActivity.this, categories);
                            view_Categories.setAdapter(categoryAdapter);
                            categoryAdapter.notifyDataSetChanged();

                            // Unflagged categories leave 0 at their index. Ids 3 (flagged), 4 (not
                            // flagged) and 7 (flagged) give [3, 0, 7].
                            categoryIds = new int[categories.size()];
                            for (int i = 0; i < categories.size(); i++) {

                                VideoSelectCategoryModel.Category category = categories.get(i);
                                VideoSelectCategoryModel.Category model = new VideoSelectCategoryModel.Category();
                                model.setCategoryName(category.getCategoryName());
                                model.setCategoryFlag(category.getCategoryFlag());
                                model.setCategoryId(category.getCategoryId());
                                model.setSubcategory(category.getSubcategory());

                                boolean categoryFlag = category.getCategoryFlag();

                                if (categoryFlag) {

                                    List<VideoSelectCategoryModel.Subcategory> subcategory = category.getSubcategory();

                                    categoryIds[i] = Integer.parseInt(categories.get(i).getCategoryId());

                                    selectedChips.add(new Tag(category.getCategoryName()));
                                    txt_categories.setText("Categories");

                                    categoryName = category.getCategoryName();
                                    edt_categoryies.setText(categoryName);
                                    // The subcategory array grows by each flagged category's
                                    // subcategories.
                                    subcategoryIds = java.util.Arrays.copyOf(subcategoryIds, subcategoryIds.length + subcategory.size());

                                    for (int j = 0; j < subcategory.size(); j++) {

                                        VideoSelectCategoryModel.Subcategory data = subcategory.get(j);
                                        // After the copy, the new slots are the last
                                        // subcategory.size() positions. Starting empty with
                                        // subcategories 10 and 11, the array becomes [10, 11]; a
                                        // later flagged category with 12 makes it [10, 11, 12].
                                        subcategoryIds[subcategoryIds.length - subcategory.size() + j] = Integer.parseInt(subcategory.get(j).getSubcategoryId());
                                        selectedChips.add(new Tag(data.getSubcategoryName()));
                                        txt_categories.setText("Categories");
                                        edt_categoryies.setText("categories");
                                    }
                                }

                            }
                        }
                    }
                    // This runs for any successful HTTP response, even one whose "sucess" is not
                    // "1". The text set above stays on the hidden view, so the submit check still
                    // passes.
                    edt_categoryies.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<VideoSelectCategoryModel> call, Throwable t) {

            }
        });
    }

    private void uploadVideoToServer() {
        String tags = hashTags;
        // File.length() is 0 for an empty or missing path. The int cast is a narrowing conversion,
        // so a length beyond int range would wrap.
        int imageSize = (int) new File(imagePath).length();

        // Only a new upload needs a cover image: it must be picked, and the file must be at least
        // 250 bytes. Edits skip this check and keep the server's cover.
        if (videoDetail == null) {
            if (null != imagePath) {
                if (imagePath.equals("")) {
                    Toast.makeText(this, "please add video image", Toast.LENGTH_SHORT).show();
                    return;
                } else if (imageSize < 250) {
                    Toast.makeText(this, "video image size is too short", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }


        String description = captions.getText().toString().trim();

        progressDialog.show();
        // The current timestamp from Helper becomes the request's time field.
        uploadVideoDetails(Helper.getCurrentTimeStamp(), tags, description);
    }


    /**
     * The hashTags parameter is not used when the request is built: the body uses the field
     * this.hashTags after normalising it.
     */
    private void uploadVideoDetails(final String videoTimeStamp, String hashTags, String caption) {


        String id = String.valueOf(prefManager.getUserId());
        String username = prefManager.getUserName();
        String profileImage = prefManager.getImage();


        MultipartBody.Part imageBody;
        // With no picked cover, a "videoimage" part is still sent, with an empty file name and
        // empty content, so the multipart always has the same parts.
        if (null != imagePath && imagePath.equals("")) {
            imageBody = MultipartBody.Part.createFormData("videoimage", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        } else {
            File file = new File(imagePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            imageBody = MultipartBody.Part.createFormData("videoimage", file.getName(), requestFile);
        }


        // the server expects the hashtag list to start with '#'
        if (this.hashTags != null && this.hashTags.length() > 0) {
            if (this.hashTags.charAt(0) != '#') {
                this.hashTags = "#" + this.hashTags;
            }

        }


        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        RequestBody user_name = RequestBody.create(MediaType.parse("text/plain"), username);
        RequestBody profile_image = RequestBody.create(MediaType.parse("text/plain"), profileImage);
        RequestBody caption_raw = RequestBody.create(MediaType.parse("text/plain"), captions.getText().toString());
        // With the watcher's rewrite and the '#' prefix above, typing "fun dance" sends
        // "#fun#dance".
        RequestBody hashTag_raw = RequestBody.create(MediaType.parse("text/plain"), this.hashTags);
        RequestBody views = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0));
        RequestBody shares = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0));
        RequestBody likes = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0));
        RequestBody timeStamp = RequestBody.create(MediaType.parse("text/plain"), videoTimeStamp);
        // RequestBody.create needs non-null content, so videoDuration and videoImage must already
        // be set for the mode in use.
        RequestBody videoDurationBody = RequestBody.create(MediaType.parse("text/plain"), videoDuration);
        RequestBody convertedVideoImage = RequestBody.create(MediaType.parse("text/plain"), videoImage);
        RequestBody videoUrl = RequestBody.create(MediaType.parse("text/plain"), edt_video_url.getText().toString());

        Call<VideodetailsModel> call;
        progressDialog.show();

        // Edit mode sends the existing cover path as an extra part. A new upload reads its ids
        // from videoData, so one of the two must be non-null.
        if (videoDetail != null) {
            RequestBody videouserId = RequestBody.create(MediaType.parse("text/plain"), videoDetail.getUserid());
            RequestBody videoId = RequestBody.create(MediaType.parse("text/plain"), videoDetail.getVideoid());
            call = apiInterface.editVideo(videouserId, videoId,
                    profile_image, caption_raw, hashTag_raw,
                    Helper.convert(categoryIds), Helper.convert(subcategoryIds),
                    views, shares, likes, timeStamp, imageBody, convertedVideoImage, videoDurationBody, videoUrl);
        } else {
            RequestBody videouserId = RequestBody.create(MediaType.parse("text/plain"), videoData.getUserid());
            RequestBody videoId = RequestBody.create(MediaType.parse("text/plain"), videoData.getId());

            call = apiInterface.videodetails(videouserId, videoId,
                    profile_image, caption_raw, hashTag_raw,
                    Helper.convert(categoryIds), Helper.convert(subcategoryIds),
                    views, shares, likes, timeStamp, imageBody, videoDurationBody, videoUrl);
        }

        call.enqueue(new Callback<VideodetailsModel>() {
            @Override
            public void onResponse(Call<VideodetailsModel> call, Response<VideodetailsModel> response) {
                // The dialog is closed before any branch runs, so it never stays open after a
                // response.
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        Toast.makeText(postvideotoserverActivity.this, "video uploaded successfully", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(postvideotoserverActivity.this, HomeActivity.class);
                        startActivity(intent);
                        // The activity finishes, and the local tables of categories chosen for
                        // upload are cleared afterwards. Any error while clearing them is ignored.
                        finish();
                        try {
                            databaseHelper.removeCategories_upload();
                            databaseHelper.removeSubcategoryies_upload();
                        } catch (Exception e) {

                        }

                    } else if (response.body().getSucess().equals("0")) {

                        Toast.makeText(postvideotoserverActivity.this, "0", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // Expects an error body shaped like {"error":{"message":...}}. If parsing
                        // fails, the exception's own message is shown instead.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(App.getContext(), jObjError.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<VideodetailsModel> call, Throwable t) {
                // A network or conversion failure shows the throwable's message and closes the
                // dialog so the form can be used again.
                Toast.makeText(postvideotoserverActivity.this, "error" + t.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }



    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
        File file = Helper.getFile(this, fileUri);
        RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @NonNull
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse("text/*"), descriptionString);
    }

    /**
     * A successful picker result carries the chosen image as a Uri in the "path" extra. imagePath
     * is taken from that Uri's path, which uploadVideoToServer then checks for size.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            Uri uri = data.getParcelableExtra("path");
            File file = new File(getCacheDir(), "camera");
            imagePath = uri.getPath();
            imageUri = uri;
            banner_img.setImageURI(imageUri);

        } else {
            // Any cancelled or unrelated result clears the label and restores the cover prompt. It
            // does not reset imagePath or imageUri.
            txt_imagepath.setText("");
            txt_imagepath.setHint(getString(R.string.post_video_txt_video_images));
        }
    }

    private void showImagePickerOptions() {
        // ImagePickerActivity shows the camera-or-gallery choice and calls back into one of the
        // two launch methods below.
        ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }
        });

    }

    private void launchCameraIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        // Option 0 opens the camera flow. The extras ask for a square crop and a bitmap no larger
        // than 1000 by 1000.
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private void launchGalleryIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        // Option 1 opens the gallery flow with the same square crop but no size cap.
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private void loadProfile(String url) {

        Glide.with(this).load(url)
                .into(banner_img);
    }

    /**
     * Clears every input filter on editText, but only when setCharLimit installed one earlier.
     */
    private void removeFilter(EditText editText) {

        if (filter != null) {
            editText.setFilters(new InputFilter[]{});
            filter = null;
        }
    }

    /**
     * Replaces all existing filters on et with a single length cap of max characters and remembers
     * it in filter.
     */
    private void setCharLimit(EditText et, int max) {

        filter = new InputFilter.LengthFilter(max);
        et.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // Checks run in order: the checkbox first, then whether any category text exists.
                // Only when both pass does the upload start.
                if (!checkBoxUploadVideo.isChecked()) {
                    Toast.makeText(postvideotoserverActivity.this, "Please accept our guild line.", Toast.LENGTH_SHORT).show();
                } else if (edt_categoryies != null && edt_categoryies.length() == 0) {
                    Toast.makeText(postvideotoserverActivity.this, "Please Select Category", Toast.LENGTH_SHORT).show();
                } else {
                    uploadVideoToServer();
                }
                break;
            case R.id.btn_add_video_images:
                showImagePickerOptions();
                break;
            case R.id.btn_add_categories:
                showCategoryList();
                break;
            case R.id.banner:

                // imageUri is only set after a pick on this screen, so a cover loaded from the
                // server cannot be zoomed.
                if (null != imageUri) {
                    String imageToZoom = String.valueOf(imageUri);
                    showZoomableImage(imageToZoom);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.txtCommunityGuildLine:
                Intent intent = new Intent(this, CoomunityGuildLineActivity.class);
                startActivity(intent);
                break;

            default:
                break;

        }
    }

    private void showCategoryList() {

        Uploadvideo_category_dialog dialogFragment;
        Bundle bundle = new Bundle();
        if (this.videoDetail != null) {
            // Both modes build the dialog the same way. The difference is the bundle key: "key"
            // with videoDetail when editing, "video_upload" with videoData for a new upload.
            dialogFragment = new Uploadvideo_category_dialog(postvideotoserverActivity.this, true);
            bundle.putSerializable("key", videoDetail);
        } else {
            dialogFragment = new Uploadvideo_category_dialog(postvideotoserverActivity.this, true);
            bundle.putSerializable("video_upload", videoData);
        }
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void hashtaglist() {


        // The spinner stays visible until the tag list request either returns or fails.
        progressBar.setVisibility(View.VISIBLE);

        Call<Hashtagmodel> call = APIClient.getClient().create(APIInterface.class).hashtaglist();
        call.enqueue(new Callback<Hashtagmodel>() {
            @Override
            public void onResponse(Call<Hashtagmodel> call, Response<Hashtagmodel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {

                        List<Hashtagmodel.Datum> items = response.body().getData();
                        // Flattens the server's tag entries into a plain array for the dropdown
                        // adapter, keeping the server's order.
                        String[] hashTag = new String[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            hashTag[i] = items.get(i).getHashtag();
                        }

                        HashTagArrayAdapter adapter = new HashTagArrayAdapter(postvideotoserverActivity.this, android.R.layout.simple_dropdown_item_1line, hashTag);

                        // The adapter asks for the text view's current selection start through
                        // this listener each time it needs the cursor position.
                        adapter.setCursorPositionListener(new HashTagArrayAdapter.CursorPositionListener() {
                            @Override
                            public int currentCursorPosition() {
                                return hashTagTextView.getSelectionStart();
                            }
                        });

                        hashTagTextView.setAdapter(adapter);

                    }
                }
            }

            @Override
            public void onFailure(Call<Hashtagmodel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(postvideotoserverActivity.this, "Network Failure" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onData(List<VideoSelectCategoryModel.Category> categorylist, List<CategoryId> selectedCategories) {

        // An empty selection leaves the previous ids, list and label untouched.
        if (selectedCategories.size() > 0) {

            edt_categoryies.setVisibility(View.GONE);
            categoryIds = new int[categorylist.size()];
            // subcategoryIds is sized to the selection count, and its indexes match categoryIds,
            // which is rebuilt below.
            subcategoryIds = new int[selectedCategories.size()];


            // The full category list is shown, while the ids sent come only from
            // selectedCategories.
            categoryAdapter = new SelectCategoryAdapter(postvideotoserverActivity.this, categorylist);
            view_Categories.setAdapter(categoryAdapter);
            categoryAdapter.notifyDataSetChanged();

            if (selectedCategories.size() > 0) {
                try {
                    // This replaces the array sized above. Each entry of selectedCategories gives one
                    // category id and one subcategory id at the same index, so the two arrays run
                    // in parallel. Entries (2, 5) and (2, 9) give categoryIds [2, 2] and
                    // subcategoryIds [5, 9].
                    categoryIds = new int[selectedCategories.size()];

                    String category_name = "";
                    for (int j = 0; j < selectedCategories.size(); j++) {

                        categoryIds[j] = Integer.parseInt(selectedCategories.get(j).getCategoryId());
                        subcategoryIds[j] = Integer.parseInt(selectedCategories.get(j).getSubcat_id());
                        // For subcategories "Pop" then "Rock", the first pass gives ", Pop", which
                        // is cut to " Pop". The second pass gives " Pop, Rock", which keeps its
                        // leading space.
                        category_name = category_name + ", " + selectedCategories.get(j).getSubcat_name();
                        if (category_name.startsWith(",")) {
                            category_name = category_name.substring(1);
                        }
                        txt_categories.setText("Categories");
                        edt_categoryies.setText(category_name);
                        // The view is made invisible but keeps its text, so onClick's category
                        // check passes.
                        edt_categoryies.setVisibility(View.INVISIBLE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens a full-screen dialog whose WebView loads imageUrl with pinch and built-in zoom. The
     * dialog can be closed with Back because it is cancelable.
     */
    public void showZoomableImage(String imageUrl) {

        Dialog builder = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        builder.setCancelable(true);
        WebView childView = new WebView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        childView.setLayoutParams(params);
        childView.loadUrl(imageUrl);
        childView.getSettings().setBuiltInZoomControls(true);
        childView.getSettings().setSupportZoom(true);
        builder.setContentView(childView);
        builder.show();
    }


}
