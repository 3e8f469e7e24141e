/*
 * Fetches synthesized speech for a text over HTTP POST, trying each registered host in turn and
 * caching the audio it gets back. download walks HttpGetQtEv.activeHosts and calls fetchStream.
 * fetchStream first checks the shared TtsCache, then posts the text to a URL built from the host,
 * voice, session, language and speed fragments. All configuration lives in static fields, so every
 * instance shares it.
 */
package com.cyvomex.recognizer.net;

import com.pnf.dex2jar2;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Http方式的【云语音】下载对象（不支持双工通信）
 */
public class HttpTtsDownloader{

  private static String host = "";
  private static String appKey =  "";
  private static String voice = "";
  private static String sessionId = "";
  private static String language = "";
  private static String speedParam = "";
  private static float speed = 0.75f;
  private URL url = null;
  private TtsCache cache = TtsCache.getInstance();
  
  public void setHost(String host) {
    // Adds the host to the shared active list at most once, so the repeated calls from download do
    // not grow the list.
    if(!HttpGetQtEv.activeHosts.contains(host)){
      HttpGetQtEv.activeHosts.add(host);
    }
    this.host = host;
  }
  private String buildUrl() {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    // Fragments are joined as given with '&' and are not encoded. speedParam, for example,
    // contributes spd=1.2, and it stays empty until setSpeed is called.
    return "http://" + host + "/speechtrans/servlet?" + voice + "&" + sessionId + "&" + language + "&" + speedParam ;
  }
  public void setVoice(String voice) {
    this.voice = voice;
  }

  public void setSpeed(float be_speed) {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    // Clamps the speed to the range 0.5 to 2.0: 3.0 becomes 2.0, 0.3 becomes 0.5, and 1.2 stays
    // 1.2. The resulting spd value is also part of the cache key.
    if (be_speed>2.0) {
      speed = 2.0f;
    } else if (be_speed<=0.5f) {
      speed = 0.5f;
    } else {
      speed = be_speed;
    }
    speedParam = "spd=" + speed;
  }
  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }


  public InputStream download(String text) {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    InputStream tts = null;
    boolean complete = false;
    // The size is read once. If no host is registered, the loop does not run and null is returned.
    int size = HttpGetQtEv.activeHosts.size();
    for (int i = 0; i<size; i++) {
      String host = HttpGetQtEv.activeHosts.get(i);
      setHost(host);
      // Makes up to two attempts per host, with a 500 ms pause after each miss. Two failing hosts
      // therefore cost four attempts and two seconds of sleep on top of any network timeouts.
      for (int j = 0; j<2; j++) {
        tts = fetchStream(text);
        if (tts != null) {
          complete = true;
          break;
        }
        try {
          Thread.sleep(500L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      
      if (complete) {
        break;
      }
    }
    return tts;
    
  }
  
  public InputStream fetchStream(String text) {
      dex2jar2.b(dex2jar2.a() ? 1 : 0);
      HttpURLConnection cur_conn = null;
      // The cache key concatenates voice, session, language, text and speed, so changing any of
      // them misses the cache. A hit skips the network entirely.
      InputStream tts =cache.get(voice + sessionId + language + text + speedParam);
      if (tts != null) {
          return tts;
      }
      try {
          url = new URL(buildUrl());
          if (url != null) {
              cur_conn = (HttpURLConnection) url.openConnection();
              if (cur_conn != null) {
                  byte[] data_bytes = text.getBytes();
                  int len = 0;
                  // A connect timeout of 5 s or a read timeout of 20 s surfaces as an IOException,
                  // which is caught below and gives null.
                  cur_conn.setConnectTimeout(5 * 1000);
                  cur_conn.setReadTimeout(20 * 1000);
                  cur_conn.setDoOutput(true); 
                  cur_conn.setDoInput(true);
                  cur_conn.setUseCaches(false);
                  cur_conn.setRequestMethod("POST");
                  cur_conn.setRequestProperty("Content-Type","application/octet-stream");
                  cur_conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                  cur_conn.setRequestProperty("Charset", "UTF-8");
                  cur_conn.getOutputStream().write(data_bytes);
                  cur_conn.getOutputStream().close();

                  int http_code = cur_conn.getResponseCode();
                  if (http_code == HttpURLConnection.HTTP_OK) {
                      InputStream res = cur_conn.getInputStream();
                      if (res != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
                        BufferedInputStream input = new BufferedInputStream(res);
                        int chunklen = 70;
                        byte buffer[] = new byte[chunklen];
                        int read = 0;
                        int needread = chunklen;
                        int total_len = 0;
                        // Bytes reach baos only in whole 70-byte chunks and a trailing partial
                        // chunk is not written. A 1500-byte response, for example, keeps 21
                        // chunks, which is 1470 bytes.
                        while ((len = input.read(buffer, read, needread)) != -1) {
                            read += len;
                            needread -= len;
                            if (read == chunklen) {//读满70个字节后才写入
                              baos.write(buffer);
                              read = 0;
                              needread = chunklen;
                              total_len += chunklen;
                            }                              
                        }
                        res.close();
                        cur_conn.disconnect();
                        // Requires more than 1400 copied bytes, which means at least 21 full
                        // chunks. A shorter body returns null, and download treats that as a
                        // failed attempt.
                        if (total_len > 20 * chunklen) {
                          tts = new ByteArrayInputStream(baos.toByteArray());
                          cache.put(voice + sessionId + language + text + speedParam,tts);
                          return tts;
                        } else {
                          return null;
                        }
                      } else {
                          throw new IOException("tts.getInputStream == null");
                      }
                  } else {
                      // Any status other than 200 becomes an IOException, so it takes the same
                      // null-returning path as a network error.
                      throw new IOException("\ufffd\ufffd\ufffd\ufffdurl\u02a7\ufffd\ufffd");
                  }
              }
          }
      } catch (MalformedURLException e) {
          e.printStackTrace();
      } catch (ProtocolException e1) {
          e1.printStackTrace();
      } catch (IOException e2) {
          e2.printStackTrace();
      } finally {
          if (cur_conn != null) {
              cur_conn.disconnect();
          }
      }
      return null;
  }

}
