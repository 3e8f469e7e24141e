package com.cyvomex.recognizer.net;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.speech.asr.RecognizeListener;

import java.io.ByteArrayOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Websocket 方式的 Poster：把编码后的音频帧写到识别 host 的 servlet 路径上，host 的每条文本回答
 * （WebsocketRecogDataParser 的 JSON）作为识别结果回调。连接失败回调 -3，引擎据此换下一个 host。
 */
public class WebsocketPostFrameData extends AbstractPostFrameData {

  private static final String SERVLET_PATH = "/speechtrans/servlet?";
  /** 一段语音结束时发出的文本帧。 */
  private static final String SEGMENT_END = "end";
  private static OkHttpClient client;

  private String host;
  private int flag;
  private String userId;
  private String language;
  private Integer recordTimeout;
  private Integer sampleRate;
  private String[] params = new String[0];
  private WebSocket webSocket;
  private volatile boolean ready = false;

  public WebsocketPostFrameData(Context context, String sessionId, String appId, String config) {
    super(context, sessionId, appId, config);
  }

  private static synchronized OkHttpClient client() {
    if (client == null) {
      client = new OkHttpClient();
    }
    return client;
  }

  @Override
  public boolean isReady() {
    return ready;
  }

  @Override
  public void setHost(String host) {
    this.host = host;
  }

  @Override
  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  @Override
  public void setFlag(int flag) {
    this.flag = flag;
  }

  @Override
  public void setUserId(String userId) {
    this.userId = userId;
  }

  @Override
  public void setLanguage(String language) {
    this.language = language;
  }

  @Override
  public void setRecordTimeout(Integer timeout) {
    this.recordTimeout = timeout;
  }

  @Override
  public void setSampleRate(Integer sampleRate) {
    this.sampleRate = sampleRate;
  }

  /**
   * 引擎传入的是 URL 的查询片段（如 "t=sr"、"sc=opu"），依次拼在 servlet 路径之后。
   */
  @Override
  public void setParams(String token, String language, String userId, String sessionId, String version) {
    this.params = new String[]{token, language, userId, sessionId, version};
  }

  @Override
  public void setToken(String token) {
    this.token = token;
  }

  private String buildUrl() {
    StringBuilder url = new StringBuilder("ws://").append(host).append(SERVLET_PATH);
    append(url, "appid=" + appId);
    for (String param : params) {
      append(url, param);
    }
    if (!TextUtils.isEmpty(sessionId)) {
      append(url, "session=" + sessionId);
    }
    if (!TextUtils.isEmpty(token)) {
      append(url, "token=" + token);
    }
    if (!TextUtils.isEmpty(userId)) {
      append(url, "uid=" + userId);
    }
    if (!TextUtils.isEmpty(language)) {
      append(url, "lang=" + language);
    }
    if (sampleRate != null) {
      append(url, "rate=" + sampleRate);
    }
    return url.toString();
  }

  private static void append(StringBuilder url, String param) {
    if (TextUtils.isEmpty(param)) {
      return;
    }
    if (url.charAt(url.length() - 1) != '?') {
      url.append('&');
    }
    url.append(param);
  }

  /**
   * 打开到 host 的连接；已连接或没有 host 时不做事。
   */
  @Override
  public synchronized void start() {
    if (webSocket != null || TextUtils.isEmpty(host)) {
      return;
    }
    Request request;
    try {
      request = new Request.Builder().url(buildUrl()).build();
    } catch (IllegalArgumentException e) {
      sendResult(null, -3, e.getMessage());
      return;
    }
    webSocket = client().newWebSocket(request, new WebSocketListener() {
      @Override
      public void onOpen(WebSocket socket, Response response) {
        ready = true;
        notifyStart();
      }

      @Override
      public void onMessage(WebSocket socket, String text) {
        WebsocketRecogDataParser.Result parsed = WebsocketRecogDataParser.parse(text);
        RecognizeListener.RecognizedResult result = new RecognizeListener.RecognizedResult();
        result.text = parsed.resultText;
        result.transcript = parsed.asrText;
        result.alternate = parsed.nlpText;
        sendResult(result, parsed.success ? 0 : -1, sessionId);
      }

      @Override
      public void onClosed(WebSocket socket, int code, String reason) {
        ready = false;
        sendFinishMessage();
      }

      @Override
      public void onFailure(WebSocket socket, Throwable t, Response response) {
        ready = false;
        sendResult(null, -3, t.getMessage());
      }
    });
  }

  private void notifyStart() {
    if (engineListener != null) {
      android.os.Message msg = msgHandler.obtainMessage();
      android.os.Bundle b = new android.os.Bundle();
      b.putInt("TYPE", 1);
      msg.setData(b);
      msg.sendToTarget();
    }
  }

  /**
   * 写一帧音频；isSegEnd 时随后写一段结束的文本帧。连接不可写时返回 false。
   */
  @Override
  public synchronized boolean sendFrame(ByteArrayOutputStream frame, boolean isSegEnd) {
    if (webSocket == null) {
      start();
    }
    if (webSocket == null) {
      return false;
    }
    boolean sent = frame == null || frame.size() == 0 || webSocket.send(ByteString.of(frame.toByteArray()));
    if (sent && isSegEnd) {
      sent = webSocket.send(SEGMENT_END);
    }
    return sent;
  }

  @Override
  public void stop() {
    super.stop();
    finish();
  }

  @Override
  public synchronized void finish() {
    if (webSocket != null) {
      webSocket.close(1000, null);
      webSocket = null;
    }
    ready = false;
  }
}
