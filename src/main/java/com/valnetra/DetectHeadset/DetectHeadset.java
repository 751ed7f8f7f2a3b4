/*
 * Reports whether a wired headset is connected, using the Android audio service.
 */
package com.valnetra.DetectHeadset;

import android.content.Context;
import android.media.AudioManager;

public class DetectHeadset {
/**
 * Static, so each constructor call replaces it for every instance; _Detect needs one first.
 */
static AudioManager myAudioManager;
public DetectHeadset(Context context) {
		  myAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	  
	}

public boolean _Detect(){
	return myAudioManager.isWiredHeadsetOn();
}
}
