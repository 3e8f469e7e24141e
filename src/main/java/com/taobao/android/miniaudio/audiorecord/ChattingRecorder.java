/*
 * Records microphone audio as AAC in an ADTS stream to a file the caller sets, and while recording
 * it reports the loudest level in decibels every 100 ms. Call setAudioFile before startRecording,
 * which configures, prepares and starts one MediaRecorder; stop or recycle ends it. The recorder
 * field is shared state: every failure path sets it to null, so the next start builds a fresh
 * recorder. The volume loop keeps rescheduling itself on the handler only while that field is
 * non-null, or until cancelVolumePolling removes it.
 */
package com.taobao.android.miniaudio.audiorecord;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

/**
 * Audio--Record
 */

public class ChattingRecorder {

    /**
     * Only the max-duration info event reaches this listener.
     */
    OnRecorderEndListener recorderEndListener;
    public OnVolumeChangeListener volumeChangeListener;
    /**
     * Set true only after start() succeeds; recycle uses it to decide whether stop and release are
     * needed.
     */
    private boolean isStart = false;
    private MediaRecorder mRecorder;
    private File audioFile;//输出文件


    /**
     * Bound to the looper of the thread that constructs the recorder, so volume polls and listener
     * calls run on that thread; construction needs a thread with a Looper.
     */
    private final Handler mHandler = new Handler();

    private Runnable volumePollRunnable = new Runnable() {
        @Override
        public void run() {
            updateVolume();
        }
    };
    /**
     * Reference amplitude for the decibel conversion; with 1, the dB value is simply 20·log10 of
     * the raw amplitude.
     */
    private int BASE = 1;
    /**
     * In milliseconds, as passed to postDelayed.
     */
    private int SPACE = 100;// 间隔取样时间

    public ChattingRecorder() {
        init();
    }

    public void setAudioFile(File audioFile) {
        this.audioFile = audioFile;
    }

    public void setOnRecorderEndListener(OnRecorderEndListener listener) {
        this.recorderEndListener = listener;
    }

    /**
     * Does nothing without an output file. duration is in seconds, so 60 becomes a 60000 ms limit.
     * Setup failures drop the recorder and return with isStart unchanged.
     */
    public void startRecording(int duration) {//录音最长时间
        if (audioFile == null) {
            return;
        }

        try {
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
            }
            // MediaRecorder requires this order: source, then format, then encoder and its
            // settings, then output file, then prepare.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The sampling-rate and bit-rate setters exist only from API level 8, hence the guard.
            if (Build.VERSION.SDK_INT >= 8) {
                mRecorder.setAudioSamplingRate(8000);
                mRecorder.setAudioEncodingBitRate(67000);
            }
            mRecorder.setOutputFile(audioFile.getAbsolutePath());
            mRecorder.setMaxDuration(duration * 1000);
            mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    System.out.println("-------->播放结束了");
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        if (recorderEndListener != null) {
                            recorderEndListener.onRecordEnd();
                        }
                    }
                }
            });
            mRecorder.prepare();
        } catch (IllegalStateException e) {
            if (mRecorder != null) {
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
            }
            e.printStackTrace();
            return;
        } catch (IOException e) {
            if (mRecorder != null) {
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
            }
            e.printStackTrace();
            return;
        } catch (RuntimeException e) {
            try {
                if (mRecorder != null) {
                    mRecorder.reset();
                    mRecorder.release();
                }
            } catch (RuntimeException ex) {
                //ignore
            }
            mRecorder = null;
            e.printStackTrace();
            return;
        }

        // Volume polling starts at once and repeats every SPACE ms; if start throws, the recorder
        // is dropped and isStart stays false.
        try {
            if (mRecorder != null) {
                mRecorder.start();
                updateVolume();
            }
        } catch (RuntimeException ex) {
            try {
                if (mRecorder != null) {
                    mRecorder.reset();
                    mRecorder.release();
                }
            } catch (RuntimeException exe) {
                //ignore
            }
            mRecorder = null;
            return;
        }


        isStart = true;
    }

    /**
     * stop throws when nothing was recorded; the error is logged and release still runs. Clearing
     * the field also ends the volume loop at its next tick, because updateVolume stops
     * rescheduling once the recorder is null.
     */
    public void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }

        isStart = false;
    }

    /**
     * @desc 外部调用释放Recorder的方法
     */
    public void recycle() {
        if (mRecorder != null) {
            if (isStart) {
                try {
                    mRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mRecorder.release();
            }
            mRecorder = null;
        }
    }

    /**
     * getMaxAmplitude gives the peak since its previous call, so each tick reports the loudest
     * sample of the last interval: an amplitude of 1000 yields 20·log10(1000) = 60 dB. A ratio of
     * 1 or less reports nothing but still reschedules.
     */
    private void updateVolume() {
        if (mRecorder != null) {
            try {
                double db;
                double ratio = (double) mRecorder.getMaxAmplitude() / BASE;
                if (ratio > 1) {
                    db = 20 * Math.log10(ratio);
                    if (volumeChangeListener != null) {
                        volumeChangeListener.onVolumeChanged(db);
                    }
                }
                mHandler.postDelayed(volumePollRunnable, SPACE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
        this.volumeChangeListener = listener;
    }

    /**
     * @desc 取消音量更新的轮询
     */
    public void cancelVolumePolling() {
        mHandler.removeCallbacks(volumePollRunnable);
    }

    private void init() {

    }

    public interface OnVolumeChangeListener {
        void onVolumeChanged(double volume);
    }

    public interface OnRecorderEndListener {
        void onRecordEnd();
    }
}
