/*
 * Checks the time-in-app counter that MainActivity keeps in Preferences.INSTANCE. While resumed,
 * the counter grows from its stored value. While paused, it stays fixed. restartAdsTimer sets it
 * back to zero.
 */
package com.solvilin.english.english_phrases_in_use;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvilin.english.english_phrases_in_use.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Waits in real time, then runs every task queued on the main looper, so a timer posted there
     * gets its chance to count.
     */
    private static void tick() throws InterruptedException {
        Thread.sleep(1800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timeGrowsWhileResumedFromTheStoredTimeAndRestartStartsFromZero() throws Exception {
        Preferences.INSTANCE.setTimeInApp(5000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tick();
        controller.pause();
        long stored = Preferences.INSTANCE.getTimeInApp();
        // A start of 5000 plus about 1800 ms resumed must land in [6000, 9000). The upper bound
        // leaves room for slow runs.
        assertTrue("stored " + stored, stored >= 6000 && stored < 9000);

        tick();
        // The activity is paused, so a second wait must leave the counter unchanged.
        assertEquals(stored, Preferences.INSTANCE.getTimeInApp());

        controller.resume();
        controller.get().restartAdsTimer();
        // The reset takes effect at once, before any further time passes.
        assertEquals(0, Preferences.INSTANCE.getTimeInApp());
        tick();
        controller.pause();
        stored = Preferences.INSTANCE.getTimeInApp();
        // Counting starts again from zero, so about 1800 ms must give a value in [1000, 4000).
        assertTrue("stored " + stored, stored >= 1000 && stored < 4000);
    }
}
