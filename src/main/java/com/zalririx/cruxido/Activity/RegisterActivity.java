/*
 * Runs a registration and profile edit screen. It fills the form from saved preferences and the
 * local SQLite category tables, checks usernames against the server as they are typed, lets the
 * user pick a square profile picture and categories, and sends the form as one multipart request.
 * onCreate binds the views and creates the database helper and preference manager. init then loads
 * data, fills the country spinner, sets listeners and fetches categories. Chosen ids live in two
 * shared int arrays that getData, onData and setCategory fill and updateRegisterData reads. On
 * success the server's reply is written back to preferences and tables, and the activity finishes
 * with RESULT_OK.
 */
package com.zalririx.cruxido.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalririx.cruxido.Adapter.SelectCategoryAdapter;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fragments.PostVideoSubCategoryDialog;
import com.zalririx.cruxido.Model.CategoryId;
import com.zalririx.cruxido.Model.RegisterModel;
import com.zalririx.cruxido.Model.Tag;
import com.zalririx.cruxido.Model.UserDetails;
import com.zalririx.cruxido.Model.Usernamecheck;
import com.zalririx.cruxido.Model.VideoSelectCategoryModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.App;
import com.zalririx.cruxido.Utils.Helper;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.plumillonforge.android.chipview.Chip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the spinner's selection listener and the click listener for every view registered in
 * clicklistners. Through onData it also receives the category dialog's selection.
 */
public class RegisterActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, PostVideoSubCategoryDialog.arraydata {
    /**
     * Request code for both the camera and the gallery picker; onActivityResult only accepts
     * results carrying it.
     */
    public static final int PICK_IMAGE = 100;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to open the
     * picker.
     */
    public static final int REQUEST_WRITE_PERMISSION = 101;
    public String mobile;
    public String firstName;
    public String lastName;
    public String username;
    public String email;
    public String[] countryCodes;
    public String gender;
    public String bio;
    public String categoryNames;
    /**
     * Local path of the last picked picture, set in onActivityResult; sendRegisterData decides
     * from it whether a file is uploaded.
     */
    public String imagePath;
    public Bitmap bitmap;
    /**
     * Chips rebuilt from scratch in getData and onData: category names first, then subcategory
     * names.
     */
    public List<Chip> sub_cat_list;
    public String categoryName;
    @BindView(R.id.edt_firstname)
    public EditText edt_fname;
    @BindView(R.id.edt_lastname)
    public EditText edt_lastname;
    @BindView(R.id.edt_mobile)
    public EditText edt_mobileno;
    @BindView(R.id.edt_email)
    public EditText edt_email;
    @BindView(R.id.edt_bio)
    public EditText edt_bio;
    @BindView(R.id.skip)
    public Button skip_btn;
    @BindView(R.id.country_code)
    public Spinner countrylist;
    @BindView(R.id.reg_txt_categories)
    public TextView txt_categories;
    @BindView(R.id.reg_btn_add_categories)
    public ImageView btn_add_categories;
    @BindView(R.id.txt_upload_profile)
    public TextView txt_uploadprofile_pic;
    @BindView(R.id.register_btn)
    public Button register_btn;
    @BindView(R.id.txtTermsAndCondition)
    public TextView txtTermsAndCondition;
    @BindView(R.id.checkBoxRegister)
    public CheckBox checkBoxRegister;
    @BindView(R.id.progress_view)
    public ProgressBar progressBar;
    @BindView(R.id.pb_username)
    public ProgressBar usernameprogressbar;
    @BindView(R.id.back_button)
    public ImageButton back_btn;
    @BindView(R.id.edt_username)
    public EditText edt_username;
    @BindView(R.id.radioSexGroup)
    public RadioGroup radioGroup;
    @BindView(R.id.upload_profile_pic)
    public CircleImageView pick_image;
    @BindView(R.id.recycler_view)
    public RecyclerView view_Categories;
    /**
     * Server path of the current photo read from the "uimage" preference; it is sent back as its
     * own text part on every update.
     */
    public String imageUrl;
    /**
     * A value of 1, read from preferences, means a registered user is being edited; it changes how
     * getData fills the form and how sendRegisterData picks the image.
     */
    public int userValidity;
    public SharedprefreanceManager prefManager;
    public boolean skipHide;
    public RadioButton selectedRadio;
    public ProgressDialog progressDialog;
    public SelectCategoryAdapter categoryAdapter;
    public SqliteOpenHelper dbHelper;
    /**
     * Bytes of the shown picture, either re-encoded from a picked image or read from the local
     * database in checkData.
     */
    public byte[] imageBytes = null;
    /**
     * Both id arrays start empty rather than null so convert can run before any category is
     * chosen; a zero entry is dropped by convert before sending.
     */
    public int[] category_Ids = {};
    public int[] subcategory_Ids = {};

    /**
     * Checks first name, last name and username in that order and stops at the first empty one,
     * putting the error on that field. Email, mobile and bio are not checked here. It also records
     * the checked gender radio button as a side effect.
     */
    private boolean submitForm() {

        selectedRadio = findViewById(radioGroup.getCheckedRadioButtonId());
        if (edt_fname.getText() != null && edt_fname.getText().toString().isEmpty()) {
            edt_fname.setError(getString(R.string.fnameerror));
            return false;
        } else if (edt_lastname.getText() != null && edt_lastname.getText().toString().isEmpty()) {
            edt_lastname.setError(getString(R.string.lnameerror));
            return false;
        } else if (edt_username.getText() != null && edt_username.getText().toString().isEmpty()) {
            edt_username.setError(getString(R.string.usernameerror));
            return false;
        }

        return true;
    }

    /**
     * Three gates run in order before sendRegisterData is called: the form must pass submitForm,
     * the category label must be non-empty, and the terms checkbox must be ticked. Any exception
     * thrown while sending is printed and swallowed, so the screen stays open.
     */
    private void applyRegister() {
        if (submitForm()) {
            String email = edt_email.getText().toString();
            // An empty label means neither getData, getCategories nor onData has recorded a
            // category.
            if (txt_categories != null && txt_categories.getText().toString().isEmpty()) {
                Toast.makeText(RegisterActivity.this, "please add category ", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (checkBoxRegister.isChecked()) {
                        if (checkBoxRegister.isChecked()) {
                            sendRegisterData(edt_fname.getText().toString(), edt_lastname.getText().toString(), edt_mobileno.getText().toString(), edt_username.getText().toString(), email);
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, "Please Accept terms and condition.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "sorry not validate", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Fills the form from a user row stored locally under the given mobile number; if there is no
     * such row, it hides the progress bar and only prefills the number.
     */
    private void checkData(String mobile) {
        UserDetails user = dbHelper.getUser(mobile);
        if (dbHelper.ifNumberExists(mobile)) {
            String username = user.getUser_name();
            // The stored full name is split on runs of whitespace, so "first  last" gives "first"
            // and "last"; the second part fills the last name field.
            String[] splited = username.split("\\s+");
            edt_fname.setText(splited[0]);
            edt_lastname.setText(splited[1]);
            edt_mobileno.setText(user.getUser_mobile());
            // The username field is filled from the stored designation value, not from the name.
            edt_username.setText(user.getUser_designation());
            int id = dbHelper.getUserId(mobile);
            // The picture is looked up by the local user id and decoded only when some bytes came
            // back.
            imageBytes = dbHelper.getProfile_Pic(id);
            txt_uploadprofile_pic.setText("Update Profile Pic");
            register_btn.setText("Save Changes");
            if (imageBytes != null && imageBytes.length > 0) {
                pick_image.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0,
                        imageBytes.length));
            }

        } else {
            progressBar.setVisibility(View.GONE);
            edt_mobileno.setText(mobile);
        }
    }

    /**
     * Runs asynchronously: the small progress bar is shown now, and the callback later receives
     * true when the server reports the name as already taken.
     */
    private void checkUsername(final String username, final ApiCallback callback) {
        usernameprogressbar.setVisibility(View.VISIBLE);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<Usernamecheck> call = apiInterface.checkusername(username);
        call.enqueue(new Callback<Usernamecheck>() {
            @Override
            public void onResponse(Call<Usernamecheck> call, Response<Usernamecheck> response) {
                // A success value of "1" means the name is already in use, and it is reported to
                // the callback as true; a reply without a body is reported as false, as a network
                // failure is. The progress bar is hidden on every path.
                if (response.body() != null && response.body().getSucess().equals("1")) {
                    usernameprogressbar.setVisibility(View.GONE);
                    callback.onResponse(true);
                } else {
                    callback.onResponse(false);
                    usernameprogressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Usernamecheck> call, Throwable t) {
                // The failed call is cancelled, the field is treated as free, and the error text
                // is shown in a toast.
                call.cancel();
                callback.onResponse(false);
                usernameprogressbar.setVisibility(View.GONE);
                Toast.makeText(RegisterActivity.this, "Network failure" + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Every click on these views is routed to onClick, which tells them apart by view id.
     */
    private void clicklistners() {


        pick_image.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        btn_add_categories.setOnClickListener(this);
        txtTermsAndCondition.setOnClickListener(this);
        // Ticking the terms box plays a short beep on the alarm stream at volume 100; unticking
        // does nothing. A new ToneGenerator is created for each tick.
        checkBoxRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
                    toneG.startTone(ToneGenerator.TONE_PROP_BEEP);
                }
            }

        });
    }

    /**
     * The four codes are fixed. Because the spinner is disabled, the first entry stays selected
     * and the user cannot change it.
     */
    private void countycodelist() {
        countryCodes = new String[]{"+91", "+1", "+7", "+44"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, countryCodes); //selected item will look like a spinner set from XML
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrylist.setEnabled(false);
        countrylist.setAdapter(adapter);
        countrylist.setOnItemSelectedListener(this);

    }

    /**
     * Asks the server for the category list of the user id held in prefManager. The adapter shows
     * every returned category. Each flagged category sets the label to "Categories", which lets
     * applyRegister's empty-label check pass, and stores its name in categoryName, so the last
     * flagged one wins. A failed request leaves the screen unchanged.
     */
    private void getCategories() {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<VideoSelectCategoryModel> categoryCall = apiInterface.registertime_Category_Selected(String.valueOf(prefManager.getUserId()));
        categoryCall.enqueue(new Callback<VideoSelectCategoryModel>() {
            @Override
            public void onResponse(Call<VideoSelectCategoryModel> call, Response<VideoSelectCategoryModel> response) {
                // Both the HTTP status and a success value of "1" are required before the list is
                // shown.
                if (response.isSuccessful() && response.body().getSucess().equals("1")) {
                    List<VideoSelectCategoryModel.Category> categoryData = response.body().getData();
                    List<CategoryId> categoryIds = new ArrayList<>();
                    List<CategoryId> subcategorylist = new ArrayList<>();
                    if (categoryData.size() > 0) {
                        categoryAdapter = new SelectCategoryAdapter(RegisterActivity.this, categoryData);
                        view_Categories.setAdapter(categoryAdapter);
                        categoryAdapter.notifyDataSetChanged();
                        view_Categories.setNestedScrollingEnabled(false);
                        CategoryId categoryId = null;
                        CategoryId subcategoryId = null;
                        for (int a = 0; a < categoryData.size(); a++) {
                            VideoSelectCategoryModel.Category category = categoryData.get(a);
                            VideoSelectCategoryModel.Category category1 = new VideoSelectCategoryModel.Category();
                            category1.setCategoryName(category.getCategoryName());
                            category1.setCategoryFlag(category.getCategoryFlag());
                            category1.setCategoryId(category.getCategoryId());
                            category1.setSubcategory(category.getSubcategory());
                            if (category.getCategoryFlag()) {
                                categoryId = new CategoryId();
                                List<VideoSelectCategoryModel.Subcategory> subcategories = category.getSubcategory();
                                categoryId.setCategoryId(category.getCategoryId());
                                categoryId.setCategoryName(category.getCategoryName());
                                txt_categories.setText("Categories");
                                categoryName = category.getCategoryName();
                                for (int b = 0; b < subcategories.size(); b++) {
                                    VideoSelectCategoryModel.Subcategory subcategory = subcategories.get(b);
                                    subcategoryId = new CategoryId();
                                    subcategoryId.setSubcat_name(subcategory.getSubcategoryName());
                                    subcategoryId.setSubcat_id(subcategory.getSubcategoryName());
                                    txt_categories.setText("Categories");

                                }
                            }
                        }

                        categoryIds.add(categoryId);
                        subcategorylist.add(subcategoryId);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoSelectCategoryModel> call, Throwable t) {
            }
        });
    }

    /**
     * The male radio is checked first as the default, so a gender is always selected. With
     * UserValidity 1 the form is filled from the "shared_preference" file and locked for editing;
     * otherwise only the mobile number is filled in, from a separate preference file.
     */
    private void getData() {
        radioGroup.check(R.id.rdMan);
        Intent intent = getIntent();
        skipHide = intent.getBooleanExtra("skip_hide", false);
        SharedPreferences prefs2 = getApplication().getSharedPreferences("shared_preference", MODE_PRIVATE);
        userValidity = prefs2.getInt("UserValidity", 0);
        if (userValidity == 1) {
            firstName = prefs2.getString("uname", "");
            lastName = prefs2.getString("Lname", "");
            this.username = prefs2.getString("username", "");
            gender = prefs2.getString("ugender", "");
            email = prefs2.getString("uemail", "");
            bio = prefs2.getString("bio", "");
            mobile = prefs2.getString("umobile", "");
            imageUrl = prefs2.getString("uimage", "");
            categoryNames = prefs2.getString("category", "");
            if (imageUrl != null && imageUrl.length() > 0) {
                try {
                    txt_uploadprofile_pic.setText("Change profile pic");
                    // The stored path loses its first two characters before being joined to
                    // BASE_URL, so "abpath.jpg" loads BASE_URL + "path.jpg". A one-character value
                    // throws here, which is caught; the label has already changed by then.
                    String sub = imageUrl.substring(2);
                    Glide.with(this).load(Helper.BASE_URL + sub).placeholder(R.drawable.loading_image).into(pick_image);
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }

            // These fields are filled only when a first name is stored. Category and subcategory
            // ids are parsed from the local tables into the shared arrays, and the label ends up
            // showing the last category's name.
            if (firstName != null && firstName.length() > 0) {
                edt_fname.setText(firstName);
                edt_lastname.setText(lastName);
                edt_username.setText(username);
                edt_email.setText(email);
                edt_bio.setText(bio);
                edt_mobileno.setEnabled(false);
                edt_mobileno.setText(mobile);
                txt_categories.setText(categoryNames);
                List<CategoryId> subcategorylist = dbHelper.getSubCategorylist();
                List<CategoryId> category = dbHelper.getCategorylist();
                sub_cat_list = new ArrayList<>();
                if (category.size() > 0) {
                    category_Ids = new int[category.size()];
                    for (int i = 0; i < category.size(); i++) {
                        txt_categories.setText(category.get(i).getCategoryName());
                        sub_cat_list.add(new Tag(category.get(i).getCategoryName()));
                        category_Ids[i] = Integer.parseInt(category.get(i).getCategoryId());
                    }
                }
                if (subcategorylist.size() > 0) {
                    subcategory_Ids = new int[subcategorylist.size()];
                    for (int i = 0; i < subcategorylist.size(); i++) {
                        sub_cat_list.add(new Tag(subcategorylist.get(i).getSubcat_name()));
                        subcategory_Ids[i] = Integer.parseInt(subcategorylist.get(i).getSubcat_id());
                    }
                }


            }
            // Any stored gender other than exactly "Male", including the empty default, selects
            // the woman radio button.
            if (gender.equals("Male")) {
                radioGroup.check(R.id.rdMan);
            } else {
                radioGroup.check(R.id.rdWoman);
            }
            // When editing, the username is shown but locked, so the text watcher's availability
            // check cannot be triggered by typing.
            register_btn.setText("Update");
            edt_username.setText(username);
            edt_username.setEnabled(false);
        } else {
            // A new user's number comes from the "notRegisterNumber" key in a different preference
            // file, and the field is locked.
            SharedPreferences prefs = getApplication().getSharedPreferences("sharedPreference", MODE_PRIVATE);
            String cpno = prefs.getString("notRegisterNumber", "");
            edt_mobileno.setText(cpno);
            edt_mobileno.setEnabled(false);
        }
        countrylist.setClickable(false);
        countrylist.setEnabled(false);
        // Callers pass "skip_hide" as true to remove the skip button.
        if (skipHide) {
            skip_btn.setVisibility(View.GONE);
        }
    }

    /**
     * The layout manager must be set before getCategories or onData assigns an adapter. getData
     * runs before the TextWatcher is attached, so writing a stored username into the field does
     * not fire a server check.
     */
    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
        view_Categories.setLayoutManager(linearLayoutManager);
        view_Categories.setHasFixedSize(true);
        getData();
        initProgressView();
        countycodelist();
        clicklistners();
        getCategories();
        edt_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String username = charSequence.toString();
                // The server is asked only once the name is longer than eight characters, meaning
                // nine or more, and a new request goes out on every change past that point.
                if (username.length() > 8) {
                    checkUsername(username, new ApiCallback() {
                        @Override
                        public void onResponse(boolean response) {
                            {
                                // If the name is taken, the error is shown, focus stays on the
                                // username, and first name is disabled. Either way, the lines
                                // after this block enable or disable the other fields and the
                                // category button according to the answer.
                                if (response) {
                                    edt_username.setError("This username is already exist!!");
                                    edt_username.requestFocus();
                                    edt_username.setNextFocusDownId(R.id.edt_username);
                                    edt_fname.setEnabled(false);
                                    edt_fname.setClickable(false);
                                } else {
                                    edt_fname.setEnabled(true);
                                    edt_lastname.setClickable(true);
                                    edt_email.setClickable(true);
                                    edt_mobileno.setEnabled(true);
                                    txt_categories.setClickable(true);
                                }
                                edt_lastname.setClickable(!response);
                                edt_lastname.setEnabled(!response);
                                edt_email.setClickable(!response);
                                edt_email.setEnabled(!response);
                                edt_mobileno.setClickable(!response);
                                edt_mobileno.setEnabled(!response);
                                txt_categories.setClickable(!response);
                                btn_add_categories.setClickable(!response);
                            }

                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds a non-cancellable processing dialog with title and message taken from string
     * resources.
     */
    private void initProgressView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.processing));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    /**
     * Asks the picker for the camera (option 0) with a locked 1:1 crop and a result capped at 1000
     * by 1000 pixels.
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        startActivityForResult(intent, PICK_IMAGE);
    }

    /**
     * Asks the picker for the gallery (option 1) with a locked 1:1 crop; no size cap is passed.
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, PICK_IMAGE);
    }

    /**
     * From Android 6.0 on, storage permission is requested at runtime and the picker opens from
     * onRequestPermissionsResult; older versions open the picker directly.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            showImagePickerOptions();
        }
    }

    /**
     * Replaces the stored category table with the server's list, clearing it first so that old
     * rows do not remain next to the new ones.
     */
    private void saveCategory(List<RegisterModel.Datum.CategoryId> category) {
        List<CategoryId> categoryIds = new ArrayList<>();
        for (int a = 0; a < category.size(); a++) {
            CategoryId categoryId = new CategoryId();
            categoryId.setCategoryId(category.get(a).getCategoryId());
            categoryId.setCategoryName(category.get(a).getCategoryName());
            categoryIds.add(categoryId);
        }
        dbHelper.removeCategories();
        dbHelper.insertcategorylist(categoryIds);
    }

    /**
     * Rebuilds the id arrays from the local tables. subcategory_Ids is set to null before the
     * loops, and any exception raised while filling the arrays is printed rather than rethrown.
     */
    private void setCategory() {
        try {
            List<CategoryId> category = dbHelper.getCategorylist();
            List<CategoryId> subCategorylist = dbHelper.getSubCategorylist();
            subcategory_Ids = null;
            category_Ids = new int[category.size()];
            for (int i = 0; i < category.size(); i++) {
                category_Ids[i] = Integer.parseInt(category.get(i).getCategoryId());
            }
            for (int i = 0; i < subCategorylist.size(); i++) {
                subcategory_Ids[i] = Integer.parseInt(subCategorylist.get(i).getSubcat_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity implements the dialog's arraydata interface, and the chosen subcategories
     * arrive through onData.
     */
    private void showCategoryList() {
        final PostVideoSubCategoryDialog categoryFragment = new PostVideoSubCategoryDialog(this, true);
        categoryFragment.show(getSupportFragmentManager(), categoryFragment.getTag());

    }

    /**
     * Shows the camera or gallery choice; each choice launches its matching picker intent with the
     * PICK_IMAGE request code.
     */
    private void showImagePickerOptions() {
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

    /**
     * Looks up a drawable resource id by name in this package; getIdentifier returns 0 when no
     * drawable has that name.
     */
    public int getImage(String imageName) {
        int drawableResourceId = this.getResources().getIdentifier(imageName, "drawable", getPackageName());
        return drawableResourceId;
    }

    /**
     * The picker returns its Uri in the "path" extra. The preview and imagePath are set first, and
     * the bitmap is then re-encoded as JPEG at quality 100 into imageBytes. If decoding throws
     * IOException, the preview and path stay set but imageBytes keeps its old value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
            Uri uri = data.getParcelableExtra("path");
            if (uri != null) {
                try {
                    pick_image.setImageURI(uri);
                    // This path is later read as a File for the upload in updateRegisterData.
                    imagePath = uri.getPath();
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    imageBytes = stream.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Dispatches clicks by view id. The back button opens MainActivity with the clear-task flag
     * and closes this screen.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.register_btn:
                applyRegister();
                break;
            case R.id.txtTermsAndCondition:
                intent = new Intent(this, TermsAndConditionActivity.class);
                startActivity(intent);
                break;
            case R.id.upload_profile_pic:
                requestPermission();
                break;

            case R.id.reg_btn_add_categories:
                showCategoryList();
                break;
            case R.id.back_button:
                Intent mintent = new Intent(this, MainActivity.class);
                mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mintent);
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * ButterKnife.bind must run before any bound view is used. The database helper and preference
     * manager are created before init because getData and getCategories read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        dbHelper = new SqliteOpenHelper();
        prefManager = new SharedprefreanceManager(RegisterActivity.this);
        init();
    }

    /**
     * No action is taken, since the country spinner is disabled in countycodelist and getData.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Only the write-permission code is handled; the picker opens only when the first result is a
     * grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] responses) {
        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION:
                // an empty result array means the request was cancelled
                if (responses.length > 0 && responses[0] == PackageManager.PERMISSION_GRANTED) {
                    showImagePickerOptions();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Drops one leading character, for example "+91" becomes "91"; an empty string is returned
     * unchanged.
     */
    public String removeFirstChar(String s) {
        if (s.length() > 0) {
            s = s.substring(1);
        }
        return s;
    }

    public void sendRegisterData(String firstName, String lastName, String mobile, String username, String email) {
        String image;
        // An existing user (userValidity 1) with no picked image sends "". For a new user
        // imagePath is passed on as is and may be null, which updateRegisterData treats the same
        // as "".
        if (userValidity == 1) {
            if (imagePath != null && imagePath.length() > 0) {
                image = imagePath;
            } else {
                image = "";
            }
        } else {
            image = imagePath;
        }
        // updateRegisterData reads the form values from the views again, rather than from these
        // parameters.
        updateRegisterData(image);

    }

    /**
     * Always sends a "photo" part: the file at the given path when it is non-empty, otherwise an
     * empty part with an empty file name. The text parts follow in this order: first name, last
     * name, username, gender, mobile, email, bio and the stored imageUrl. Both id arrays pass
     * through convert, so zero ids are not sent.
     */
    private void updateRegisterData(final String image) {
        // Gender is the text of the checked radio button; getData always checks one, so the lookup
        // finds a view.
        selectedRadio = findViewById(radioGroup.getCheckedRadioButtonId());

        MultipartBody.Part body = null;
        try {
            if (image != null && image.length() > 0) {
                File file = new File(image);
                RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                body = MultipartBody.Part.createFormData("photo", file.getName(), reqFile);

            } else {
                body = MultipartBody.Part.createFormData("photo", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        retrofit2.Call<RegisterModel> registerModelCall = apiInterface.updateRegister1(edt_fname.getText().toString() != null ? RequestBody.create(MediaType.parse("text/plain"), edt_fname.getText().toString()) : RequestBody.create(MediaType.parse("text/plain"), ""), edt_lastname.getText().toString() != null ? RequestBody.create(MediaType.parse("text/plain"), edt_lastname.getText().toString()) : RequestBody.create(MediaType.parse("text/plain"), ""), RequestBody.create(MediaType.parse("text/plain"), edt_username.getText().toString()), selectedRadio.getText().toString() != null ? RequestBody.create(MediaType.parse("text/plain"), selectedRadio.getText().toString()) : RequestBody.create(MediaType.parse("text/plain"), ""), RequestBody.create(MediaType.parse("text/plain"), edt_mobileno.getText().toString()), edt_email.getText().toString() != null ? RequestBody.create(MediaType.parse("text/plain"), edt_email.getText().toString()) : RequestBody.create(MediaType.parse("text/plain"), ""), edt_bio.getText().toString() != null ? RequestBody.create(MediaType.parse("text/plain"), edt_bio.getText().toString()) : RequestBody.create(MediaType.parse("text/plain"), ""), imageUrl != null ? RequestBody.create(MediaType.parse("text/plain"), imageUrl) : RequestBody.create(MediaType.parse("text/plain"), ""), body, convert(subcategory_Ids), convert(category_Ids));
        registerModelCall.enqueue(new Callback<RegisterModel>() {
            @Override
            public void onResponse(Call<RegisterModel> call, final retrofit2.Response<RegisterModel> response) {
                // The progress bar is hidden as soon as any reply arrives, before the body is
                // checked.
                progressBar.setVisibility(View.GONE);
                try {
                    RegisterModel registerModel = response.body();
                    // A success value of "1" leads to saving; any exception while handling the
                    // reply, for example from a missing body, is swallowed silently.
                    if (registerModel.getSucess().equals("1")) {
                        String categorys = "";
                        List<RegisterModel.Datum> array = registerModel.getData();
                        String first_name = null;
                        String last_name = null;
                        String username = null;
                        String gender = null;
                        String bio = null;
                        String mobile = null;
                        String email = null;
                        String userPhoto = null;
                        String profileStatus = null;
                        int user_id = 0;
                        List<RegisterModel.Datum.SubcategoryId> subcategoryId = new ArrayList<>();
                        List<RegisterModel.Datum.CategoryId> categoryId = new ArrayList<>();
                        // Each row overwrites the previous values, so with several rows only the
                        // last one is saved.
                        for (int a = 0; a < array.size(); a++) {
                            user_id = Integer.parseInt(array.get(a).getUserid());
                            first_name = array.get(a).getFirstName();
                            last_name = array.get(a).getLastName();
                            username = array.get(a).getUsername();
                            gender = array.get(a).getGender();
                            mobile = array.get(a).getMobile();
                            userPhoto = array.get(a).getPhoto();
                            bio = array.get(a).getBio();
                            email = array.get(a).getEmail();
                            profileStatus = array.get(a).getUserStatus();
                            categoryId = array.get(a).getCategoryId();
                            subcategoryId = array.get(a).getSubcategoryId();

                        }

                        saveCategory(categoryId);
                        ArrayList<CategoryId> subCategory = new ArrayList<>();
                        // From Android 7.0 on, names are joined by commas, each with a leading
                        // space, so ["a","b"] gives " a, b". On older versions they are only
                        // separated by spaces, giving " a b". getData later shows this string as
                        // categoryNames.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            StringJoiner joiner = new StringJoiner(",");
                            for (int pos = 0; pos < subcategoryId.size(); pos++) {
                                CategoryId categoryIdclass = new CategoryId();
                                joiner.add(" " + subcategoryId.get(pos).getSubcategoryName());
                                categoryIdclass.setSubcat_id(subcategoryId.get(pos).getSubcategoryId());
                                categoryIdclass.setSubcat_name(subcategoryId.get(pos).getSubcategoryName());
                                subCategory.add(categoryIdclass);
                            }
                            prefManager.setUserData(user_id, first_name, last_name, username, gender, mobile, email, bio, joiner.toString(), userPhoto, profileStatus, 1);

                        } else {
                            for (int pos = 0; pos < subcategoryId.size(); pos++) {
                                CategoryId categoryIdclass = new CategoryId();
                                categorys = categorys + " " + subcategoryId.get(pos).getSubcategoryName();
                                categoryIdclass.setSubcat_id(subcategoryId.get(pos).getSubcategoryId());
                                categoryIdclass.setSubcat_name(subcategoryId.get(pos).getSubcategoryName());
                                subCategory.add(categoryIdclass);
                            }
                            prefManager.setUserData(user_id, first_name, last_name, username, gender, mobile, email, bio, categorys, userPhoto, profileStatus, 1);

                        }
                        // The subcategory table is cleared before inserting, so it holds only the
                        // server's latest list.
                        dbHelper.removeSubcategoryies();
                        dbHelper.insertsubcategorylist(subCategory);
                        Toast.makeText(RegisterActivity.this, registerModel.getMessage(), Toast.LENGTH_SHORT).show();
                        // The login flag is saved, and the caller receives RESULT_OK with "result"
                        // set to 1 before the screen closes.
                        prefManager.setUserlogin(true);
                        Intent intent = new Intent();
                        intent.putExtra("result", 1);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        // A reply without success "1" shows the server's message prefixed with
                        // "error".
                        Toast.makeText(RegisterActivity.this, "error" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<RegisterModel> call, Throwable t) {
                // On network failure the bar is hidden, the error is shown, and the call is
                // cancelled; the form stays filled so the user can retry.
                progressBar.setVisibility(View.GONE);

                Toast.makeText(RegisterActivity.this, "failure" + t.getMessage(), Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

    /**
     * Receives the dialog's selection: cat holds one entry per chosen subcategory, with its
     * category id, and data holds the full category list with flags. Both arrays are sized by cat,
     * so category_Ids can repeat; two subcategories under category 5 give {5, 5}.
     */
    @Override
    public void onData(List<CategoryId> cat, List<VideoSelectCategoryModel.Category> data) {
        ArrayList<CategoryId> categoryIds = new ArrayList<>();
        ArrayList<CategoryId> subcategoryIds = new ArrayList<>();
        sub_cat_list = new ArrayList<>();
        categoryAdapter = new SelectCategoryAdapter(this, data);
        view_Categories.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
        view_Categories.setNestedScrollingEnabled(false);

        if (cat.size() > 0) {
            category_Ids = new int[cat.size()];
            subcategory_Ids = new int[cat.size()];
            String tag = "";
            try {
                for (int i = 0; i < cat.size(); i++) {
                    subcategory_Ids[i] = Integer.parseInt(cat.get(i).getSubcat_id());
                    tag = tag + ", " + cat.get(i).getSubcat_name();
                    // Only the first leading comma is removed: ", a" becomes " a", and after the
                    // next pass the tag reads " a, b". The label is rewritten on each pass and
                    // ends with the full list.
                    if (tag.startsWith(",")) {
                        tag = tag.substring(1);
                    }
                    txt_categories.setText(tag);

                    Tag subcategory = new Tag(cat.get(i).getSubcat_name());
                    CategoryId subcategoryIdclass = new CategoryId();
                    subcategoryIdclass.setSubcat_id(cat.get(i).getSubcat_id());
                    subcategoryIdclass.setSubcat_name(cat.get(i).getSubcat_name());
                    subcategoryIds.add(subcategoryIdclass);
                    sub_cat_list.add(subcategory);
                    category_Ids[i] = Integer.parseInt(cat.get(i).getCategoryId());

                }
                // The server's reply flags the chosen categories; they replace the stored table.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getCategoryFlag()) {
                        CategoryId categoryIdclass = new CategoryId();
                        categoryIdclass.setCategoryId(data.get(i).getCategoryId());
                        categoryIdclass.setCategoryName(data.get(i).getCategoryName());
                        categoryIds.add(categoryIdclass);
                    }
                }
                // Both local tables are cleared and refilled so that a later getData or
                // setCategory reads this selection.
                dbHelper.removeSubcategoryies();
                dbHelper.insertsubcategorylist(subcategoryIds);
                dbHelper.removeCategories();
                dbHelper.insertcategorylist(categoryIds);


            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } else {
            // An empty selection clears the label, so applyRegister will ask for a category again;
            // the id arrays keep their earlier values.
            txt_categories.setText("");

        }

    }

    /**
     * Two passes: the first counts zeros, the second copies non-zero values in order into an array
     * shorter by that count, so {3, 0, 7} becomes {3, 7} and an empty array stays empty.
     */
    public int[] convert(int[] arrNums) {
        int counter = 0;
        for (int i = 0; i < arrNums.length; i++) {
            if (arrNums[i] == 0) {
                counter++;
            }
        }
        int[] newArr = new int[arrNums.length - counter];
        for (int i = 0, index = 0; i < arrNums.length; i++) {
            if (arrNums[i] != 0) {
                newArr[index] = arrNums[i];
                index++;
            }
        }
        return newArr;
    }

    /**
     * Marks the skip flag in preferences, then opens HomeActivity with the clear-task flag and
     * closes this screen.
     */
    public void skip(View view) {
        prefManager.setSkiplogin(true);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    /**
     * checkUsername passes true when the server says the name is already in use and false
     * otherwise, including on failure.
     */
    public interface ApiCallback {
        void onResponse(boolean response);
    }

}
