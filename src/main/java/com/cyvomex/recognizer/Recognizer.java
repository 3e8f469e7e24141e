/*
 * Runs a recognition session. Each frame of 320 16-bit samples is checked for silence, encoded by
 * OupsCodec and added to audioBuffer, which a PostFrameInterface poster sends to the server; the
 * poster's events come back through Recognizer$1. start clears the buffers, replaces a poster that
 * still reports ready, and creates the encoder; pushFrame only accepts frames between start and
 * stop. Most setters pass their value straight to the current poster, while a replacement poster
 * only gets the query params, sessionKey and the listener.
 */
package com.cyvomex.recognizer;

import android.content.Context;

import com.pnf.dex2jar2;
import com.cyvomex.engine.OupsCodec;
import com.cyvomex.recognizer.interf.PostFrameInterface;
import com.cyvomex.recognizer.interf.RecognizerInterface;
import com.cyvomex.recognizer.net.FrameDataPosterFactory;
import com.cyvomex.recognizer.waveAnalyse.AudioMuteCheck;
import com.cyvomex.utils.Logger;
import com.cyvomex.ztcodec.ZtCodec2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Recognizer implements RecognizerInterface {
  /**
   * The application's callbacks; Recognizer$1 passes poster events on to them.
   */
  OnEngineListener listener = null;
  private Codecs codecs = null;
  private ZtCodec2 ztCodec = null;
  private OupsCodec oupsCodec = null;
  /**
   * Receives one encoded frame from OupsCodec.encode: a length byte followed by the codec output.
   */
  private byte[] frameBuffer = new byte[640];

  boolean speaking = false;

  private boolean opened = false;
  /**
   * True right after start or switchServer; the first frame encoded after that only clears it and
   * is neither buffered nor sent.
   */
  private boolean fastFrame = false;

  private PhoneInfo phoneInfo = PhoneInfo.getInstance();
  private Context context = null;
  /**
   * Encoded frames waiting to be sent; switchServer sends all of it again to the new host, and
   * start clears it.
   */
  private ByteArrayOutputStream audioBuffer = new ByteArrayOutputStream(20480);

  /**
   * Raw PCM bytes of each buffered or sent frame, with encodedBytes as the running byte count.
   */
  private ByteArrayOutputStream encodedBuffer = new ByteArrayOutputStream(65536);
  private int encodedBytes = 0;

  /**
   * Query fragments passed to each new poster through setParams.
   */
  private String taskParam = "t=sr";
  private String channelParam = "i=ch";
  private String ioParam = "io=chen";
  private String csrParam = "csr=0";

  private String serverHost = "asr.speech-service.example";
  private Integer sensitivity = ZTSDefine.defaultSensitivity;
  private String servletPath = "/speechtrans/servlet?";
  private String extraParams = "";
  private String scParam = "sc=opu";

  PostFrameInterface postFrame = null;
  /**
   * Position in HttpGetQtEv.activeHosts used when moving to another host; start and each result
   * that is not -3 set it back to 0.
   */
  int retryIndex = 0;
  private String sessionKey = "";

  private AudioMuteCheck muteChecker = new AudioMuteCheck();

  private List<byte[]> frames = new ArrayList();
  /**
   * Set to 0 by a mute frame and raised by 1 otherwise, so it counts the frames in a row that the
   * mute check judged not mute.
   */
  private int silentFrames = 0;
  /**
   * While this is true and caching is on, encoded frames go to frames instead of audioBuffer.
   */
  private boolean collecting = true;
  private boolean cacheEnabled = true;
  PostFrameInterface poster = null;
  /**
   * Created once and attached to every poster, so all posters report through the same callbacks.
   */
  private OnEngineListener engineListener = new Recognizer$1(this);
  private String userId;
  private String token;
  private String appId;

  /**
   * Builds the first poster with the default host and params, and keeps appId, userId and token so
   * later posters use the same credentials.
   */
  public Recognizer(Context cxt, OnEngineListener appListener, String appId, String userId, String token)
  {
    this.phoneInfo.init(cxt);

    this.context = cxt;

    this.codecs = Codecs.getInstance();
    this.ztCodec = ZtCodec2.getInstance();
    this.oupsCodec = new OupsCodec();

    this.poster = FrameDataPosterFactory.create(cxt, appId, userId, token);

    this.poster.setEngineListener(this.engineListener);
    this.poster.setHost(this.serverHost);
    this.poster.setParams(this.taskParam, this.channelParam, this.ioParam, this.csrParam, this.scParam);

    this.listener = appListener;
    this.postFrame = this.poster;
    this.opened = false;

    this.userId = userId;
    this.token = token;
    this.appId = appId;
  }

  public Recognizer(Context cxt, OnEngineListener appListener, String appId)
  {
    this(cxt, appListener, appId, "", "");
  }

  public void setMuteThreshold(int n) {
    this.muteChecker.setThreshold(n);
  }

  // Converts 16-bit samples to little-endian bytes.
  public static final byte[] shortsToBytes(short[] src) {
    byte[] bRet = null;
    // Returns null, not an empty array, for null or empty input; otherwise two bytes per sample,
    // e.g. 320 samples give 640 bytes.
    if ((src != null) && (src.length != 0)) {
      int dstLen = src.length << 1;
      bRet = new byte[dstLen];
      int dstI = 0;
      int srcI = 0;
      while (srcI < src.length) {
        short val = src[(srcI++)];
        bRet[(dstI++)] = (byte)(val & 0xFF);
        bRet[(dstI++)] = (byte)(val >> 8 & 0xFF);
      }
    }
    return bRet;
  }

  /**
   * Returns false, with opened left as it was, when the encoder cannot be created; buffers and
   * counters are already reset by that point.
   */
  public boolean start() {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    this.retryIndex = 0;
    this.audioBuffer.reset();
    this.encodedBuffer.reset();

    this.muteChecker.reset();

    this.collecting = true;

    this.silentFrames = 0;
    this.frames.clear();

    if (this.poster.isReady())
    {
      this.poster.stop();
      this.poster = null;
      this.poster = FrameDataPosterFactory.create(this.context, this.appId, this.userId, this.token);
      this.poster.setParams(this.taskParam, this.channelParam, this.ioParam, this.csrParam, this.scParam);
      this.poster.setToken(this.sessionKey);
    }

    this.poster.setEngineListener(this.engineListener);

    boolean bRet = true;

    if (!this.oupsCodec.initCodec(true)) {
      bRet = false;
    } else {
      this.speaking = true;
      this.fastFrame = true;
      this.opened = true;
    }

    return bRet;
  }

  /**
   * Called from Recognizer$1 on a -3 result: stops and finishes the old poster, builds one for
   * host, then sends the whole audioBuffer again with true as the flag, where cacheAudio passes
   * false.
   */
  final boolean switchServer(String host)
  {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    this.poster.stop();
    this.poster.finish();

    this.poster = null;

    this.poster = FrameDataPosterFactory.create(this.context, this.appId, this.userId, this.token);

    this.poster.setHost(host);
    this.poster.setParams(this.taskParam, this.channelParam, this.ioParam, this.csrParam, this.scParam);

    this.poster.setToken(this.sessionKey);
    this.poster.setEngineListener(this.engineListener);

    boolean bRet = true;

    // Resend the audio collected so far to the new server.
    if (!this.poster.sendFrame(this.audioBuffer, true)) {
      bRet = false;
    } else {
      this.speaking = true;
      this.fastFrame = true;
      this.opened = true;
    }

    return bRet;
  }

  /**
   * Acts only while a session is open, so a second call does nothing; after it pushFrame returns
   * false until start runs again.
   */
  public void stop() {
    if (this.opened == true) {
      this.opened = false;
      this.poster.start();
      this.poster.reset();
      this.oupsCodec.release();
    }
  }

  /**
   * Ignored while a session is open, so the mode can only change when no session is running.
   */
  public void setCacheEnabled(boolean enabled) {
    if (!this.opened)
      this.cacheEnabled = enabled;
  }

  /**
   * When the poster is not ready, the buffer so far is sent before this frame is added, so the new
   * frame goes out with a later send.
   */
  private void cacheAudio(byte[] frame, int offset, int len) {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    if (this.audioBuffer != null) {
      if (!this.poster.isReady()) {
        this.poster.sendFrame(this.audioBuffer, false);
      }
      // The lock is the same buffer object that is passed to the poster.
      synchronized (this.audioBuffer) {
        this.audioBuffer.write(frame, offset, len);
      }
    }
  }

  private void logWarning(String s)
  {
  }

  /**
   * Returns true only when the frame was encoded and then either used up as the first frame or
   * passed to audioBuffer; frames that are not 320 samples long, failed encodes and frames still
   * being collected return false.
   */
  private boolean processFrame(short[] frame) {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    boolean ret = false;

    int nFrameSize = frame.length;
    if (nFrameSize != 320) {
      logWarning("length != WAVE_FRAM_SIZE");
    } else {
      boolean isMute = this.muteChecker.isMute(frame);

      if (isMute) this.silentFrames = 0; else {
        this.silentFrames += 1;
      }

      // nSize counts the length byte at frameBuffer[0], so the copies below carry that byte along
      // with the data.
      int nSize = this.oupsCodec.encode(frame, 0, 320, this.frameBuffer);

      if (0 == nSize) {
        logWarning("nSize != SPEEX_FRAM_SIZE");
      }
      else if (this.fastFrame) {
        this.fastFrame = false;
        logWarning("mFastFrame == true");
        ret = true;
      }
      else {
        byte[] buff = shortsToBytes(frame);

        this.encodedBuffer.write(buff, 0, buff.length);
        this.encodedBytes += buff.length;

        if (this.cacheEnabled) {
          if (this.collecting) {
            byte[] _frame = new byte[nSize];

            System.arraycopy(this.frameBuffer, 0, _frame, 0, nSize);
            this.frames.add(_frame);

            // Once the counter passes the limit, send the buffered frames
            // (at most the last limit + 40) and stop buffering.
            if (this.silentFrames > this.muteChecker.frameLimit) {
              Logger.debug("size:", this.frames.size()+"");

              int start = 0;

              // e.g. with frameLimit 20 and 75 frames buffered, start is 75 - 20 - 40 = 15, so the
              // last 60 frames are sent.
              if (this.frames.size() > 40 + this.muteChecker.frameLimit)
                start = this.frames.size() - this.muteChecker.frameLimit - 40;

              for (int i = start; i < this.frames.size(); i++)
              {
                Logger.debug("i", i+"");
                byte[] item = this.frames.get(i);
                cacheAudio(item, 0, item.length);
              }

              // From here on, each encoded frame goes straight to cacheAudio until start sets
              // collecting to true again.
              this.collecting = false;

              ret = true;
            }
          }
          else {
            cacheAudio(this.frameBuffer, 0, nSize);
            ret = true;
          }
        }
        else {
          // With caching off, each encoded frame is sent at once without the silence wait.
          cacheAudio(this.frameBuffer, 0, nSize);
          ret = true;
        }
      }
    }

    return ret;
  }

  public boolean pushFrame(short[] frame)
  {
    // Frames pushed before start or after stop are rejected with false.
    if (false == this.opened) {
      logWarning("false == mIsOpened");
      return false;
    }

    return processFrame(frame);
  }

  public void setSensitivity(Integer val) {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    // A null value keeps the current sensitivity; any other value is passed to the poster as its
    // flag.
    if (val != null) {
      this.sensitivity = val;
      this.poster.setFlag(this.sensitivity.intValue());
    }
  }

  public void setServletPath(String path) {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    if (path != null) {
      this.servletPath = path;
      // The path reaches the poster through its setSessionId.
      this.poster.setSessionId(this.servletPath);
    }
  }

  public void setHostName(String hostname)
  {
    // Only the poster receives this value, through setUserId; nothing is stored here.
    this.poster.setUserId(hostname);
  }

  public void setExtraParams(String params) {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    if (params != null) {
      this.extraParams = params;
      this.poster.setLanguage(this.extraParams);
    }
  }

  public void setTimeout(Integer timeout) {
    this.poster.setRecordTimeout(timeout);
  }

  public void setQuality(Integer q)
  {
    this.poster.setSampleRate(q);
  }

  public void setDebugMode(Boolean val)
  {
    Logger.debugEnabled = val;
  }

  public void cancel()
  {
    // Resets the poster only; the encoder and the opened flag are left as they are.
    this.poster.reset();
  }

  public void release() {
    // Stops the poster but leaves the encoder and the opened flag unchanged.
    this.poster.stop();

    this.postFrame = this.poster;
  }

  class Define
  {
    private Define()
    {
    }
  }
}
