/*
 * Drives the home screens end to end under native graphics and checks what they actually draw. The
 * helpers turn a view into a bitmap and read pixels from it: the colour at an image's centre, and
 * the dots of the page indicator. Most tests build CommonFragmentActivity, wait for the slide
 * pager to load, then tap a slide, the banner or a button. They then check which fragment fills
 * the container, what it shows and which activity is started.
 */
package com.pelnerex.electionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pelnerex.electionapp.Model.HomeModel;
import com.pelnerex.electionapp.helper.FirebaseIdService;
import com.pelnerex.electionapp.helper.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreensTest {

    static Bitmap draw(View view) {
        // The bitmap has the view's current size, so the view must already be laid out;
        // Bitmap.createBitmap throws on a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour of the stand-in's placeholder PNG for an image URL. */
    static int colour(String url) throws Exception {
        // Hashes the part of the URL after "/images/" (8 characters long); if that text is absent,
        // indexOf gives -1 and the substring starts at index 7.
        byte[] d = MessageDigest.getInstance("MD5").digest(url.substring(url.indexOf("/images/") + 8).getBytes("UTF-8"));
        // The & 255 turns Java's signed bytes into 0..255, so a byte of -1 becomes 255.
        return Color.rgb(d[0] & 255, d[1] & 255, d[2] & 255);
    }

    /** Waits until the image view shows the stand-in's picture for the URL. */
    static void showsImage(final ImageView image, String url) throws Exception {
        final int expected = colour(url);
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Skipping unlaid views keeps draw from being called with a zero width.
            if (image.getWidth() == 0) {
                return false;
            }
            // Samples the centre pixel, away from any edge or scaling border.
            int shown = draw(image).getPixel(image.getWidth() / 2, image.getHeight() / 2);
            // Glide decodes to RGB_565: allow its rounding.
            return Math.abs(Color.red(shown) - Color.red(expected)) < 8 && Math.abs(Color.green(shown) - Color.green(expected)) < 8
                    && Math.abs(Color.blue(shown) - Color.blue(expected)) < 8;
        });
    }

    static ViewPager loadedPager(Activity activity) throws Exception {
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.myfivepanelpager);
        // Both conditions are needed: shownPage needs at least one page child, not just an
        // adapter.
        Waits.until(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return pager;
    }

    /** The page the pager shows now. */
    static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge matches the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Colours of the indicator's dots, left to right, read across its middle row. */
    static List<Integer> dots(View indicator) {
        Bitmap bitmap = draw(indicator);
        List<Integer> dots = new ArrayList<>();
        // start is -1 while outside a dot and holds the first x of the current dot while inside
        // one.
        int y = bitmap.getHeight() / 2, start = -1;
        // Running to x == width lets a dot that touches the right edge close on the extra step.
        for (int x = 0; x <= bitmap.getWidth(); x++) {
            // Only fully opaque pixels count, so anti-aliased dot edges and a transparent
            // background are skipped.
            boolean on = x < bitmap.getWidth() && Color.alpha(bitmap.getPixel(x, y)) == 255;
            if (on && start < 0) {
                start = x;
            } else if (!on && start >= 0) {
                // The colour is read at the dot's middle: a run from x 10 to 19 closes at x 20 and
                // is sampled at (10 + 20) / 2 = 15.
                dots.add(bitmap.getPixel((start + x) / 2, y));
                start = -1;
            }
        }
        return dots;
    }

    @Test
    public void slideTapShowsThatSlideAndBackOpensTheTabHost() throws Exception {
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        ViewPager pager = loadedPager(activity);
        // false means no smooth scroll, so one idle settles the pager on page 1.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        shownPage(pager).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof SlideDetailsFragment);
        JSONObject slide = HomeTest.data().getJSONArray("slideshow").getJSONObject(1);
        assertEquals(slide.getString("title"), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(slide.getString("description"), ((TextView) activity.findViewById(R.id.description)).getText().toString());
        showsImage((ImageView) activity.findViewById(R.id.image), slide.getString("image"));

        // The back button is a static field of the activity class, so it is the one from the
        // latest created activity.
        CommonFragmentActivity.image_backbutton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonFragmentActivity.class.getName(), next.getComponent().getClassName());
        // Setting up the started activity checks that it launches from that intent without
        // throwing.
        Robolectric.buildActivity(CommonFragmentActivity.class, next).setup();
    }

    @Test
    public void bannerTapShowsTheFirstLinkAndBackReturnsHome() throws Exception {
        final CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        final ImageView banner = (ImageView) activity.findViewById(R.id.banner);
        // Waiting for banner 0's image also means the banner data has loaded before the tap.
        showsImage(banner, HomeTest.data().getJSONArray("banner").getJSONObject(0).getString("image"));
        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The detail fragment's root view is the WebView whose last loaded URL is checked.
        WebViewBannerDetailHome detail = (WebViewBannerDetailHome) activity.getFragmentManager().findFragmentById(R.id.container);
        assertEquals(HomeTest.data().getJSONArray("banner").getJSONObject(0).getString("link"),
                shadowOf((WebView) detail.getView()).getLastLoadedUrl());

        // Back on a device: Activity.onBackPressed pops this back stack (Robolectric's shadow of it only finishes).
        assertTrue(activity.getFragmentManager().popBackStackImmediate());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void bannerTapBeforeABannerLoadedDoesNothing() {
        // Clears the shared banner list and reports no active network, so no banner is present
        // when the tap happens.
        HomeModel.arrayListstaticbanner = null;
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        activity.findViewById(R.id.banner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The container still holding HomeFragment shows the tap changed nothing.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void pagerIndicatorHasOneDotPerSlideAndTheCurrentOneBlue() throws Exception {
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        ViewPager pager = loadedPager(activity);
        View indicator = activity.findViewById(R.id.page_indicator);
        int slides = HomeTest.data().getJSONArray("slideshow").length();
        // Going 0, 2, 1 checks a jump forward and a step back, not just forward steps.
        for (int page : new int[] {0, 2, 1}) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            List<Integer> dots = dots(indicator);
            assertEquals(slides, dots.size());
            for (int i = 0; i < slides; i++) {
                // Exactly the current page's dot must be pure blue; every other dot must not be.
                assertEquals("dot " + i + " on page " + page, i == page, dots.get(i) == Color.BLUE);
            }
        }
    }

    @Test
    public void mainActivityShowsSlidesBannerAndHeadlinesAndASlideTapKeepsIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView header = (TextView) activity.findViewById(R.id.headertext);
        ViewPager pager = loadedPager(activity);
        // The headline strip fills separately from the pager, so it gets its own wait.
        Waits.until(() -> header.length() > 0);
        showsImage((ImageView) activity.findViewById(R.id.banner),
                HomeTest.data().getJSONArray("banner").getJSONObject(0).getString("image"));
        assertEquals(HomeTest.data().getJSONArray("slideshow").length(), pager.getAdapter().getCount());
        StringBuilder strip = new StringBuilder();
        for (int i = 0; i < HomeTest.data().getJSONArray("headlines").length(); i++) {
            strip.append(HomeTest.data().getJSONArray("headlines").getJSONObject(i).getString("title")).append(",");
        }
        // Each title is followed by a comma, the last one too: titles A and B give "A,B,".
        assertEquals(strip.toString(), header.getText().toString());

        shownPage(pager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On MainActivity a slide tap must leave the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pushActivityButtonDoesNothing() {
        PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
        // performClick returns true only when a click listener is set, so the button is wired even
        // though it starts nothing.
        assertTrue(activity.findViewById(R.id.push).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void hostRefreshesTheTokenThroughTheDeclaredService() throws Exception {
        // Resolves the instance-id event action within the app package, which checks the manifest
        // declares FirebaseIdService for it.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(
                new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage("com.pelnerex.electionapp"), 0);
        assertEquals(FirebaseIdService.class.getName(), info.serviceInfo.name);
        Robolectric.buildService(FirebaseIdService.class).create().get().onTokenRefresh();
        // After a refresh, the token saved by SessionManager must equal the one FirebaseInstanceId
        // reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), SessionManager.getDeviceToken(RuntimeEnvironment.getApplication()));
    }
}
