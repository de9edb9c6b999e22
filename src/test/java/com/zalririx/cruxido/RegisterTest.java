/*
 * Robolectric tests of RegisterActivity in register, edit and skip modes, run with native graphics
 * so a picked photo can be decoded. afterSignIn rebuilds the state a new number's sign-in leaves:
 * a server user, cleared login data, the saved mobile and id, and notRegisterNumber. It then
 * starts the screen with the mobile, code and skip_hide extras. Tests type into fields, wait for
 * the asynchronous username check and choose categories in PostVideoSubCategoryDialog. They then
 * check toasts, field errors, the result intent and the profile the server holds. UploadTest
 * helpers watch request URLs or make calls fail.
 */
package com.zalririx.cruxido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Activity.ImagePickerActivity;
import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.Activity.RegisterActivity;
import com.zalririx.cruxido.Activity.TermsAndConditionActivity;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fragments.PostVideoSubCategoryDialog;
import com.zalririx.cruxido.Model.CheckUser;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;

/** Job 3: register or edit one's profile, or skip. Native graphics: the picked photo is decoded. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest extends AppTestBase {

    /** What sign-in of a new number leaves (LoginDialog, OtpVerifyActivity), then the screen it opens. */
    private static RegisterActivity openAfterSignIn(String mobile, boolean skipHide) throws Exception {
        return afterSignIn(mobile, skipHide).get();
    }

    private static ActivityController<RegisterActivity> afterSignIn(String mobile, boolean skipHide) throws Exception {
        // The user exists on the server before the screen opens. Its id must be numeric, because
        // it is parsed to an int below.
        String id = register(mobile);
        SharedprefreanceManager prefs = new SharedprefreanceManager(RuntimeEnvironment.getApplication());
        // Login data is cleared first, then the mobile and id are saved as sign-in would save
        // them.
        prefs.clearLoginData();
        prefs.saveMobileNumber(mobile);
        prefs.setUserData(Integer.parseInt(id));
        // notRegisterNumber is written straight into the sharedPreference file. commit is
        // synchronous, so the value is stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreference", 0).edit().putString("notRegisterNumber", mobile).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("mobile", mobile).putExtra("code", "+91").putExtra("skip_hide", skipHide);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup();
    }

    private static void type(TextView view, String text) {
        // setText runs the field's text watchers, and the wait lets any work they start proceed.
        view.setText(text);
        waitUntil(() -> true);
    }

    private static void typeUsername(RegisterActivity a, String name) {
        type(a.edt_username, name);
        // The username check is asynchronous. Reading the error or the other fields' state before
        // its progress bar hides would see the previous result.
        waitUntil(() -> a.usernameprogressbar.getVisibility() == View.GONE);
    }

    /** Opens the category dialog, optionally searches, ticks the group "Music" and presses Done. */
    private static void pickMusic(RegisterActivity a, String search) {
        a.btn_add_categories.performClick();
        // The dialog is taken to be the only fragment on the activity.
        waitUntil(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        PostVideoSubCategoryDialog d = (PostVideoSubCategoryDialog) a.getSupportFragmentManager().getFragments().get(0);
        // Five category groups appear before any search. Music is the second row in the full list,
        // and the only row once a search narrows the list to one.
        waitUntil(() -> d.lvCategory != null && d.lvCategory.getChildCount() == 5);
        if (search != null) {
            d.searchView.setQuery(search, false);
            waitUntil(() -> d.lvCategory.getChildCount() == 1);
        }
        View music = d.lvCategory.getChildAt(search == null ? 1 : 0);
        assertEquals("Music", ((TextView) music.findViewById(R.id.tvMainCategoryName)).getText().toString());
        ((CheckBox) music.findViewById(R.id.cbMainCategory)).performClick();
        d.btn_done.performClick();
        // The wait ends when Done has removed the dialog.
        waitUntil(() -> !d.isAdded());
    }

    private static void fillAndRegister(RegisterActivity a, String mobile) {
        type(a.edt_fname, "Asha");
        type(a.edt_lastname, "Rao");
        typeUsername(a, "asha" + mobile);
        // Choosing the Woman radio button is stored as Female on the server.
        a.findViewById(R.id.rdWoman).performClick();
        type(a.edt_email, "asha@mail.test");
        type(a.edt_bio, "hello");
        pickMusic(a, null);
        // The Music group's two subcategories are joined with a comma, after a leading space.
        assertEquals(" Singing, Guitar", a.txt_categories.getText().toString());
        a.checkBoxRegister.performClick();
        a.register_btn.performClick();
        // The form finishes once registration succeeds, so isFinishing marks that the request
        // completed.
        waitUntil(a::isFinishing);
    }

    private static CheckUser.Datum serverProfile(String mobile) throws Exception {
        // Reads the first profile the server returns for this mobile.
        return api().checkUser(mobile, null).execute().body().getData().get(0);
    }

    @Test
    public void registerWithCategoriesGoesHome() throws Exception {
        String mobile = newMobile();
        // The launcher is paused and stopped while registration runs, then restarted below to see
        // where it goes after a finished sign-up.
        ActivityController<MainActivity> launcher = launcher().pause().stop();
        RegisterActivity a = openAfterSignIn(mobile, false);
        assertEquals(mobile, a.edt_mobileno.getText().toString());
        fillAndRegister(a, mobile);
        // The result intent reports the registration with result set to 1.
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("result", 0));
        CheckUser.Datum u = serverProfile(mobile);
        assertEquals("Asha Rao asha" + mobile + " Female asha@mail.test hello",
                u.getFirstName() + " " + u.getLastName() + " " + u.getUsername() + " " + u.getGender() + " " + u.getEmail() + " " + u.getBio());
        assertEquals("Music", u.getCategory().get(0).getCategoryName());
        assertEquals(2, u.getSubcategory().size());

        launcher.restart().resume();
        // Once registration is done, the resumed launcher finishes itself and starts HomeActivity.
        assertTrue(launcher.get().isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void incompleteFormTakenUsernameAndUncheckedTermsAreRefused() throws Exception {
        String other = newMobile();
        // A first user takes the username asha followed by its number, so typing the same name
        // below hits a taken username.
        fillAndRegister(openAfterSignIn(other, false), other);
        String mobile = newMobile();
        RegisterActivity a = openAfterSignIn(mobile, false);

        // Refusals come in a fixed order, each with its own toast: an empty form, then missing
        // categories, then unticked terms.
        a.register_btn.performClick();
        assertEquals("sorry not validate", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.fnameerror), a.edt_fname.getError().toString());

        typeUsername(a, "asha" + other);
        assertEquals("This username is already exist!!", a.edt_username.getError().toString());
        // While the username is taken, the other fields and the category button are disabled. A
        // free name enables them again.
        assertFalse(a.edt_fname.isEnabled() || a.edt_email.isEnabled() || a.btn_add_categories.isClickable());
        typeUsername(a, "ravi" + mobile);
        assertTrue(a.edt_fname.isEnabled() && a.edt_email.isEnabled() && a.btn_add_categories.isClickable());

        type(a.edt_fname, "Ravi");
        type(a.edt_lastname, "Kumar");
        a.register_btn.performClick();
        assertEquals("please add category ", ShadowToast.getTextOfLatestToast());
        pickMusic(a, "Guitar");
        // The chosen category is also kept in the local database.
        assertEquals("Music", new SqliteOpenHelper().getCategorylist().get(0).getCategoryName());
        a.register_btn.performClick();
        assertEquals("Please Accept terms and condition.", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        // A refused form sends nothing, so the server still has no first name for this user.
        assertEquals("", serverProfile(mobile).getFirstName());

        a.txtTermsAndCondition.performClick();
        Intent terms = shadowOf(a).getNextStartedActivity();
        TermsAndConditionActivity t = Robolectric.buildActivity(TermsAndConditionActivity.class, terms).setup().get();
        // The WebView is found by position, as the first child of the content frame's first child.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) t.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("https://app.example/term_condition.php", shadowOf(web).getLastLoadedUrl());
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitUntil(() -> true);
        // After a touch, the WebView's measured height must fill the content area.
        assertEquals(t.findViewById(android.R.id.content).getHeight(), web.getMeasuredHeight());
    }

    @Test
    public void aUsernameCheckWithoutAReplyBodyHidesItsProgress() throws Exception {
        RegisterActivity a = openAfterSignIn(newMobile(), false);
        // Requests to this base path get no reply body. The test has no assertion of its own: it
        // depends on typeUsername's wait for the progress bar to hide coming to an end.
        APIClient.service_url = server.baseUrl() + "none/";
        APIClient.retrofit = null;
        typeUsername(a, "nobody" + a.edt_mobileno.getText());
    }

    @Test
    public void categoryDialogOutlivesRecreationSearchesOnceAndSendsTheChoiceOnceAfterAnErrorOrCancel() throws Exception {
        ActivityController<RegisterActivity> c = afterSignIn(newMobile(), false);
        c.get().btn_add_categories.performClick();
        waitUntil(() -> !c.get().getSupportFragmentManager().getFragments().isEmpty());
        // The activity is re-created while the dialog is open, and the dialog is then taken from
        // the new activity's fragment manager.
        c.recreate();
        PostVideoSubCategoryDialog d = (PostVideoSubCategoryDialog) c.get().getSupportFragmentManager().getFragments().get(0);
        settle();
        // Request URLs sent from here on are collected, so the searches can be counted.
        List<HttpUrl> sent = UploadTest.watch();
        d.searchView.setQuery("a", false);
        waitUntil(() -> d.lvCategory.getChildCount() == 4);
        settle();
        // Typing "a" must send exactly one search request. That request carries every category and
        // subcategory id as repeated array parameters.
        List<HttpUrl> asked = sent.stream().filter(u -> u.encodedPath().endsWith("registertime_searchdata_api.php")).collect(Collectors.toList());
        assertEquals(1, asked.size());
        assertEquals("[1, 2, 3, 4] [101, 102, 202, 302, 401]",
                asked.get(0).queryParameterValues("category_id[]") + " " + asked.get(0).queryParameterValues("subcategory_id[]"));
        ((CheckBox) d.lvCategory.getChildAt(1).findViewById(R.id.cbMainCategory)).performClick();
        // While the Done request fails, the dialog stays open. Then Done and Cancel are pressed
        // together, and once the dialog is gone the form shows the choice a single time.
        UploadTest.failing(d.btn_done::performClick);
        assertTrue(d.isAdded());
        UploadTest.answeredAfter(() -> {
            d.btn_done.performClick();
            d.btn_cancel.performClick();
        }, () -> !d.isAdded());
        assertEquals(" Singing, Guitar", c.get().txt_categories.getText().toString());
    }

    @Test
    public void categorySearchWorksAfterTheFirstLoadFailed() throws Exception {
        RegisterActivity a = openAfterSignIn(newMobile(), false);
        // The first category load is made to fail, which leaves the list empty. A search must
        // still load four rows afterwards.
        UploadTest.failing(a.btn_add_categories::performClick);
        PostVideoSubCategoryDialog d = (PostVideoSubCategoryDialog) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals(0, d.lvCategory.getChildCount());
        d.searchView.setQuery("a", false);
        waitUntil(() -> d.lvCategory.getChildCount() == 4);
    }

    @Test
    public void skipGoesHomeAndBackGoesToStart() throws Exception {
        RegisterActivity a = openAfterSignIn(newMobile(), false);
        // Skip starts HomeActivity with FLAG_ACTIVITY_CLEAR_TASK, finishes this screen and records
        // skip-login.
        a.skip_btn.performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && a.isFinishing());
        assertTrue(new SharedprefreanceManager(a).isSkipLogin());

        // With skip_hide true, the skip button is gone and the back button leads to MainActivity.
        RegisterActivity hidden = openAfterSignIn(newMobile(), true);
        assertEquals(View.GONE, hidden.skip_btn.getVisibility());
        hidden.back_btn.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(hidden).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editFromProfileShowsStoredProfileAndSendsNewPhoto() throws Exception {
        String mobile = newMobile();
        fillAndRegister(openAfterSignIn(mobile, false), mobile);
        // HomeActivity is built from the intent the launcher starts once registration is done.
        Intent next = shadowOf(launcher().get()).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        home.findViewById(R.id.nav_profile).performClick();
        waitUntil(() -> home.findViewById(R.id.editprofilebtn_txt) != null);
        home.findViewById(R.id.editprofilebtn_txt).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals("editable", edit.getStringExtra("edit"));
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, edit).setup().get();
        assertEquals("Asha Rao asha" + mobile + " asha@mail.test hello " + mobile + " Update",
                a.edt_fname.getText() + " " + a.edt_lastname.getText() + " " + a.edt_username.getText() + " "
                        + a.edt_email.getText() + " " + a.edt_bio.getText() + " " + a.edt_mobileno.getText() + " " + a.register_btn.getText());
        assertTrue(((RadioButton) a.findViewById(R.id.rdWoman)).isChecked());
        // In edit mode the username cannot be changed, and the button reads Update.
        assertFalse(a.edt_username.isEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.pick_image.performClick();
        // The permission reply is delivered by calling onRequestPermissionsResult directly with a
        // grant.
        a.onRequestPermissionsResult(RegisterActivity.REQUEST_WRITE_PERMISSION, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the options dialog starts ImagePickerActivity, which in turn asks for an
        // ACTION_PICK gallery choice.
        shadowOf(options.getListView()).performItemClick(1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File png = new File(a.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40 by 30 PNG written to the cache directory serves as the picked gallery image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent are handed back to the register screen, as the
        // system would deliver them.
        shadowOf(a).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        type(a.edt_bio, "changed");
        a.checkBoxRegister.performClick();
        a.register_btn.performClick();
        waitUntil(a::isFinishing);
        CheckUser.Datum u = serverProfile(mobile);
        assertEquals("changed", u.getBio());
        // The picked PNG reaches the server as a .jpg picture, and the categories chosen at
        // registration are kept.
        assertTrue(u.getProfilePic().endsWith(".jpg"));
        assertEquals("Music", u.getCategory().get(0).getCategoryName());
        assertEquals(2, u.getSubcategory().size());
    }

    @Test
    public void categoryListSettles() throws Exception {
        RegisterActivity a = openAfterSignIn(newMobile(), false);
        a.btn_add_categories.performClick();
        waitUntil(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        PostVideoSubCategoryDialog d = (PostVideoSubCategoryDialog) a.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> d.lvCategory != null && d.lvCategory.getChildCount() == 5);
        // UploadTest.settles is run on the category list only after all five groups have loaded.
        UploadTest.settles(d.lvCategory);
    }
}
