package com.pelnerex.electionapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Lets the app's AsyncTasks reach the stand-in service and post back to the main looper. */
final class Waits {
    static void until(Callable<Boolean> done) throws Exception {
        // Up to 300 rounds of 50 ms, about 15 seconds; each round runs posted results, and the
        // sleep lets background threads progress.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
