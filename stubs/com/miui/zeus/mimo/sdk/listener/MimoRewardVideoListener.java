/* Stand-in for the Mimo ad SDK's reward video callbacks (see com.miui.zeus.mimo.sdk.ad.AdWorker). */
package com.miui.zeus.mimo.sdk.listener;

public interface MimoRewardVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
