/*
 * Covers candidate browsing from the launcher: category tiles and tabs, paging by scrolling,
 * search, the details screen with its contact, resume and news views, the subscribe box and losing
 * the connection while banners load. It then checks in isolation the banner placement, the
 * sectioned adapter's position mapping, the name filter, the end-of-list trigger and two model
 * requests. The helpers chain as the user would: open taps a tile or tab and waits for the first
 * row, rows renders the sectioned list as ids with B for banner rows, tap clicks a visible row and
 * builds the details it starts, and press switches a details tab and waits for its content.
 */
package com.pelnerex.electionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnerex.electionapp.Model.BannerModel;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.adepter.HomeCatgoryAdapter;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter.Section;
import com.pelnerex.electionapp.helper.EndlessRecyclerOnScrollListener;
import com.pelnerex.electionapp.helper.SessionManager;
import com.pelnerex.electionapp.helper.categorycount;
import com.pelnerex.electionapp.testing.AdsListingFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Candidate lists, search, details and subscribe, each from where the user starts, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CandidatesTest {

    /**
     * Draining the main looper first makes a fragment replaced by the last click the one returned.
     */
    static Fragment shown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    /** The list in the container once it has that many rows: candidate ids, B for a banner row. */
    static String rows(Activity activity, int count) throws Exception {
        final ElectionListFragment list = (ElectionListFragment) shown(activity);
        // Banner rows count too, so asking for 10 after a scroll waits until the second page has
        // arrived.
        Waits.until(() -> list.mRecyclerView.getAdapter() != null && list.mRecyclerView.getAdapter().getItemCount() >= count);
        SectionedRecyclerViewAdapter adapter = (SectionedRecyclerViewAdapter) list.mRecyclerView.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            // Candidate positions are mapped back through the adapter to the fragment's data list;
            // the first tile's first page gives 1,2,3,B,4,5,B, with a banner after the third
            // candidate and after the last.
            rows.append(adapter.isSectionHeaderPosition(p) ? "B" : "" + list.adsListModels.get(adapter.sectionedPositionToPosition(p)).getUserId()).append(',');
        }
        return rows.toString();
    }

    /** The launcher after a tap on a home tile or a tab, its list loaded. */
    static CommonFragmentActivity open(int view) throws Exception {
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        activity.findViewById(view).performClick();
        // Waiting for one row means callers start with the first page in place.
        rows(activity, 1);
        return activity;
    }

    static String scrollToEnd(Activity activity, int count) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Scrolling to the last row lets the list's end-of-list loading ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return rows(activity, count);
    }

    /** Taps the row showing that name and opens the details the tap starts, once loaded. */
    static ElectionDetailsActivity tap(Activity activity, String name) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Only rows currently laid out are searched, so a name outside the visible rows is not
        // clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.grid_item_label);
            if (label != null && label.getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
            }
        }
        final ElectionDetailsActivity details = Robolectric.buildActivity(ElectionDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Details are ready once the header text is filled and the progress dialog for the profile
        // request is closed.
        Waits.until(() -> ((TextView) details.findViewById(R.id.headertext)).length() > 0
                && !details.alertDialogProgressBar.isShowing());
        assertEquals(name, ((TextView) details.findViewById(R.id.text)).getText().toString());
        return details;
    }

    /** Presses a details button and returns that view of the fragment it shows, once filled. */
    static View press(final Activity details, int button, final int id) throws Exception {
        details.findViewById(button).performClick();
        final View[] view = {null};
        // The array lets the lambda hand the found view back; a TextView must have text, and any
        // other view is cast to ViewGroup and must have children.
        Waits.until(() -> (view[0] = details.findViewById(R.id.container).findViewById(id)) != null
                && (view[0] instanceof TextView ? ((TextView) view[0]).length() : ((ViewGroup) view[0]).getChildCount()) > 0);
        return view[0];
    }

    @Test
    public void tilesOpenTheirCategoryAndScrollingLoadsPageTwo() throws Exception {
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        int[] tiles = {R.id.green, R.id.red, R.id.blue, R.id.lightred, R.id.yellow};
        // Expected first pages per tile, in tile order; after the end-of-list load the first tile
        // reads 1,2,3,B,4,5,6,B,7,B, so banners are placed again over the whole list.
        String[] pageOne = {"1,2,3,B,4,5,B,", "8,9,B,", "10,11,B,", "12,13,B,", "14,15,B,"};
        for (int c = 0; c < tiles.length; c++) {
            activity.findViewById(tiles[c]).performClick();
            assertEquals(pageOne[c], rows(activity, 1));
            if (c == 0) {
                assertEquals("1,2,3,B,4,5,6,B,7,B,", scrollToEnd(activity, 10));
            }
            // The back image returns to the home fragment and hides itself.
            CommonFragmentActivity.image_backbutton.performClick();
            assertTrue(shown(activity) instanceof HomeFragment);
            assertEquals(View.GONE, CommonFragmentActivity.image_backbutton.getVisibility());
        }
    }

    @Test
    public void tabsAfterATileShowTheirScreenAndTheListTabAllCategories() throws Exception {
        CommonFragmentActivity activity = open(R.id.red);
        activity.findViewById(R.id.news_teb).performClick();
        // Switching to a tab hides the back image that the tile showed.
        assertEquals(View.GONE, CommonFragmentActivity.image_backbutton.getVisibility());
        activity.findViewById(R.id.home).performClick();
        shown(activity);
        activity.findViewById(R.id.red).performClick();
        rows(activity, 1);
        activity.findViewById(R.id.home).performClick();
        assertTrue(shown(activity) instanceof HomeFragment);
        activity.findViewById(R.id.red).performClick();
        // After going home and back to the same tile, the list still shows that tile's category.
        assertEquals("8,9,B,", rows(activity, 1));
        activity.findViewById(R.id.election_list).performClick();
        // The list tab then shows every category again rather than the last tile's.
        assertEquals("1,2,3,B,4,5,B,", rows(activity, 1));
    }

    @Test
    public void searchFiltersNamesAndOpensTheFoundCandidate() throws Exception {
        CommonFragmentActivity activity = open(R.id.election_list);
        tap(activity, "Ahmad Karimi").findViewById(R.id.LinearLayoutback).performClick();
        activity.findViewById(R.id.searchlayout).performClick();
        assertTrue(shown(activity) instanceof ElectionSearchListFragment);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        EditText search = (EditText) activity.findViewById(R.id.search);
        // The filter runs in the background, so the wait checks both the adapter count and the
        // laid-out children.
        search.setText("yusuf");
        Waits.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        tap(activity, "Yusuf Rahimi");
        // The filtered row opens its own candidate id, 5 here, not its filtered position.
        assertEquals(5, ElectionDetailsActivity.userid);
        search.setText("");
        // Clearing the text brings back all five rows.
        Waits.until(() -> list.getAdapter().getItemCount() == 5);
        CommonFragmentActivity.image_backbutton.performClick();
        assertTrue(shown(activity) instanceof ElectionListFragment);
    }

    @Test
    public void detailsOfAPageTwoCandidateWithContactResumeAndNews() throws Exception {
        // The profile request sends the stored token as deviceid, as the last test in this class
        // checks.
        SessionManager.setDeviceToken(RuntimeEnvironment.getApplication(), "wt4-device");
        CommonFragmentActivity activity = open(R.id.green);
        // The candidate is on page two, so the list is scrolled to load it before the tap.
        scrollToEnd(activity, 10);
        final ElectionDetailsActivity details = tap(activity, "Mina Tavakoli");
        assertEquals(6, ElectionDetailsActivity.userid);
        assertEquals("Mina Tavakoli", ElectionListModel.getElectionListModel().getPname());
        // The box mirrors the subscriber status: checked only for "yes".
        assertEquals("yes".equals(ElectionListModel.getElectionListModel().getSubscriber_status()),
                ((CheckBox) details.findViewById(R.id.check)).isChecked());
        // The photo counts as loaded once the image view holds a TransitionDrawable.
        Waits.until(() -> ((ImageView) details.findViewById(R.id.image)).getDrawable() instanceof TransitionDrawable);

        // The sixth test-data entry supplies the email, resume and news each tab must show.
        JSONObject mina = HomeTest.data().getJSONArray("candidates").getJSONObject(5);
        assertEquals(mina.getString("email"), ((TextView) press(details, R.id.contect, R.id.emailedit)).getText().toString());
        assertEquals(mina.getString("resume"), ((TextView) press(details, R.id.resume, R.id.text)).getText().toString());
        ListView news = (ListView) press(details, R.id.listmain, R.id.list);
        assertEquals(mina.getJSONArray("news").length(), news.getCount());
        news.getChildAt(0).performClick();
        ElectionListSubDetailsActivity item = Robolectric.buildActivity(ElectionListSubDetailsActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals(mina.getJSONArray("news").getJSONObject(0).getString("title"),
                ((TextView) item.findViewById(R.id.title)).getText().toString());
        // The item screen's back layout finishes it.
        item.findViewById(R.id.LinearLayoutsplash).performClick();
        assertTrue(item.isFinishing());
    }

    /** Toggles the box; waits for the toast and the profile fetch of the contact fragment it shows. */
    static void toggle(final ElectionDetailsActivity details, String message, String status) throws Exception {
        // The wait needs a different fragment instance with the email filled, so a contact
        // fragment left by the previous toggle does not satisfy it.
        final Fragment before = shown(details);
        details.findViewById(R.id.check).performClick();
        Waits.until(() -> shown(details) != before && shown(details) instanceof ElectionDetailsContectFragment
                && ((ElectionDetailsContectFragment) shown(details)).textViewemail.length() > 0);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(status, ElectionListModel.getElectionListModel().getSubscriber_status());
        // Status and box must agree after each toggle.
        assertEquals(status.equals("yes"), ((CheckBox) details.findViewById(R.id.check)).isChecked());
    }

    @Test
    public void checkboxSubscribesAndUnsubscribes() throws Exception {
        SessionManager.setDeviceToken(RuntimeEnvironment.getApplication(), "wt4-device");
        ElectionDetailsActivity.userid = 8;
        // Unsubscribing candidate 8 first gives a known starting state, whatever earlier runs
        // left.
        CategoryModel.registerDeviceOnServerUnsubscribe(RuntimeEnvironment.getApplication());
        ElectionDetailsActivity details = tap(open(R.id.red), "Nadia Saleh");
        assertEquals("no", ElectionListModel.getElectionListModel().getSubscriber_status());
        assertFalse(((CheckBox) details.findViewById(R.id.check)).isChecked());
        toggle(details, "Subscribed", "yes");
        toggle(details, "Unsubscribed", "no");

        // A subscribed candidate opens with the box checked and sends nothing until the user toggles it.
        CategoryModel.registerDeviceOnServer(RuntimeEnvironment.getApplication());
        ShadowToast.reset();
        details = tap(open(R.id.red), "Nadia Saleh");
        assertTrue(((CheckBox) details.findViewById(R.id.check)).isChecked());
        toggle(details, "Unsubscribed", "no");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Goes offline while the list in the container loads its banners: its progress dialog closes. */
    static void offlineWhileBannersLoad(Activity activity) throws Exception {
        // Runs the pending replace so the list fragment and its progress dialog exist before they
        // are read.
        activity.getFragmentManager().executePendingTransactions();
        Fragment list = activity.getFragmentManager().findFragmentById(R.id.container);
        // The dialog is a private field read by reflection; it must be showing, meaning the banner
        // request is still running.
        Field field = list.getClass().getDeclaredField("alertDialogProgressBar");
        field.setAccessible(true);
        Dialog progress = (Dialog) field.get(list);
        assertTrue(progress.isShowing());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowToast.reset();
        // With no active network the list must toast and close the dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Waits.until(() -> "Check Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // The saved network info is put back so later steps run online again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
    }

    @Test
    public void connectionLostWhileBannersLoadClosesTheProgress() throws Exception {
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        activity.findViewById(R.id.green).performClick();
        offlineWhileBannersLoad(activity);
        // The same check then runs for the other listing fragment placed in the container.
        activity.getFragmentManager().beginTransaction().replace(R.id.container, new AdsListingFragment()).commit();
        offlineWhileBannersLoad(activity);
    }

    // The rules: banners, row mapping, name filter, paging, requests.


    static ArrayList<ElectionListModel> men(String... names) {
        // Ids follow list order, 1, 2, 3 and so on; an array from new String[n] gives n entries
        // without names.
        ArrayList<ElectionListModel> men = new ArrayList<>();
        for (String name : names) {
            ElectionListModel man = new ElectionListModel(name, null);
            man.setUserId(men.size() + 1);
            men.add(man);
        }
        return men;
    }

    @Test
    public void addBannerPutsTheNextBannerAfterEveryThirdAndAfterTheLast() throws Exception {
        // Five banners b0 to b4 are installed; addBanner takes them in order.
        ElectionListFragment.bannerModelArrayList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            BannerModel banner = new BannerModel();
            banner.setCatImage("b" + i);
            ElectionListFragment.bannerModelArrayList.add(banner);
        }
        ElectionListFragment list = new ElectionListFragment();
        Field first = Section.class.getDeclaredField("firstPosition");
        Field image = Section.class.getDeclaredField("image");
        first.setAccessible(true);
        image.setAccessible(true);
        // With 2 candidates one banner goes after the last (2); with 6, after the third and the
        // sixth; with 7, after 3, 6 and then 7 for the last.
        String[] expected = {"2:b0,", "3:b0,6:b1,", "3:b0,6:b1,7:b2,"};
        int[] counts = {2, 6, 7};
        for (int c = 0; c < counts.length; c++) {
            // The same fragment is reused, so each call must replace the earlier sections, not add
            // to them.
            list.addBanner(men(new String[counts[c]]));
            StringBuilder sections = new StringBuilder();
            for (Section s : list.sections) {
                sections.append(first.get(s)).append(':').append(image.get(s)).append(',');
            }
            assertEquals(expected[c], sections.toString());
        }
    }

    @Test
    public void sectionedAdapterMapsRowsAroundTheBanners() {
        Context app = RuntimeEnvironment.getApplication();
        HomeCatgoryAdapter base = new HomeCatgoryAdapter(men(new String[7]), app, null);
        SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter(app, R.layout.section, R.id.BannerImage, null, base, null);
        // Sections are given out of order yet come out ordered: the banner before item 3 sits at
        // 3, the one after 6 items plus a banner at 7, the last at 9, making 10 rows.
        adapter.setSections(new Section[]{new Section(7, "c"), new Section(3, "a"), new Section(6, "b")});
        StringBuilder rows = new StringBuilder();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            rows.append(adapter.isSectionHeaderPosition(p) ? "B" : "" + adapter.sectionedPositionToPosition(p)).append(',');
        }
        assertEquals("0,1,2,B,3,4,5,B,6,B,", rows.toString());
        // A banner position maps to NO_POSITION; banner rows have view type 0 and candidate rows
        // type 1.
        assertEquals(RecyclerView.NO_POSITION, adapter.sectionedPositionToPosition(3));
        assertEquals(0, adapter.getItemViewType(3));
        assertEquals(1, adapter.getItemViewType(4));
    }

    @Test
    public void nameFilterKeepsIdsAndEmptyTextShowsAll() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final HomeCatgoryAdapter adapter = new HomeCatgoryAdapter(men("Sara Haddad", "Omar Nasser", "Hassan Farouk"), activity, activity);
        // The query is trimmed and matched without regard to case: the first name matches only
        // case-insensitively, the third contains "sa", and the second has no "sa", so two rows
        // remain.
        adapter.getFilter().filter(" sa ");
        Waits.until(() -> adapter.getItemCount() == 2);
        HomeCatgoryAdapter.SimpleViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 1);
        // Filtered row 1 is the third entry, and its click reports the original id 3.
        assertEquals("Hassan Farouk", row.textView.getText().toString());
        row.itemView.performClick();
        assertEquals(3, HomeCatgoryAdapter.userId);

        adapter.getFilter().filter("");
        Waits.until(() -> adapter.getItemCount() == 3);
        // A row moved up by removeItem, not bound again, still opens the candidate it shows.
        adapter.onBindViewHolder(row, 2);
        adapter.removeItem(0);
        row.itemView.performClick();
        assertEquals(3, HomeCatgoryAdapter.userId);
        // After removing item 0 the row's position becomes 1 while the id it opens stays 3.
        assertEquals(1, HomeCatgoryAdapter.positionstatic);
    }

    @Test
    public void endOfListLoadsOnceUntilTheListGrew() {
        // Each pair is the item count and the last visible position; a load fires at 7 and 6, not
        // again for the repeat or for 10 and 6, and once more at 10 and 9.
        final int[] shown = new int[2]; // item count, last visible position
        final StringBuilder pages = new StringBuilder();
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override public int getItemCount() { return shown[0]; }
            @Override public int findLastVisibleItemPosition() { return shown[1]; }
        }) {
            @Override public void onLoadMore(int page) { pages.append(page).append(','); }
        };
        for (int[] scroll : new int[][]{{7, 4}, {7, 6}, {7, 6}, {10, 6}, {10, 9}, {10, 9}}) {
            System.arraycopy(scroll, 0, shown, 0, 2);
            listener.onScrolled(null, 0, 10);
        }
        assertEquals("2,3,", pages.toString());
    }

    @Test
    public void getAllUserListSendsCategoryAndPage() throws Exception {
        // The category comes from the static categorycount.status and the page from the second
        // argument, as the request below shows.
        categorycount.status = 3;
        ArrayList<ElectionListModel> page = ServiceAnswer.with(
                "{\"result\":\"true\",\"electionmanlist\":[{\"id\":11,\"name\":\"Tariq Bakr\",\"image\":\"\"}]}",
                () -> ElectionListModel.getAllUserList(null, 2));
        assertEquals("type=electionmanlist&category=3&page=2", ServiceAnswer.sent);
        // The id from the answer's list becomes the model's user id.
        assertEquals(11, page.get(0).getUserId());
    }

    @Test
    public void electionUserProfileOnTrueAndFalse() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        SessionManager.setDeviceToken(app, "wt4-device");
        // The first call reaches the test service and fills the static profile and news list,
        // compared here with the ninth test-data entry.
        ElectionDetailsActivity.userid = 9;
        ElectionListModel answer = ElectionListModel.electionUserProfile(app);
        JSONObject hassan = HomeTest.data().getJSONArray("candidates").getJSONObject(8);
        assertEquals("2", answer.getTransactionStatus());
        assertEquals(hassan.getString("phone1"), ElectionListModel.getElectionListModel().getPphone1());
        assertEquals(hassan.getJSONArray("news").getJSONObject(0).getString("title"),
                ElectionListModel.getArrayList().get(0).getNewstitle());

        ElectionListModel profile = ElectionListModel.getElectionListModel();
        ArrayList<ElectionListModel> news = ElectionListModel.getArrayList();
        // A false result gives status "1" and the message "failure", and leaves the static profile
        // and news list as the same objects as before.
        answer = ServiceAnswer.with("{\"result\":\"false\",\"message\":\"unknown electionmanid\"}",
                () -> ElectionListModel.electionUserProfile(app));
        assertEquals("type=electionmandata&electionmanid=9&deviceid=wt4-device", ServiceAnswer.sent);
        assertEquals("1", answer.getTransactionStatus());
        assertEquals("failure", answer.getTransactionMassage());
        assertSame(profile, ElectionListModel.getElectionListModel());
        assertSame(news, ElectionListModel.getArrayList());
    }
}
