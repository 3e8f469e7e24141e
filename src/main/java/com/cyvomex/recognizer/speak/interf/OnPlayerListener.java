package com.cyvomex.recognizer.speak.interf;

import java.io.InputStream;

/**
 * What a VoicePlayer asks of its owner: the audio stream for a URL, and notice of the fetch and
 * playback steps.
 */
public interface OnPlayerListener {
   InputStream fetchStream(String url);

   void onFetchStart();

   void onFetchEnd();

   void onPlayStart();

   void onPlayEnd();
}
