/*
 * Fires a one-shot render timeout: start posts a message to the main looper, and the listener is
 * called if the message is still pending after 3000 ms. Calling start again restarts the full
 * wait. stop removes the pending message and drops the handler and listener, so a stopped timer
 * cannot start again.
 */
package com.selnevik.liby.adspace.support;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selnevik.common.utils.LogUtils;

/**
 * @description 广告渲染计时器
 */
@SuppressLint({"NewApi"})
public final class RenderTimer {
    private Handler.Callback callback = new Handler.Callback() {
        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            // Only this instance's message code counts as a timeout; other codes return false and
            // fall through to the handler's default handling.
            if (msg.what == RenderTimer.this.what) {
                RenderTimer.this.onTimeout();
                return true;
            }
            return false;
        }
    };
    private volatile Handler handler;
    private final int what;
    private volatile TimeoutListener listener;

    public interface TimeoutListener {
        void onTimeout();
    }

    public RenderTimer(TimeoutListener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper(), this.callback);
        // The message code is taken from this object's hash code and is used both to match and to
        // remove only this timer's message.
        this.what = Math.abs(hashCode());
    }

    public void start() {
        if (this.handler == null) {
            LogUtils.w("csj_RenderTimer", "render timer has already stop, can not start again.");
            return;
        }
        // Clearing any pending message first means a second start resets the deadline instead of
        // adding a second timeout.
        this.handler.removeMessages(this.what);
        this.handler.sendEmptyMessageDelayed(this.what, 3000L);
    }

    public void stop() {
        if (this.handler != null) {
            this.handler.removeMessages(this.what);
        }
        this.handler = null;
        this.listener = null;
    }

    private void onTimeout() {
        LogUtils.w("csj_RenderTimer", "render timer has tick, time out!!!");
        if (this.listener != null) {
            this.listener.onTimeout();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            // Removes any message still pending when the object is finalized; errors thrown by
            // stop are ignored.
            stop();
        } catch (Throwable th) {
        }
    }
}
