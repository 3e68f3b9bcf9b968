/*
 * Opens BkActivity with a bkkp_sid extra of 20001 and waits until the activity's content view
 * holds a child that has children of its own. It then clicks the splash's second child and expects
 * the activity to be finishing and the value stored under vbkads_kpcnt, read through SpHelper with
 * a default of 0, to be 1.
 */
package com.selnevik.liby.adspace.bk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.selnevik.common.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BkActivityTest {

    @Test
    public void bkSplashShowsAndFinishesOnClose() throws Exception {
        StandInServer.get();
        Intent intent = new Intent().putExtra("bkkp_sid", 20001);
        BkActivity activity = Robolectric.buildActivity(BkActivity.class, intent).setup().get();
        final ViewGroup container = activity.findViewById(android.R.id.content);
        // The splash is added asynchronously, so both the outer child and its nested child must
        // exist before the casts below can succeed.
        await(() -> container.getChildCount() > 0 && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0);

        ViewGroup splash = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        // Child 1 of the splash is the close control; the click alone must finish the activity,
        // with no looper idling after it.
        splash.getChildAt(1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1, SpHelper.get(activity, "vbkads_kpcnt", 0));
    }

    /**
     * Polls up to 500 rounds of 10 ms while idling the main looper, and fails with "timed out" if
     * the condition never holds.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }
}
