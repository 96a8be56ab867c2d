/*
 * Checks HomeModel's three loaders, which fill shared static lists from the service and report
 * through a Transaction. A true answer should fill each list. A false answer should give status 1
 * and keep the old list. A malformed answer should leave the Transaction untouched.
 */
package com.pelnerex.electionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pelnerex.electionapp.Model.HomeModel;
import com.pelnerex.electionapp.helper.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeModelTest {

    @Test
    public void loadersFillTheirListOnTrue() throws Exception {
        // A null context is passed, and the answers are expected to come from the fixture data in
        // stubs/data.json.
        Transaction slides = HomeModel.slidshow(null);
        Transaction banners = HomeModel.bannerImage(null);
        Transaction headlines = HomeModel.Headline(null);
        assertEquals(2, slides.getTransactionStatus());
        assertEquals(2, banners.getTransactionStatus());
        assertEquals(2, headlines.getTransactionStatus());
        // Each list is checked at one index against the same index in data.json, so the order of
        // entries must be kept.
        assertEquals(HomeTest.data().getJSONArray("slideshow").getJSONObject(1).getString("image"),
                HomeModel.getArrayListstatic().get(1).getSlidimage());
        assertEquals(HomeTest.data().getJSONArray("banner").getJSONObject(0).getString("link"),
                HomeModel.arrayListstaticbanner.get(0).getBannerLink());
        assertEquals(HomeTest.data().getJSONArray("headlines").getJSONObject(2).getString("title"),
                HomeModel.arrayListstatic_header.get(2).getHeadtitle());
    }

    @Test
    public void falseAnswerIsStatusOneAndKeepsTheList() throws Exception {
        // Fills the list first so there is a known instance for the later assertSame.
        HomeModel.slidshow(null);
        ArrayList<HomeModel> before = HomeModel.getArrayListstatic();
        Transaction result = ServiceAnswer.with("{\"result\":\"false\"}", () -> HomeModel.slidshow(null));
        assertEquals("type=slideshow", ServiceAnswer.sent);
        assertEquals(1, result.getTransactionStatus());
        assertEquals("Error Getting Category Try Later !", result.getTransactionMessage());
        // assertSame, not equality: the loader must not swap in a new list on failure.
        assertSame(before, HomeModel.getArrayListstatic());
    }

    @Test
    public void malformedAnswerLeavesTheTransactionUnset() throws Exception {
        HomeModel.Headline(null);
        ArrayList<HomeModel> before = HomeModel.arrayListstatic_header;
        // A headline with only an id is the malformed case here.
        Transaction result = ServiceAnswer.with("{\"result\":\"true\",\"headlines\":[{\"id\":1}]}", () -> HomeModel.Headline(null));
        // Status 0 and a null message mean no branch set the Transaction at all.
        assertEquals(0, result.getTransactionStatus());
        assertEquals(null, result.getTransactionMessage());
        assertSame(before, HomeModel.arrayListstatic_header);
    }
}
