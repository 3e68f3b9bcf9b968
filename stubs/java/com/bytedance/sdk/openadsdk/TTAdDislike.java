package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ SDK's dislike dialog callbacks (see TTAdSdk). */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
