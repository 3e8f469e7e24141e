/*
 * The constructor takes an app key and Speex listener but stores neither.
 */
package com.cyvomex.recognizer.speak;

public class TextToSpeech {

   public class Define {
   }

   public interface OnTextToSpeechWaveListener {
   }

   public interface OnTextToSpeechSpeexListener {
   }

   public TextToSpeech(String appKey, OnTextToSpeechSpeexListener listener) {
   }
}
