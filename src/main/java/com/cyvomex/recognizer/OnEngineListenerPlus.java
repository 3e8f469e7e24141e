/*
 * Adds delivery of raw audio frames, with their length, to the engine callbacks.
 */
package com.cyvomex.recognizer;

public abstract interface OnEngineListenerPlus extends OnEngineListener
{
  public abstract void onAudioFrame(short[] frame, int length);
}
