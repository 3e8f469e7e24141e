/*
 * Turns a stream of fixed 70-byte encoded frames into 16-bit little-endian PCM, 320 samples per
 * frame, using the native open, decode and close methods. The static initializer loads the native
 * library only when Config.loadNative is set, and it records success in loaded. decodeStream holds
 * the object's lock through open, the read loop and close, so two calls on one instance cannot
 * overlap inside the native decoder.
 */
package com.cyvomex.recognizer;

import com.pnf.dex2jar2;
import com.taobao.speech.utils.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes 70-byte frames into PCM through the native "cyvomex" library.
 */
public class Codecs {
  private static boolean enabled = true;

  /**
   * Every constructor call sets this, so the instance created last is the one getInstance returns.
   */
  private static Codecs instance = null;

  /** Whether the native library loaded; without it the decoder cannot run. */
  private static boolean loaded = false;

  public Codecs() {
    instance = this;
  }

  public InputStream decodeStream(InputStream in)
  {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    if (in == null) return null;

    ByteArrayOutputStream opusStream = new ByteArrayOutputStream(34000);
    byte[] encoded = new byte[70];
    short[] out = new short[320];

    synchronized (this) {
      openDecoder();

      try {
        // Rewinds to the stream's mark, so bytes read earlier are decoded again; a stream that
        // cannot reset throws IOException, and the method then returns null.
        in.reset();

        // A short read ends the loop and a trailing partial frame is dropped, e.g. 150 bytes give
        // two frames and 1280 output bytes.
        while (in.read(encoded, 0, encoded.length) == 70) {
          decode(encoded, out, encoded.length);

          // Write the decoded samples as little-endian 16-bit PCM.
          for (int i = 0; i < 320; i++) {
            opusStream.write(out[i] & 0xFF);
            // Shifting then masking keeps only the high byte, so negative samples split correctly
            // too.
            opusStream.write(out[i] >> 8 & 0xFF);
          }
        }

        close();

        ByteArrayInputStream decoded = new ByteArrayInputStream(opusStream.toByteArray());
        return decoded;
      }
      catch (IOException e)
      {
        e.printStackTrace();
        close();
      }
    }

    return null;
  }

  public boolean getEnabled()
  {
    return enabled;
  }

  public boolean isLoaded() {
    return loaded;
  }
  public static Codecs getInstance() {
    if (instance == null) instance = new Codecs();

    return instance;
  }

  public boolean openDecoder()
  {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    // Passes mode 8 to the native open; only a return of 0 counts as success.
    int ret = open(8);
    if (ret != 0) return false;
    return true;
  }

  public native void close();

  private native int open(int mode);

  private native int decode(byte[] input, short[] output, int length);

  static
  {
    if (Config.loadNative)
      try {
        System.loadLibrary("cyvomex");
        loaded = true;
      } catch (Throwable e) {
      }
  }

  public class Define {
  }
}
