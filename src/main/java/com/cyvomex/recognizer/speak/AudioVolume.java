/*
 * Holds the system AudioManager fetched from the given context at construction.
 */
package com.cyvomex.recognizer.speak;

import android.content.Context;
import android.media.AudioManager;

public class AudioVolume {
   private AudioManager audioManager = null;

   public AudioVolume(Context context) {
      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
   }
}
