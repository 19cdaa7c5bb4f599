/*
 * Stand-in for the Xiaomi game-centre billing and sign-in service, which is not rebuilt here. Each call is
 * logged under the tag "MiCommplatform" and answered at once. Pay answers unpaid, sign-in answers not
 * signed in and app exit answers CODE_CANCELLED, unless a test's own call sets otherwise; Init starts a
 * fresh platform, so each application start begins unpaid and signed out.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Collections;

public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    public static final int CODE_OK = 0;
    public static final int CODE_CANCELLED = -1;

    private static MiCommplatform instance;

    private boolean paid = false;
    private MiAccountInfo account = null;
    private int exitCode = CODE_CANCELLED;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance = new MiCommplatform();
        Log.i(TAG, "Init " + appInfo);
        listener.finishInitProcess(Collections.<String>emptyList(), CODE_OK);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** For tests only: whether pay answers paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** For tests only: the account that sign-in answers with. */
    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }

    /** For tests only: the code that app exit answers with. */
    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i(TAG, "miLogin " + (account == null ? "not signed in" : "signed in"));
        listener.finishLoginProcess(account == null ? CODE_CANCELLED : CODE_OK, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo + (paid ? " paid" : " unpaid"));
        listener.finishPayProcess(paid ? CODE_OK : CODE_CANCELLED);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i(TAG, "miAppExit code=" + exitCode);
        listener.onExit(exitCode);
    }
}
