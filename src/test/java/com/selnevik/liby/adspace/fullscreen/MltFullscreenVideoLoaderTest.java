/*
 * Loads fullscreen videos through MltFullscreenVideoLoader and checks the callback order for two
 * slots. Slot 14420, with MltFullscreenOption(0), is shown through MltFullScreenVideoActivity,
 * skipped to an H5CompleteFrg end page and closed by hand. Slot 14421, with no option, is expected
 * to show, complete and close with no interaction from the test. The listener appends each
 * callback to events and keeps the video it receives, and waitFor polls while idling the main
 * looper.
 */
package com.selnevik.liby.adspace.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mob.adsdk.R;
import com.selnevik.liby.video.activity.MltFullScreenVideoActivity;
import com.selnevik.liby.video.frg.H5CompleteFrg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MltFullscreenVideoLoaderTest {

    private final List<String> events = new ArrayList<>();
    private MltFullscreenVideo video;

    private final MltFullscreenVideoListener listener = new MltFullscreenVideoListener() {
        public void onError(int code, String msg) {
            events.add("error " + msg);
        }

        public void onFullScreenVideoAdLoad(MltFullscreenVideo v) {
            video = v;
            events.add("load");
        }

        public void onAdShow() {
            events.add("show");
        }

        public void onAdVideoBarClick() {
            events.add("click");
        }

        public void onAdClose() {
            events.add("close");
        }

        public void onVideoComplete() {
            events.add("complete");
        }

        public void onSkippedVideo() {
            events.add("skipped");
        }

        public void onVideoCached() {
            events.add("cached");
        }
    };

    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out, events: " + events, done.call());
    }

    @Test
    public void selfVideoIsSkippedToItsHtmlEndPage() throws Exception {
        StandInServer.get();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new MltFullscreenVideoLoader(14420, host, listener, new MltFullscreenOption(0)).loadAd();
        // The test waits for "cached" rather than for the load, so showFullscreenVideo runs only
        // once the video is ready; the expected list puts load before cached.
        waitFor(() -> events.contains("cached"));
        video.showFullscreenVideo();
        // Robolectric records the started activity instead of launching it, so the test builds
        // MltFullScreenVideoActivity from the captured intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<MltFullScreenVideoActivity> controller = Robolectric.buildActivity(MltFullScreenVideoActivity.class, intent).setup();
        controller.get().findViewById(R.id.madsdk_video_skip).performClick();
        // Idling lets the fragment change caused by the skip take place before madsdk_video_end is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.madsdk_video_end) instanceof H5CompleteFrg);
        controller.get().findViewById(R.id.iv_title_close).performClick();
        // Closing and destroying the activity must together produce the final "close" event
        // checked on the next line.
        controller.destroy();
        assertEquals(Arrays.asList("load", "cached", "show", "skipped", "close"), events);
    }

    @Test
    public void csjVideoLoadsAndShows() throws Exception {
        StandInServer.get();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new MltFullscreenVideoLoader(14421, host, listener, null).loadAd();
        // This slot gets no activity driven by the test; every callback up to close arrives by
        // itself, so the test only waits for them.
        waitFor(() -> video != null);
        video.showFullscreenVideo();
        waitFor(() -> events.contains("close"));
        assertEquals(Arrays.asList("load", "cached", "show", "complete", "close"), events);
    }
}
