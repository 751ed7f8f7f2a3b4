/*
 * Checks under Robolectric that the detector reports false until the AudioManager marks a wired
 * headset on, and true after that.
 */
package com.valnetra.DetectHeadset;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetectHeadsetTest {
    @Test
    public void detectsWiredHeadset() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(new DetectHeadset(context)._Detect());
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        // A fresh detector is built here, so the result cannot come from anything kept by the
        // first one.
        assertTrue(new DetectHeadset(context)._Detect());
    }
}
