package com.raldezo.fkxxl3db.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * The start: plays the host's part. Android creates the Application from the manifest and launches the
 * manifest's MAIN/LAUNCHER activity to resumed; then, as Unity's scripts would, each call in -Dcalls
 * ("Name arg;..." with an int or String argument as the method takes, "key N" for a key press) is made on
 * the activity, the main looper idled after each; last the activity is closed. Prints what the app and the
 * stand-ins logged, and any toast or dialog shown. Kept out of the plain test run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("  VDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = controller.get();
        System.out.println("resumed: " + launcher.getName());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A device starts with some music volume; Robolectric's starts at 0, where it ignores a raise.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        AlertDialog shown = null;
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+", 2);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + call.trim());
            if (words[0].equals("key")) {
                int keyCode = Integer.parseInt(words[1]);
                activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                System.out.println("music volume: " + audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            } else {
                invoke(activity, words[0], words.length > 1 ? words[1] : null);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("dialog: " + shadowOf(dialog).getMessage() + " ["
                        + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + " / "
                        + dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + "]");
            }
        }
        controller.pause().stop().destroy();
        System.out.println("destroyed: " + launcher.getName());
    }

    private static void invoke(Activity activity, String name, String argument) throws Exception {
        for (Method method : activity.getClass().getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 0) {
                method.invoke(activity);
            } else if (types[0] == int.class) {
                method.invoke(activity, Integer.parseInt(argument));
            } else {
                method.invoke(activity, argument);
            }
            return;
        }
        throw new NoSuchMethodException(name);
    }
}
