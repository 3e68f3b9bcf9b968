/*
 * Loads a splash ad for one slot into a container inside a Robolectric activity and records every
 * listener callback as a label, in call order. Once the ad has been shown, the test clicks the ad
 * layout and then its third child. It then checks two things: the callback sequence, and the
 * tracking rows the StandInServer stored for the self-splash slid. The await helper idles the main
 * looper between polls, so work posted there can run while the test waits.
 */
package com.selnevik.liby.adspace.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.adspace.base.SelneVikListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MltSplashAdLoaderTest {
    /**
     * Filled by the listener in call order. The test compares its string form, so both the order
     * and the exact labels matter, and any error callback breaks the match.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void selfSplashFromTheServerFillsTheContainerReportsAndEndsClosed() throws Exception {
        StandInServer server = StandInServer.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        new MltSplashAdLoader(14274, activity, container, new SelneVikListener() {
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
        // Waits for exposure rather than loaded, because the view is only inspected after it has
        // been shown. By then the container's first child is the ad layout, and its second child
        // holds the title text.
        await(() -> events.contains("exposure"));
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        assertEquals("Find a charger in seconds", ((TextView) ad.getChildAt(1)).getText().toString());
        // A click on the layout itself is expected to count as the ad click. Pressing the third
        // child is expected to close the ad, giving exactly one clicked and one closed.
        ad.performClick();
        ad.getChildAt(2).performClick();

        assertEquals("[loaded, exposure, clicked, closed]", events.toString());
        // Tracking rows reach the server after the callbacks have fired, so the row count is
        // polled before the order is compared.
        await(() -> tracks(server).size() == 3);
        assertEquals("[show, click, close]", tracks(server).toString());
    }

    private static List<String> tracks(StandInServer server) {
        List<String> out = new ArrayList<>();
        // Holds the server's monitor while its shared table is walked. Rows for other slots are
        // skipped, and only each row's e field is kept.
        synchronized (server) {
            for (JsonElement e : server.table("adTracks")) {
                if ("self-splash".equals(e.getAsJsonObject().get("slid").getAsString())) {
                    out.add(e.getAsJsonObject().get("e").getAsString());
                }
            }
        }
        return out;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Runs up to 500 rounds of 10 ms, about five seconds, then makes one last check whose
        // failure reports timed out.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }
}
