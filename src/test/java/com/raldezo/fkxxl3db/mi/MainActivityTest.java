/*
 * Robolectric tests that launch MainActivity with the manifest's launch intent. They check its
 * effects through the messages logged under MiCommplatform, MimoSdk, MimoAd, Unity and the
 * activity's TAG, through the latest toast and dialog, and through the decor view's flags and
 * children. Each test calls the activity's public methods as the game would, and idles the main
 * looper before asserting where a step needs it. The static request times are zeroed before every
 * test so that one test's timing cannot leak into the next within the same process.
 */
package com.raldezo.fkxxl3db.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** MainActivity's jobs, launched as Android launches it from the manifest, through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Compared for equality, so the activity must leave exactly these two flags set: navigation
     * bar hidden and fullscreen.
     */
    private static final int HIDDEN_UI = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

    private Application app;
    /**
     * Kept so destroyRecyclesTheInterstitial can take the activity through pause, stop and
     * destroy. Each launch call replaces it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void resetRequestTimes() {
        // Static, so they outlive the activity that set them.
        MainActivity.startTime = 0;
        MainActivity.bannerStartTime = 0;
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Uses the intent Android would use for the launcher icon, and setup runs create, start and
     * resume.
     */
    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        return controller.get();
    }

    /**
     * Runs what is queued on the main looper, so its effects are in place before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the message texts for one tag, in order, so a test can compare whole lists or
     * pick one call by index.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Gives the view added last. A non-ViewGroup parent throws ClassCastException, and an empty
     * group gives getChildAt(-1), which is null.
     */
    private static View lastChild(View parent) {
        ViewGroup group = (ViewGroup) parent;
        return group.getChildAt(group.getChildCount() - 1);
    }

    @Test
    public void appAndActivityStartFromTheManifest() {
        // The application is created from the manifest before the test body runs, so its init logs
        // are already there.
        assertTrue(app instanceof MyPayApplication);
        assertEquals(Arrays.asList("Init appId=YOUR_MI_PAY_APPID appKey=YOUR_MI_PAY_APPKEY"), logs("MiCommplatform"));
        assertTrue(UMConfigure.getInitStatus());
        assertEquals(Arrays.asList("init appId=YOUR_MI_AD_APPID"), logs("MimoSdk"));

        MainActivity activity = launch();
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertEquals(HIDDEN_UI, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // The start-up sign-in runs with no account set, so it answers not signed in.
        assertTrue(logs("MiCommplatform").contains("miLogin not signed in"));
    }

    @Test
    public void purchaseSendsTheProductAndReportsOnlyWhenPaid() {
        MainActivity activity = launch();
        activity.StartPay(3);
        // Index 2 is the pay line because the log already holds Init (0) and the start-up miLogin
        // (1).
        String order = logs("MiCommplatform").get(2);
        assertTrue(order, order.startsWith("miUniPay productCode=J03 count=1 cpOrderId="));
        // Pulls out the text after cpOrderId=. UUID.fromString throws, failing the test, unless it
        // is a well-formed UUID.
        UUID.fromString(order.replaceAll(".*cpOrderId=(\\S+).*", "$1"));
        assertTrue(logs("Unity").isEmpty());

        // From here pay answers paid, so index 7 goes out as G01 and the game gets BuySuccess with
        // "7". Index 3 is this second pay line.
        MiCommplatform.getInstance().setPaid(true);
        activity.StartPay(7);
        assertTrue(logs("MiCommplatform").get(3).startsWith("miUniPay productCode=G01 count=1 "));
        assertEquals(Arrays.asList("UnitySendMessage Game.BuySuccess(\"7\")"), logs("Unity"));
    }

    @Test
    public void volumeKeysAndExitWithAndWithoutSignIn() {
        MainActivity activity = launch();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starting at 5 lets one press up and one press down show as 6, then 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Not signed in: the back key asks before leaving, and 取消 stays.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
        // The confirming button is the neutral one, not the positive one.
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // Signed in when the activity starts: exit goes through the game centre instead.
        MiCommplatform.getInstance().setAccount(new MiAccountInfo("session-1"));
        MainActivity signedIn = launch();
        signedIn.QuiteGame();
        idle();
        // Exit answers CODE_CANCELLED unless setExitCode says otherwise.
        assertTrue(logs("MiCommplatform").contains("miAppExit code=" + MiCommplatform.CODE_CANCELLED));
        // The latest dialog is still the earlier one, so the signed-in exit showed no dialog of
        // its own.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void splashAdWithTheEmptyPositionIdFailsThroughItsListener() {
        MainActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        activity.showSplashAd();
        // The splash load fails on the empty position id, so content gains no ad view.
        assertEquals(1, content.getChildCount());
        assertEquals(Arrays.asList("load AD_SPLASH \"\""), logs("MimoAd"));
        assertTrue(logs(MainActivity.TAG).contains("ad fail message : empty position id"));
    }

    @Test
    public void interstitialLoadsOncePerMinuteShowsWhenReadyAndDismissRehidesTheUi() {
        MainActivity activity = launch();
        activity.GameIntersTrain(0);
        idle();
        activity.GameIntersTrain(0);
        idle();
        // Two requests within the same minute give a single load.
        assertEquals(Arrays.asList("load AD_INTERSTITIAL \"YOUR_INTERSTITIAL_POS_ID\""), logs("MimoAd"));

        View decor = activity.getWindow().getDecorView();
        activity.showInters();
        idle();
        View ad = lastChild(decor);
        assertTrue(logs("MimoAd").contains("show AD_INTERSTITIAL \"YOUR_INTERSTITIAL_POS_ID\""));
        // Clearing the flags first shows that it is the dismiss that restores HIDDEN_UI.
        decor.setSystemUiVisibility(0);
        ad.performClick();
        assertEquals(HIDDEN_UI, decor.getSystemUiVisibility());

        // Moves the last request 61 s back, past the 60 s window, so this call loads again: two
        // load lines in all.
        MainActivity.startTime -= 61000;
        activity.GameIntersTrain(0);
        idle();
        assertEquals(2, logs("MimoAd").stream().filter(m -> m.startsWith("load AD_INTERSTITIAL")).count());
    }

    @Test
    public void rewardVideoToastsUntilLoadedThenPlaysAndRewards() {
        MainActivity activity = launch();
        activity.showVideo("coin");
        // Nothing has loaded a video yet, so the activity toasts instead of playing.
        assertEquals("暂无视频广告", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("Unity").isEmpty());

        // Loads the reward video. showVideo then plays it through, and the game gets
        // WatchVideoSuccess with an empty argument, not "coin".
        activity.GameADprestrain(0);
        activity.showVideo("coin");
        assertEquals(Arrays.asList("UnitySendMessage Gameplay.WatchVideoSuccess(\"\")"), logs("Unity"));
    }

    @Test
    public void bannerShowsAtTheBottomAndHideEmptiesIt() {
        MainActivity activity = launch();
        activity.ShowBanner();
        idle();
        // The banner's container is the view added last to the decor view.
        FrameLayout container = (FrameLayout) lastChild(activity.getWindow().getDecorView());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(1, container.getChildCount());

        activity.HideBanner();
        idle();
        // HideBanner empties the container and recycles the banner worker.
        assertEquals(0, container.getChildCount());
        assertTrue(logs("MimoAd").contains("recycle AD_BANNER"));

        activity.ShowBanner();
        idle();
        // Showing again after hiding adds no second banner load.
        assertEquals(1, logs("MimoAd").stream().filter(m -> m.startsWith("load AD_BANNER")).count());
    }

    @Test
    public void destroyRecyclesTheInterstitial() {
        MainActivity activity = launch();
        activity.GameIntersTrain(0);
        idle();
        // Clearing first means the recycle line can only come from the pause, stop and destroy
        // steps.
        ShadowLog.clear();
        controller.pause().stop().destroy();
        assertTrue(logs("MimoAd").contains("recycle AD_INTERSTITIAL"));
    }
}
