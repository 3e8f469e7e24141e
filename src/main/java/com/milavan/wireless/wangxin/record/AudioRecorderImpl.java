/*
 * Records microphone audio into a temp file on a private HandlerThread, reporting elapsed seconds
 * while recording and the file path plus duration on success. start, stop, cancel and recycle post
 * their work to that thread's handler, so recorder setup, stopping and state changes run there in
 * call order, while getVolume reads the recorder from the caller's thread. After a successful
 * start, a timeout runnable ends the recording at the maximum length and a periodic runnable
 * reports progress; stopRecord and cancel remove both. Each failure deletes the file and reports
 * through Callback.onError with code 0. Once recycle has quit the looper the handler is null, and
 * later start, stop and cancel calls post nothing.
 */
package com.milavan.wireless.wangxin.record;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.alibaba.wxlib.config.StorageConstant;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.IOException;

public class AudioRecorderImpl implements AudioRecorder {
    /** Instant-reload hook; when set, calls are dispatched to it. */
    public static transient volatile IpChange $ipChange;
    /**
     * File of the current recording, replaced on each start and deleted on error or cancel.
     */
    private File audioFile;
    private Callback callback;
    private Handler mHandler;
    /**
     * True only between a successful MediaRecorder.start and the following stop or cancel; a
     * second start is ignored while it is set, and stop or cancel skip the recorder when it is
     * clear.
     */
    private boolean isStart = false;
    /**
     * Milliseconds after start at which mTimeOut ends the recording.
     */
    private final long mMaxRecordTime;
    /**
     * Recordings shorter than this many milliseconds are reported as an error instead of a
     * success.
     */
    private final long mMinRecordTime;
    /** Start time of the current recording in milliseconds. */
    private long mDuration = 0;
    private MediaRecorder mRecorder;
    /**
     * Delay in milliseconds between progress callbacks.
     */
    private final long mVolumnPeriodTime;
    /**
     * Runs stopRecord on the handler thread, so reaching the maximum length ends exactly like a
     * normal stop, including onSuccess.
     */
    private Runnable mTimeOut = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
            } else {
                AudioRecorderImpl.this.stopRecord();
            }
        }
    };
    private Runnable mPeriod = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            if (AudioRecorderImpl.this.callback != null) {
                // Whole seconds since mDuration, e.g. 2500 ms elapsed gives 2.
                AudioRecorderImpl.this.callback.onProgress(((int) (System.currentTimeMillis() - AudioRecorderImpl.this.mDuration)) / 1000);
            }
            // Reposts itself, so progress repeats until stopRecord or cancel removes it.
            AudioRecorderImpl.this.mHandler.postDelayed(this, AudioRecorderImpl.this.mVolumnPeriodTime);
        }
    };

    /**
     * Starts the dedicated thread whose looper runs all recorder work; the three times are in
     * milliseconds.
     */
    public AudioRecorderImpl(long maxRecordTime, long minRecordTime, long volumnPeriodTime) {
        HandlerThread handlerThread = new HandlerThread("AudioRecorderImpl");
        handlerThread.start();
        this.mHandler = new Handler(handlerThread.getLooper());
        this.mMaxRecordTime = maxRecordTime;
        this.mMinRecordTime = minRecordTime;
        this.mVolumnPeriodTime = volumnPeriodTime;
    }

    /**
     * Creates the directory when missing, then a new empty file in it named from "record_" plus
     * the current milliseconds; returns null when createTempFile throws IOException.
     */
    public static File createAudioFile(String dirPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("f7339986", new Object[]{dirPath});
        }
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File tempFile = null;
        try {
            // The empty suffix leaves the file without an extension.
            return File.createTempFile("record_" + System.currentTimeMillis(), "", file);
        } catch (IOException e) {
            Log.w("IM_RECORD", "createAudioFile", e);
            return tempFile;
        }
    }

    @Override
    public void start(Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d3802ee2", new Object[]{this, callback});
            return;
        }
        // The callback is stored at once on the caller's thread; everything else runs later on the
        // handler thread.
        this.callback = callback;
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    if (AudioRecorderImpl.this.isStart) {
                        return;
                    }
                    AudioRecorderImpl audioRecorderImpl = AudioRecorderImpl.this;
                    // A new file is made for every start, so an earlier recording's file is not
                    // overwritten.
                    audioRecorderImpl.audioFile = createAudioFile(StorageConstant.getFilePath());
                    if (AudioRecorderImpl.this.audioFile == null) {
                        AudioRecorderImpl.this.onError("createAudioFile fail");
                        return;
                    }
                    try {
                        if (AudioRecorderImpl.this.mRecorder == null) {
                            AudioRecorderImpl.this.mRecorder = new MediaRecorder();
                        }
                        // MediaRecorder needs this order: source, then output format, then encoder
                        // and output file, and prepare last; a call out of order throws
                        // IllegalStateException, handled below.
                        AudioRecorderImpl.this.mRecorder.setAudioSource(1);
                        AudioRecorderImpl.this.mRecorder.setOutputFormat(3);
                        AudioRecorderImpl.this.mRecorder.setAudioEncoder(1);
                        AudioRecorderImpl.this.mRecorder.setAudioSamplingRate(8000);
                        AudioRecorderImpl.this.mRecorder.setAudioEncodingBitRate(67000);
                        AudioRecorderImpl.this.mRecorder.setOutputFile(AudioRecorderImpl.this.audioFile.getAbsolutePath());
                        AudioRecorderImpl.this.mRecorder.prepare();
                    } catch (IllegalStateException e) {
                        if (AudioRecorderImpl.this.mRecorder != null) {
                            AudioRecorderImpl.this.mRecorder.reset();
                            AudioRecorderImpl.this.mRecorder.release();
                            AudioRecorderImpl.this.mRecorder = null;
                        }
                        e.printStackTrace();
                        AudioRecorderImpl.this.onError();
                        return;
                    } catch (IOException e) {
                        if (AudioRecorderImpl.this.mRecorder != null) {
                            AudioRecorderImpl.this.mRecorder.reset();
                            AudioRecorderImpl.this.mRecorder.release();
                            AudioRecorderImpl.this.mRecorder = null;
                        }
                        e.printStackTrace();
                        AudioRecorderImpl.this.onError();
                        return;
                    } catch (RuntimeException e) {
                        // reset and release are guarded here too, since they can throw again on a
                        // recorder whose setup failed.
                        try {
                            if (AudioRecorderImpl.this.mRecorder != null) {
                                AudioRecorderImpl.this.mRecorder.reset();
                                AudioRecorderImpl.this.mRecorder.release();
                            }
                        } catch (RuntimeException ignored) {
                        }
                        AudioRecorderImpl.this.mRecorder = null;
                        e.printStackTrace();
                        AudioRecorderImpl.this.onError();
                        return;
                    }
                    try {
                        if (AudioRecorderImpl.this.mRecorder != null) {
                            // Taken right before start, so progress and the final length count
                            // from this moment.
                            AudioRecorderImpl.this.mDuration = System.currentTimeMillis();
                            AudioRecorderImpl.this.mRecorder.start();
                        }
                    } catch (RuntimeException e) {
                        try {
                            if (AudioRecorderImpl.this.mRecorder != null) {
                                AudioRecorderImpl.this.mRecorder.reset();
                                AudioRecorderImpl.this.mRecorder.release();
                            }
                        } catch (RuntimeException ignored) {
                        }
                        AudioRecorderImpl.this.mRecorder = null;
                        AudioRecorderImpl.this.onError();
                        return;
                    }
                    AudioRecorderImpl.this.isStart = true;
                    // Both are queued only after start() succeeded. The timeout stops recording
                    // after mMaxRecordTime ms.
                    AudioRecorderImpl.this.mHandler.postDelayed(AudioRecorderImpl.this.mTimeOut, AudioRecorderImpl.this.mMaxRecordTime);
                    // The first progress report runs right away, then once every
                    // mVolumnPeriodTime.
                    AudioRecorderImpl.this.mHandler.post(AudioRecorderImpl.this.mPeriod);
                }
            });
        }
    }

    /**
     * Posting queues stopRecord behind any start still waiting on the handler thread.
     */
    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6623bb89", new Object[]{this});
        } else if (this.mHandler != null) {
            this.mHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    AudioRecorderImpl.this.stopRecord();
                }
            });
        }
    }

    /**
     * Like stop, but the recording is discarded: no onSuccess is sent and the file is deleted.
     * When nothing is recording, only the queued runnables are removed.
     */
    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("707fe601", new Object[]{this});
        } else if (this.mHandler != null) {
            this.mHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    // Removing both runnables first keeps the timeout from calling stopRecord
                    // after the recording was cancelled.
                    AudioRecorderImpl.this.mHandler.removeCallbacks(AudioRecorderImpl.this.mTimeOut);
                    AudioRecorderImpl.this.mHandler.removeCallbacks(AudioRecorderImpl.this.mPeriod);
                    if (AudioRecorderImpl.this.isStart) {
                        if (AudioRecorderImpl.this.mRecorder != null) {
                            try {
                                AudioRecorderImpl.this.mRecorder.stop();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            // release runs even when stop threw, so the recorder is always freed.
                            AudioRecorderImpl.this.mRecorder.release();
                            AudioRecorderImpl.this.mRecorder = null;
                        }
                        AudioRecorderImpl.this.isStart = false;
                        AudioRecorderImpl.this.deleteFile();
                    }
                }
            });
        }
    }

    /**
     * Runs on the handler thread. After stopping and releasing, the elapsed time picks the
     * outcome: with a 1000 ms minimum, 800 ms gives "record time short" and deletes the file,
     * while 5400 ms calls onSuccess with the path and 5.
     */
    private void stopRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6a2a9fa", new Object[]{this});
            return;
        }
        this.mHandler.removeCallbacks(this.mTimeOut);
        this.mHandler.removeCallbacks(this.mPeriod);
        if (this.isStart) {
            MediaRecorder mediaRecorder = this.mRecorder;
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                this.mRecorder.release();
                this.mRecorder = null;
            }
            this.isStart = false;
            long duration = System.currentTimeMillis() - this.mDuration;
            if (duration < this.mMinRecordTime) {
                onError("record time short");
                return;
            }
            File file = this.audioFile;
            if (file == null) {
                onError("createAudioFile fail");
                return;
            }
            Callback callback = this.callback;
            if (callback != null) {
                callback.onSuccess(file.getAbsolutePath(), (int) (duration / 1000));
            }
        }
    }

    /**
     * cancel and the looper quit are posted to the same handler, so the cancel runs first and the
     * quit only afterwards.
     */
    @Override
    public void recycle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("51af759a", new Object[]{this});
            return;
        }
        cancel();
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else if (AudioRecorderImpl.this.mHandler != null) {
                        AudioRecorderImpl.this.mHandler.getLooper().quit();
                        AudioRecorderImpl.this.mHandler = null;
                    }
                }
            });
        }
    }

    /**
     * Runs on the caller's thread and returns 0 when not recording or when the recorder throws.
     * Example: raw amplitude 30000 becomes 24000, 24000/600=40, log10(40)*6≈9.6, returned as 9.
     * Raw amplitudes below 1500 give under 1200, at most 1 after integer division, and so 0.
     */
    @Override
    public int getVolume() {
        int i;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("91a4068a", new Object[]{this})).intValue();
        }
        double d = 0.0d;
        if (this.isStart) {
            try {
                if (this.mRecorder != null) {
                    int maxAmplitude = (int) (((double) this.mRecorder.getMaxAmplitude()) * 0.8d);
                    if (maxAmplitude > 32767) {
                        i = 32767;
                    } else {
                        i = maxAmplitude;
                    }
                    d = Math.log10(Math.max(i / 600, 1)) * 6.0d;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (int) d;
    }

    /**
     * Deletion failures are ignored, and audioFile still refers to the deleted file afterwards.
     */
    private void deleteFile() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("59b86ace", new Object[]{this});
            return;
        }
        File file = this.audioFile;
        if (file != null) {
            try {
                file.delete();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Used for recorder exceptions: deletes the file and reports the fixed message with code 0.
     */
    private void onError() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("11bc4f70", new Object[]{this});
            return;
        }
        deleteFile();
        Callback callback = this.callback;
        if (callback != null) {
            callback.onError(0, "recordExceptionCaught");
        }
    }

    /**
     * Deletes the file, then passes the given message to the callback with code 0.
     */
    private void onError(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ac367d3a", new Object[]{this, message});
            return;
        }
        deleteFile();
        Callback callback = this.callback;
        if (callback != null) {
            callback.onError(0, message);
        }
    }
}
