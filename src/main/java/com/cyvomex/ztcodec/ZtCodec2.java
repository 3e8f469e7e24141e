package com.cyvomex.ztcodec;

import com.taobao.speech.utils.Config;

/**
 * The speech frame encoder and decoder of the native "ztcodec2" library, one shared instance. A
 * codec handle comes from createEncoder/createDecoder and is given back to destroyEncoder/
 * destroyDecoder. Without the library (not loaded, or loading turned off) isLoaded() is false and
 * the native calls throw UnsatisfiedLinkError.
 */
public class ZtCodec2 {

    private static ZtCodec2 instance;

    private static boolean loaded;

    static {
        if (Config.loadNative) {
            try {
                System.loadLibrary("ztcodec2");
                loaded = true;
            } catch (Throwable e) {
            }
        }
    }

    public static synchronized ZtCodec2 getInstance() {
        if (instance == null) {
            instance = new ZtCodec2();
        }
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public native long createEncoder();

    public native long createDecoder();

    /** Encodes the samples from offset on into out; returns the number of bytes written. */
    public native int encode(long encoderHandle, short[] in, int offset, byte[] out);

    public native void destroyEncoder(long encoderHandle);

    public native void destroyDecoder(long decoderHandle);
}
