/*
 * Base for frame posters that turns events raised on a network thread into callbacks on the main
 * thread. Subclasses call sendResult or sendFinishMessage, which pack a type code (1 start, 2
 * result, 3 stop) and a payload into a Bundle and post it to msgHandler. ThreadMsgHandler unpacks
 * the Bundle on the context's main looper and calls the matching OnEngineListener method. The
 * engineListener field is shared by the posting code and the handler, and nothing is posted while
 * it is null.
 */
package com.cyvomex.recognizer.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pnf.dex2jar2;
import com.taobao.speech.asr.RecognizeListener;
import com.cyvomex.recognizer.OnEngineListener;
import com.cyvomex.recognizer.interf.PostFrameInterface;

/**
 * Post 发送数据封装，包括对 http 与 Websocket 的封装
 */
public abstract class AbstractPostFrameData implements PostFrameInterface{
  
  public static class Define {
    protected Define() {
    }
  }
  // 接口
  protected OnEngineListener engineListener; 
  // 用于回调终端的 Handler
  protected ThreadMsgHandler msgHandler;
  protected String appId;
  protected String sessionId;
  protected String token;
  
  public AbstractPostFrameData(Context context, String sessionId, String appId, String config) {
    // Binding the handler to the main looper makes every callback delivered through it run on the
    // UI thread, whichever thread posted the message.
    msgHandler = new ThreadMsgHandler(context.getMainLooper());
    this.appId = appId;
    this.sessionId = sessionId;
    // The fourth constructor argument is kept as the token.
    this.token = config;
  }
  
  public void setEngineListener(OnEngineListener listener) {
    this.engineListener = listener;
  }
  
  public void reset() {
    // nothing todo
  }
  public void stop() {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    // Posts a result with flag -2 and no payload, then a stop message, and only then clears the
    // listener, so both posts pass the null check.
    sendResult(null,-2,null);
    sendFinishMessage();
    this.engineListener = null;
  }
  protected void sendFinishMessage() {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    if (engineListener != null) {
      Message msg = msgHandler.obtainMessage();
      Bundle b = new Bundle();
      b.putInt("TYPE", 3);
      msg.setData(b);
      msg.sendToTarget();
    }
  }
  protected void sendResult(RecognizeListener.RecognizedResult result, int flag, String voiceTask) {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    if (engineListener != null) {
      Message msg = msgHandler.obtainMessage();
      Bundle b = new Bundle();
      b.putInt("TYPE", 2);
      b.putInt("FLAG", flag);
      b.putString("ID", voiceTask);
      b.putSerializable("CONTENT", result);
      msg.setData(b);
      msg.sendToTarget();
    }
  }
  /**
   * 用于从 Post 接收线程回调引擎主流程的 Handler
   */
  public class ThreadMsgHandler extends Handler {
    public ThreadMsgHandler(Looper looper) {
      super(looper);
    }
    @Override
    public void handleMessage(Message msg) {
      dex2jar2.b(dex2jar2.a() ? 1 : 0);
      // If the listener is null when the message is delivered, the message is ignored. Type 1 is
      // handled here, though no method in this class posts it.
      OnEngineListener listener = engineListener;
      
      if (listener != null) { // 不是所有消息都经过这里处理
        Bundle b = msg.getData();    
        int type = b.getInt("TYPE");
        if (type == 2) {
          int flag = b.getInt("FLAG");
          String voiceTask = b.getString("ID");
          RecognizeListener.RecognizedResult result = (RecognizeListener.RecognizedResult)b.getSerializable("CONTENT");
          listener.onResult(result, flag, voiceTask);
        } else if (type == 1) {
          listener.onStart();
        } else if (type == 3) {
          listener.onStop();
        }
      }
    }
  }
}
