/*
 * Checks that an interstitial for slot 14343 appears in a dialog with no show call from the caller
 * and closes from its own control. The anonymous SelneVikListener appends each callback to events.
 * await polls while idling the main looper until exposure arrives. The test then takes the latest
 * dialog from ShadowDialog, clicks its close control, and expects the dialog hidden and no click
 * event recorded.
 */
package com.selnevik.liby.adspace.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.adspace.base.SelneVikListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MltInterstitialAdLoaderTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void interstitialShowsAtOnceAndCloses() throws Exception {
        StandInServer.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new MltInterstitialAdLoader(14343, activity, new SelneVikListener() {
            @Override
            public void onLoaded(MltNativeAd ad) {
                events.add("loaded");
            }

            @Override
            public void onAdExposure() {
                events.add("exposure");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }
        }).loadAd();
        // The loader is expected to display the ad by itself once loaded, so the wait is for
        // exposure rather than for a show call.
        await(() -> events.contains("exposure"));
        // getLatestDialog gives the dialog shown most recently, which is the interstitial because
        // nothing else opens one in this test.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());

        // The first child of the dialog's content frame holds the ad layout, and its child 1 is
        // the close control.
        ViewGroup content = (ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(popup.isShowing());
        // No ad click was made, so "clicked" must be absent and "closed" must follow exposure
        // directly.
        assertEquals("[loaded, exposure, closed]", events.toString());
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
