/*
 * Drives the news and contact tabs of CommonFragmentActivity under Robolectric, and checks
 * AllNewsModel parsing and the title filter of ElectionDetailsListAdepter. Each screen test builds
 * the activity and clicks a tab. It then idles the main looper, or polls with Waits.until, so the
 * app's background work can post back before any assertion runs. The shown rows are read back
 * through the adapter. They are compared with titles from AllNewsModel.getAllNewsList(null), which
 * the test calls directly, so the expected order is the list's own order.
 */
package com.pelnerex.electionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnerex.electionapp.Model.AllNewsModel;
import com.pelnerex.electionapp.adepter.ElectionDetailsListAdepter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTabTest {

    /**
     * The cast throws ClassCastException if the view found is not a TextView. getText throws
     * NullPointerException if no view has that id.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The titles of the rows the list shows, as its adapter makes them. */
    static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView asks the adapter for a new row each time. So the result
            // covers every position the adapter counts, whether or not the ListView has laid that
            // row out.
            titles.add(text(adapter.getView(i, null, list), R.id.texttitle));
        }
        return titles;
    }

    static List<String> titles(List<AllNewsModel> news) {
        List<String> titles = new ArrayList<>();
        for (AllNewsModel n : news) {
            titles.add(n.getTitle());
        }
        return titles;
    }

    static CommonFragmentActivity openTab(int tab) {
        // The activity is built and set up fresh, and the tab is clicked. The looper is then idled
        // so the fragment transaction and any posted work finish before the caller asserts.
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Filters through the adapter's own filter and answers the count shown after it. */
    static int filter(ElectionDetailsListAdepter adapter, String text) throws Exception {
        // A count is never negative, so -1 means the filter has not finished. A one-element array
        // is used because the lambda can only write through an effectively final holder.
        final int[] done = {-1};
        adapter.getFilter().filter(text, count -> done[0] = count);
        Waits.until(() -> done[0] >= 0);
        // This returns the adapter's own count, not the listener's, so callers check what the
        // adapter exposes once results are published.
        return adapter.getCount();
    }

    @Test
    public void newsTabShowsEveryItemSearchesByTitleAndARowOpensIt() throws Exception {
        CommonFragmentActivity activity = openTab(R.id.news_teb);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof AllNewsTabFragment);
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // The adapter appears only after the tab's background load, so the test polls for it
        // before reading any rows.
        Waits.until(() -> list.getAdapter() != null);
        ArrayList<AllNewsModel> news = AllNewsModel.getAllNewsList(null);
        final List<String> all = titles(news);
        assertEquals(all, rows(list));

        final List<AllNewsModel> plans = new ArrayList<>();
        for (AllNewsModel n : news) {
            // Expected matches are found by lowercasing each title. So the mixed-case search
            // "PlAN" must give the same rows as "plan".
            if (n.getTitle().toLowerCase().contains("plan")) {
                plans.add(n);
            }
        }
        EditText search = (EditText) activity.findViewById(R.id.search);
        search.setText("PlAN");
        Waits.until(() -> rows(list).equals(titles(plans)));
        // Clearing the box must restore the full list in its first order. This shows the filter
        // works from the unfiltered list, not from the last result.
        search.setText("");
        Waits.until(() -> rows(list).equals(all));
        search.setText("plan");
        // The wait also needs one laid-out child per match, so the child that is clicked next
        // exists.
        Waits.until(() -> rows(list).equals(titles(plans)) && list.getChildCount() == plans.size());

        AllNewsModel item = plans.get(plans.size() - 1);
        // The click goes to the last match. Child index plans.size()-1 is that item's row only
        // because the wait above made all the matches lay out.
        list.getChildAt(plans.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment details = activity.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(details instanceof AllNewsDetailsFragment);
        assertEquals(Arrays.asList(item.getTitle(), item.getCreated(), item.getDescription()), Arrays.asList(
                text(details.getView(), R.id.title), text(details.getView(), R.id.date), text(details.getView(), R.id.description)));
        HomeScreensTest.showsImage((ImageView) details.getView().findViewById(R.id.image), item.getImage());
        // The back button is a static field of CommonFragmentActivity. Pressing it must bring back
        // the news list and hide the button again.
        CommonFragmentActivity.image_backbutton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof AllNewsTabFragment);
        assertEquals(View.GONE, CommonFragmentActivity.image_backbutton.getVisibility());
    }

    @Test
    public void contactTabShowsTheServiceContactDetails() {
        CommonFragmentActivity activity = openTab(R.id.contect);
        View view = activity.getFragmentManager().findFragmentById(R.id.container).getView();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ContectUsFragment);
        assertEquals(Arrays.asList("Election Service", "contact@election-host.example", "+1 555 0100", "+1 555 0101",
                "+1 555 0102", "https://www.election-host.example"), Arrays.asList(text(view, R.id.nameedit),
                text(view, R.id.emailedit), text(view, R.id.phoneedit1), text(view, R.id.phoneedit2),
                text(view, R.id.faxedit), text(view, R.id.websiteedit)));
    }

    @Test
    public void allNewsListOnTrueFalseAndMalformedAnswers() throws Exception {
        ArrayList<AllNewsModel> news = AllNewsModel.getAllNewsList(null);
        JSONArray men = HomeTest.data().getJSONArray("candidates");
        int seeds = 0, names = 0;
        for (AllNewsModel n : news) {
            // For each parsed item, this scans every candidate's news array for the seed with the
            // same id. All four text fields of that seed must then match.
            for (int i = 0; i < men.length(); i++) {
                JSONArray own = men.getJSONObject(i).getJSONArray("news");
                for (int j = 0; j < own.length(); j++) {
                    JSONObject seed = own.getJSONObject(j);
                    if (seed.getInt("id") == n.getId()) {
                        assertEquals(Arrays.asList(seed.getString("title"), seed.getString("created"), seed.getString("description"),
                                seed.getString("image")), Arrays.asList(n.getTitle(), n.getCreated(), n.getDescription(), n.getImage()));
                        seeds++;
                        // This counts only items whose name equals the owning candidate's name.
                        // The check below needs just one such item, and at least one seed match.
                        names += men.getJSONObject(i).getString("name").equals(n.getName()) ? 1 : 0;
                    }
                }
            }
        }
        assertTrue(seeds > 0 && names > 0);

        // A "false" result gives an empty list rather than an exception.
        assertEquals(0, ServiceAnswer.with("{\"result\":\"false\",\"message\":\"no\"}", () -> AllNewsModel.getAllNewsList(null)).size());
        // The request body sent for the news list must be exactly type=allnews.
        assertEquals("type=allnews", ServiceAnswer.sent);
        // A true answer whose only item carries nothing but an id still gives an empty list, so
        // that item never reaches a row.
        assertEquals(0, ServiceAnswer.with("{\"result\":\"true\",\"allnews\":[{\"id\":1}]}", () -> AllNewsModel.getAllNewsList(null)).size());
    }

    @Test
    public void titleFilterIgnoresCaseAndAlwaysSearchesTheWholeList() throws Exception {
        // A bare Activity serves only as the adapter's context, so this test makes no service
        // call.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AllNewsModel> news = new ArrayList<>(Arrays.asList(new AllNewsModel("Roads Plan", "d1", "2024-01-01", "i1"),
                new AllNewsModel("Clean streets", "d2", "2024-01-02", "i2"), new AllNewsModel("Jobs plan", "d3", "2024-01-03", "i3")));
        ElectionDetailsListAdepter adapter = new ElectionDetailsListAdepter(news, activity);
        // "JOBS P" matches only "Jobs plan". This shows the match is a case-insensitive substring
        // of the title, and that it includes the space.
        assertEquals(1, filter(adapter, "JOBS P"));
        // After filtering, position 0 gives the third model's description and date. So filtered
        // positions map to the matching models.
        assertEquals("d3", text(adapter.getView(0, null, null), R.id.textdescription));
        assertEquals("2024-01-03", text(adapter.getView(0, null, null), R.id.textdate));
        // After "JOBS P", "plan" still finds two titles (Roads Plan and Jobs plan). So each filter
        // runs on the full list, not on the previous result.
        assertEquals(2, filter(adapter, "plan"));
        assertEquals(0, filter(adapter, "votes"));
        // Both null and empty text bring back all three items.
        assertEquals(3, filter(adapter, null));
        assertEquals(3, filter(adapter, ""));
    }
}
