/*
 * Launches the home activity with a launcher intent under Robolectric's native graphics mode. It
 * waits until the headline text, the pager adapter and the banner image have all arrived, then
 * prints a summary and writes a PNG of the whole window.
 */
package com.pelnerex.electionapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the phone's launcher would (run it with -Dtest=AppStart, see README), prints
 * what the home screen shows and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.pelnerex.electionapp", CommonFragmentActivity.class.getName());
        final CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class, launcher).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.myfivepanelpager);
        final ImageView banner = (ImageView) activity.findViewById(R.id.banner);
        // The banner counts as loaded only once its drawable is Picasso's own drawable class,
        // which Picasso sets when it delivers an image.
        Waits.until(() -> CommonFragmentActivity.headertext.length() > 0 && pager.getAdapter() != null
                && banner.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        System.out.println("headlines: " + CommonFragmentActivity.headertext.getText());
        System.out.println("slides:    " + pager.getAdapter().getCount());
        System.out.println("banner:    loaded");

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so this relies on setup having measured
        // the window; the whole view tree is then drawn into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there;
        // try-with-resources closes the stream even if compression throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
