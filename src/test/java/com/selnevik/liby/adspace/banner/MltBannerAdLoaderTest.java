package com.selnevik.liby.adspace.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
public class MltBannerAdLoaderTest {
    private final List<String> events = new ArrayList<>();
    private MltNativeAd loaded;

    @Test
    public void bannerLoadsIntoAContainerAndReportsShowClickClose() throws Exception {
        StandInServer server = StandInServer.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        new MltBannerAdLoader(14367, activity, listener()).loadAd();
        await(() -> loaded != null);
        container.addView(loaded.getAdView());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup ad = (ViewGroup) loaded.getAdView();
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[loaded, exposure, clicked, closed]", events.toString());
        assertEquals(0, container.getChildCount());
        await(() -> reported(server, "14367").size() == 4);
        assertEquals("[3, 4, 5, 17]", reported(server, "14367").toString());
    }

    private SelneVikListener listener() {
        return new SelneVikListener() {
            @Override
            public void onLoaded(MltNativeAd ad) {
                loaded = ad;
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
        };
    }

    private static List<String> reported(StandInServer server, String sid) {
        List<String> out = new ArrayList<>();
        synchronized (server) {
            for (JsonElement e : server.table("adReports")) {
                if (sid.equals(e.getAsJsonObject().get("sid").getAsString())) {
                    out.add(e.getAsJsonObject().get("event").getAsString());
                }
            }
        }
        return out;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }
}
