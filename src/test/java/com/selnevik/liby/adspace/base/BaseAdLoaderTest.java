/*
 * Checks the fallback and error paths that the ad loaders share. A refused first channel for a
 * banner must still end in one load from the next channel. A refused interstitial channel with
 * nothing left must reach the caller's onError and also be reported to the server. An unknown slot
 * must give onError -1 "no ad" for every loader type, and a destroyed loader must stay silent.
 * Refusals are set through TTAdSdk.refuse or GDTAdSdk.refuse before loadAd, so they are in place
 * when the channel is tried.
 */
package com.selnevik.liby.adspace.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.selnevik.liby.adspace.banner.MltBannerAdLoader;
import com.selnevik.liby.adspace.feeds.MltFeedAdListener;
import com.selnevik.liby.adspace.feeds.MltFeedAdLoader;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideoListener;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideoLoader;
import com.selnevik.liby.adspace.interstitial.MltInterstitialAdLoader;
import com.selnevik.liby.adspace.reward.MltRewardVideoAdListener;
import com.selnevik.liby.adspace.reward.MltRewardVideoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseAdLoaderTest {
    private final List<String> events = new ArrayList<>();
    private MltNativeAd loaded;

    @Test
    public void aFailingFirstChannelFallsBackToTheNext() throws Exception {
        StandInServer.get();
        // The refusal must be registered before loadAd; the later check expects a single "loaded"
        // with no error, so the failure has to be absorbed by the fallback.
        TTAdSdk.refuse("csj-banner-refused");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new MltBannerAdLoader(14368, activity, listener()).loadAd();
        await(() -> !events.isEmpty());

        assertEquals("[loaded]", events.toString());
        // The view's type shows which channel served the ad: a UnifiedBannerView, not the refused
        // one.
        assertTrue(loaded.getAdView() instanceof UnifiedBannerView);
    }

    @Test
    public void noChannelLeftEndsInTheCallersErrorAndIsReported() throws Exception {
        StandInServer server = StandInServer.get();
        GDTAdSdk.refuse("gdt-interstitial-refused");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new MltInterstitialAdLoader(14344, activity, listener()).loadAd();
        await(() -> !events.isEmpty());
        // The callback gets code 5004 and message "100110:5004"; the test compares the string as
        // it stands without reading meaning into the numbers.
        assertEquals("[error 5004 100110:5004]", events.toString());
        // The error report is written asynchronously and can lag behind the callback, so it is
        // awaited on its own.
        await(() -> errorReport(server) != null);
        // The report's error field is the callback's code and message joined by a colon: 5004
        // followed by "100110:5004".
        assertEquals("5004:100110:5004", errorReport(server).get("error").getAsString());

        // Clearing events lets the second load, on slot 99999, be checked by itself.
        events.clear();
        new MltInterstitialAdLoader(99999, activity, listener()).loadAd();
        await(() -> !events.isEmpty());
        // For a slot with no ad the caller gets code -1 with message "no ad", and no channel error
        // is involved.
        assertEquals("[error -1 no ad]", events.toString());
    }

    @Test
    public void feedRewardAndFullscreenCallersHearThatAnUnknownSlotHasNoAd() throws Exception {
        StandInServer.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These three loaders take their own listener interfaces rather than SelneVikListener, so
        // errors() builds a recording proxy for each. All three start before the single wait; the
        // three entries are identical, so their arrival order does not matter.
        new MltFeedAdLoader(99999, activity, errors(MltFeedAdListener.class)).loadAd();
        new MltRewardVideoLoader(99999, activity, errors(MltRewardVideoAdListener.class), null).loadAd();
        new MltFullscreenVideoLoader(99999, activity, errors(MltFullscreenVideoListener.class), null).loadAd();
        await(() -> events.size() == 3);
        assertEquals("[error -1 no ad, error -1 no ad, error -1 no ad]", events.toString());
    }

    /** A listener of this type that notes only its onError calls. */
    private <T> T errors(Class<T> type) {
        // Only calls named onError are recorded, as "error", then args[0] (the code) and args[1]
        // (the message); every other interface call is ignored.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onError")) {
                events.add("error " + args[0] + " " + args[1]);
            }
            return null;
        }));
    }

    @Test
    public void aDestroyedLoaderTellsNothing() throws Exception {
        StandInServer.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MltBannerAdLoader loader = new MltBannerAdLoader(14367, activity, listener());
        loader.loadAd();
        // destroy runs right after loadAd, before any main-looper work has run, so every callback
        // the load would post is expected to be dropped.
        loader.destroy();
        // There is no condition to wait for, so the loop idles the looper 50 times with 10 ms
        // sleeps, about half a second, giving late callbacks time to show up and break the empty
        // check.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[]", events.toString());
    }

    /**
     * Returns the first adReports row with sid "14344" and event "12", or null while none exists;
     * null keeps the await above polling.
     */
    private static JsonObject errorReport(StandInServer server) {
        synchronized (server) {
            for (JsonElement e : server.table("adReports")) {
                JsonObject row = e.getAsJsonObject();
                if (row.has("sid") && "14344".equals(row.get("sid").getAsString()) && "12".equals(row.get("event").getAsString())) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * Only onLoaded and onError are recorded; the error entry carries both code and message, so
     * the assertions can check the full text.
     */
    private SelneVikListener listener() {
        return new SelneVikListener() {
            @Override
            public void onLoaded(MltNativeAd ad) {
                loaded = ad;
                events.add("loaded");
            }

            @Override
            public void onAdExposure() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onError(int code, String msg) {
                events.add("error " + code + " " + msg);
            }
        };
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }
}
