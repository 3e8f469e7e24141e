/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvomex.recognizer.speak;

public class TTSPlayerFlag {
}
