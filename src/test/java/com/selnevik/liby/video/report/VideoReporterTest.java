/*
 * Sends a skip report and two checkpoint reports for the ad listed under slid 9002. It then checks
 * that the server recorded exactly one more skip row and one more half row for that slid. Counts
 * are taken before reporting, so rows left by earlier tests do not matter. The wait polls for
 * about five seconds without idling the looper.
 */
package com.selnevik.liby.video.report;

import com.google.gson.JsonElement;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.util.HttpUtils;
import com.selnevik.liby.video.util.JlVideoParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoReporterTest {

    /**
     * Counts tracking rows that match both the event name and slid 9002, holding the server's
     * monitor while the table is read.
     */
    private int tracked(StandInServer server, String event) {
        int n = 0;
        synchronized (server) {
            for (JsonElement e : server.table("adTracks")) {
                if (event.equals(e.getAsJsonObject().get("e").getAsString()) && "9002".equals(e.getAsJsonObject().get("slid").getAsString())) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void reportsReachTheAdsTrackingUrls() throws Exception {
        StandInServer server = StandInServer.get();
        JlVideoBean.AdsBean ad = JlVideoParser.parse(HttpUtils.fetchText(server.baseUrl() + "ads/video?slid=9002")).getAds().get(0);
        int skips = tracked(server, "skip");
        int halves = tracked(server, "half");
        VideoReporter reporter = new VideoReporter();
        reporter.reportVideoSkip(ad);
        // Checkpoints 0 and 1 are both sent, yet only one extra half row is expected, so only one
        // of the two may add that event.
        reporter.reportCheckPoint(ad, 0);
        reporter.reportCheckPoint(ad, 1);
        for (int i = 0; i < 500 && (tracked(server, "skip") == skips || tracked(server, "half") == halves); i++) {
            Thread.sleep(10);
        }
        assertTrue(tracked(server, "skip") == skips + 1);
        assertTrue(tracked(server, "half") == halves + 1);
    }
}
