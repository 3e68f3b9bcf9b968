/*
 * Shows ads in a bare FrameLayout picked by intent extras: a nonzero bkkp_sid shows only a splash
 * ad, otherwise bkchp_sid and bkb_sid start an interstitial and a banner load together. Each mode
 * adds one to its own SpHelper counter right after starting its loads. The listener callbacks
 * share the done and failed flags below. The activity finishes when the splash closes or errors,
 * when every exposed interstitial or banner has closed, or once both of them have reported an
 * error.
 */
package com.selnevik.liby.adspace.bk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnevik.common.utils.LogUtils;
import com.selnevik.common.utils.SpHelper;
import com.selnevik.liby.adspace.base.SelneVikListener;
import com.selnevik.liby.adspace.base.MltNativeAd;
import com.selnevik.liby.adspace.bk.b.MltBKBannerAdLoader;
import com.selnevik.liby.adspace.bk.chp.MltBKInterstitialAdLoader;
import com.selnevik.liby.adspace.bk.kp.MltBKSplashAdLoader;

public class BkActivity extends Activity {
    private int splashSid; //开屏广告位id
    private int chpSid; //插屏广告位id
    private int bannerSid; //banner广告位id

    private FrameLayout container;
    /**
     * Both start true so a slot whose ad is never exposed cannot hold the activity open; exposure
     * clears the flag and close sets it back.
     */
    private boolean bannerDone = true;
    private boolean interstitialDone = true;

    /**
     * An error finishes the activity only after both flags are set, so one failed slot leaves the
     * other slot's ad on screen.
     */
    private boolean bannerFailed = false;
    private boolean interstitialFailed = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // This container is the whole content view; the splash loader receives it directly and the
        // banner listener adds its ad view into it.
        container = new FrameLayout(this);
        setContentView(container);

        Intent intent = getIntent();
        splashSid = intent.getIntExtra("bkkp_sid", 0);


        if (splashSid != 0) {//开屏广告
            LogUtils.d("mlttag", "show bkkp");

            loadSplashAd();
            // Reads the stored count with default 0, casts it to int and writes it back plus one,
            // e.g. 3 becomes 4; this counts started loads, not successful ones.
            SpHelper.put(this, "vbkads_kpcnt", (int) SpHelper.get(this, "vbkads_kpcnt", 0) + 1);
        } else {
            LogUtils.d("mlttag", "show bkchpb");
            chpSid = intent.getIntExtra("bkchp_sid", 0);
            bannerSid = intent.getIntExtra("bkb_sid", 0);
            // With neither id there is nothing to show, so the activity finishes before any loader
            // starts or the counter changes.
            if (chpSid == 0 && bannerSid == 0) {
                finish();
                return;
            }

            // Both loads run at once; if only one id was given, the other loader is still started
            // with id 0.
            loadInterstitialAd();
            loadBannerAd();
            SpHelper.put(this, "vbkads_chpbcnt", (int) SpHelper.get(this, "vbkads_chpbcnt", 0) + 1);

        }

    }


    private void loadSplashAd() {

        SelneVikListener adListener = new SelneVikListener() {
            @Override
            public void onLoaded(MltNativeAd ad) {
                LogUtils.d("mlttag", "bkkp onLoaded: 开屏广告加载成功");
            }

            @Override
            public void onAdExposure() {
                LogUtils.d("mlttag", "bkkp onAdExposure: 开屏广告被曝光");
            }

            @Override
            public void onAdClosed() {
                LogUtils.d("mlttag", "bkkp onAdClosed: 开屏广告被关闭");
                finish();
            }

            @Override
            public void onAdClicked() {
                LogUtils.d("mlttag", "bkkp onAdClicked: 开屏广告被点击");
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("mlttag", "bkkp onError: 开屏广告加载失败: " + code + ", msg: " + msg);
                finish();
            }

        };

        MltBKSplashAdLoader splashAdLoader = new MltBKSplashAdLoader(splashSid, this, container, adListener);
        splashAdLoader.loadAd();


    }

    private void loadBannerAd() {
        // Clears the container before a new banner is requested.
        container.removeAllViews();

        SelneVikListener adListener = new SelneVikListener() {

            @Override
            public void onLoaded(MltNativeAd ad) {

                // Clears the container again so only the newly loaded banner view remains, pinned
                // to the bottom at its own size.
                container.removeAllViews();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.BOTTOM;
                container.addView(ad.getAdView(), params);
            }

            @Override
            public void onAdExposure() {
                LogUtils.d("mlttag", "bkb onAdExposure: Banner广告被曝光");
                bannerDone = false;
            }

            @Override
            public void onAdClosed() {
                LogUtils.d("mlttag", "bkb onAdClosed: Banner广告被关闭");
                container.removeAllViews();
                bannerDone = true;
                // bannerDone was just set, so this finishes only if no exposed interstitial is
                // still open.
                if (bannerDone && interstitialDone) finish();
            }

            @Override
            public void onAdClicked() {
                LogUtils.d("mlttag", "bkb onAdClicked: Banner广告被点击");
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("mlttag", "bkb onError: Banner加载失败: " + code + ", msg: " + msg);
                bannerFailed = true;
                // Requires the interstitial to have failed too; one failure alone keeps the
                // activity up.
                if (bannerFailed && interstitialFailed) finish();
            }

        };


        MltBKBannerAdLoader adLoader = new MltBKBannerAdLoader(bannerSid, this, adListener);
        adLoader.loadAd();

    }


    /**
     * Unlike the other two loaders this one is public, but it is only called from onCreate here.
     */
    public void loadInterstitialAd() {


        SelneVikListener interstitialAdListener = new SelneVikListener() {
            @Override
            public void onLoaded(MltNativeAd ad) {
                LogUtils.d("mlttag", "bkchp onLoaded: 插屏加载成功");
            }

            @Override
            public void onAdExposure() {
                LogUtils.d("mlttag", "bkchp onAdExposure: 插屏广告被曝光");
                interstitialDone = false;
            }

            @Override
            public void onAdClosed() {
                LogUtils.d("mlttag", "bkchp onAdClosed: 插屏广告被关闭");

                interstitialDone = true;
                // Mirrors the banner close: finishes once no exposed banner is still showing.
                if (bannerDone && interstitialDone) finish();
            }

            @Override
            public void onAdClicked() {
                LogUtils.d("mlttag", "bkchp onAdClicked: 插屏广告被点击");
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.d("mlttag", "bkchp onError: 插屏加载失败: " + code + ", msg: " + msg);
                interstitialFailed = true;
                if (bannerFailed && interstitialFailed) finish();
            }

        };

        MltBKInterstitialAdLoader adLoader = new MltBKInterstitialAdLoader(chpSid, this, interstitialAdListener);
        adLoader.loadAd();

    }


}
