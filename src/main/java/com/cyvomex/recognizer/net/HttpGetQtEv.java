/*
 * Holds static host lists for the two poster transports and exposes the selected one as
 * activeHosts. selectHosts swaps which list activeHosts refers to. Because it is the same list
 * object, hosts added through activeHosts, as HttpTtsDownloader.setHost does, land in whichever
 * list is currently selected.
 */
package com.cyvomex.recognizer.net;

import java.net.URL;
import java.util.ArrayList;

/**
 * 音频帧数据的 host 注册表，用于保存和选择 host 列表
 */
public class HttpGetQtEv {
  private static ArrayList<String> websocketHosts = new ArrayList<String>();
  private static String defaultHost = "tts-host.example";
  private static ArrayList<String> httpHosts = new ArrayList<String>();
  private static String defaultPath = "/speechtrans/servlet?";
  
  private static String queryToken = "";
  private static String extraParams = "";
  
  private URL url = null;
  
  public static ArrayList<String> activeHosts;
  static {
    // init http hosts
    httpHosts.add("tts-host.example");
    httpHosts.add("tts-host.example");
    // Starts on the websocket list, which the static block leaves empty.
    activeHosts = websocketHosts;
  }
  
  public static void selectHosts(FrameDataPosterFactory.PosterType type) {
    switch (type) {
      case HTTP_POSTER:
        activeHosts = httpHosts;
        break;
      case WEBSOCKET_POSTER:
        activeHosts = websocketHosts;
        break;
    }
  }
}
