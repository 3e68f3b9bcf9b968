/*
 * Loads feed ads through MltFeedAdLoader and follows the MltFeedAd that the listener receives.
 * showIn does the shared setup: a fresh activity with a container, a load, a wait until
 * onFeedAdLoad has set ad, then attaching the ad view. One test clicks and closes the ad of slot
 * 14400. The other expects slot 14401 to be served by the next network after a refusal. Every
 * callback is appended to events in order, and waitFor polls while idling the main looper.
 */
package com.selnevik.liby.adspace.feeds;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MltFeedAdLoaderTest {

    private final List<String> events = new ArrayList<>();
    private MltFeedAd ad;

    /**
     * Keeps the loaded ad in the field ad, which both showIn and the tests read, and records the
     * message on errors so a failed wait prints it.
     */
    private final MltFeedAdListener listener = new MltFeedAdListener() {
        public void onError(int code, String msg) {
            events.add("error " + msg);
        }

        public void onFeedAdLoad(MltFeedAd loaded) {
            ad = loaded;
            events.add("load");
        }

        public void onAdExposure() {
            events.add("exposure");
        }

        public void onAdClicked() {
            events.add("click");
        }

        public void onAdClosed() {
            events.add("closed");
        }
    };

    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out, events: " + events, done.call());
    }

    /**
     * Attaching the ad view and idling the looper afterwards is what lets the exposure event fire;
     * the container is returned so a test can check that closing removes the view.
     */
    private FrameLayout showIn(int sid) throws Exception {
        StandInServer.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new MltFeedAdLoader(sid, activity, listener).loadAd();
        waitFor(() -> ad != null);
        container.addView(ad.getAdView());
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    @Test
    public void selfFeedAdIsHandedOverShownClickedAndClosed() throws Exception {
        FrameLayout container = showIn(14400);
        ViewGroup view = (ViewGroup) ad.getAdView();
        // Clicking the ad view itself is expected to raise the click, and clicking its first child
        // to close it; after the close the view is gone from the container and getAdView returns
        // null.
        view.performClick();
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList("load", "exposure", "click", "closed"), events);
        assertEquals(0, container.getChildCount());
        assertNull(ad.getAdView());
    }

    @Test
    public void refusedNetworkFallsOverToTheNextOne() throws Exception {
        showIn(14401);
        View view = ad.getAdView();
        // The type NativeExpressADView shows the fallback network served the ad; events holding
        // only load and exposure show no error reached the caller.
        assertTrue(view instanceof NativeExpressADView);
        assertEquals(Arrays.asList("load", "exposure"), events);
    }
}
