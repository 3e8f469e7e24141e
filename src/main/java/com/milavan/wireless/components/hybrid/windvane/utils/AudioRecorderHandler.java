/*
 * Records 16-bit mono PCM from the microphone and passes each chunk it reads to a callback as a
 * copied byte array. startRecord launches a RecordTask: onPreExecute creates and starts the
 * AudioRecord, doInBackground reads into the shared buffer until the recording flag clears, and
 * onPostExecute calls stopRecord. A delayed handler message also calls stopRecord after the time
 * limit. Every read, stop and release runs under the recorder object's monitor.
 */
package com.milavan.wireless.components.hybrid.windvane.utils;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.milavan.wireless.components.WeakReference;
import com.milavan.wireless.concurrent.WorkTask;

import java.util.Arrays;

/**
 * 音频录制工具类的实现
 *
 */
public class AudioRecorderHandler {

    /**
     * Delay in milliseconds before the handler message forces stopRecord.
     */
    private static final int TIME_OUT = 30 * 1000; // 30s

    private static final int MSG_REC_STOPPED = 0x1234;

    private int mSampleRate;

    private int mBuffSize;

    /**
     * Written by stopRecord and reset, read by the background loop without the lock, so volatile
     * lets the loop see it clear.
     */
    private volatile boolean mIsRecording = false;

    private byte[] mBuffer = null;

    private AudioRecord mAudioRecord;

    private AudioRecordingCallback mCallback;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * the timeout's stopRecord runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REC_STOPPED) {
                stopRecord();
            }
        }
    };

    public AudioRecorderHandler(int sampleRate, float bufferSeconds) {
        mSampleRate = sampleRate;
        int recordBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // 16-bit mono uses two bytes per sample, so 16000 Hz for 0.5 s gives 16000 bytes; the
        // platform minimum wins if it is larger.
        int calculatedBufferSize = (int) (sampleRate * 2 * bufferSeconds);
        mBuffSize = calculatedBufferSize > recordBufferSize ? calculatedBufferSize : recordBufferSize;
    }

    public void startRecord(AudioRecordingCallback callback) {
        mCallback = callback;
        new RecordTask(this).execute();
        // onPostExecute removes this message when the loop ends first.
        mHandler.sendEmptyMessageDelayed(MSG_REC_STOPPED, TIME_OUT);
    }

    public void reset() {
        // Cleared before taking the lock so the loop stops after its current read; unlike
        // stopRecord, no remaining data is delivered.
        mIsRecording = false;
        synchronized (this) {
            try {
                if (mAudioRecord != null) {
                    mAudioRecord.stop();
                    mAudioRecord.release();
                    mAudioRecord = null;
                }
            } catch (IllegalStateException e) {
            }
        }

    }

    public void stopRecord() {
        mIsRecording = false;
        synchronized (this) {
            // stop后将剩下的数据返回给客户端
            if (mAudioRecord != null) {
                // mBuffer is assigned together with mAudioRecord in onPreExecute, so it is
                // non-null here.
                int tail = mAudioRecord.read(mBuffer, 0, mBuffer.length);
                if (mCallback != null && tail > 0) {
                    mCallback.onRecording(Arrays.copyOfRange(mBuffer, 0, tail));
                }
            }
            try {
                if (mAudioRecord != null) {
                    mAudioRecord.stop();
                    mAudioRecord.release();
                    mAudioRecord = null;
                }
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * 录音开始
     */
    private static class RecordTask extends WorkTask<String, Integer, String> {

        /**
         * Each phase returns early when get() yields null.
         */
        private WeakReference<AudioRecorderHandler> mRecorderHandler;

        public RecordTask(AudioRecorderHandler handler) {
            mRecorderHandler = new WeakReference<>(handler);
        }

        @Override
        protected void onPreExecute() {
            AudioRecorderHandler recorder = mRecorderHandler.get();
            if (recorder == null) {
                return;
            }

            recorder.mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, recorder.mSampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, recorder.mBuffSize);

            // Matches the AudioRecord buffer size, so one read returns at most mBuffSize bytes.
            recorder.mBuffer = new byte[recorder.mBuffSize];

            recorder.mAudioRecord.startRecording();
            recorder.mIsRecording = true;
        }

        @Override
        protected void onPostExecute(String result) {
            AudioRecorderHandler recorder = mRecorderHandler.get();
            if (recorder == null) {
                return;
            }

            recorder.stopRecord();
            // Stops the pending timeout from calling stopRecord a second time.
            recorder.mHandler.removeMessages(MSG_REC_STOPPED);
        }

        @Override
        protected String doInBackground(String... params) {
            AudioRecorderHandler recorder = mRecorderHandler.get();
            if (recorder == null) {
                return null;
            }

            while (recorder.mIsRecording) {
                byte[] data = null;
                synchronized (recorder) {
                    // Rechecked under the lock because stopRecord or reset may have released and
                    // nulled mAudioRecord after the loop condition passed.
                    if (!recorder.mIsRecording || recorder.mAudioRecord == null) {
                        break;
                    }
                    int cnt = recorder.mAudioRecord.read(recorder.mBuffer, 0, recorder.mBuffer.length);
                    if (cnt > 0) {
                        // Copied because the next read and stopRecord overwrite mBuffer.
                        data = Arrays.copyOfRange(recorder.mBuffer, 0, cnt);
                    }
                }
                // Called outside the lock so a slow callback does not hold up stopRecord.
                if (recorder.mCallback != null && data != null) {
                    recorder.mCallback.onRecording(data);
                }
            }

            return null;
        }

    }
}
