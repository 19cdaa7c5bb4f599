/*
 * Holds the app credentials and ad placement IDs as public static, non-final strings. MainActivity
 * copies the placement IDs into its own static fields when it loads, so reassigning these
 * afterwards does not reach those copies.
 */
package com.raldezo.fkxxl3db.mi;

public class Constans {
    public static String MI_PAY_APPID = "YOUR_MI_PAY_APPID";//游戏id
    public static String MI_PAY_APPKEY = "YOUR_MI_PAY_APPKEY";//游戏key
    public static String MI_PAY_APPSECRET = "YOUR_MI_PAY_APPSECRET";//游戏mkey

    public static String MI_AD_APPID = "YOUR_MI_AD_APPID";//广告id
    public static String MI_AD_APP_KEY = "fake_app_key";//广告app_key
    public static String MI_AD_APP_TOKEN = "fake_app_token";//广告app_token

    public static String MI_BANNER_POS_ID = "YOUR_BANNER_POS_ID";//广告banner
    public static String MI_SplashL_ID ="";//广告开屏
    public static String MI_INTERSTIAL_ID = "YOUR_INTERSTITIAL_POS_ID";//广告插屏
    public static String MI_VIDEO_ID = "YOUR_VIDEO_POS_ID";//广告视频
}
