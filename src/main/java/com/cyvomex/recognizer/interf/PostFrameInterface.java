/*
 * Contract for an object that posts recorded audio frames to a remote host. It has setters for
 * host, session, user, language, token, timeout and sample rate, the calls start, sendFrame, stop,
 * finish and reset, isReady to poll readiness, and an OnEngineListener to receive callbacks.
 */
package com.cyvomex.recognizer.interf;

import com.cyvomex.recognizer.OnEngineListener;

import java.io.ByteArrayOutputStream;

/**
 * 定义通过 Post 发送 frame 数据方法的接口
 */
public interface PostFrameInterface {
  public boolean isReady();
  public void setHost(String host);
  public void setSessionId(String sessionId);
  public void setFlag(int flag);
  public void setEngineListener(OnEngineListener listener);
  public void setUserId(String userId);
  public void setLanguage(String language);
  public void setRecordTimeout(Integer timeout);
  public void setSampleRate(Integer sampleRate);
  public void setParams(String token, String language, String userId, String sessionId, String version);
  public void start();
  public boolean sendFrame(ByteArrayOutputStream frame, boolean isSegEnd);
  public void stop();
  public void finish();
  public void reset();
  public void setToken(String token);
}
