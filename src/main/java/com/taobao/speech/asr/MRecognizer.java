/*
 * Wraps an UnisayRecognizerDialog as a one-session-at-a-time speech recognizer that reports to its
 * listeners on the main thread. Engine and view callbacks turn each event into a numbered Message
 * and post it to a MessageHandler on the context's main looper, which forwards it to the
 * StageListener or the RecognizeListener. runningCount gates the session: start() raises it to one
 * only when no session runs and ServiceStatusChecker reports the stream service available, and
 * handling a result message lowers it again. Stage and result messages that arrive while no
 * session runs are dropped, while service-status messages are always forwarded.
 */
package com.taobao.speech.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.speech.utils.Config;
import com.taobao.speech.utils.JoyPrint;
import com.cyvomex.recognizer.OnEngineListenerPlus;
import com.cyvomex.recognizer.interf.NewRecognizerViewListenerInterface;
import com.cyvomex.recognizer.waveAnalyse.AudioMuteCheck;
import com.cyvomex.recognizerDialog.UnisayRecognizerDialog;

import java.util.concurrent.atomic.AtomicInteger;

public class MRecognizer {

    static {
        // Logging is off from the moment the class loads, and setLogEnabled(true) turns it back
        // on.
        JoyPrint.disable();
    }

    /**
     * Maps engine callbacks to messages 1 (start), 3 (stop), 7 (result) and 5 (audio frame); the
     * null checks drop any callback that fires before the constructor assigns handler.
     */
    private OnEngineListenerPlus engineListener = new OnEngineListenerPlus() {
        @Override
        public void onStart() {
            if (handler != null) {
                handler.sendEmptyMessage(1); // stage start
            }
        }

        @Override
        public void onStop() {
            if (handler != null) {
                handler.sendEmptyMessage(3); // stage stop
            }
        }

        @Override
        public void onResult(final RecognizeListener.RecognizedResult result, final int errorCode, String errMsg) {
            // A result with a non-null alternate counts as success and is sent with code 0,
            // ignoring errorCode. Any other outcome, a null result included, is sent with no
            // object and the mapped code, e.g. engine code -2 arrives as 3.
            if (handler != null && result != null && result.alternate != null) {
                Message msg = handler.obtainMessage(7);
                msg.arg1 = 0;
                msg.obj = result;
                handler.sendMessage(msg);
            } else if (handler != null) {
                Message msg = handler.obtainMessage(7);
                msg.arg1 = ErrorCode.toCode(errorCode);
                msg.obj = null;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onAudioFrame(short[] data, int length) {
            // Null or empty frames are not forwarded; arg1 carries the sample count and obj
            // carries the array reference as passed.
            if (handler != null && data != null && length > 0) {
                Message msg = handler.obtainMessage(5);
                msg.arg1 = length;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Maps view callbacks to messages 6 (volume), 2 (recognize start), 3 (cancel) and 7 (progress
     * and state changes); onRecognizeEnd, onResults and onRelease send nothing.
     */
    private NewRecognizerViewListenerInterface viewListener = new NewRecognizerViewListenerInterface() {

        private long lastVolumeTime = 0;

        @Override
        public void onErrorCode(int volume) {
            if (handler != null) {
                // lastSendTime is an instance field, so the throttle runs per recognizer, while
                // the static minInterval is shared by all of them. With minInterval 100, calls at
                // t, t+50 and t+120 ms send only the first and the third; the very first call
                // always passes because lastSendTime starts at 0.
                long lastTime = lastSendTime;
                long currTime = System.currentTimeMillis();
                // 限制音量消息的发送频率
                if (currTime - lastTime >= minInterval) {
                    lastSendTime = currTime;
                    Message msg = handler.obtainMessage(6);
                    msg.arg1 = volume;
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onRecognizeStart() {
            // Message 2 reaches the stage listener as onEnd, not as onStart.
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }

        }

        @Override
        public void onRecognizeEnd() {

        }

        @Override
        public void onResults(String[] results) {
        }

        @Override
        public void onProgress(int progress) {
            if (handler != null) {
                // Each progress event goes out as a result message with code 2 and no result
                // object, and handleResult treats it like any other result, so it ends the
                // session.
                Message msg = handler.obtainMessage(7);
                msg.arg1 = 2;
                msg.obj = null;
                handler.sendMessage(msg);
            }

        }

        @Override
        public void onCancel() {
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
        }

        @Override
        public void onRelease() {

        }

        @Override
        public void onStateChanged(int code) {
            if (handler != null) {
                Message msg = handler.obtainMessage(7);
                // State codes use the same mapping as engine error codes, so state 0 arrives as
                // result code 0 with a null result.
                msg.arg1 = ErrorCode.toCode(code);
                msg.obj = null;
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Counts running sessions. start() never leaves it above one, and it gates stage and result
     * dispatch as well as stop().
     */
    private AtomicInteger runningCount = new AtomicInteger(0);
    private UnisayRecognizerDialog dialog = null;
    private StageListener stageListener = null;
    private RecognizeListener recognizeListener = null;
    MessageHandler handler = null;
    private Context context = null;

    /**
     * Volume below which finish() stops the session instead of finishing it; compared with
     * dialog.getVolume().
     */
    private int volumeThreshold = 500;//取消时 
    /**
     * The check calls this listener on its worker thread. Posting message 8 moves onServiceStatus
     * onto the main looper. The flags passed in are not used, because handleServiceStatus reads
     * them again from the checker.
     */
    private ServiceStatusChecker.ServiceStatusListener statusListener = new ServiceStatusChecker.ServiceStatusListener() {

        @Override
        public void onStatusChanged(boolean streamAvailable, boolean rpcAvailable) {
            if (handler != null) {
                handler.sendEmptyMessage(8);
            }
        }
    };

    /**
     * Creates the dialog before the handler and then applies the fixed dialog settings. context
     * must be non-null, because its main looper is read here.
     */
    public MRecognizer(Context context, RecognizeListener recognizeListener, StageListener stageListener, String appKey, String domainId, String userId) {
        this.stageListener = stageListener;
        this.recognizeListener = recognizeListener;
        this.context = context;
        dialog = new UnisayRecognizerDialog(context, "", engineListener, viewListener, appKey, domainId, userId);
        handler = new MessageHandler(this.context.getMainLooper());
        initDialog();
    }

    public MRecognizer(Context context, RecognizeListener recognizeListener,
                       StageListener stageListener, String appKey, String domainId) {
        this(context, recognizeListener, stageListener, appKey, domainId, "");
    }

    public MRecognizer(Context context, RecognizeListener recognizeListener,
                       StageListener stageListener, String appKey) {
        this(context, recognizeListener, stageListener, appKey, "", "");
    }

    /**
     * With no stage listener, stage, volume and audio messages are still dispatched but have no
     * effect.
     */
    public MRecognizer(Context context, RecognizeListener recognizeListener, String appKey) {
        this(context, recognizeListener, null, appKey);
    }

    public static void setLogEnabled(boolean enable) {
        if (enable) {
            JoyPrint.enable();
        } else {
            JoyPrint.disable();
        }
    }

    public static void setDebug(boolean enable) {
        Config.debug = enable;
    }

    /**
     * Returns false without starting when a session already runs or the stream service is not
     * marked available, and undoes the increment in both cases. streamAvailable stays false until
     * a status check completes, so start() fails until checkServiceStatus has finished at least
     * once.
     */
    public boolean start() {
        if (runningCount.incrementAndGet() > 1) {
            runningCount.decrementAndGet();
            JoyPrint.log("websocket", "MRecognizer already started");
            return false;
        } else {
            if (!ServiceStatusChecker.isStreamAvailable()) {
                runningCount.decrementAndGet();
                return false;
            }
            if (handler == null) {
                handler = new MessageHandler(context.getMainLooper());
            }
            dialog.start();
            return true;
        }
    }

    public static boolean isServiceAvailable() {
        return ServiceStatusChecker.isStreamAvailable();
    }

    /**
     * Static, so it changes the volume-message throttle for every recognizer.
     */
    public static void setMinInterval(int interval) {
        minInterval = interval;
    }

    /**
     * Writes a static AudioMuteCheck field, so the value applies to every recognizer in the
     * process.
     */
    public void setAudioMuteThreshold(int mute) {
        AudioMuteCheck.muteThreshold = mute;
    }

    //发送最后的音频
    public void finish() {
        if (dialog != null) {
            // With volumeThreshold 500, a dialog volume of 300 makes this call stop(), while 1000
            // makes it call dialog.finish().
            if (dialog.getVolume() < volumeThreshold) {
                stop();
            } else {
                dialog.finish();
            }
        }
    }

    public void stop() {
        // Does nothing unless a session is counted. It does not lower runningCount itself; the
        // count drops only when a result message is handled.
        if (dialog != null && runningCount.get() >= 1) {
            dialog.stop();
        }
    }

    public void checkServiceStatus() {
        ServiceStatusChecker.checkStatus(statusListener, context);
    }

    public void setVolume(int volume) {
        if (dialog != null) {
            dialog.setVolume(volume);
        }
    }

    public void setTimeout(int timeout) {
        if (dialog != null) {
            // This is the same dialog parameter 2 that initDialog sets to 800, so this call
            // replaces that default.
            dialog.setParam(2, timeout);
        }
    }

    // The short call names the app uses (ASRManager): the same calls as start, finish, stop,
    // checkServiceStatus, setMinInterval, setAudioMuteThreshold, setVolume and setTimeout.

    public boolean a() {
        return start();
    }

    public void c() {
        finish();
    }

    public void d() {
        stop();
    }

    public void e() {
        checkServiceStatus();
    }

    public static void a(int interval) {
        setMinInterval(interval);
    }

    public void b(int mute) {
        setAudioMuteThreshold(mute);
    }

    public void c(int volume) {
        setVolume(volume);
    }

    public void d(int timeout) {
        setTimeout(timeout);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    private void onRecognitionEnd() {
        // Posts message 4 only while a session is counted, then lowers the count by one. It is
        // called once for each result that reaches the listener.
        if (handler != null && runningCount.get() >= 1) {
            handler.sendEmptyMessage(4);
        }
        runningCount.decrementAndGet();
    }

    private void initDialog() {
        if (dialog != null) {
            // Fixed connection settings: non-secure on port 80, with the servlet path, client
            // type, extra query parameter, a 30000 ms connect timeout, a 1700 ms response timeout
            // and a starting volume of 1000. The numeric params 1 to 5 are dialog parameters whose
            // meaning the dialog defines.
            dialog.setPort(Integer.valueOf(80));
            dialog.setSecure(Boolean.valueOf(false));
            dialog.setServletPath("/speechtrans/servlet?");
            dialog.setClientType("android222");
            dialog.setExtraParams("csi=333");
            dialog.setEnabled(true);
            dialog.setParam(5, 10);
            dialog.setParam(2, 800);
            dialog.setParam(1, 6000);
            dialog.setParam(4, 1500);
            dialog.setParam(3, 50);
            dialog.setConnectTimeout(Integer.valueOf(30000));
            dialog.setResponseTimeout(Integer.valueOf(1700));
            dialog.setVolume(1000);
            JoyPrint.log("websocket", Config.serverUrl);

        }
    }

    /**
     * Bound to the main looper, so every listener callback it makes runs on the main thread,
     * whichever thread posted the message.
     */
    class MessageHandler extends Handler {

        private MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 8 is handled before the session gate, so service status reaches the listener
            // even when nothing is running.
            switch (msg.what) {
                case 8:
                    handleServiceStatus(msg);
                    break;
            }
            // 仅在识别进行中时分发阶段与结果消息
            if (runningCount.get() >= 1) {
                switch (msg.what) {
                    case 1:
                        handleStart(msg);
                        break;
                    case 2:
                        handleEnd(msg);
                        break;
                    case 3:
                        handleStop(msg);
                        break;
                    case 4:
                        handleSpeechEnd(msg);
                        break;
                    case 5:
                        handleAudio(msg);
                        break;
                    case 6:
                        handleVolume(msg);
                        break;
                    case 7:
                        handleResult(msg);
                        break;
                }
            }
        }

        private void handleResult(Message msg) {
            // Passes the code and the result, which is null on failure, to the listener, then ends
            // the session. Example: engine code 7 maps to 1, so if the last check began 200000 ms
            // ago, a new status check starts. Without a recognizeListener the count is lowered
            // directly and no message 4 is posted.
            if (msg != null && recognizeListener != null) {
                RecognizeListener.RecognizedResult result = (RecognizeListener.RecognizedResult) msg.obj;

                recognizeListener.onResult(msg.arg1, result);
                // 识别失败且距上次检查已超过3分钟时，重新检查服务状态
                if (msg.arg1 == 1 && System.currentTimeMillis() - ServiceStatusChecker.getLastCheckTime() > 180000L) {
                    ServiceStatusChecker.checkStatus(statusListener, context);
                }
                onRecognitionEnd();
            } else {
                runningCount.decrementAndGet();
            }
        }

        private void handleStart(Message msg) {
            if (stageListener != null) {
                stageListener.onStart(MRecognizer.this);
            }
        }

        private void handleEnd(Message msg) {
            if (stageListener != null) {
                stageListener.onEnd(MRecognizer.this);
            }
        }

        private void handleStop(Message msg) {
            if (stageListener != null) {
                stageListener.onStop(MRecognizer.this);
            }
        }

        private void handleSpeechEnd(Message msg) {
            if (stageListener != null) {
                stageListener.onSpeechEnd(MRecognizer.this);
            }
        }

        private void handleVolume(Message msg) {
            if (stageListener != null) {
                stageListener.onVolumeChanged(msg.arg1);
            }
        }

        private void handleAudio(Message msg) {
            if (stageListener != null) {
                stageListener.onAudioData((short[]) msg.obj, msg.arg1);
            }
        }

        private void handleServiceStatus(Message message) {
            // Reads the current flags from the checker's static fields when the message is
            // dispatched, because message 8 carries no data.
            if (recognizeListener != null) {
                recognizeListener.onServiceStatus(ServiceStatusChecker.isStreamAvailable(),
                        ServiceStatusChecker.isRpcAvailable());
            }
        }
    }

    static class HandleMessage {
        private HandleMessage() {
        }
    }

    /**
     * 将引擎返回的错误码转换为识别结果码
     */
    public static class ErrorCode {

        /**
         * Maps engine codes -4, -2, -1 and 0 to 2, 3, 4 and 0. Any other value, e.g. -3 or 5,
         * becomes 1.
         */
        static int toCode(int code) {
            int ret;
            switch (code) {
                case -4:
                    ret = 2;
                    break;
                case -2:
                    ret = 3;
                    break;
                case -1:
                    ret = 4;
                    break;
                case 0:
                    ret = 0;
                    break;
                default:
                    ret = 1;
                    break;
            }
            return ret;
        }
    }

    /**
     * Shared by every instance. The default of 100 ms allows at most about ten volume messages per
     * second for each recognizer.
     */
    static int minInterval = 100;
    /**
     * Time the last volume message was sent. It starts at 0, so the first one always passes the
     * throttle.
     */
    long lastSendTime = 0;

}
