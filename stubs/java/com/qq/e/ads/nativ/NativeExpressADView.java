package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.AdData;

/**
 * Stand-in for a GDT express (feed) ad view (see com.qq.e.comm.managers.GDTAdSdk): a green view with
 * a word and a grey "close" control. render() succeeds later on the main thread; the first attach to
 * a window is the exposure.
 */
public class NativeExpressADView extends LinearLayout {
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener adListener) {
        super(context);
        this.listener = adListener;
        View body = GDTAdSdk.label(context, "GDT feed", 0xFF2E7D32);
        body.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked(NativeExpressADView.this);
                }
            }
        });
        View close = GDTAdSdk.label(context, "close", 0xFF555555);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClosed(NativeExpressADView.this);
                }
            }
        });
        addView(body, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(close);
    }

    /**
     * Always reports an image ad here, where the SDK reports each ad's own pattern.
     */
    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getAdPatternType() {
                return 1;
            }
        };
    }

    /**
     * Empty here, so no video events arrive; the SDK sends them to this listener.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        GDTAdSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(NativeExpressADView.this);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && listener != null) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
