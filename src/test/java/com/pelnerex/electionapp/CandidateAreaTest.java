/*
 * Drives the logged-in candidate area: login through the tab and through the model, the profile
 * header and tabs, news add and delete, contact and resume edits, posting to subscribers, photo
 * upload and logout. The helpers chain as the app does: login fills the static credentials and a
 * device token and checks the service answer, and open builds an activity and drains the main
 * looper. next asserts which activity a screen started and returns its intent, and follow or open
 * then builds that target. Values that must be new on the server are made unique with
 * System.nanoTime.
 */
package com.pelnerex.electionapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gun0912.tedpicker.ImagePickerActivity;
import com.pelnerex.electionapp.Model.AllNewsModel;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.helper.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Login and the candidate area, as candidate 12 (reserved for these tests; its name is always set back). */
@RunWith(RobolectricTestRunner.class)
public class CandidateAreaTest {
    /**
     * The loop has no bound of its own, so if no entry has id 12, getJSONObject throws a
     * JSONException once i passes the end of the array.
     */
    static JSONObject candidate() throws Exception {
        JSONArray men = HomeTest.data().getJSONArray("candidates");
        for (int i = 0; ; i++) {
            if (men.getJSONObject(i).getInt("id") == 12) {
                return men.getJSONObject(i);
            }
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Fills the static fields the login request reads and sets a device token before the call; the
     * answer must carry status "2".
     */
    static void login() throws Exception {
        LoginFragment.emailid = candidate().getString("email");
        LoginFragment.pass = "secret12";
        SessionManager.setDeviceToken(app(), "wt6-device");
        assertEquals("2", LoginModel.loginaccess(app()).getTransactionStatus());
    }

    /** Logs in as the login tab does, then opens the area as it does. */
    static LoginAccessActivity area() throws Exception {
        login();
        return open(new Intent(app(), LoginAccessActivity.class));
    }

    static LoginAccessActivity open(Intent intent) {
        LoginAccessActivity activity = Robolectric.buildActivity(LoginAccessActivity.class, intent).setup().get();
        // Idling the main looper runs work posted during setup, such as fragment transactions, so
        // the area's first screen is in place when the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity consumes the recorded start, so successive calls check starts in
        // order; if nothing was started the intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // The class check in next runs before anything is built, so follow fails early when the
        // screen opened a different activity.
        return Robolectric.buildActivity(cls, next(from, cls)).setup().get();
    }

    /**
     * Clicking a tab replaces the fragment in R.id.container; shown then drains the looper so the
     * new fragment's view is searched, not the old one.
     */
    static View tab(LoginAccessActivity activity, int tab, int view) {
        activity.findViewById(tab).performClick();
        return shown(activity, view);
    }

    static View shown(Activity activity, int view) {
        shadowOf(Looper.getMainLooper()).idle();
        // The search is limited to the current container fragment, so ids that also occur in the
        // activity layout, such as R.id.text, resolve to the tab's own view.
        return activity.getFragmentManager().findFragmentById(R.id.container).getView().findViewById(view);
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row per position, so every title
            // comes from the adapter, not only rows the list has laid out.
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** The area's news list, once the refresh that the list starts has returned. */
    static ListView news(View list) throws Exception {
        Waits.until(() -> ((ListView) list).getAdapter() != null);
        return (ListView) list;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        // String.valueOf turns a missing toast into the text "null", so equality checks inside
        // waits stay false instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginTabToastsWrongEmptyAndRightThenOpensTheArea() throws Exception {
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        activity.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View login = activity.getFragmentManager().findFragmentById(R.id.container).getView();
        EditText password = (EditText) login.findViewById(R.id.password);
        ((EditText) login.findViewById(R.id.email)).setText(candidate().getString("email"));
        password.setText("wrong");
        login.findViewById(R.id.button).performClick();
        // The wrong password is answered by the service, so its toast is waited for; the empty
        // password is checked right after the click because that toast is already shown by then.
        Waits.until(() -> toast().equals("failure"));
        password.setText("");
        login.findViewById(R.id.button).performClick();
        assertEquals("email or password can't be empty", toast());
        password.setText("secret12");
        login.findViewById(R.id.button).performClick();
        Waits.until(() -> toast().equals("Success"));
        next(activity, LoginAccessActivity.class);
    }

    @Test
    public void areaShowsProfileEveryNewsItemAndTabs() throws Exception {
        LoginAccessActivity activity = area();
        ImageView photo = (ImageView) activity.findViewById(R.id.image);
        TextView headlines = (TextView) activity.findViewById(R.id.headertext);
        // Both the headline ticker and the profile photo are filled by background loads, so the
        // wait needs text and Picasso's drawable before anything is asserted.
        Waits.until(() -> headlines.length() > 0 && photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        assertEquals(candidate().getString("name"), text(activity, R.id.text));
        // Only the first headline title followed by a comma is checked, as the start of the text
        // the view shows.
        assertTrue(headlines.getText().toString().startsWith(HomeTest.data().getJSONArray("headlines").getJSONObject(0).getString("title") + ","));

        ListView list = news(tab(activity, R.id.layoutnews, R.id.list));
        // Using the last index checks that the rows cover the model's news list to its end and
        // that that row opens the matching item.
        int last = LoginModel.getArrayList().size() - 1;
        assertEquals(last + 1, list.getAdapter().getCount());
        list.getAdapter().getView(last, null, list).performClick();
        assertEquals(LoginModel.getArrayList().get(last).getNewstitle(), text(follow(activity, LoginNewsDetailsActivity.class), R.id.title));

        assertEquals(candidate().getString("name"), ((TextView) tab(activity, R.id.layoutcontectus, R.id.nameedit)).getText().toString());
        assertEquals(LoginModel.getLoginModel().getPresume(), ((TextView) tab(activity, R.id.layoutresume, R.id.text)).getText().toString());
        Waits.until(() -> toast().equals("Success"));
        // The back key and the back image each start the launcher activity; each start is consumed
        // by its own next call.
        activity.onBackPressed();
        next(activity, CommonFragmentActivity.class);
        activity.findViewById(R.id.imageViewback).performClick();
        next(activity, CommonFragmentActivity.class);
    }

    @Test
    public void deleteIconRemovesThatItem() throws Exception {
        // The item is added through the model with a unique title, so its row can be found among
        // items left by earlier runs.
        login();
        LoginNewAddActivity.titlestring = "wt6 to delete " + System.nanoTime();
        assertEquals(2, CategoryModel.addNews(app()).getTransactionStatus());
        LoginAccessActivity activity = area();
        ListView list = news(tab(activity, R.id.layoutnews, R.id.list));
        // indexOf gives -1 when the title is absent from the list.
        int row = titles(list).indexOf(LoginNewAddActivity.titlestring);
        list.getAdapter().getView(row, null, list).findViewById(R.id.deleteimage).performClick();
        // Deleting starts the area again, so the test waits until a start is recorded, then opens
        // that new area's list to check the title is gone.
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(titles(news(shown(open(next(activity, LoginAccessActivity.class)), R.id.list))).contains(LoginNewAddActivity.titlestring));
        Waits.until(() -> toast().equals("please refresh data"));
    }

    @Test
    public void contactEditSendsTheNewValuesThatShowAfterRefresh() throws Exception {
        LoginAccessActivity activity = area();
        tab(activity, R.id.layoutcontectus, R.id.nameedit);
        activity.findViewById(R.id.edittitle).performClick();
        Activity edit = follow(activity, LoginContectUsEditActivity.class);
        assertEquals(candidate().getString("name"), text(edit, R.id.nameedit));
        // The fax takes the last four digits of nanoTime: for 4821 it becomes 555-4821, and the
        // name becomes Renamed 555-4821, so the values usually differ from the stored ones.
        String fax = "555-" + System.nanoTime() % 10000, site = "https://site" + fax + ".example", name = "Renamed " + fax;
        ((EditText) edit.findViewById(R.id.faxedit)).setText(fax);
        ((EditText) edit.findViewById(R.id.websiteedit)).setText(site);
        ((EditText) edit.findViewById(R.id.nameedit)).setText(name);
        edit.findViewById(R.id.update).performClick();
        // The finally block runs even when a wait or assertion above fails; only the name field is
        // reset before editProfile sends the profile again.
        try {
            Waits.until(() -> toast().equals("Profile updated"));
            edit.findViewById(R.id.LinearLayoutback).performClick();
            // Leaving the edit screen starts a new area, which loads the profile again, so the new
            // name, site and fax must come from that reload.
            LoginAccessActivity again = open(next(edit, LoginAccessActivity.class));
            assertEquals(name, text(again, R.id.text));
            assertEquals(site, ((TextView) tab(again, R.id.layoutcontectus, R.id.websiteedit)).getText().toString());
            assertEquals(fax, ((TextView) tab(again, R.id.layoutcontectus, R.id.faxedit)).getText().toString());
        } finally {
            LoginContectUsEditActivity.name = candidate().getString("name");
            assertEquals(2, CategoryModel.editProfile(app()).getTransactionStatus());
        }
    }

    @Test
    public void resumeEditSavesTheText() throws Exception {
        LoginAccessActivity activity = area();
        tab(activity, R.id.layoutresume, R.id.text);
        activity.findViewById(R.id.edittitle).performClick();
        Activity edit = follow(activity, Login_EditResume_Activity.class);
        // The edit screen must open with the resume the logged-in profile holds.
        assertEquals(LoginModel.getLoginModel().getPresume(), text(edit, R.id.description));
        String resume = "Professor of agriculture, run " + System.nanoTime();
        ((EditText) edit.findViewById(R.id.description)).setText(resume);
        edit.findViewById(R.id.sendmsg).performClick();
        Waits.until(() -> toast().equals("Resume updated"));
        // Logging in again fetches the profile anew, so the check reads what the server saved, not
        // the text just typed.
        login();
        assertEquals(resume, LoginModel.getLoginModel().getPresume());
    }

    @Test
    public void addedNewsShowsInTheListAndInAllNews() throws Exception {
        LoginAccessActivity activity = area();
        tab(activity, R.id.layoutnews, R.id.list);
        activity.findViewById(R.id.edittitle).performClick();
        Activity add = follow(activity, LoginNewAddActivity.class);
        String title = "wt6 added " + System.nanoTime();
        ((EditText) add.findViewById(R.id.title)).setText(title);
        ((EditText) add.findViewById(R.id.description)).setText("From the add screen");
        add.findViewById(R.id.sendmsg).performClick();
        Waits.until(() -> toast().equals("News added"));

        add.findViewById(R.id.LinearLayoutback).performClick();
        // The reopened area's list is reloaded from the server, so the new title must appear
        // there.
        assertTrue(titles(news(shown(open(next(add, LoginAccessActivity.class)), R.id.list))).contains(title));
        boolean inAll = false;
        // The all-news feed must hold an item with both this title and the candidate's name; the
        // or-assignment keeps earlier matches while the loop runs on.
        for (AllNewsModel item : AllNewsModel.getAllNewsList(app())) {
            inAll |= item.getTitle().equals(title) && item.getName().equals(candidate().getString("name"));
        }
        assertTrue(inAll);
        // Removes the added item by taking the last entry of the reloaded news list, which relies
        // on the new item being listed last.
        CategoryModel.newsdelete(app(), LoginModel.getArrayList().get(LoginModel.getArrayList().size() - 1).getNewsId(), 12);
    }

    @Test
    public void postSendsTheMessageToSubscribers() throws Exception {
        login();
        ElectionDetailsActivity.userid = 12;
        // Registering this device for candidate 12 makes it a subscriber, so the send below
        // reaches at least one device.
        assertEquals(2, CategoryModel.registerDeviceOnServer(app()).getTransactionStatus());
        LoginAccessActivity activity = open(new Intent(app(), LoginAccessActivity.class));
        activity.findViewById(R.id.layoutpost).performClick();
        ActivityController<PushNotificationActivity> screen = Robolectric.buildActivity(PushNotificationActivity.class,
                next(activity, PushNotificationActivity.class)).setup();
        Activity post = screen.get();
        ((EditText) post.findViewById(R.id.description)).setText("Meeting at the town hall");
        post.findViewById(R.id.sendmsg).performClick();
        // The pattern accepts any positive count without a leading zero, such as 1 or 23.
        Waits.until(() -> toast().matches("Sent to [1-9][0-9]* subscribers"));

        // Leaving while a send runs closes its progress dialog; the late answer still toasts.
        ShadowToast.reset();
        post.findViewById(R.id.sendmsg).performClick();
        // The latest dialog is the progress dialog the second send opened; destroying the screen
        // must dismiss it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Waits.until(() -> toast().startsWith("Sent to"));
    }

    @Test
    public void photoAsksPermissionsThenUploadsThePickedFile() throws Exception {
        File picture = picture();
        byte[] png = Files.readAllBytes(picture.toPath());
        LoginAccessActivity activity = area();
        View photo = activity.findViewById(R.id.image);
        photo.performClick();
        // The first tap only requests the camera permission, the second, after the camera is
        // granted, requests storage; only then is the picker opened.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        photo.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Runnable pick = pick(activity);
        pick.run();
        Waits.until(() -> toast().equals("Profile updated"));
        next(activity, LoginAccessActivity.class);
        // The profile image must be the upload folder's address plus the file name the activity
        // stored in Uploaded1.
        assertEquals("https://www.election-host.example/election/uploads/" + LoginAccessActivity.Uploaded1,
                LoginModel.getLoginModel().getPimage());
        // Downloading the stored address and comparing bytes shows the server holds exactly the
        // picked file.
        try (InputStream served = new URL(LoginModel.getLoginModel().getPimage()).openStream()) {
            assertArrayEquals(png, served.readAllBytes());
        }

        // A second pick in the same run is uploaded under its own name.
        byte[] second = Arrays.copyOf(png, png.length + 1);
        Files.write(picture.toPath(), second);
        ShadowToast.reset();
        // The runnable delivers the same result again, so the same path is uploaded with its new
        // contents.
        pick.run();
        Waits.until(() -> toast().equals("Profile updated"));
        try (InputStream served = new URL(LoginModel.getLoginModel().getPimage()).openStream()) {
            assertArrayEquals(second, served.readAllBytes());
        }
    }

    /**
     * Writes a fixed PNG from the embedded Base64 text into the public pictures directory so the
     * picker has a file to list; mkdirs creates the folder if needed.
     */
    static File picture() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        byte[] png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
        return Files.write(new File(pictures, "wt6.png").toPath(), png).toFile();
    }

    /** Taps the photo (permissions granted) and picks the first picture; the result delivers that pick again. */
    static Runnable pick(LoginAccessActivity activity) {
        activity.findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        // The picker's list is the first child of its content view; clicking row 0 picks the first
        // picture and sets the picker's result.
        ListView files = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        files.performItemClick(null, 0, 0);
        // The returned runnable replays the same request intent and result on each call, so it
        // uploads whatever file is at that path at the time.
        return () -> shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void photoUploadOrSaveThatFailsIsReported() throws Exception {
        picture();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginAccessActivity activity = area();
        // The current image address is kept so the failed upload can be shown to leave the saved
        // profile unchanged.
        String image = LoginModel.getLoginModel().getPimage();
        Runnable pick = pick(activity);

        // An upload that can't reach the service is reported, and no profile is saved with it.
        Field url = LoginAccessActivity.class.getDeclaredField("UPLOAD_URL");
        url.setAccessible(true);
        Object service = url.get(activity);
        url.set(activity, "https://www.election-api.example:1/election/api/webservice.php");
        pick.run();
        Waits.until(() -> toast().equals("Error Please Try Later"));
        // The upload error is only toasted; the screen stays open.
        assertFalse(activity.isFinishing());
        // Logging in again fetches the profile from the server, which must still hold the old
        // image.
        login();
        assertEquals(image, LoginModel.getLoginModel().getPimage());

        // A save that times out ends on the error listener, which closes the screen.
        url.set(activity, service);
        // The real upload address is restored first, so the null answer given to
        // ServiceAnswer.with concerns the profile save that follows the upload.
        ServiceAnswer.with(null, () -> {
            pick.run();
            Waits.until(activity::isFinishing);
            return null;
        });
    }

    @Test
    public void logoutToastsAndOpensTheTabHost() throws Exception {
        LoginAccessActivity activity = area();
        // Storing the login values first means the checks below show that logout replaced them
        // with the literal "email" and "password".
        SessionManager.setEmail(app(), LoginFragment.emailid);
        SessionManager.setPassword(app(), LoginFragment.pass);
        activity.findViewById(R.id.LinearLayoutlogout).performClick();
        next(activity, CommonFragmentActivity.class);
        Waits.until(() -> toast().equals("Logout success."));
        assertEquals("email", SessionManager.getEmail(app()));
        assertEquals("password", SessionManager.getPassword(app()));
    }
}
