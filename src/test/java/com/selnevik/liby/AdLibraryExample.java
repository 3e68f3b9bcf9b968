/*
 * Loads each ad type in turn in one Robolectric test (splash, banner, interstitial, feed, reward
 * video and fullscreen video) and prints every callback as "[kind] event". The shared state is
 * last, the most recent event. After each load, await pumps the main looper until last matches an
 * event that ends that step, so the steps do not overlap. Loaded ads leave their listeners through
 * one-element arrays and are shown only when present. Nothing is asserted, so the run passes
 * whatever the callbacks report.
 */
package com.selnevik.liby;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.mob.adsdk.R;
import com.selnevik.liby.adspace.banner.MltBannerAdLoader;
import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.feeds.MltFeedAd;
import com.selnevik.liby.adspace.feeds.MltFeedAdListener;
import com.selnevik.liby.adspace.feeds.MltFeedAdLoader;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenOption;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideo;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideoListener;
import com.selnevik.liby.adspace.fullscreen.MltFullscreenVideoLoader;
import com.selnevik.liby.adspace.interstitial.MltInterstitialAdLoader;
import com.selnevik.liby.adspace.reward.MltRewardOption;
import com.selnevik.liby.adspace.reward.MltRewardVideo;
import com.selnevik.liby.adspace.reward.MltRewardVideoAdListener;
import com.selnevik.liby.adspace.reward.MltRewardVideoLoader;
import com.selnevik.liby.adspace.splash.MltSplashAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ad library's example (README): asks for each kind of ad through the public loaders, with the stand-in server
 * running, and prints the callbacks each one gets. Run: mvn -B test -Dtest=AdLibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryExample {
    /**
     * Starts empty, so the first await keeps looping until a callback arrives. It is never
     * cleared, so an await whose events include the previous step's final event returns at once.
     */
    private String last = "";

    /**
     * last keeps the whole event text, so for onError it also holds the code and the message.
     */
    private void print(String kind, String event) {
        last = event;
        System.out.println("[" + kind + "] " + event);
    }

    /** Lets the main thread run until the last callback is one of the given ones (at most 5 s). */
    private void await(String... events) throws InterruptedException {
        // 500 rounds of a 10 ms sleep cap the wait at about 5 s plus idling time. The loop ends
        // early only when last equals one of the events exactly.
        for (int i = 0; i < 500 && !java.util.Arrays.asList(events).contains(last); i++) {
            // Idling runs whatever has been posted to the main thread, which is where these
            // callbacks are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * One listener per kind for the loaders that share SelneVikListener. kind only labels the
     * printed lines.
     */
    private SelneVikListener printing(final String kind) {
        return new SelneVikListener() {
            public void onLoaded(MltNativeAd ad) {
                print(kind, "onLoaded");
            }

            public void onAdExposure() {
                print(kind, "onAdExposure");
            }

            public void onAdClosed() {
                print(kind, "onAdClosed");
            }

            public void onAdClicked() {
                print(kind, "onAdClicked");
            }

            public void onError(int code, String msg) {
                print(kind, "onError " + code + " " + msg);
            }
        };
    }

    @Test
    public void run() throws Exception {
        // Prints where StandInServer listens before any ad is requested.
        System.out.println("stand-in server on " + StandInServer.get().baseUrl());
        // setup() takes the activity through create, start and resume, so the loaders get a
        // resumed activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container becomes the content view, giving the splash ad and later the feed view a
        // place in a real window.
        activity.setContentView(container);

        // The splash loader gets the container directly, and its step ends on onAdExposure rather
        // than onLoaded.
        new MltSplashAdLoader(14274, activity, container, printing("splash")).loadAd();
        await("onAdExposure", "onError");
        // The banner and interstitial steps end at onLoaded, and their ads are never shown.
        new MltBannerAdLoader(14367, activity, printing("banner")).loadAd();
        await("onLoaded", "onError");
        new MltInterstitialAdLoader(14343, activity, printing("interstitial")).loadAd();
        await("onLoaded", "onError");

        // A one-element array lets the anonymous listener hand the loaded ad out, because a
        // captured local has to be effectively final.
        final MltFeedAd[] feed = new MltFeedAd[1];
        new MltFeedAdLoader(14400, activity, new MltFeedAdListener() {
            public void onError(int code, String msg) {
                print("feed", "onError " + code + " " + msg);
            }

            public void onFeedAdLoad(MltFeedAd ad) {
                feed[0] = ad;
                print("feed", "onFeedAdLoad");
            }

            public void onAdExposure() {
                print("feed", "onAdExposure");
            }

            public void onAdClicked() {
                print("feed", "onAdClicked");
            }

            public void onAdClosed() {
                print("feed", "onAdClosed");
            }
        }).loadAd();
        await("onFeedAdLoad", "onError");
        // feed[0] stays null when the load failed or await gave up, and then the view step is
        // skipped.
        if (feed[0] != null) {
            // Removes the splash content first, so the feed view is the only child.
            container.removeAllViews();
            container.addView(feed[0].getAdView());
            // Waits for the exposure that follows adding the feed view to the window-attached
            // container.
            await("onAdExposure");
        }

        // Same one-element hand-out for the reward video.
        final MltRewardVideo[] reward = new MltRewardVideo[1];
        new MltRewardVideoLoader(14410, activity, new MltRewardVideoAdListener() {
            public void onVideoCached() {
                print("reward", "onVideoCached");
            }

            public void onAdLoad(MltRewardVideo video) {
                reward[0] = video;
                print("reward", "onAdLoad");
            }

            public void onAdShow() {
                print("reward", "onAdShow");
            }

            public void onAdExpose() {
                print("reward", "onAdExpose");
            }

            public void onReward(boolean verify, int amount, String name) {
                print("reward", "onReward " + verify + " " + amount + " " + name);
            }

            public void onVideoComplete() {
                print("reward", "onVideoComplete");
            }

            public void onAdClosed() {
                print("reward", "onAdClosed");
            }

            public void onError(int code, String msg) {
                print("reward", "onError " + code + " " + msg);
            }

            public void onAdClick() {
                print("reward", "onAdClick");
            }
        }, new MltRewardOption("积分", 10, 1)).loadAd();
        // The step waits for onVideoCached rather than onAdLoad, so the video is ready before
        // showAd.
        await("onVideoCached", "onError");
        if (reward[0] != null) {
            reward[0].showAd();
            // The system starts the video screen; here the host does it, and plays the video to its end.
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The started intent is only recorded, so its component class is built into a real
            // activity with that same intent and run through setup.
            ActivityController<?> screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup();
            // madsdk_video_view is the VideoView in that screen's layout. Its shadow exposes the
            // listeners the screen registered.
            VideoView video = screen.get().findViewById(R.id.madsdk_video_view);
            // Robolectric plays no media, so the test fires onPrepared and then onCompletion
            // itself, in the order a real player would.
            shadowOf(video).getOnPreparedListener().onPrepared(null);
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            // Finishing and destroying the screen ends its lifecycle before the fullscreen step
            // begins.
            screen.get().finish();
            screen.destroy();
        }

        // Same one-element hand-out for the fullscreen video.
        final MltFullscreenVideo[] fullscreen = new MltFullscreenVideo[1];
        new MltFullscreenVideoLoader(14421, activity, new MltFullscreenVideoListener() {
            public void onError(int code, String msg) {
                print("fullscreen", "onError " + code + " " + msg);
            }

            public void onFullScreenVideoAdLoad(MltFullscreenVideo video) {
                fullscreen[0] = video;
                print("fullscreen", "onFullScreenVideoAdLoad");
            }

            public void onAdShow() {
                print("fullscreen", "onAdShow");
            }

            public void onAdVideoBarClick() {
                print("fullscreen", "onAdVideoBarClick");
            }

            public void onAdClose() {
                print("fullscreen", "onAdClose");
            }

            public void onVideoComplete() {
                print("fullscreen", "onVideoComplete");
            }

            public void onSkippedVideo() {
                print("fullscreen", "onSkippedVideo");
            }

            public void onVideoCached() {
                print("fullscreen", "onVideoCached");
            }
        }, new MltFullscreenOption(1)).loadAd();
        // As in the reward step, showing waits until the video is cached.
        await("onVideoCached", "onError");
        if (fullscreen[0] != null) {
            fullscreen[0].showFullscreenVideo();
            // Waits for onAdClose, the last event of the fullscreen step, within the usual 5 s
            // limit.
            await("onAdClose");
        }
    }
}
