/*
 * Fetches speech audio through HttpTtsDownloader and plays it with a VoicePlayer, relaying events
 * to an OnTTSPlayerListener on the main thread. VoicePlayer calls the anonymous OnPlayerListener
 * from its playback task. Each callback packs a TYPE code into a Message for ThreadMsgHandler: 3
 * is fetch start, 4 fetch end, 1 play start, 2 play end, and -1 an error carrying a FLAG.
 * requestId is the shared token. fetchStream records it, and a later mismatch drops the stream and
 * suppresses the end events.
 */
package com.cyvomex.recognizer.speak;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pnf.dex2jar2;
import com.cyvomex.recognizer.net.HttpTtsDownloader;
import com.cyvomex.recognizer.speak.interf.OnPlayerListener;
import com.cyvomex.recognizer.speak.interf.TTSPlayerBaseInterface;
import com.cyvomex.recognizer.speak.interf.TTSPlayerInterface;

import java.io.InputStream;

/**
 * 语音回放器。
 */
public class TTSPlayer implements TTSPlayerBaseInterface, TTSPlayerInterface {

   static class Define {
      private Define() {  }
   }

   /**
    * 播放语速。默认为0.75
    */
   private static float speechRate = 0.75f;
   private VoicePlayer voicePlayer = null;
   TTSPlayer.ThreadMsgHandler handler = null;

   int requestId = 0;

   private OnTTSPlayerListener listener = null;

   // 内联类，按规定流程，实现网络监听器接口。
   private OnPlayerListener playerListener = new OnPlayerListener() {
      private final TTSPlayer player = TTSPlayer.this;
      // Holds requestId as read at fetch time; before any fetch it is 0, so the end events pass
      // only while requestId is also 0.
      private int snapshotId = 0;

      @Override
      public InputStream fetchStream(String url) {
         dex2jar2.b(dex2jar2.a() ? 1 : 0);
         snapshotId = player.requestId;

         InputStream stream = player.openStream(url);
         // If requestId changed while the download blocked, the stream is dropped and null
         // returned with no error, so VoicePlayer's run ends without reporting.
         if (snapshotId == player.requestId) {
            if (stream == null) {
               Message msg = handler.obtainMessage();

               Bundle bundle = new Bundle();
               // A null stream for a current request becomes TYPE -1 with FLAG -1, which the
               // handler turns into onError(-1).
               bundle.putInt("TYPE", -1);
               bundle.putInt("FLAG", -1);
               msg.setData(bundle);

               msg.sendToTarget();
            }
         } else {
            stream = null;
         }

         return stream;
      }
      
      @Override
      public void onPlayStart() {
         dex2jar2.b(dex2jar2.a() ? 1 : 0);
         // 播放开始通知到UI线程。
         Message msg = handler.obtainMessage();

         Bundle bundle = new Bundle();
         bundle.putInt("TYPE", 1);
         msg.setData(bundle);

         msg.sendToTarget();
      }

      @Override
      public void onPlayEnd() {
         dex2jar2.b(dex2jar2.a() ? 1 : 0);
         // 播放结束通知到UI线程。
         if (snapshotId == player.requestId) {
            Message msg = handler.obtainMessage();

            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 2);
            msg.setData(bundle);

            msg.sendToTarget();
         }
      }
      
      @Override
      public void onFetchStart() {
         dex2jar2.b(dex2jar2.a() ? 1 : 0);
         Message msg = handler.obtainMessage();

         Bundle bundle = new Bundle();
         bundle.putInt("TYPE", 3);
         msg.setData(bundle);

         msg.sendToTarget();
      }

      @Override
      public void onFetchEnd() {
         dex2jar2.b(dex2jar2.a() ? 1 : 0);
         if (snapshotId == player.requestId) {
            Message msg = handler.obtainMessage();

            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 4);
            msg.setData(bundle);

            msg.sendToTarget();
         }
      }

   };
   
   private HttpTtsDownloader downloader = new HttpTtsDownloader();
   public InputStream openStream(String text) {
      // fetchStream calls this with VoicePlayer's url value and treats a null return as an error.
      return downloader.download(text);
   }

   /**
    * 构造对象
    * 
    * @param ctx different activity produce different object.
    * @param listener TTSPlayerListener object
    */
   public TTSPlayer(Context ctx, OnTTSPlayerListener listener) {
      voicePlayer = new VoicePlayer(ctx);
      // Bound to the context's main looper, so listener methods run on the UI thread whatever
      // thread sent the message.
      handler = new TTSPlayer.ThreadMsgHandler(ctx.getMainLooper());

      downloader.setHost("tts.speech-service.example");
      downloader.setVoice("t=t2s");
      downloader.setSessionId("i=ch");
      // The speed comes from the static speechRate (0.75f), which every TTSPlayer shares.
      downloader.setSpeed(TTSPlayer.speechRate);

      this.listener = listener;

      // The listener is set last, after handler and downloader are ready for the callbacks it
      // triggers.
      voicePlayer.setPlayerListener(playerListener);
   }

   // 在main线程中实例化handler

   class ThreadMsgHandler extends Handler {

      public ThreadMsgHandler(Looper looper) {
         super(looper);
      }

      @Override
      public void handleMessage(Message msg) {
         dex2jar2.b(dex2jar2.a() ? 1 : 0);
         // With no listener every message is dropped, errors included.
         if (listener == null) {
            return;
         }

         Bundle bdata = msg.getData();
         // getInt gives 0 for a missing TYPE, which matches no branch and is ignored.
         int type = bdata.getInt("TYPE");

         if (type == 3) {
            listener.onFetchStart();
         } else if (type == 4) {
            listener.onFetchEnd();
         } else if (type == 1) {
            listener.onPlayStart();
         } else if (type == 2) {
            listener.onPlayEnd();
         } else if (type == -1) {
            // FLAG is read only for errors; fetchStream sets it to -1.
            int flag = bdata.getInt("FLAG");
            listener.onError(flag);
         }

      }
   }
}
