package com.cyvomex.recognizer.speak.interf;

/**
 * Marks a text-to-speech player (TTSPlayer).
 */
public interface TTSPlayerBaseInterface {
}
