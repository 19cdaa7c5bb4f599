/*
 * Stand-in for the Mimo ad SDK's workers, which fetch and show ads from Xiaomi's ad service and are not
 * rebuilt here. Each call is logged under the tag "MimoAd". Loading a non-empty position id succeeds at
 * once (onAdLoaded); an empty one fails (onAdFailed); recycle drops what was loaded. Showing puts a plain
 * placeholder view in the container (onAdPresent), and a tap on it closes it (onAdDismissed); a reward
 * video has no view and plays through at once (onVideoStart, onVideoComplete, onAdDismissed).
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

class AdWorker implements IAdWorker, IRewardVideoAdWorker {
    private static final String TAG = "MimoAd";

    private final Context context;
    private final ViewGroup container;
    private final AdType type;
    private MimoAdListener listener;
    private String positionId;
    private boolean ready = false;

    AdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type, String positionId) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.type = type;
        this.positionId = positionId;
    }

    @Override
    public void setListener(MimoRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        load(positionId);
    }

    @Override
    public void load(String positionId) {
        this.positionId = positionId;
        Log.i(TAG, "load " + type + " \"" + positionId + "\"");
        ready = !TextUtils.isEmpty(positionId);
        if (ready) {
            listener.onAdLoaded(1);
        } else {
            listener.onAdFailed("empty position id");
        }
    }

    @Override
    public void loadAndShow(String positionId) {
        load(positionId);
        show();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i(TAG, "show " + type + " \"" + positionId + "\"");
        if (listener instanceof MimoRewardVideoListener) {
            MimoRewardVideoListener videoListener = (MimoRewardVideoListener) listener;
            videoListener.onAdPresent();
            videoListener.onVideoStart();
            videoListener.onVideoComplete();
            videoListener.onAdDismissed();
            return;
        }
        TextView placeholder = new TextView(context);
        placeholder.setText("AD");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x1e, 0x3a, 0x8a));
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinimumHeight(100);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(v);
                listener.onAdDismissed();
            }
        });
        container.addView(placeholder);
        listener.onAdPresent();
    }

    @Override
    public void recycle() {
        Log.i(TAG, "recycle " + type);
        ready = false;
    }
}
