/*
 * Wraps native encoder and decoder handles from the shared ZtCodec2 instance, with a handle of 0
 * meaning "not created". initCodec(true) must create the encoder before encode returns anything
 * but 0. encode copies the requested samples, encodes them and puts a one-byte length in front of
 * the output. release destroys whichever handles exist and sets them back to 0, so initCodec can
 * be called again afterwards.
 */
package com.cyvomex.engine;

import com.pnf.dex2jar2;
import com.cyvomex.ztcodec.ZtCodec2;

public class OupsCodec
{
  public class Define {
  }

  private ZtCodec2 codec = ZtCodec2.getInstance();
  /**
   * Set by initCodec(true) and set back to 0 by release; isEncoderReady only checks that it is not
   * 0.
   */
  private long encoderHandle = 0L;
  private long decoderHandle = 0L;

  public boolean isEncoderReady()
  {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    return this.encoderHandle != 0L;
  }

  /**
   * Returns the encoded length plus one for the length byte, e.g. 39 for a 38-byte frame, or 0
   * when there is no encoder or out is null.
   */
  public int encode(short[] in, int offset, int nSize, byte[] out)
  {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    int ret = 0;

    if ((isEncoderReady()) && (out != null)) {
      byte[] spxOut = new byte[out.length];

      short[] samples = new short[nSize];
      // Copies nSize samples starting at offset so the codec gets an array that starts at 0; this
      // throws if in holds fewer than offset + nSize samples.
      System.arraycopy(in, offset, samples, 0, nSize);

      int len = this.codec.encode(this.encoderHandle, samples, 0, spxOut);

      // The first byte holds the length of the encoded frame.
      out[0] = (byte)len;

      System.arraycopy(spxOut, 0, out, 1, len);

      ret = ++len;
    }

    return ret;
  }

  public void release()
  {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    if (this.encoderHandle != 0L) {
      this.codec.destroyEncoder(this.encoderHandle);
      this.encoderHandle = 0L;
    }

    if (this.decoderHandle != 0L) {
      this.codec.destroyDecoder(this.decoderHandle);
      this.decoderHandle = 0L;
    }
  }

  /**
   * Creates only the side that was asked for; a handle of 0 or any Throwable from the codec makes
   * it return false.
   */
  public boolean initCodec(boolean isEncode)
  {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    boolean bRet = true;

    if (isEncode) {
      try {
        this.encoderHandle = this.codec.createEncoder();
        if (this.encoderHandle == 0L)
          bRet = false;
      }
      catch (Throwable e) {
        bRet = false;
      }

    }
    else
    {
      try
      {
        this.decoderHandle = this.codec.createDecoder();
        if (this.decoderHandle == 0L)
          bRet = false;
      }
      catch (Throwable e) {
        bRet = false;
      }
    }

    return bRet;
  }
}
