/*
 * Drives both plug-ins from a plain Robolectric activity: it prints the headset result before and
 * after switching a wired headset on, starts the sharing plug-in, then makes a text share and a
 * text-plus-image share. After each share, pickInChooser prints the wrapped send intent and
 * replies as the chooser would. The plug-in then reports the picked app through UnitySendMessage,
 * whose log line ShadowLog echoes to standard output.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import com.unity3d.player.UnityPlayer;
import com.valnetra.DetectHeadset.DetectHeadset;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import talravex.com.petricoreshare.Talravex_Sharing;

// The start: does Unity's part for both plug-ins, on Robolectric (see the README).
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private Activity activity;

    @Test
    public void run() throws Exception {
        // Sending Robolectric's log to stdout lets the Unity-tagged report lines from the share
        // callbacks appear next to the println output.
        ShadowLog.stream = System.out;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The sharing plug-in is given only names, yet its fragment ends up on this activity, so
        // this must be set before start is called.
        UnityPlayer.currentActivity = activity;

        System.out.println("Headset plugged in: " + new DetectHeadset(activity)._Detect());
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        System.out.println("Headset plugged in: " + new DetectHeadset(activity)._Detect());

        Talravex_Sharing.start("ShareManager", "OnShared");
        // Runs whatever start posted to the main looper before the first share is made.
        shadowOf(Looper.getMainLooper()).idle();

        Talravex_Sharing.instance.shareWithText("New high score: 4200!");
        pickInChooser("com.example.chat", "Chat");
        Talravex_Sharing.instance.shareWithTextAndMedia("My best move", "/sdcard/Pictures/move.png", "image/png");
        pickInChooser("com.example.photos", "Photos");
    }

    // Robolectric has no chooser screen: print what it got, then send back the pick as the chooser would.
    private void pickInChooser(String packageName, String label) throws Exception {
        // Each share starts one chooser activity, and this takes the next one the shadow recorded,
        // so each share must be followed by its own pick in the same order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("Chooser got " + send);
        Bundle extras = send.getExtras();
        for (String key : extras.keySet()) {
            System.out.println("  " + key + " = " + extras.get(key));
        }

        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Installing the package gives the reply a label to look up, so the report names Chat or
        // Photos instead of Unknown.
        shadowOf(activity.getPackageManager()).installPackage(info);
        Intent picked = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(packageName, "Main"));
        IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Sending the fill-in through the chooser's result sender stands in for the user choosing
        // that app, and the idle that follows delivers it.
        sender.sendIntent(activity, 0, picked, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
