package com.cyvomex.recognizerDialog;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.cyvomex.recognizer.OnEngineListenerPlus;
import com.cyvomex.recognizer.Recognizer;
import com.cyvomex.recognizer.interf.NewRecognizerViewListenerInterface;
import com.cyvomex.recognizer.interf.RecognizerDialogInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * A recognition session without a window of its own. start() records 16 kHz mono audio from the
 * microphone in frames of 320 samples; each frame goes to the engine listener and to the
 * recognizer, and its volume (mean absolute sample value) to the view listener. finish() ends the
 * recording and lets the recognizer send the last audio for the result; stop() cancels the session.
 * Failures reach the view listener as engine codes: -4 microphone, -3 no encoder, -2 cancelled.
 * Server settings are kept; the recognizer gets the servlet path, the extra parameters and the
 * timeout (parameter 2).
 */
public class UnisayRecognizerDialog implements RecognizerDialogInterface {

    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_SIZE = 320;
    private static final int PARAM_TIMEOUT = 2;

    private final Context context;
    private final String title;
    private final OnEngineListenerPlus engineListener;
    private final NewRecognizerViewListenerInterface viewListener;
    private final String domainId;
    private final Recognizer recognizer;

    private final Map<Integer, Integer> params = new HashMap<Integer, Integer>();
    private boolean enabled = true;
    private Integer port;
    private Boolean secure;
    private String servletPath;
    private String clientType;
    private String extraParams;
    private Integer connectTimeout;
    private Integer responseTimeout;

    private volatile int volume;
    private volatile boolean recording;
    private Thread recordThread;

    public UnisayRecognizerDialog(Context context, String title, OnEngineListenerPlus engineListener,
                                  NewRecognizerViewListenerInterface viewListener, String appKey,
                                  String domainId, String userId) {
        this.context = context;
        this.title = title;
        this.engineListener = engineListener;
        this.viewListener = viewListener;
        this.domainId = domainId;
        this.recognizer = new Recognizer(context, engineListener, appKey, userId, "");
    }

    public synchronized void start() {
        if (!enabled || recording) {
            return;
        }
        if (!recognizer.start()) {
            viewListener.onStateChanged(-3);
            return;
        }
        final AudioRecord audioRecord;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, FRAME_SIZE * 2 * 4));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                throw new IllegalStateException("microphone not available");
            }
            audioRecord.startRecording();
        } catch (Exception e) {
            recognizer.stop();
            viewListener.onStateChanged(-4);
            return;
        }
        recording = true;
        engineListener.onStart();
        viewListener.onRecognizeStart();
        recordThread = new Thread("UnisayRecognizer") {
            @Override
            public void run() {
                record(audioRecord);
            }
        };
        recordThread.start();
    }

    private void record(AudioRecord audioRecord) {
        try {
            while (recording) {
                short[] frame = new short[FRAME_SIZE];
                int read = 0;
                while (recording && read < FRAME_SIZE) {
                    int n = audioRecord.read(frame, read, FRAME_SIZE - read);
                    if (n < 0) {
                        synchronized (this) {
                            if (endRecording()) {
                                recognizer.cancel();
                                recognizer.stop();
                                viewListener.onStateChanged(-4);
                            }
                        }
                        return;
                    }
                    read += n;
                }
                if (read < FRAME_SIZE) {
                    break;
                }
                long sum = 0;
                for (short sample : frame) {
                    sum += Math.abs((int) sample);
                }
                volume = (int) (sum / FRAME_SIZE);
                viewListener.onErrorCode(volume);
                engineListener.onAudioFrame(frame.clone(), FRAME_SIZE);
                recognizer.pushFrame(frame);
            }
        } finally {
            audioRecord.stop();
            audioRecord.release();
        }
    }

    private boolean endRecording() {
        if (!recording) {
            return false;
        }
        recording = false;
        recordThread = null;
        engineListener.onStop();
        return true;
    }

    /** Ends the recording; the recognizer sends the last audio and its answer is the result. */
    public synchronized void finish() {
        if (endRecording()) {
            recognizer.stop();
            viewListener.onRecognizeEnd();
        }
    }

    /** Cancels the session: nothing more is sent and the result is "cancelled". */
    public synchronized void stop() {
        endRecording();
        recognizer.cancel();
        recognizer.stop();
        viewListener.onCancel();
        viewListener.onStateChanged(-2);
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setParam(int key, int value) {
        params.put(key, value);
        if (key == PARAM_TIMEOUT) {
            recognizer.setTimeout(value);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setSecure(Boolean secure) {
        this.secure = secure;
    }

    public void setServletPath(String servletPath) {
        this.servletPath = servletPath;
        recognizer.setServletPath(servletPath);
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
        recognizer.setExtraParams(extraParams);
    }

    public void setConnectTimeout(Integer connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setResponseTimeout(Integer responseTimeout) {
        this.responseTimeout = responseTimeout;
    }
}
