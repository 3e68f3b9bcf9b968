package com.selnevik.liby.video.bean;

/**
 * Result of an own video-ad request; HttpUtils calls one of the two on the main thread.
 */
public interface JlVideoCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception e);
}
