/*
 * Callback contract for a recognition session: start and stop notices, plus a result with a
 * numeric reason and a message.
 */
package com.cyvomex.recognizer;

import com.taobao.speech.asr.RecognizeListener;

public abstract interface OnEngineListener
{
  public abstract void onResult(RecognizeListener.RecognizedResult result, int reason, String message);

  public abstract void onStart();

  public abstract void onStop();
}
