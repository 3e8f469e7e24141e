/*
 * Singleton wrapper around one MediaPlayer that plays one AudioDetail at a time and reports its
 * state to the page as background-audio events. Commands such as playAudio, play, pause, stop and
 * seekTo drive the player, while the MediaPlayer callbacks on this object send the preparation,
 * completion, seek and error events. The paused flag and the current audioDetail decide which
 * branch play() takes: resume, pause, or load a new data source. While playing, a Timer sends a
 * time-update event every second; it is stopped on pause, completion, error and reset. Events are
 * dropped until setApiContext has supplied a context.
 */
package com.alibaba.triver.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Global audio player
 */
public class GlobalAudioPlayer
        implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

    private static GlobalAudioPlayer instance;

    /**
     * Position handed to MediaPlayer.seekTo once preparation finishes.
     */
    private int startTime = 0;

    //if it is purely a suspend (that is not change the song), this flag is true
    private boolean paused = false;

    //audio API Context
    private ApiContext apiContext;

    //timer to execute the onBackgroundAudioTimeUpdate event
    private Timer timer = null;

    //system playing
    private MediaPlayer mediaPlayer = null;

    /**
     * Latest buffering percentage from onBufferingUpdate; set back to 0 whenever a new source is
     * loaded or the player is reset.
     */
    private int bufferPercent;

    //internal music properties
    private AudioDetail audioDetail;

    public void setApiContext(ApiContext apiContext) {
        this.apiContext = apiContext;
    }

    public void playAudio(AudioDetail audioDetail) {
        try {
            // AudioDetail does not override equals, so this compares references. Passing the same
            // object while playing skips stop(), and play() below then toggles pause or resume.
            if (isPaused() || isPlaying()) {
                if (!this.audioDetail.equals(audioDetail)) {
                    stop();
                }
            } else {
                // Nothing is playing or paused, so reset returns the player to its idle state,
                // where setDataSource is allowed.
                reset();
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            RVLogger.e("GlobalAudioPlayer", "play new audio , stop error : " + e.getMessage());
        }

        this.audioDetail = audioDetail;
        play();
    }

    public void play() {
        try {
            if (mediaPlayer == null) {
                return;
            }
            // Acts as a toggle: a playing player pauses, a paused one resumes, and otherwise the
            // current audioDetail url is loaded.
            if (isPlaying()) {
                pause();
            } else if (paused) {
                //pause play the music
                mediaPlayer.start();
                paused = false;
                sendEvent("onBackgroundAudioPlay", new JSONObject());
                startProgressTimer();
            } else {
                //initialize play the music
                if (audioDetail != null && audioDetail.url != null) {
                    mediaPlayer.setDataSource(audioDetail.url);
                    // Preparation is asynchronous; playback starts in onPrepared, so the player is
                    // only waiting at this point.
                    mediaPlayer.prepareAsync();
                    bufferPercent = 0;
                    sendEvent("onBackgroundAudioWaiting", new JSONObject());
                }
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

    }

    public boolean isPlaying() {
        boolean isPlaying = false;
        try {
            if (mediaPlayer != null) {
                isPlaying = mediaPlayer.isPlaying();
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return isPlaying;
    }

    public void pause() {
        try {
            mediaPlayer.pause();
            paused = true;
            sendEvent("onBackgroundAudioPause", new JSONObject());
            stopProgressTimer();
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

    }

    public void stop() {
        try {
            // Throws if the player was never started. The exception is logged, and the flag clear
            // and reset below still run.
            mediaPlayer.stop();
            sendEvent("onBackgroundAudioStop", new JSONObject());
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        // Clearing paused makes the next play() load the source again instead of resuming.
        paused = false;
        reset();
    }

    public void seekTo(int positionSec) {
        try {
            // Converts seconds to the milliseconds MediaPlayer expects, e.g. 5 becomes 5000.
            // onSeekComplete reports when the seek is done.
            mediaPlayer.seekTo(positionSec * 1000);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

    }

    public void reset() {
        try {
            stopProgressTimer();
            mediaPlayer.reset();
            bufferPercent = 0;
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

    }

    public void sendEvent(String eventName, JSONObject events) {
        if (apiContext == null) {
            return;
        }
        JSONObject requestData = new JSONObject();
        // Each event payload is wrapped under a "data" key before it is sent.
        requestData.put("data", events);
        apiContext.sendEvent(eventName, requestData, null);
    }

    public void sendError(String error) {
        if (apiContext == null) {
            return;
        }
        JSONObject events = new JSONObject();
        events.put("error", error);
        JSONObject requestData = new JSONObject();
        requestData.put("data", events);
        apiContext.sendEvent("onBackgroundAudioError", requestData, null);
    }

    public static synchronized GlobalAudioPlayer getInstance() {
        if (instance == null) {
            instance = new GlobalAudioPlayer();
        }
        return instance;
    }

    private GlobalAudioPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        sendEvent("onBackgroundAudioEnded", new JSONObject());
        stopProgressTimer();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        String error = "";
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            error += "UNKNOWN_ERROR\t";
        } else {
            // Any code other than MEDIA_ERROR_UNKNOWN is labelled SERVER_DIED.
            error += "SERVER_DIED\t";
        }
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                error += "IO_ERROR";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                error += "ERROR_MALFORMED";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                error += "TIMED_OUT_ERROR";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                error += "ERROR_UNSUPPORTED";
                break;
            default:
                // Codes without a case are reported as raw numbers, e.g. what 1 and extra 5 give
                // "UNKNOWN_ERROR\terror code , what is : 1   extra is :5".
                error += "error code , what is : " + what + "   extra is :" + extra;
        }
        sendError(error);
        stopProgressTimer();
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which also sends the ended event.
        return false;
    }

    /**
     * - Start the timer, send onBackgroundAudioTimeUpdate event planned events
     */
    public void startProgressTimer() {
        // Any earlier timer is cancelled first so that only one stream of update events exists.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        try {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mediaPlayer == null) {
                        return;
                    }
                    try {
                        // Runs on the Timer thread, not the thread that issued the play command.
                        int currentTime = mediaPlayer.getCurrentPosition();
                        int duration = mediaPlayer.getDuration();
                        JSONObject params = new JSONObject();
                        // Milliseconds are cut down to whole seconds, e.g. 65400 ms is reported as
                        // 65.
                        params.put("currentTime", currentTime == 0 ? 0 : currentTime / 1000);
                        params.put("duration", duration == 0 ? 0 : duration / 1000);
                        sendEvent("onBackgroundAudioTimeUpdate", params);
                    } catch (Exception e) {
                        RVLogger.w(Log.getStackTraceString(e));
                    }

                }
            };
            // First tick runs immediately, then one runs every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            RVLogger.e("GlobalAudioPlayer", "start timer error : " + e.getMessage());
        }

    }

    /**
     * Stop timer
     */
    public void stopProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        try {
            // Only starts playback if the player is not already playing.
            if (!isPlaying()) {
                sendEvent("onBackgroundAudioCanPlay", new JSONObject());
                //start playing, and set the progress
                player.start();
                sendEvent("onBackgroundAudioPlay", new JSONObject());
                startProgressTimer();
                // startTime goes straight to MediaPlayer.seekTo, which takes milliseconds. The
                // default of 0 plays from the start.
                player.seekTo(startTime);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            RVLogger.e("GlobalAudioPlayer", "onPrepared Error : " + e.getMessage());
            stopProgressTimer();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        sendEvent("onBackgroundAudioSeeked", new JSONObject());
    }

    public int getBufferPercent() {
        return bufferPercent;
    }

    public int getDuration() {
        try {
            // Returns milliseconds, or 0 if the player throws in its current state.
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return 0;
    }

    public int getCurrentPosition() {
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return 0;
    }

    public AudioDetail getAudioDetail() {
        if (audioDetail == null) {
            // Never returns null: an empty detail is created and kept when none is set.
            audioDetail = new AudioDetail();
        }
        return audioDetail;
    }

    public void clearAudioDetail() {
        audioDetail = null;
    }

    public void release() {
    }

    public void restart() {
        try {
            // stop() resets the player and clears paused, so the following play() prepares the
            // current url again from the beginning.
            stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        play();
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public boolean isPaused() {
        return paused;
    }

    public ApiContext getApiContext() {
        return apiContext;
    }

}
