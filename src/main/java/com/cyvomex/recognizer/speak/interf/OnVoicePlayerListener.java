package com.cyvomex.recognizer.speak.interf;

/**
 * Marks a voice player (VoicePlayer).
 */
public interface OnVoicePlayerListener {
}
