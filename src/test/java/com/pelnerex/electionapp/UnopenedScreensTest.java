/*
 * Opens fragments that no tab reaches by putting them in the container of a fresh
 * CommonFragmentActivity. It then checks what they show, along with subscribing, the contact
 * screens, late answers and search. Before a screen starts, tests set shared static state: the
 * selected ElectionListModel, the session device token, LoginFragment's credentials and
 * categorycount.status. Waits.until polls the main looper until each background answer has posted.
 */
package com.pelnerex.electionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.helper.SessionManager;
import com.pelnerex.electionapp.helper.categorycount;
import com.pelnerex.electionapp.testing.AdsListingFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The screens no button opens, shown in the tab host's container. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Shows the fragment in the tab host's container; its tasks have started, none has returned. */
    private static View start(Fragment fragment) throws Exception {
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        // Waits until the static header text is filled, so the activity's own startup has posted
        // its answer before the fragment is swapped in.
        Waits.until(() -> CommonFragmentActivity.headertext.length() > 0);
        activity.getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // The transaction runs now, so the fragment's view exists when it is returned. The looper
        // is not idled, so no work queued by the fragment has posted a result yet.
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) == fragment);
        return fragment.getView();
    }

    private static View show(Fragment fragment) throws Exception {
        View root = start(fragment);
        // Idles the main looper once, so work the fragment posted while starting can run.
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks candidate 11 as a tap on the list does; checking then subscribes and unchecking unsubscribes. */
    private void pick11() {
        // Loads the candidate list, then makes the entry with user id 11 the current model. If no
        // entry has that id, the current model stays as it was.
        ElectionListModel.electionList(context);
        for (ElectionListModel man : ElectionListModel.getArrayListstatic()) {
            if (man.getUserId() == 11) {
                ElectionListModel.setElectionListModel(man);
            }
        }
        SessionManager.setDeviceToken(context, "wt7-device");
    }

    /** Asks the service for the candidate that the box last sent, keeping the screen's model. */
    private void checkingSubscribes(View root) throws Exception {
        // Each click toggles the box. The first click must make the service report "yes" for
        // candidate 11, and the second "no".
        for (String status : new String[] {"11 yes", "11 no"}) {
            root.findViewById(R.id.check).performClick();
            Waits.until(() -> {
                // electionUserProfile replaces the static current model with the service's copy.
                // So the screen's model is saved first and put back after the service's pId and
                // subscriber status are read.
                ElectionListModel shown = ElectionListModel.getElectionListModel();
                ElectionListModel.electionUserProfile(context);
                ElectionListModel sent = ElectionListModel.getElectionListModel();
                ElectionListModel.setElectionListModel(shown);
                return status.equals(sent.getpId() + " " + sent.getSubscriber_status());
            });
        }
    }

    @Test
    public void electionListDetailsShowsTheCandidateHeadlinesAndWorks() throws Exception {
        pick11();
        final View root = show(new ElectionListDetailsFragment());
        assertEquals("Tariq Bakr", text(root, R.id.text));
        StringBuilder headlines = new StringBuilder();
        JSONArray items = HomeTest.data().getJSONArray("headlines");
        for (int i = 0; i < items.length(); i++) {
            headlines.append(items.getJSONObject(i).getString("title")).append(",");
        }
        // The header must hold every headline title followed by a comma, including one after the
        // last title.
        Waits.until(() -> text(root, R.id.headertext).equals(headlines.toString()));
        checkingSubscribes(root);
        // The contact button on the details screen must open ElectionDetailsContectFragment. That
        // screen fills in the candidate's name once its load returns.
        root.findViewById(R.id.contect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment contact = ((android.app.Activity) root.getContext()).getFragmentManager().findFragmentById(R.id.container);
        assertTrue(contact instanceof ElectionDetailsContectFragment);
        Waits.until(() -> text(contact.getView(), R.id.nameedit).equals("Tariq Bakr"));
    }

    @Test
    public void loginSendPostShowsTheCandidateAndSubscribes() throws Exception {
        pick11();
        View root = show(new LoginSendPostFragment());
        assertEquals("Tariq Bakr", text(root, R.id.text));
        checkingSubscribes(root);
    }

    @Test
    public void anAnswerAfterTheUserLeftStillToasts() throws Exception {
        pick11();
        // The same check runs on both screens that have the box.
        for (Fragment screen : new Fragment[] {new LoginSendPostFragment(), new ElectionListDetailsFragment()}) {
            View root = show(screen);
            FragmentManager fragments = screen.getFragmentManager();
            ShadowToast.reset();
            // The click starts the request, and the fragment is removed before the looper runs. So
            // the "false" answer arrives after the screen is gone, and it must still show the
            // toast "Token busy".
            ServiceAnswer.with("{\"result\":\"false\",\"message\":\"busy\"}", () -> {
                root.findViewById(R.id.check).performClick();
                fragments.beginTransaction().remove(screen).commit();
                fragments.executePendingTransactions();
                Waits.until(() -> "Token busy".equals(ShadowToast.getTextOfLatestToast()));
                return null;
            });
        }
    }

    @Test
    public void electionListContactShowsTheLoggedInCandidate() throws Exception {
        // These static credentials feed loginaccess. The test needs transaction status "2" before
        // it shows the contact screen.
        LoginFragment.emailid = "tariq@example.com";
        LoginFragment.pass = "secret11";
        assertEquals("2", LoginModel.loginaccess(context).getTransactionStatus());
        View root = show(new ElectionListContectusFragment());
        // The expected fields are read from candidate index 10 of the data, in the same order as
        // the six TextViews.
        JSONObject man = HomeTest.data().getJSONArray("candidates").getJSONObject(10);
        assertEquals(man.getString("name"), text(root, R.id.nameedit));
        assertEquals(man.getString("email"), text(root, R.id.emailedit));
        assertEquals(man.getString("phone1"), text(root, R.id.phoneedit1));
        assertEquals(man.getString("phone2"), text(root, R.id.phoneedit2));
        assertEquals(man.getString("fax"), text(root, R.id.faxedit));
        assertEquals(man.getString("website"), text(root, R.id.websiteedit));
    }

    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only the children laid out on screen. Children without a grid_item_label, such as
        // section headers, are skipped, so only candidate names are collected.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.grid_item_label);
            if (label != null) {
                names.add(label.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void adsListingShowsTheCategoryAndSearchFilters() throws Exception {
        // The static category status is set to 1 before the fragment starts.
        categorycount.status = 1;
        // start is used instead of show, so nothing has been loaded yet when the text below is
        // typed.
        View root = start(new AdsListingFragment());
        final RecyclerView list = (RecyclerView) root.findViewById(R.id.list);
        EditText search = (EditText) root.findViewById(R.id.search);
        // Typing and then clearing before the first page arrives must not leave a filter behind.
        // The first page must still show all three names.
        search.setText("typed before the first page");
        search.setText("");
        final List<String> first = Arrays.asList("Ahmad Karimi", "Sara Haddad", "Omar Nasser");
        Waits.until(() -> rows(list).equals(first));
        search.setText("sara");
        Waits.until(() -> rows(list).equals(Arrays.asList("Sara Haddad")));
        search.setText("no such name");
        Waits.until(() -> rows(list).isEmpty());
        search.setText("");
        Waits.until(() -> rows(list).equals(first));

        // Page two keeps one banner after every third candidate of the whole list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last position asks for the next page. The wait ends once at least nine
        // positions exist.
        Waits.until(() -> list.getAdapter().getItemCount() >= 9);
        SectionedRecyclerViewAdapter rows = (SectionedRecyclerViewAdapter) list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int p = 0; p < rows.getItemCount(); p++) {
            // Each position prints B for a section header, or otherwise the item index it maps to.
            // The expected string puts a header after every third item across both pages, and none
            // after item 6.
            shown.append(rows.isSectionHeaderPosition(p) ? "B" : "" + rows.sectionedPositionToPosition(p)).append(',');
        }
        assertEquals("0,1,2,B,3,4,5,B,6,", shown.toString());
    }
}
