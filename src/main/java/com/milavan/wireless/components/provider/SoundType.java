/*
 * An enum with one constant; getSize returns how many constants it declares.
 */
package com.milavan.wireless.components.provider;

/**
 * 声音包的类型信息
 */
public enum SoundType {
    SOUND_ERROR,
    
    ;

    public static int getSize() {
        return values().length;
    }
}
