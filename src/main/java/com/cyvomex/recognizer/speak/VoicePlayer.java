/*
 * Plays 16 kHz mono 16-bit PCM by streaming decoded audio into an AudioTrack. playbackTask uses
 * the preset stream or asks playerListener.fetchStream for one using url. It decodes that stream
 * through Codecs.decodeStream, then copies it into the track in 2000-byte chunks. Copying ends at
 * end of data, on a read error, or when playing turns false. stopPlayback tears the track down and
 * clears playing, and each phase is reported to playerListener.
 */
package com.cyvomex.recognizer.speak;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.pnf.dex2jar2;
import com.cyvomex.recognizer.Codecs;
import com.cyvomex.recognizer.speak.interf.OnPlayerListener;
import com.cyvomex.recognizer.speak.interf.OnVoicePlayerListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放器
 */
public class VoicePlayer implements OnVoicePlayerListener {
   private int sampleRate = 16000;
   AudioTrack audioTrack = null;
   boolean playing = false;
   String url = null;

   Codecs codecs = null;
   InputStream stream = null;
   OnPlayerListener playerListener = null;

   public void setPlayerListener(OnPlayerListener pl) {
      this.playerListener = pl;
   }

   public VoicePlayer(Context ctx) {
      // Uses the shared Codecs instance when one exists, otherwise a new private one.
      codecs = Codecs.getInstance();
      if (codecs == null) {
    	  codecs = new Codecs();
      }
   }

   private void logState(String str) {
   }

   /**
    * With no track it only clears playing.
    */
   final void stopPlayback() {
      if (audioTrack != null) {

         audioTrack.stop();
         audioTrack.release();
         audioTrack = null;

      }
      playing = false;
   }

   final boolean createAudioTrack() {
      dex2jar2.b(dex2jar2.a() ? 1 : 0);
      // This is the minimum buffer for 16000 Hz mono 16-bit audio, and the track is created with
      // exactly that size in streaming mode.
      int bufSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
            AudioFormat.ENCODING_PCM_16BIT);
      // 创建AudioTrack
      audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufSize, AudioTrack.MODE_STREAM);

      return audioTrack != null;
   }

   private Runnable playbackTask = new Runnable() {
      private final VoicePlayer player = VoicePlayer.this;
      // 2000 bytes hold 1000 16-bit samples, which is 62.5 ms at 16 kHz mono.
      private byte buffer[] = new byte[2000];
      
      private void notifyFetchStart() {
         if (player.playerListener != null) {
            player.playerListener.onFetchStart();
         }
      }
      
      private void notifyFetchEnd() {
         if (player.playerListener != null) {
            player.playerListener.onFetchEnd();
         }
      }
      
      private void notifyPlayStart() {
         if (player.playerListener != null) {
            player.playerListener.onPlayStart();
         }
      }
      
      protected void notifyPlayEnd() {
         if (player.playerListener != null) {
            player.playerListener.onPlayEnd();
         }
      }
      
      @Override
      public void run() {
         dex2jar2.b(dex2jar2.a() ? 1 : 0);
         boolean stop = false;

         // playing stays true through the blocking fetch, and each early return below resets it.
         player.playing = true;
         logState("run()");
         InputStream jtts_in = player.stream;
         // A preset stream skips the fetch and its events. Otherwise playerListener must be set,
         // because fetchStream is called on it without a null check.
         if (jtts_in == null) {
        	 notifyFetchStart();
        	 jtts_in = player.playerListener.fetchStream(player.url);
            notifyFetchEnd();
         }

         // These early returns skip notifyPlayEnd, so a failed fetch, decode or track creation
         // reports fetch events but no play end.
         if (jtts_in == null) {
            player.playing = false;
            return;
         }

         InputStream in = player.codecs.decodeStream(jtts_in);
         if (in == null) {
            player.playing = false;
            return;
         }

         if (!player.createAudioTrack()) {
            player.playing = false;
            return;
         }
         
         notifyPlayStart();

         // Playback starts before the first write; in streaming mode, data written afterwards
         // plays as it arrives.
         player.audioTrack.play();

         while (player.playing && !stop) {
            int read = 0;

            try {
               // read returns -1 at end of stream, and any result of 0 or less sets stop; an
               // IOException leaves the loop directly.
               read = in.read(this.buffer);
            } catch (IOException e) {
               e.printStackTrace();
               break;
            }

            if (read > 0) {
               // Only the bytes read are written; a final 740-byte read writes 740 bytes, not the
               // whole buffer.
               player.audioTrack.write(this.buffer, 0, read);
            } else {
               stop = true;
            }
         }

         // Reached after end of data, a read error or playing being cleared; the track is released
         // before play end is reported.
         player.stopPlayback();

         logState("run() stop");

         notifyPlayEnd();
      }

   };

}
