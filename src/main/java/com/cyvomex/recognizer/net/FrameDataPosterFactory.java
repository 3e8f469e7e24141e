/*
 * Creates the frame poster for the requested transport and points the shared host registry at that
 * transport's host list. create falls back to defaultPosterType, which is public and static, so
 * changing it affects later calls from any caller. selectHosts runs on every call, after the
 * switch.
 */
package com.cyvomex.recognizer.net;

import android.content.Context;

import com.cyvomex.recognizer.interf.PostFrameInterface;

/**
 * 音频帧数据 Poster 工厂，负责创建具体的 Poster，并注册 host 列表
 */
public class FrameDataPosterFactory {
  
  public static enum PosterType {
    HTTP_POSTER,      // Poster 实现是使用 Http 写数据
    WEBSOCKET_POSTER  // Poster 实现是使用 Websocket 写数据
  }
  public static PosterType defaultPosterType = PosterType.WEBSOCKET_POSTER;
  
  public static PostFrameInterface create(Context context, String ack, String appid, String token) {
    return createWithType(context, ack, appid, token, defaultPosterType);
  }
  
  public static PostFrameInterface createWithType(Context context, String ack, String appid, String token, PosterType type) {
    WebsocketPostFrameData postData = null;
    switch (type) {
      case HTTP_POSTER:
        // 待实现：返回
        break;
      case WEBSOCKET_POSTER:
        postData = new WebsocketPostFrameData(context, ack, appid, token);
        break;
    }
    HttpGetQtEv.selectHosts(type);
    return postData;
  }
}
