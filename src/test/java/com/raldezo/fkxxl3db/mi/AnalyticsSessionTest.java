/*
 * Launches MainActivity to resumed, then polls the private umeng_general_config preferences until
 * a session start time is written. It then checks that no end time is there yet, pauses the
 * activity, and polls again until the end time appears.
 */
package com.raldezo.fkxxl3db.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Umeng's game analytics session, started in onResume and ended in onPause, in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsSessionTest {

    /**
     * Polls every 50 ms, up to 200 times (about 10 s), until the key holds a non-zero long. A
     * timeout returns 0, so the caller's > 0 check fails instead of hanging.
     */
    private static long waitFor(SharedPreferences umeng, String key) throws InterruptedException {
        // Umeng records on its own thread.
        for (int i = 0; i < 200 && umeng.getLong(key, 0) == 0; i++) {
            Thread.sleep(50);
        }
        return umeng.getLong(key, 0);
    }

    @Test
    public void sessionStartsOnResumeAndEndsOnPause() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferences umeng = RuntimeEnvironment.getApplication()
                .getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        assertTrue(waitFor(umeng, "session_start_time") > 0);
        // Read before pause, so a zero here shows that resuming alone wrote no end time.
        assertEquals(0, umeng.getLong("session_end_time", 0));
        controller.pause();
        assertTrue(waitFor(umeng, "session_end_time") > 0);
    }
}
