/*
 * Tests the sharing plug-in on Robolectric. Each test starts it the way the Unity host would,
 * makes a share, and reads the chooser intent the activity was asked to start, then checks the
 * wrapped ACTION_SEND intent. pick replays a chooser selection through the result IntentSender. It
 * returns the first message logged under the Unity tag, which is where UnitySendMessage writes.
 * The reported name comes from the installed package's label, or is Unknown when the package is
 * not installed.
 */
package talravex.com.petricoreshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import com.unity3d.player.UnityPlayer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Talravex_SharingTest {
    private Activity activity;

    /**
     * Runs before each test, so every test gets a fresh activity with the plug-in already started
     * and its main-looper work drained.
     */
    @Before
    public void startAsUnity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        Talravex_Sharing.start("ShareManager", "OnShared");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextChooser() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String pick(Intent chooser, String packageName) throws Exception {
        Intent fillIn = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(packageName, "Main"));
        IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        sender.sendIntent(activity, 0, fillIn, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 is the first Unity-tagged line logged in the test, so each test should make only
        // one pick.
        return ShadowLog.getLogsForTag("Unity").get(0).msg;
    }

    @Test
    public void sharesTextAndReportsPickedApp() throws Exception {
        // Confirms that start attached a fragment tagged Talravex_Sharing to the host activity.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("Talravex_Sharing"));
        Talravex_Sharing.instance.shareWithText("hello");
        Intent chooser = nextChooser();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.chat";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(activity.getPackageManager()).installPackage(info);
        // The report joins the game object and method given to start with the installed app's
        // label, which gives ShareManager.OnShared(Chat).
        assertEquals("ShareManager.OnShared(Chat)", pick(chooser, "com.example.chat"));
    }

    @Test
    public void sharesTextWithFile() {
        Talravex_Sharing.instance.shareWithTextAndMedia("look", "/sdcard/shot.png", "image/png");
        Intent send = nextChooser().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.parse("file:///sdcard/shot.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("look", send.getStringExtra(Intent.EXTRA_TEXT));
        // Masking with the read-grant bit checks that this bit is set, whatever other flags are
        // present.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void reportsUnknownForMissingPackage() throws Exception {
        Talravex_Sharing.instance.shareWithText("hello");
        // com.example.gone is never installed, so the label lookup finds nothing and the report
        // falls back to Unknown.
        assertEquals("ShareManager.OnShared(Unknown)", pick(nextChooser(), "com.example.gone"));
    }
}
