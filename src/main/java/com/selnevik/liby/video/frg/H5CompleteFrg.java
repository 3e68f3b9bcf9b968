/*
 * Shows an HTML ad as the end page in a RenderHtmlWebView and reports the show to the tracker each
 * time the view is built. The toolbar navigation and the BackHandler path share onBackPressed,
 * which steps back through web history first. The close button always finishes the activity.
 * releaseViews unhooks the listeners and tears the web view down before the base class lets the
 * view go.
 */
package com.selnevik.liby.video.frg;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.selnevik.liby.adlib.AdManager;
import com.selnevik.liby.video.BackHandler;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.util.AdViewUtil;
import com.selnevik.liby.video.widget.RenderHtmlWebView;
import com.mob.adsdk.R;

/**
 * H5广告结束页
 **/

public class H5CompleteFrg extends BaseCompleteFrg implements BackHandler{
    private RenderHtmlWebView webView;
    private Toolbar toolbar;
    private ImageView closeButton;

    public static H5CompleteFrg newInstance(JlVideoBean.AdsBean adBean) {
        H5CompleteFrg frg = new H5CompleteFrg();
        frg.setAdBean(adBean);
        return frg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.madsdk_video_complete_h5;
    }

    @Override
    protected void setupViews() {
        View view = getView();
        webView = view.findViewById(R.id.render_web_view);
        toolbar = view.findViewById(R.id.toolbar);
        closeButton = view.findViewById(R.id.iv_title_close);
        toolbar.setBackgroundDrawable(null);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back inside the page first, and finishes only when no web history is left.
                if (onBackPressed()) return;
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        });

        webView.setAdBean(adBean);
        // The bean's HTML passes through AdViewUtil.prepareHtml and is loaded as UTF-8 text.
        webView.loadData(AdViewUtil.prepareHtml(adBean.getRenderhtml()), "text/html;charset=UTF-8", "UTF-8");
        AdManager.getInstance().getTracker().onShow(adBean);
    }

    @Override
    protected void releaseViews() {
        if (closeButton != null){
            closeButton.setOnClickListener(null);
        }
        if (toolbar != null){
            toolbar.setNavigationOnClickListener(null);
        }
        if (webView != null){
            // The web view is detached from its parent first, then stopped, stripped of JavaScript
            // and both clients, and cleared. destroy comes last because a WebView must not be used
            // after it.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
