/*
 * Sound kinds, with getSize reporting how many constants exist, here one.
 */
package com.milavan.wireless.inject.provider;

public enum SoundType {
    SOUND_ERROR;
    public static int getSize() {
        return values().length;
    }
}
