/*
 * Shares text or a local file from the current Unity activity through the system chooser, then
 * reports back which app the user picked. start creates the fragment, stores the Unity object and
 * method names in the static instance, and attaches it to the activity. The share methods build an
 * ACTION_SEND intent and pass it to startShareIntent. On newer platform levels the chooser gets a
 * broadcast sender, so ShareBroadcastReceiver receives the chosen component, looks up its label
 * and sends it to Unity using the names held by instance.
 */
package talravex.com.petricoreshare;

import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

public class Talravex_Sharing extends Fragment {

	/**
	 * Set only by start, and the receiver reads its names, so start must run before any share
	 * whose choice is broadcast.
	 */
	public static Talravex_Sharing instance;
	public static final String TAG = "Talravex_Sharing";

	public static class ShareBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The comparison is strict, so this runs only from API 22 up, the same test
			// startShareIntent uses before attaching the sender.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
				PackageManager pm = UnityPlayer.currentActivity.getApplicationContext().getPackageManager();
				ApplicationInfo applicationInfo = null;
				
				try {
					ComponentName clickedComponent = intent.getExtras().getParcelable(Intent.EXTRA_CHOSEN_COMPONENT);
				
					if (clickedComponent != null && clickedComponent.getPackageName() != null)
						applicationInfo =  pm.getApplicationInfo(clickedComponent.getPackageName(), 0);
					
				} catch (PackageManager.NameNotFoundException e) {
					applicationInfo = null;
				}

				// Sent to Unity when no component arrived or its package could not be found.
				String appLabel = "Unknown";
				
				if (applicationInfo != null)
					appLabel = pm.getApplicationLabel(applicationInfo).toString(); 
				
				UnityPlayer.UnitySendMessage(instance.gameObjectName, instance.callBackMethodName, appLabel);
				
			}
			
		}
		
	}

	public String gameObjectName;
	public String callBackMethodName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained so the fragment and its names survive activity recreation.
		setRetainInstance(true);
		// Empty VM policy so file:// URIs can be passed to other apps
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
		    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		}
	}
	
	public static void start(String name, String callback)
	{
		instance = new Talravex_Sharing();
		instance.gameObjectName = name;
		instance.callBackMethodName = callback;
		
		UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(instance, "Talravex_Sharing").commit();
		Log.d(TAG, "start");
	}
	
	public void shareWithText(String text)
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		
		startShareIntent(sendIntent);
	}
	

	public void shareWithTextAndMedia(String text, String data, String mimeTypes)
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType(mimeTypes);
		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + data));
		
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startShareIntent(sendIntent);
	}
	
	private void startShareIntent(Intent sendIntent)
	{
		Intent shareIntent = null;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			Intent broadcastIntent = new Intent(UnityPlayer.currentActivity, ShareBroadcastReceiver.class);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every share reuse one pending intent
			// rather than create a new one.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(UnityPlayer.currentActivity, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			shareIntent = Intent.createChooser(sendIntent, "Share", pendingIntent.getIntentSender());
		}
		else {
			shareIntent = Intent.createChooser(sendIntent, "Share");
		}
		safedk_Activity_startActivity(UnityPlayer.currentActivity, shareIntent );
	}


	public static void safedk_Activity_startActivity(Activity activity, Intent intentToStart) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		// A null intent is skipped, so nothing is launched.
		if (intentToStart == null)
			return;
		activity.startActivity(intentToStart);
	}
}
