/*
 * Shows a native ad end page built from the bean's title, description, icon, cover image and
 * action button, and reports the show to the tracker. Every view lookup is null-checked, so the
 * layout may leave out any of these views. handleIntent maps the download broadcast actions to the
 * action button's text and enabled state. A button click goes first to the host activity when it
 * is an MltBaseVideoActivity, then to AdViewUtil's click report.
 */
package com.selnevik.liby.video.frg;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.liby.adlib.AdManager;
import com.selnevik.liby.video.activity.MltBaseVideoActivity;
import com.selnevik.liby.video.bean.JlVideoBean;
import com.selnevik.liby.video.util.AdViewUtil;
import com.selnevik.liby.video.util.ImageLoader;
import com.mob.adsdk.R;

/**
 * 原生广告结束页
 **/

public class NativeCompleteFrg extends BaseCompleteFrg {
    private ImageView coverImage;
    private ImageView iconImage;
    private TextView titleText;
    private TextView descText;
    private Button actionButton;
    private Toolbar toolbar;
    private ImageView closeButton;

    public static NativeCompleteFrg newInstance(JlVideoBean.AdsBean adBean) {
        NativeCompleteFrg frg = new NativeCompleteFrg();
        frg.setAdBean(adBean);
        return frg;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Start disables the button with the in-progress text. Fail re-enables it with the
        // download text, and completed re-enables it with the completed text. Progress broadcasts
        // and any other action leave the button unchanged.
        switch (intent.getAction()) {
            case "ACTION_DOWNLOAD_START":
                AdViewUtil.setButtonText(actionButton, R.string.madsdk_video_op_download_start);
                AdViewUtil.setButtonEnabled(actionButton, false);
                break;
            case "ACTION_DOWNLOAD_FAIL":
                AdViewUtil.setButtonText(actionButton, R.string.madsdk_video_op_download);
                AdViewUtil.setButtonEnabled(actionButton, true);
                break;
            case "ACTION_DOWNLOAD_COMPLETED":
                AdViewUtil.setButtonText(actionButton, R.string.madsdk_video_op_download_complete);
                AdViewUtil.setButtonEnabled(actionButton, true);
                break;
            case "ACTION_PROGRESS_UPDATE":
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.madsdk_video_complete_native;
    }

    @Override
    protected void setupViews() {
        View view = getView();
        coverImage = view.findViewById(R.id.iv_jl_end_image);
        iconImage = view.findViewById(R.id.iv_jl_end_icon);
        titleText = view.findViewById(R.id.tv_jl_end_title);
        descText = view.findViewById(R.id.tv_jl_end_desc);
        actionButton = view.findViewById(R.id.btn_end_op);

        if (titleText != null) {
            titleText.setText(adBean.getTitle());
        }
        if (descText != null) {
            descText.setText(adBean.getDescription());
        }

        closeButton = view.findViewById(R.id.iv_title_close);
        // This page never shows the close button, which leaves the toolbar navigation as the way
        // out; it always finishes the activity.
        if(closeButton != null){
            closeButton.setVisibility(View.GONE);
        }
        toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundDrawable(null);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }

        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an MltBaseVideoActivity host handles the action itself; the click is
                    // reported in every case.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MltBaseVideoActivity) {
                        ((MltBaseVideoActivity) activity).onActionClick();
                    }
                    AdViewUtil.reportClick(v, adBean);
                }
            });
            // Exposure is reported once per view creation, and only when the layout has an action
            // button.
            AdViewUtil.reportExposure(adBean, actionButton);
        }

        // The icon and cover are shown only when their URL is non-empty, and are otherwise hidden
        // rather than left at the layout's default visibility.
        if (iconImage != null && !TextUtils.isEmpty(adBean.getIcon_url())) {
            iconImage.setVisibility(View.VISIBLE);
            ImageLoader.display(adBean.getIcon_url(), iconImage);
        } else if (iconImage != null) {
            iconImage.setVisibility(View.GONE);
        }
        if (coverImage != null && !TextUtils.isEmpty(adBean.getImage_url())) {
            coverImage.setVisibility(View.VISIBLE);
            ImageLoader.display(adBean.getImage_url(), coverImage);
        } else if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }
        AdManager.getInstance().getTracker().onShow(adBean);
    }

    /**
     * Only the listeners are cleared. The view fields keep their references until setupViews
     * assigns new ones.
     */
    @Override
    protected void releaseViews() {
        if (actionButton != null) {
            actionButton.setOnClickListener(null);
        }
        if(closeButton != null){
            closeButton.setOnClickListener(null);
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(null);
        }
    }
}
