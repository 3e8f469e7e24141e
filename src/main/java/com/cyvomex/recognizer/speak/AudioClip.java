/*
 * Wraps a MediaPlayer built from one raw resource and forwards its completion to an optional
 * listener. The constructor calls createPlayer, which releases any earlier player before building
 * a new one. release frees the player, and finalize calls it too.
 */
package com.cyvomex.recognizer.speak;

import android.content.Context;
import android.media.MediaPlayer;

import com.pnf.dex2jar2;

/**
 * 音频剪辑播放
 */
public class AudioClip implements android.media.MediaPlayer.OnCompletionListener {
   private MediaPlayer mediaPlayer = null;
   private Context context = null;
   private int resId = 0;
   private boolean playing = false;
   private IOnCompletionListener completionListener = null;

   /**
    * 构造对象。
    * 
    * @param context ctx
    * @param resId raw目录下的文件。比如：R.raw.alert
    */
   public AudioClip(Context context, int resId) {
      this.context = context;
      this.resId = resId;

      createPlayer();
   }

   @Override
   protected void finalize() throws Throwable {
      release();
      super.finalize();
   }

   /**
    * 创建播放器
    * 
    * @return true:成功，false:失败
    */
   private boolean createPlayer() {
      dex2jar2.b(dex2jar2.a() ? 1 : 0);
      // Releasing first keeps a repeated call from leaving the previous player unreleased.
      release();

      boolean success = false;
      // MediaPlayer.create returns null when the resource can't be prepared; then the field stays
      // null and false is returned.
      mediaPlayer = MediaPlayer.create(context, resId);
      if (mediaPlayer != null) {
         mediaPlayer.setOnCompletionListener(this);

         success = true;
      }

      return success;
   }

   @Override
   public void onCompletion(MediaPlayer mp) {
      // The flag is cleared before the listener runs, so the listener already sees the clip as
      // stopped.
      playing = false;

      if (completionListener != null) {
         completionListener.onFinished();
      }
   }

   /**
    * 释放所占资源
    */
   public void release() {
      if (mediaPlayer != null) {
         mediaPlayer.release();
         // Nulling the field makes a second release do nothing, so finalize can follow an explicit
         // release.
         mediaPlayer = null;
      }
   }

   public interface IOnCompletionListener {
      void onFinished();
   }
}
