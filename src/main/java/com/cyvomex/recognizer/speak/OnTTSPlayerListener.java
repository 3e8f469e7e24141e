package com.cyvomex.recognizer.speak;

/**
 * 语音播放监听器。
 */
public interface OnTTSPlayerListener {
   /**
    * error事件
    * 
    * @param errorCode 错误码
    */
   void onError(int errorCode);

   /**
    * 播放开始事件
    */
   void onPlayStart();

   /**
    * 播放结束事件
    */
   void onPlayEnd();

   /**
    * 数据加载开始事件
    */
   void onFetchStart();

   /**
    * 数据加载结束事件
    */
   void onFetchEnd();
}
