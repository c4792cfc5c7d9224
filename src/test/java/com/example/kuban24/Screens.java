package com.example.kuban24;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/** What the tests share: the screen a tap started, and waiting for the app's background work. */
final class Screens {

    private Screens() {
    }

    /** Taps the view and returns the intent that the tap started. */
    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The test fails with a message here instead of passing on a null intent.
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // The time is checked before each round, so a condition that never holds fails after
            // about ten seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets background threads finish, and idle then runs what they posted to the
            // main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
