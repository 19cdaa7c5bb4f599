/*
 * Sets up three SDKs once, when the application process starts: the Xiaomi game-center platform
 * with the payment app id and key, Umeng analytics in game mode, and the Mimo ad SDK.
 */
package com.raldezo.fkxxl3db.mi;

import android.app.Application;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

/**
 *
 * 利用小米SDK提供的米币支付功能
 */
public class MyPayApplication extends Application {

    /**
     * Null until onCreate runs; other code reads the same MiAppInfo through this static field.
     */
    public static MiAppInfo appInfo = null;

    @Override
    public void onCreate() {
        // Must run first, as Android requires for Application.onCreate.
        super.onCreate();
        // 在Application中初始化appInfo并调用Init方法
        appInfo = new MiAppInfo();
        appInfo.setAppId(Constans.MI_PAY_APPID);
        appInfo.setAppKey(Constans.MI_PAY_APPKEY);
        // The callback body is empty, so the returned list and code from init are ignored.
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {

                    @Override
                    public void finishInitProcess(List<String> list, int code) {
                    }
                });
        // 友盟SDK 初始化
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // The game scenario lets UMGameAgent record game statistics.
        UMGameAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
        /**设置统计session时长*/
        UMGameAgent.setSessionContinueMillis(30 * 1000);

        // Both callbacks are empty, so a failed ad SDK init goes unnoticed.
        MimoSdk.init(this, Constans.MI_AD_APPID, Constans.MI_AD_APP_KEY,
                Constans.MI_AD_APP_TOKEN,
                new IMimoSdkListener() {

                    @Override
                    public void onSdkInitSuccess() {
                    }

                    @Override
                    public void onSdkInitFailed() {
                    }
                });
    }

}
