/*
 * Exercises model calls and the Utils helpers directly, without going through a screen. Several
 * calls depend on shared static state set beforehand: ElectionDetailsActivity.userid, the saved
 * device token, the login fields and the static model lists. That state is set in the order each
 * test needs, and results are compared with stubs/data.json.
 */
package com.pelnerex.electionapp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.pelnerex.electionapp.Model.BannerModel;
import com.pelnerex.electionapp.Model.CategoryElectionModel;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.helper.SessionManager;
import com.pelnerex.electionapp.helper.Utils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The model calls no screen makes, and Utils. */
@RunWith(RobolectricTestRunner.class)
public class ModelCallsTest {
    /**
     * The application context serves every call; no activity is needed for the model calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void electionListHoldsEveryCandidate() throws Exception {
        // The status is 2 here, with the list filled from the candidates in data.json.
        assertEquals(2, ElectionListModel.electionList(context).getTransactionStatus());
        JSONArray men = HomeTest.data().getJSONArray("candidates");
        ArrayList<ElectionListModel> list = ElectionListModel.getArrayListstatic();
        assertEquals(men.length(), list.size());
        // Index 9 is the tenth candidate, and the test expects it to have user id 10.
        assertEquals(10, list.get(9).getUserId());
        assertEquals("Rania Khoury", list.get(9).getUsername());
    }

    @Test
    public void bannerImageAfterAProfileFetch() throws Exception {
        // The profile and banner calls read the user id from this static field.
        ElectionDetailsActivity.userid = 10;
        // The profile fetch comes first; bannerImage is only checked after it.
        ElectionListModel.electionUserProfile(context);
        assertEquals(2, ElectionListModel.bannerImage(context).getTransactionStatus());
        JSONArray banners = HomeTest.data().getJSONArray("banner");
        assertEquals(banners.length(), ElectionListModel.getArrayListstaticbanner().size());
        assertEquals(banners.getJSONObject(1).getString("link"), ElectionListModel.getArrayListstaticbanner().get(1).getBannerLink());
        assertEquals(banners.getJSONObject(1).getString("image"), ElectionListModel.getArrayListstaticbanner().get(1).getBannerimage());
    }

    @Test
    public void resetbadgecountAnswersTheLastSender() throws Exception {
        // A distinct token keeps this test's device apart from the other tests' tokens.
        SessionManager.setDeviceToken(context, "wt7-device");
        ElectionDetailsActivity.userid = 10;
        // Registers the device under user 10 before logging in and sending, so the reset below has
        // a sender.
        assertEquals(2, CategoryModel.registerDeviceOnServer(context).getTransactionStatus());
        LoginFragment.emailid = "rania@example.com";
        LoginFragment.pass = "secret10";
        assertEquals("2", LoginModel.loginaccess(context).getTransactionStatus());
        PushNotificationActivity.descriptionstring = "wt7 badge";
        // The message is sent while logged in as user 10, the sender the reset call is expected to
        // name.
        assertEquals(2, CategoryModel.sendmsg(context).getTransactionStatus());
        // Clearing the shared model shows resetbadgecount itself fills it again.
        ElectionListModel.setElectionListModel(null);
        for (int call = 0; call < 2; call++) {  // the second call, count cleared, still names the sender
            assertEquals("2", ElectionListModel.resetbadgecount(context).getTransactionStatus());
            assertEquals(10, ElectionListModel.getElectionListModel().getpId());
            assertEquals("Rania Khoury", ElectionListModel.getElectionListModel().getPname());
            assertEquals("yes", ElectionListModel.getElectionListModel().getSubscriber_status());
        }
        // A new token the service has no message for, used with a false answer.
        SessionManager.setDeviceToken(context, "wt7-no-message");
        // resetbadgecount reports a string status, "1" on a false answer.
        assertEquals("1", ServiceAnswer.with("{\"result\":\"false\"}", () -> ElectionListModel.resetbadgecount(context)).getTransactionStatus());
        assertEquals("type=resetcount&deviceid=wt7-no-message&devicetype=android", ServiceAnswer.sent);
    }

    @Test
    public void categorySlideshowIsStatusTwo() throws Exception {
        // The second argument is 0 in both calls.
        assertEquals(2, CategoryElectionModel.slidshow(context, 0).getTransactionStatus());
        assertEquals(1, ServiceAnswer.with("{\"result\":\"false\"}", () -> CategoryElectionModel.slidshow(context, 0)).getTransactionStatus());
        // For this call the test expects an empty recorded body.
        assertEquals("", ServiceAnswer.sent);
    }

    @Test
    public void allCategoryBannersAreTheServiceBanners() throws Exception {
        // Index 4 is read below, so data.json must hold at least five banners.
        ArrayList<BannerModel> list = BannerModel.getAllCategoryBanners(context);
        JSONArray banners = HomeTest.data().getJSONArray("banner");
        assertEquals(banners.length(), list.size());
        assertEquals(banners.getJSONObject(4).getString("link"), list.get(4).getCatUrl());
        assertEquals(banners.getJSONObject(4).getString("image"), list.get(4).getCatImage());
        // The returned list must equal the model's static list by equals.
        assertEquals(list, BannerModel.getArrayList());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void utilsConvertDpAndSumOffsetsToTheContentView() {
        // 10 dp times 1.5 gives 15 px.
        assertEquals(15, Utils.dpToPx(10, context.getResources()));
        // 3.3 times 1.5 is 4.95, and the expected 4 means the result is cut down, not rounded.
        assertEquals(4, Utils.dpToPx(3.3f, context.getResources()));
        PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
        View button = activity.findViewById(R.id.push);
        View content = activity.findViewById(android.R.id.content);
        int[] at = new int[2], base = new int[2];
        button.getLocationInWindow(at);
        ((View) content.getParent()).getLocationInWindow(base);
        assertEquals(at[1] - base[1], Utils.getRelativeTop(button));
        assertEquals(at[0] - base[0], Utils.getRelativeLeft(button));
        // The button must sit below the content view's top and right of the left edge, so both
        // offsets are non-trivial.
        assertEquals(true, Utils.getRelativeTop(button) > content.getTop() && Utils.getRelativeLeft(button) > 0);
    }
}
