/*
 * Loads reward videos through MltRewardVideoLoader, shows them and checks callbacks, server
 * tracking and the end card's app download. loadAndShow loads a slot with a MltRewardOption and
 * returns the intent that showAd started. playToEnd runs slot 14410's MltRewardVideoActivity to
 * completion by firing its VideoView listeners by hand. The download tests then check the file at
 * DownloadManager.resolveSavePath, the server's hit count and the install intent. The last test
 * talks to DownloadManager directly through LocalBroadcastManager broadcasts. Events, the video
 * and host are fields shared by helpers and tests.
 */
package com.selnevik.liby.adspace.reward;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.VideoView;

import com.mob.adsdk.R;
import com.selnevik.liby.video.activity.MltRewardVideoActivity;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.download.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MltRewardVideoLoaderTest {

    private final List<String> events = new ArrayList<>();
    private MltRewardVideo video;
    /**
     * Kept so a test can compare the end-card button text with a string resource from the same
     * activity that loaded the ad.
     */
    private Activity host;

    /**
     * Records every callback in order; rewards are written as verify flag, amount and name, so
     * "reward true 10 积分" shows the option values arrived unchanged.
     */
    private final MltRewardVideoAdListener listener = new MltRewardVideoAdListener() {
        public void onVideoCached() {
            events.add("cached");
        }

        public void onAdLoad(MltRewardVideo v) {
            video = v;
            events.add("load");
        }

        public void onAdShow() {
            events.add("show");
        }

        public void onAdExpose() {
            events.add("expose");
        }

        public void onReward(boolean verify, int amount, String name) {
            events.add("reward " + verify + " " + amount + " " + name);
        }

        public void onVideoComplete() {
            events.add("complete");
        }

        public void onAdClosed() {
            events.add("closed");
        }

        public void onError(int code, String msg) {
            events.add("error " + msg);
        }

        public void onAdClick() {
            events.add("click");
        }
    };

    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out, events: " + events, done.call());
    }

    /** Loads the slot's reward video and shows it: the intent it starts (the video itself is not launched). */
    private Intent loadAndShow(int sid) throws Exception {
        StandInServer.get();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected reward text shows that the first two option arguments become the reward's
        // name and amount; the third is passed through untouched.
        new MltRewardVideoLoader(sid, host, listener, new MltRewardOption("积分", 10, 1)).loadAd();
        waitFor(() -> events.contains("cached"));
        video.showAd();
        // getNextStartedActivity returns the recorded intent and consumes it, so each call sees
        // the next start.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Checks that showAd targeted MltRewardVideoActivity. The shadow VideoView never plays, so
     * calling its prepared and completion listeners directly is what moves the activity to its end
     * state; the idle lets posted work after completion run.
     */
    private ActivityController<MltRewardVideoActivity> playToEnd() throws Exception {
        Intent intent = loadAndShow(14410);
        assertEquals(MltRewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MltRewardVideoActivity> controller = Robolectric.buildActivity(MltRewardVideoActivity.class, intent).setup();
        VideoView view = controller.get().findViewById(R.id.madsdk_video_view);
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Counts adTracks rows whose "e" field equals the given event; it relies on
     * StandInServer.get() returning one instance, since the lock and the table come from separate
     * calls.
     */
    private int tracked(String event) throws Exception {
        int n = 0;
        synchronized (StandInServer.get()) {
            for (com.google.gson.JsonElement e : StandInServer.get().table("adTracks")) {
                if (event.equals(e.getAsJsonObject().get("e").getAsString())) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void selfVideoIsCachedPlayedRewardedAndClosed() throws Exception {
        ActivityController<MltRewardVideoActivity> controller = playToEnd();
        // Finishing and then destroying the activity produces the closing "closed" event expected
        // last in the list.
        controller.get().finish();
        controller.destroy();
        assertEquals(Arrays.asList("load", "cached", "show", "expose", "reward true 10 积分", "complete", "closed"), events);
        // Tracking rows reach the server asynchronously, so close and end are awaited after the
        // callback check instead of being asserted at once.
        waitFor(() -> tracked("close") > 0 && tracked("end") > 0);
    }

    @Test
    public void endCardDownloadsTheAdvertisedApp() throws Exception {
        ActivityController<MltRewardVideoActivity> controller = playToEnd();
        final Button button = controller.get().findViewById(R.id.btn_end_op);
        button.performClick();
        // The download runs in the background; the button changing to the download-complete text
        // marks its end.
        waitFor(() -> button.getText().toString().equals(host.getString(R.string.madsdk_video_op_download_complete)));
        File apk = new File(DownloadManager.resolveSavePath(StandInServer.get().baseUrl() + "ads/video/file/chargegift.apk"));
        assertTrue(apk.isFile());
        // Exactly one hit shows the end card fetched the file once and did not retry or start a
        // second download.
        assertEquals(StandInServer.get().hits("ads/video/file/chargegift.apk"), 1);
        assertTrue(events.contains("click"));
    }

    @Test
    public void endCardInstallsTheDownloadedApp() throws Exception {
        ActivityController<MltRewardVideoActivity> controller = playToEnd();
        File apk = new File(DownloadManager.resolveSavePath(StandInServer.get().baseUrl() + "ads/video/file/chargegift.apk"));
        // Creating an empty file at the save path before clicking makes the end card treat the app
        // as downloaded and start an install instead of a download.
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        controller.get().findViewById(R.id.btn_end_op).performClick();
        Intent install = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must carry the package-archive type and a file provider content URI
        // for the file under .download, not a file path.
        assertEquals("content://quataza.app.com.selnevik.fileprovider/external_cache/.download/chargegift.apk", install.getDataString());
    }

    @Test
    public void csjVideoRewardsWithTheCallersOption() throws Exception {
        // The intent that loadAndShow returns is not needed: this slot plays by itself, so the
        // test only waits for closed.
        loadAndShow(14412);
        waitFor(() -> events.contains("closed"));
        assertTrue(events.toString(), events.contains("reward true 10 积分"));
    }

    @Test
    public void kuaishouVideoRewardsWithTheCallersOption() throws Exception {
        StandInServer.get();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Amount 5 here, with 0 as the third option argument; the expected list has no cached
        // event and puts complete before the reward.
        new MltRewardVideoLoader(14411, host, listener, new MltRewardOption("积分", 5, 0)).loadAd();
        waitFor(() -> video != null);
        video.showAd();
        waitFor(() -> events.contains("closed"));
        assertEquals(Arrays.asList("load", "show", "complete", "reward true 5 积分", "closed"), events);
    }

    @Test
    public void appDownloadOfUnknownOrBrokenOffLength() throws Exception {
        StandInServer server = StandInServer.get();
        // Both routes send a 4096-byte body; nolength.apk gets 0 as the third Raw argument and
        // cut.apk gets 8192, twice the body, and the expected outcomes are one completed and one
        // failed download.
        server.route("ads/video/file/nolength.apk", req -> new StandInServer.Raw("application/zip", new byte[4096], 0));
        server.route("ads/video/file/cut.apk", req -> new StandInServer.Raw("application/zip", new byte[4096], 8192));
        final List<Integer> progress = new ArrayList<>();
        IntentFilter filter = new IntentFilter("ACTION_PROGRESS_UPDATE");
        filter.addAction("ACTION_DOWNLOAD_COMPLETED");
        filter.addAction("ACTION_DOWNLOAD_FAIL");
        // Progress broadcasts carry DOWNLOAD_PROGRESS and are collected apart from the rest; any
        // other broadcast in the filter is recorded by its action name.
        LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("DOWNLOAD_PROGRESS")) {
                    progress.add(intent.getIntExtra("DOWNLOAD_PROGRESS", 0));
                } else {
                    events.add(intent.getAction());
                }
            }
        }, filter);
        for (String name : new String[]{"nolength.apk", "cut.apk"}) {
            JlVideoBean.AdsBean ad = new JlVideoBean.AdsBean();
            ad.setFileurl(server.baseUrl() + "ads/video/file/" + name);
            // The target is taken before starting, so each wait ends on exactly one new completed
            // or failed broadcast, and the two downloads run one after the other.
            final int ends = events.size() + 1;
            DownloadManager.getInstance().download(ad, null);
            waitFor(() -> events.size() == ends);
        }
        assertEquals(Arrays.asList("ACTION_DOWNLOAD_COMPLETED", "ACTION_DOWNLOAD_FAIL"), events);
        // Even with length 0 the reported progress must never go below zero.
        assertTrue(progress.toString(), Collections.min(progress) >= 0);
        // The failed download of cut.apk must leave no file at its save path.
        assertFalse(new File(DownloadManager.resolveSavePath(server.baseUrl() + "ads/video/file/cut.apk")).exists());
    }
}
