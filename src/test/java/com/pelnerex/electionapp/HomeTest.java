/*
 * Checks that the launcher activity shows the headline strip and one pager page per slide, with
 * the expected values read from stubs/data.json.
 */
package com.pelnerex.electionapp;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static JSONObject data() throws Exception {
        // The path is relative to the working directory, and the file is read again on each call.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), "UTF-8"));
    }

    @Test
    public void launcherShowsHeadlinesAndOnePagePerSlide() throws Exception {
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.myfivepanelpager);
        // Waits for the headline text, a static field of the activity, and for the pager adapter.
        Waits.until(() -> CommonFragmentActivity.headertext.length() > 0 && pager.getAdapter() != null);

        StringBuilder expected = new StringBuilder();
        JSONArray headlines = data().getJSONArray("headlines");
        for (int i = 0; i < headlines.length(); i++) {
            expected.append(headlines.getJSONObject(i).getString("title")).append(",");
        }
        // Titles are joined with a trailing comma after each one, the last included.
        assertEquals(expected.toString(), CommonFragmentActivity.headertext.getText().toString());
        assertEquals(data().getJSONArray("slideshow").length(), pager.getAdapter().getCount());
    }
}
