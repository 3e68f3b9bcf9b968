/*
 * Feed-ad loader for the FEEDS ad space that maps each config entry's adv code to a network feed
 * loader and routes that loader's events through a proxy. The proxy records each event against the
 * entry via AdEventReporter and then forwards it to the caller's MltFeedAdListener, but only while
 * a listener exists and the loader is not destroyed. Error and close events also destroy the base
 * loader's current delegate. When the base loader calls onNoAd, the caller gets onError directly
 * with no reporting.
 */
package com.selnevik.liby.adspace.feeds;

import android.app.Activity;

import com.selnevik.liby.adspace.base.AdDelegate;
import com.selnevik.liby.adspace.base.AdLoadCallback;
import com.selnevik.liby.adspace.base.BaseAdLoader;
import com.selnevik.liby.adspace.base.SelneVikSize;
import com.selnevik.liby.adspace.base.MltVideoOption;
import com.selnevik.liby.adspace.feeds.gdt.GdtFeedAdLoader;
import com.selnevik.liby.adspace.feeds.kuaishou.KsFeedLoader;
import com.selnevik.liby.adspace.feeds.selfrender.SelfFeedLoader;
import com.selnevik.liby.adspace.feeds.toutiao.ToutiaoFeedAdLoader;
import com.selnevik.liby.adspace.support.AdEventReporter;
import com.selnevik.liby.config.AdsCfgManager;
import com.selnevik.liby.config.bean.AdsCfgBean;

public class MltFeedAdLoader extends BaseAdLoader<MltFeedAdListener> {

    private final SelneVikSize adSize;
    private final MltVideoOption videoOption;

    public MltFeedAdLoader(int sid, Activity activity, MltFeedAdListener listener) {
        this(sid, activity, listener, null);
    }

    public MltFeedAdLoader(int sid, Activity activity, MltFeedAdListener listener,
                           SelneVikSize adSize) {
        // Both public constructors pass a null videoOption, so GdtFeedAdLoader always receives
        // null through them.
        this(sid, activity, listener, adSize, null);
    }

    private MltFeedAdLoader(int sid, Activity activity, MltFeedAdListener listener,
                            SelneVikSize adSize, MltVideoOption videoOption) {
        super(sid, activity, listener);
        this.adSize = adSize;
        this.videoOption = videoOption;
    }

    @Override
    protected AdsCfgManager.MLT_ADSSPACE getAdSpace() {
        return AdsCfgManager.MLT_ADSSPACE.FEEDS;
    }

    /**
     * Forwards straight to the caller without going through the proxy, so no event is reported
     * here.
     */
    @Override
    protected void onNoAd(int code, String msg) {
        if (getListener() != null) {
            getListener().onError(code, msg);
        }
    }

    @Override
    protected AdDelegate createDelegate(AdsCfgBean.DataBean originBean) {
        if (originBean == null) return null;
        // A new proxy is built per delegate, so firstExposure is tracked separately for each
        // config entry tried.
        final FeedListenerProxy adListenerProxy = new FeedListenerProxy(
                this, originBean, getListener());
        // Codes 100010, 100110, 100030 and 100080 choose the Toutiao, Gdt, self-rendered and Ks
        // feed loaders; other codes return null.
        switch (originBean.getAdv()) {
            case 100010:
                return new ToutiaoFeedAdLoader(originBean, this,
                        activity, adListenerProxy, adSize);
            case 100110:
                return new GdtFeedAdLoader(originBean, this,
                        activity, adListenerProxy, adSize, videoOption);
            case 100030:
                return new SelfFeedLoader(
                        originBean, this,
                        this.activity, adListenerProxy, adSize);
            case 100080:
                return new KsFeedLoader(originBean, this, activity, adListenerProxy, adSize);
            default:
                return null;
        }
    }

    /**
     * Acts both as the network loader's callback and as a feed listener, adding reporting and
     * lifecycle checks in front of the caller's listener.
     */
    private static final class FeedListenerProxy implements AdLoadCallback, MltFeedAdListener {
        private final MltFeedAdLoader loader;
        private final MltFeedAdListener listener;
        private final AdsCfgManager.MLT_ADSSPACE adsSpace;
        /**
         * Volatile because exposures may arrive on a different thread than the one that reads the
         * flag.
         */
        private volatile boolean firstExposure = true;
        private final AdsCfgBean.DataBean bean;

        public FeedListenerProxy(MltFeedAdLoader loader, AdsCfgBean.DataBean bean, MltFeedAdListener listener) {
            this.loader = loader;
            this.listener = listener;
            this.adsSpace = loader.getAdSpace();
            this.bean = bean;
        }


        @Override
        public void onOriginalError(int code, String msg) {
            // The code and message are stored on the entry as "code:msg" before event 12 is
            // reported, so the report carries the error text.
            bean.setError(code + ":" + msg);
            AdEventReporter.report(loader, adsSpace, bean, 12, false);
            if (shouldNotify()) {
                listener.onError(code, msg);
            }
        }

        @Override
        public void onFeedAdLoad(final MltFeedAd nativeAd) {
            AdEventReporter.report(loader, adsSpace, bean, 3, false);
            if (shouldNotify()) {
                listener.onFeedAdLoad(nativeAd);
            }
        }

        /**
         * Unlike onOriginalError, this never reaches the caller's listener; it destroys the
         * current delegate if the loader is still alive and reports the error.
         */
        @Override
        public void onError(int code, String msg) {
            if (!isLoaderDestroyed()) {
                AdDelegate current = loader.getCurrent();
                if (current != null) {
                    current.destroy();
                }
            }
            AdEventReporter.reportError(loader, code, msg);
        }

        @Override
        public void onAdExposure() {
            // The first exposure reports with true and every later one with false, e.g. two
            // exposures send true then false.
            AdEventReporter.report(loader, adsSpace, bean, 4, firstExposure);
            firstExposure = false;
            if (shouldNotify()) {
                listener.onAdExposure();
            }
        }

        @Override
        public void onAdClosed() {
            // Reports the close before destroying the delegate, then tells the caller only if the
            // loader was not destroyed.
            AdEventReporter.report(loader, adsSpace, bean, 17, false);
            if (!isLoaderDestroyed()) {
                AdDelegate current = loader.getCurrent();
                if (current != null) {
                    current.destroy();
                }
            }
            if (shouldNotify()) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked() {
            AdEventReporter.report(loader, adsSpace, bean, 5, false);
            if (shouldNotify()) {
                listener.onAdClicked();
            }
        }

        /**
         * Every forwarding path checks this, so callbacks arriving after the loader is destroyed
         * are reported but not delivered.
         */
        private boolean shouldNotify() {
            return listener != null && !isLoaderDestroyed();
        }

        private boolean isLoaderDestroyed() {
            return loader == null || loader.isDestroyed();
        }
    }

}
