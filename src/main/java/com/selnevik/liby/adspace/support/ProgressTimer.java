/*
 * Runs a countdown of timeLen milliseconds with a linear ValueAnimator, passes the remaining
 * milliseconds to a listener, and calls onFinish when the animation ends. A lifecycle watcher
 * registered on the activity's application pauses the countdown when an activity pauses and
 * resumes it when one resumes, on API 19 and up. It stops the timer when an activity is destroyed.
 * Call setListener and then start; stop releases the watcher and the animator, after which start
 * does nothing.
 */
package com.selnevik.liby.adspace.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;

public final class ProgressTimer {
    private ValueAnimator animator;
    private Activity activity = null;
    /**
     * Receives callbacks for every activity in the application, because none of its methods check
     * which activity is passed.
     */
    private ActivityLifecycleWatcher lifecycleWatcher = new ActivityLifecycleWatcher();

    public interface ProgressListener {
        void onFinish();

        void onProgress(long progress);
    }

    private ProgressListener listener = null;

    /**
     * timeLen is both the start value and the duration in ms, so it must not be negative for
     * setDuration to accept it.
     */
    public ProgressTimer(Activity activity, int timeLen) {
        if (activity != null && activity.getApplication() != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleWatcher);
        }
        this.activity = activity;
        setupAnimator(timeLen);
    }

    /**
     * Synchronized so that a destroy callback and a direct call do not interleave their teardown;
     * the watcher is unregistered only while an activity is still held.
     */
    public final synchronized void stop() {
        if (this.activity != null && this.activity.getApplication() != null) {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleWatcher);
            this.activity = null;
        }
        if (this.animator != null) {
            this.animator.removeAllUpdateListeners();
            // Update listeners are removed first, so no more onProgress calls follow. Cancel on a
            // started animator still sends onAnimationEnd, so onFinish is called on stop as well.
            this.animator.cancel();
            this.animator = null;
        }
    }

    public final ProgressTimer setListener(ProgressListener listener) {
        this.listener = listener;
        return this;
    }

    public final void start() {
        // Starts only an animator that exists and has not been started, so repeated calls are
        // harmless.
        if (this.animator != null && !this.animator.isStarted() && !this.animator.isRunning()) {
            this.animator.start();
        }
    }

    private void setupAnimator(int timeLen) {
        // Counts down from timeLen to 0 in step with elapsed time: for timeLen 5000, about 2000 ms
        // after start the value is about 3000.
        this.animator = ValueAnimator.ofInt(timeLen, 0);
        this.animator.setDuration(timeLen);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is the remaining time in ms, passed on as a long.
                int value = ((Integer) animation.getAnimatedValue()).intValue();
                if (ProgressTimer.this.listener != null) {
                    ProgressTimer.this.listener.onProgress(value);
                }
            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (ProgressTimer.this.listener != null) {
                    ProgressTimer.this.listener.onFinish();
                }
            }
        });
    }

    private class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        private ActivityLifecycleWatcher() {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
            // Pause and resume exist on Animator only from API 19, so on older releases the
            // countdown keeps running while in the background.
            if (ProgressTimer.this.animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ProgressTimer.this.animator.resume();
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
            if (ProgressTimer.this.animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ProgressTimer.this.animator.pause();
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
            // Any destroyed activity ends the countdown. stop unregisters the watcher through the
            // held activity, and this second unregister also covers the case where stop had
            // already cleared that activity.
            ProgressTimer.this.stop();
            if (activity != null && activity.getApplication() != null) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    }
}
