/*
 * Hosts the Unity game and connects it to the game-center SDK for login, payment and exit, to the
 * analytics agent, and to splash, interstitial, rewarded-video and banner ads. onCreate must run
 * first: it stores the static mActivity and mContext that the other methods use, and starts login,
 * whose callback stores the session that later chooses the exit path. Ad and payment requests
 * arrive through public methods and are posted to the UI thread, and results go back to the game
 * through UnityPlayer.UnitySendMessage. Static timestamps limit interstitial and banner loads to
 * one per 60 seconds, and hasVideo, set by the video listener, gates showVideo.
 */
package com.raldezo.fkxxl3db.mi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.common.pojo.AdType;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate and read by the ad, payment and exit code; null until then.
     */
    public static Activity mActivity = null;
    public static Context mContext = null;
    /**
     * Interstitial throttle: endTime is the latest request and startTime the latest load that went
     * ahead; 0 means no load yet.
     */
    public static long startTime = 0;
    public static long endTime = 0;
    /**
     * The same pair for banner requests, used by ShowBanner.
     */
    public static long bannerStartTime = 0;
    public static long bannerEndTime = 0;
    /**
     * A 1-based product index into mPayMoneyInfo, kept static because the payment callback reports
     * it back to the game.
     */
    public static int mPayId = 1;
    public static final String TAG = "MISDK-MainActivity";
    public static final String TOAST_PREFIX = "【DEMO】";
    private ViewGroup mContainer;
    private IAdWorker mSplashAdWorker;
    /**
     * Copied from Constans when the class loads.
     */
    private static final String SPLASH_POS_ID = Constans.MI_SplashL_ID;

    private static MainActivity instance;

    public Handler handler = new Handler();

    // 登录成功后的用户信息
    private static MiAccountInfo accountInfo;
    // 登录成功后返回的session信息
    private static String session;

    private int mPayType = 1;

    // 支付对应商品信息
    private String[] mPayBillingInfo = new String[]{
            "购买100金币",
            "购买588金币",
            "购买1288金币",
            "购买4288金币",
            "购买7388金币",
            "购买18888金币",
            "解锁关卡城市"
    };

    // 商品ID，用于支付选择
    private String[] mPayMoneyInfo = new String[]{
            "J01",
            "J02",
            "J03",
            "J04",
            "J05",
            "J06",
            "G01"
    };
    // 是否显示调试用toast提示
    private boolean IsToastOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        UMConfigure.setLogEnabled(false);
        UMGameAgent.init(this);

        View decorView = getWindow().getDecorView();
        int uiOptions =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // Static references are stored before login starts, since the login callback and every
        // bridge method rely on them.
        instance = this;
        mActivity = this;
        mContext = this;
        // Login runs on every create; only code 0 in mLoginListener records the account and
        // session.
        MiCommplatform.getInstance().miLogin(this, mLoginListener);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // If any one of the three permissions is missing, all three are requested together
            // with request code 0; below API 23 they are granted from the manifest at install.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                            != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.INTERNET
                }, 0);

            }

        }

        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }


    /**
     * Adds a full-screen FrameLayout over the content and loads a splash ad into it; if creating
     * or loading the worker throws, the layout is hidden instead.
     */
    public void showSplashAd() {
        FrameLayout layout = new FrameLayout(mActivity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mActivity.addContentView(layout, layoutParams);

        mContainer = layout;
        try {
            mSplashAdWorker = AdWorkerFactory.getAdWorker(this, mContainer, new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Log.d(TAG, "onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.d(TAG, "onAdDismissed");
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "ad fail message : " + s);
                }

                @Override
                public void onAdLoaded(int i) {
                }

                @Override
                public void onStimulateSuccess() {
                }
            }, AdType.AD_SPLASH);
            mSplashAdWorker.loadAndShow(SPLASH_POS_ID);
        } catch (Exception e) {

            e.printStackTrace();
            mContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each worker is recycled in its own try block, so a worker that was never created and is
     * still null, or a failing recycle, does not stop the others.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            mInterstitialAdWorker.recycle();
        } catch (Exception e) {
        }
        try {
            mSplashAdWorker.recycle();
        } catch (Exception e) {
        }
        try {
            mBannerAd.recycle();
        } catch (Exception e) {
        }
        try {
            mVideoAdWorker.recycle();
        } catch (Exception e) {
        }
    }

    /**
     * PayID is 1-based: StartPay(3) selects mPayMoneyInfo[2], "J03"; values outside 1 to 7 make
     * pay() throw ArrayIndexOutOfBoundsException.
     */
    public void StartPay(int PayID) {
        mPayId = PayID;
        pay();
    }

    private void pay() {
        // 购买信息
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // 订单号，用UUID生成
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
        // 商品ID，用于支付选择
        miBuyInfo.setProductCode(mPayMoneyInfo[mPayId - 1]);
        // 购买数量为1
        miBuyInfo.setCount(1);

        // A fresh random UUID is the order id for each call. Only result code 0 is acted on: the
        // current mPayId is sent as a decimal string, so product 3 reaches the game object "Game"
        // as "3"; other codes are ignored.
        MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                switch (code) {
                    case 0:
                        UnityPlayer.UnitySendMessage("Game", "BuySuccess", mPayId + "");
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * A non-empty session means login succeeded, so the SDK's own exit flow is used and the
     * process ends only when it returns 10001. Otherwise a local confirm dialog is built on the UI
     * thread, where dialogs must be created, and its confirm button ends the process.
     */
    public void QuiteGame() {

        if (!TextUtils.isEmpty(session)) {

            MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    if (code == 10001) {
                        System.exit(0);
                    }
                }
            });
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage("是否退出游戏？");
                    builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            System.exit(0);
                        }
                    });
                    builder.create().show();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Volume keys change the music stream and show the system volume UI, Back goes through
        // QuiteGame, and other keys are only logged; returning true for every key means
        // super.onKeyDown never sees them.
        switch (keyCode) {
            // 音量增大
            case KeyEvent.KEYCODE_VOLUME_UP:
                // 触发系统音量调整
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            // 音量减小
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // 触发系统音量调整
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
            default:
                Log.d("ASCSDK", "OnKeyDown:" + keyCode);
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    QuiteGame();
                }
        }
        return true;
    }

    /**
     * ADindex is not used; every call preloads a new rewarded video.
     */
    public void GameADprestrain(int ADindex) {
        preLoadVideo();
    }

    public void GameIntersTrain(int ADindex) {
        initInterstitialAd(ADindex);
    }

    /**
     * adIndex is not read. endTime is stamped on the calling thread and the UI-thread task
     * compares it with startTime: after a load at t=0 s, a request at 30 s gives 30000 < 60000 and
     * is skipped, while one at 61 s loads again. The previous worker is recycled before a new one
     * replaces it, and any exception is swallowed.
     */
    private void initInterstitialAd(int adIndex) {

        // 记录本次请求时间
        endTime = System.currentTimeMillis();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 距上次请求不足60秒时不再请求
                    if (endTime - startTime >= 60000 || startTime == 0) {

                        startTime = System.currentTimeMillis();
                        if (mInterstitialAdWorker != null) {
                            mInterstitialAdWorker.recycle();
                        }
                        // 获取win对象以获取ContentView
                        // 获取广告工作者: MimoAdManager
                        mInterstitialAdWorker = AdWorkerFactory.getAdWorker(
                                mContext,
                                (ViewGroup) mActivity.getWindow().getDecorView(),
                                mMimoInterstialAdListener,
                                AdType.AD_INTERSTITIAL);
                        // 开始加载广告
                        mInterstitialAdWorker.load(INTERSTITIAL_POS_ID);
                    }
                } catch (Exception e) {

                }
            }
        });


    }

    /**
     * Shows the interstitial only once its worker reports ready; before the first GameIntersTrain
     * the worker is null, the resulting exception is swallowed and nothing happens.
     */
    public void showInters() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mInterstitialAdWorker.isReady()) {
                        mInterstitialAdWorker.show();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Shared by every interstitial worker; its toasts appear only if IsToastOpen is true, and this
     * class never sets it.
     */
    private MimoAdListener mMimoInterstialAdListener = new MimoAdListener() {

        @Override
        public void onStimulateSuccess() {
        }

        @Override
        public void onAdPresent() {

        }

        @Override
        public void onAdLoaded(int size) {

            if (IsToastOpen)
                Toast.makeText(mActivity, "加载插屏广告", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdFailed(String message) {

            if (IsToastOpen)
                Toast.makeText(mContext, "广告加载失败" + message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdDismissed() {

            // Re-applies the fullscreen flags from onCreate once the interstitial closes.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        @Override
        public void onAdClick() {

        }
    };


    /* 视频广告区 */

    public static String videoType;

    /**
     * 插屏广告对象
     */
    protected static IAdWorker mInterstitialAdWorker;
    /**
     * 插屏广告位ID
     */
    protected final static String INTERSTITIAL_POS_ID = Constans.MI_INTERSTIAL_ID;
    /**
     * 激励视频广告对象
     */
    protected static IRewardVideoAdWorker mVideoAdWorker;
    /**
     * 视频广告位ID
     */
    final static String VIDEO_POS_ID = Constans.MI_VIDEO_ID;

    /**
     * 提前缓存视频
     */
    public void preLoadVideo() {
        // hasVideo is cleared before the new worker replaces mVideoAdWorker, so showVideo refuses
        // until this worker's onAdLoaded sets it again. The listener is attached before load, so
        // that load callbacks reach it.
        try {
            hasVideo = false;
            // 获取广告工作者: MimoAdManager
            mVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(this, VIDEO_POS_ID, AdType.AD_REWARDED_VIDEO);
            mVideoAdWorker.setListener(new RewardVideoListener(mVideoAdWorker));
            // 回收资源，未就绪时重新加载
            mVideoAdWorker.recycle();
            if (!mVideoAdWorker.isReady()) {
                mVideoAdWorker.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频广告展示，无视频时提示
     */
    public void showVideo(String str) {
        // After a video is shown, preLoadVideo at once replaces mVideoAdWorker and clears
        // hasVideo; the playing worker's own listener still delivers its completion reward.
        videoType = str;
        try {
            if (hasVideo) {
                mVideoAdWorker.show();
                preLoadVideo();
            } else {
                Toast.makeText(mActivity, "暂无视频广告", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听器，用于监听视频播放情况与广告填充、点击等情况
     */
    private class RewardVideoListener implements MimoRewardVideoListener {
        /**
         * 广告对象
         */
        private IRewardVideoAdWorker mAdWorker;

        /**
         * One listener per worker; it keeps the worker only to report isReady in the debug toast.
         */
        public RewardVideoListener(IRewardVideoAdWorker adWorker) {
            mAdWorker = adWorker;
        }

        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            Log.i(TAG, "onVideoComplete");
            if (IsToastOpen)
                Toast.makeText(mActivity, "广告回调完成", Toast.LENGTH_SHORT).show();
            // The only reward signal: completion, not a click or a dismissal, sends
            // WatchVideoSuccess to the "Gameplay" object with an empty argument.
            UnityPlayer.UnitySendMessage("Gameplay", "WatchVideoSuccess", "");
        }

        @Override
        public void onAdPresent() {
            Log.i(TAG, "onAdPresent");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.i(TAG, "onAdDismissed");
        }

        @Override
        public void onAdFailed(String s) {
            Log.e(TAG, "onAdFailed : " + s);
            // A failed load clears hasVideo and no retry is made here, so the next video needs
            // another preLoadVideo call.
            hasVideo = false;
            if (IsToastOpen)
                Toast.makeText(mActivity, "加载视屏广告失败" + s, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdLoaded(int size) {
            Log.i(TAG, "onAdLoaded : " + size);
            hasVideo = true;
            if (IsToastOpen)
                Toast.makeText(mActivity, "加载视频广告" + mAdWorker.isReady(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStimulateSuccess() {
            Log.i(TAG, "onStimulateSuccess");
        }
    }

    boolean hasVideo = false;

    /* 视频广告区 */


    /* banner广告区 */

    private static FrameLayout mBannerTopContainer;
    /**
     * Replaced on each addBannerViewToContentView call whose gravity is not TOP; HideBanner and
     * the banner worker use whichever container was created last.
     */
    private static FrameLayout mBannerBottomContainer;
    IAdWorker mBannerAd;
    //Banner广告位ID
    private static String BANNER_POS_ID = Constans.MI_BANNER_POS_ID;

    /**
     * 广告监听器
     */
    MimoAdListener mListener = new MimoAdListener() {
        @Override
        public void onAdPresent() {
            Log.e(TAG, "onAdPresent");
        }

        @Override
        public void onAdClick() {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onAdDismissed() {
            if (IsToastOpen)
                Toast.makeText(mActivity, "Banner加成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdFailed(String s) {
            if (IsToastOpen)
                Toast.makeText(mActivity, "Banner加载出错" + s, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdLoaded(int i) {
            if (IsToastOpen)
                Toast.makeText(mActivity, "Banner加载++" + i, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStimulateSuccess() {
            if (IsToastOpen)
                Toast.makeText(mActivity, "Banner加载--", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * These Gravity values both select the container and become part of its layout gravity.
     */
    private static final int mBannerBottom = Gravity.BOTTOM;

    private static final int mBannerTop = Gravity.TOP;


    /**
     * Any gravity other than TOP uses the bottom container. The container is created on the
     * calling thread and attached on the UI thread; when this is called from the UI thread, as
     * ShowBanner does, runOnUiThread runs the attach at once, so the container is in place before
     * the ad worker is created. CENTER_HORIZONTAL is added, so BOTTOM gives a bottom-centred,
     * wrap-content banner.
     */
    private void addBannerViewToContentView(Context context, final int gravity) {
        if (gravity == mBannerTop) {
            mBannerTopContainer = new FrameLayout(context);
        } else if (gravity == mBannerBottom) {
            mBannerBottomContainer = new FrameLayout(context);
        } else {
            mBannerBottomContainer = new FrameLayout(context);
        }

        final ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        final FrameLayout.LayoutParams framLayoutParamTmp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        framLayoutParamTmp.gravity = gravity | Gravity.CENTER_HORIZONTAL;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gravity == mBannerTop) {
                    rootView.addView(mBannerTopContainer, framLayoutParamTmp);
                } else if (gravity == mBannerBottom) {
                    rootView.addView(mBannerBottomContainer, framLayoutParamTmp);
                } else {
                    rootView.addView(mBannerBottomContainer, framLayoutParamTmp);
                }
            }
        });
    }

    /**
     * Uses the same 60-second throttle as interstitials, with the banner timestamps; each call
     * that goes ahead adds a new bottom container to the root view and loads into it.
     */
    public void ShowBanner() {
        bannerEndTime = System.currentTimeMillis();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 距上次请求不足60秒时不再请求
                    if (bannerEndTime - bannerStartTime >= 60000 || bannerStartTime == 0) {

                        bannerStartTime = System.currentTimeMillis();
                        addBannerViewToContentView(mContext, mBannerBottom);
                        //创建Worker
                        mBannerAd = AdWorkerFactory.getAdWorker(
                                MainActivity.this,
                                mBannerBottomContainer,
                                mListener,
                                AdType.AD_BANNER);
                        mBannerAd.loadAndShow(BANNER_POS_ID);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Empties the current bottom container and recycles the worker but leaves bannerStartTime
     * unchanged, so a ShowBanner within 60 seconds of the last load does nothing.
     */
    public void HideBanner() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerBottomContainer.removeAllViews();
                if (mBannerAd != null) {
                    try {
                        mBannerAd.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /* banner广告区 */


    @Override
    public void onStart() {
        Log.d("ASCSDK", "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the UMGameAgent.onPause call in onPause.
        UMGameAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);

    }


    private OnLoginProcessListener mLoginListener = new OnLoginProcessListener() {

        @Override
        public void finishLoginProcess(int code, MiAccountInfo account) {

            // Only a successful result, code 0, stores the account and its session id; other codes
            // keep any earlier values.
            if (code == 0) {

                accountInfo = account;
                session = accountInfo.getSessionId();
            }

        }
    };


}
