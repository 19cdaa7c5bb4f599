/* Stand-in for the Mimo ad SDK's ad types (see com.miui.zeus.mimo.sdk.ad.AdWorker). */
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_SPLASH,
    AD_INTERSTITIAL,
    AD_REWARDED_VIDEO,
    AD_BANNER
}
