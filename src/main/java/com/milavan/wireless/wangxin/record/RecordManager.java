/*
 * Drives press-and-hold voice recording. Touch callbacks from a RecordButton start, cancel or stop
 * an AudioRecorder, while a RecordDialog shows elapsed time, volume and the canceling or too-short
 * states. onTouchDown asks for storage and microphone permission and, once granted, starts the
 * recorder with recordCallback. onTouchMove sets recordCancelable from the finger position against
 * the rectangles cached by recordRefresh, and onTouchUp then cancels or stops. Recorder callbacks
 * post their UI work to the Handler, every end path removes the three refresh runnables and resets
 * recordTime, and a finished file must pass a size check before it reaches the onRecordFinish
 * listener.
 */
package com.milavan.wireless.wangxin.record;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.alibaba.mobileim.utility.IMUtil;
import com.alibaba.wxlib.util.WXFileTools;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.wangxin.utils.PermissionSettingUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class RecordManager implements RecordButton.Callback {

    /**
     * Delay in milliseconds, passed to postDelayed, between repaints of the last sampled volume.
     */
    private static final int recordImageFakeRefreshInterval = 150;
    /**
     * When this is set, each method hands its arguments to ipc$dispatch and returns without
     * running its own body. Every anonymous class below has its own field of this kind with the
     * same check.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;
    private RecordDialog recordDialog;
    private RecordButton recordButton;
    private AudioRecorder recorder;
    /**
     * Set by onTouchMove while the finger is outside the button. onTouchUp then cancels the
     * recording instead of stopping it, and resets this to false.
     */
    private boolean recordCancelable;
    /**
     * True while the too-short prompt is on screen. While it holds, onTouchDown refuses to start
     * and onTouchUp returns early. It is cleared when the delayed hide runs.
     */
    private boolean recordshortable;
    /**
     * Last volume read from the recorder, shared by the two image refresh runnables. A value of 0
     * or below ends the fake repaint loop.
     */
    private int volume = 0;
    private AudioManager audioManager;
    /**
     * Latest progress from onProgress, shown by recordRefresh and passed to recording(). Each
     * success, error and cancel path sets it back to 0.
     */
    private int recordTime = 0;
    /**
     * Created with no Looper argument, so it runs posted work on the thread that constructed this
     * manager. Recorder callbacks go through it before they touch views.
     */
    private Handler handler = new Handler();
    private AudioRecorder.Callback recordCallback = new AudioRecorder.Callback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onSuccess(Object... objects) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("f85dc9a6", new Object[]{this, objects});
                return;
            }
            // Expected payload: objects[0] is the file path, objects[1] an Integer duration, and
            // an optional objects[2] a model String. Fewer than two entries become error code 0
            // with an empty message, which leads to the too-short branch of onError.
            if (null == objects || objects.length < 2) {
                onError(0, "");
                return;
            }
            handler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    // The dialog is hidden and the refresh loops removed before the file check, so
                    // the UI goes idle on both the valid and the invalid outcome.
                    recordDialog.setVisibility(View.GONE);
                    handler.removeCallbacks(recordRefresh);
                    handler.removeCallbacks(recordImageRefresh);
                    handler.removeCallbacks(recordImageFakeRefresh);
                    String path = (String) objects[0];
                    // A file of 100 bytes or less is treated as recorded without microphone
                    // access. The user gets a toast, and nothing reaches the listener.
                    if (!isRecordFileValid(path)) {
                        //加toast提示
                        showToast("无麦克风权限");
                        recordTime = 0;
                        return;
                    }

                    int time = (Integer) objects[1];

                    // model stays null unless there are exactly three entries, so a fourth entry
                    // also leaves it null.
                    String model = null;
                    if (objects.length == 3) {
                        model = (String) objects[2];
                    }
                    createAudioMessage(path, time, model);
                    //reset
                    recordTime = 0;
                }
            });
        }


        @Override
        public void onProgress(final int current) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("5ec8f5b0", new Object[]{this, new Integer(current)});
                return;
            }
            recordTime = current;
            handler.post(recordRefresh);
            handler.post(recordImageRefresh);
        }

        @Override
        public void onError(int code, String msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("7a671c9d", new Object[]{this, new Integer(code), msg});
                return;
            }
            // Three outcomes. The exception message gives the no-permission toast, code -2 gives a
            // generic failure toast, and any other code or message (including code 0) shows the
            // too-short prompt.
            if (null != msg && msg.equals("recordExceptionCaught")) {
                handler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        recordDialog.setVisibility(View.GONE);
                        recordDialog.stopRecord();
                        handler.removeCallbacks(recordRefresh);
                        handler.removeCallbacks(recordImageRefresh);
                        handler.removeCallbacks(recordImageFakeRefresh);
                        showToast("无麦克风权限");
                        recordTime = 0;
                    }
                });
            } else if (code == -2) {
                handler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        recordDialog.setVisibility(View.GONE);
                        recordDialog.stopRecord();
                        handler.removeCallbacks(recordRefresh);
                        handler.removeCallbacks(recordImageRefresh);
                        handler.removeCallbacks(recordImageFakeRefresh);
                        recordTime = 0;
                        showToast("录音失败,请稍后再试!");
                    }
                });
            } else {
                handler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // Set before the prompt appears so that touches are ignored until the
                        // delayed hide clears it.
                        recordshortable = true;
                        recordDialog.tooShort();

                        // Worked timing: if the dialog is already visible it hides at 1000 ms. If
                        // it is hidden, it appears at 300 ms and hides at 1300 ms, so it is on
                        // screen for 1000 ms either way.
                        int delay = 1000;
                        if (recordDialog.getVisibility() != View.VISIBLE) {
                            recordDialog.postDelayed(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null && (ipChange instanceof IpChange)) {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                        return;
                                    }
                                    recordDialog.setVisibility(View.VISIBLE);
                                }
                            }, 300);

                            delay += 300;
                        }
                        recordDialog.postDelayed(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && (ipChange instanceof IpChange)) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                recordDialog.setVisibility(View.GONE);
                                recordshortable = false;
                            }
                        }, delay);
                        // These removals affect only callbacks posted on handler. The show and
                        // hide runnables above are posted on recordDialog and still run.
                        handler.removeCallbacks(recordRefresh);
                        handler.removeCallbacks(recordImageRefresh);
                        handler.removeCallbacks(recordImageFakeRefresh);
                        recordTime = 0;
                    }
                });
            }
        }
    };
    /**
     * Caches the dialog bounds and the button's global visible rect for onTouchMove, then shows
     * the elapsed time. A rect is only refreshed when the view reports a positive left edge or a
     * positive width, so an unmeasured view does not overwrite earlier values.
     */
    private Runnable recordRefresh = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            int left = recordDialog.getLeft();
            if (left > 0) {
                if (recordDialogRect == null) {
                    recordDialogRect = new Rect();
                }
                recordDialogRect.left = left;

                recordDialogRect.top = recordDialog.getTop();
                recordDialogRect.right = recordDialog.getRight();
                recordDialogRect.bottom = recordDialog.getBottom();
            }

            Rect rect = new Rect();
            recordButton.getGlobalVisibleRect(rect);
            if ((rect.right - rect.left) > 0) {
                if (recordButtonRect == null) {
                    recordButtonRect = new Rect();
                }
                recordButtonRect.left = rect.left;
                recordButtonRect.top = rect.top;
                recordButtonRect.right = rect.right;
                recordButtonRect.bottom = rect.bottom;
            }
            recordDialog.updateRecordTime(recordTime, recordCancelable);
        }
    };
    // 读取一次当前音量，之后交由 recordImageFakeRefresh 继续刷新
    private Runnable recordImageRefresh = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            // Removing the pending fake repaint first means each progress tick restarts a single
            // loop instead of stacking loops.
            handler.removeCallbacks(recordImageFakeRefresh);
            volume = 0;
            if (recorder != null) {
                volume = recorder.getVolume();
            }
            // volume stays 0 if there is no recorder, so the fake loop scheduled below stops after
            // one repaint.
            recordDialog.updateVolumRate(volume);

            handler.postDelayed(recordImageFakeRefresh, recordImageFakeRefreshInterval);
        }
    };
    /**
     * Repaints the cached volume every 150 ms without sampling the recorder again. It keeps
     * rescheduling only while volume is positive.
     */
    private Runnable recordImageFakeRefresh = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            recordDialog.updateVolumRate(volume);
            if (volume > 0) {
                handler.postDelayed(recordImageFakeRefresh, recordImageFakeRefreshInterval);
            }
        }
    };
    /**
     * Both rects are null until recordRefresh has run at least once. Until then onTouchMove
     * ignores movement, so the recording cannot be marked cancelable.
     */
    private Rect recordButtonRect;
    private Rect recordDialogRect;
    /**
     * Cleared on each touch down and set only by the granted callback. A release after a denial,
     * or before the grant arrives, therefore does nothing.
     */
    private boolean permissionReady;
    private onRecordFinish recordFinishListener;

    /**
     * Registers itself as the button's callback, so touch events start flowing as soon as
     * construction ends. It must be built on a thread with a Looper because of the Handler field.
     */
    public RecordManager(Context context, AudioRecorder recorder, RecordDialog recordDialog, RecordButton recordButton) {
        this.context = context;
        this.recordDialog = recordDialog;
        this.recorder = recorder;
        this.recordButton = recordButton;
        recordButton.setCallback(this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * May be left null. createAudioMessage then drops finished recordings without error.
     */
    public void setRecordFinishListener(onRecordFinish recordFinishListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("67fea5ab", new Object[]{this, recordFinishListener});
            return;
        }
        this.recordFinishListener = recordFinishListener;
    }

    public void showToast(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e1afc03b", new Object[]{this, msg});
            return;
        }
        // Uses the stored context, so callers on any path show the same short toast.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTouchDown() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b60600e9", new Object[]{this});
            return;
        }
        // Reset before any early return, so an earlier grant cannot let onTouchUp act on this new
        // press.
        permissionReady = false;
        if (recordshortable) {
            return;
        }
        long freeSize = IMUtil.getSDFreeSize();
        // A positive free size below 16 blocks recording. Zero or a negative value passes the
        // check.
        if (freeSize > 0 && freeSize < 16) {
            showToast("手机存储空间不足");
            return;
        }
        try {
            // Forces the normal audio mode before recording. A SecurityException is only logged,
            // and the permission request still goes ahead.
            if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (SecurityException e) {
            MilavanLog.e("AUDIO_RECORD", "onTouchDown", e);
        }
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
        // Both permissions are requested together. On grant, the SD card is checked, then
        // permissionReady is set, the dialog shown and reset, and the recorder started with
        // recordCallback. The button label changes only if the button is visible.
        PermissionUtil.request(context, permissions).setRationale("“示例应用”想访问您的麦克风和手机存储，为了方便您聊天时使用语音").onGranted(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                if (WXFileTools.isSdCardAvailable()) {
                    permissionReady = true;
                    recordDialog.setVisibility(View.VISIBLE);
                    recordDialog.initRecordDialog();
                    recorder.start(recordCallback);
                    if (recordButton.getVisibility() == View.VISIBLE) {
                        recordButton.setText("松开 结束");
                    }
                } else {
                    showToast("请插入sd卡");
                }

            }
        }).onDenied(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // A plain denial only shows a toast. permissionReady stays false, so the matching
                // release is ignored.
                showToast("请在设置中开启麦克风权限和手机存储权限后再试");
            }
        }).onPermanentlyDenied(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // On permanent denial, the positive button opens the permission settings through
                // PermissionSettingUtil. The negative button has a null listener and simply
                // dismisses.
                new CustomDialog.Builder(context).setMessage("请在设置中开启麦克风权限和手机存储权限后再试").setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        IpChange ipChange3 = $ipChange;
                        if (ipChange3 != null && (ipChange3 instanceof IpChange)) {
                            ipChange3.ipc$dispatch("7e49304d", new Object[]{this, dialogInterface, new Integer(i)});
                            return;
                        }
                        PermissionSettingUtil.gotoPermissionSetting(context);
                    }
                }).setNegativeButton("取消", null).create().show();
            }
        }).execute();

    }

    /**
     * Uses available() on a fresh stream as the file length. It returns false for a missing file,
     * an IOException, or 100 bytes or less, and true otherwise. The stream is closed in finally,
     * and close failures are ignored.
     */
    private boolean isRecordFileValid(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("ad30519d", new Object[]{this, fileName});
        }
        File file = new File(fileName);
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
            int fileLen = fs.available();
            if (fileLen <= 100) {
                MilavanLog.e("IM_AUDIO_RECORD", "hasMicroPhonePermission fileLen<=100");
                return false;
            }
        } catch (FileNotFoundException e) {
            MilavanLog.e("IM_AUDIO_RECORD", "hasMicroPhonePermission FileNotFoundException", e);
            return false;
        } catch (IOException e) {
            MilavanLog.e("AUDIO_RECORD", "hasMicroPhonePermission IOException", e);
            return false;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException ignored) {
                }
            }
        }
        return true;
    }

    @Override
    public void onTouchUp(boolean canceled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("29908b2", new Object[]{this, new Boolean(canceled)});
            return;
        }
        if (!permissionReady) {
            return;
        }
        // The dialog is reset before the too-short check. A release during the prompt still
        // reinitializes it, while the prompt's own delayed hide is left to run.
        recordDialog.initRecordDialog();

        if (recordshortable) {
            //already shown dialog.
            return;
        }
        if (recordButton.getVisibility() == View.VISIBLE) {
            recordButton.setText("请长按讲话");
        }
        try {
            // Unlike onTouchDown, this switches back to normal only from in-call mode, and it
            // tolerates a null audioManager.
            if (audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (SecurityException e) {
            MilavanLog.e("AUDIO_RECORD", "onTouchUp", e);
        }

        // Without an SD card the release returns here, and neither cancel nor stop reaches the
        // recorder.
        if (!WXFileTools.isSdCardAvailable() || null == recordDialog) {
            return;
        }
        // Cancel path: the dialog is hidden and the loops removed here directly, instead of
        // through recordCallback.
        if (recordCancelable) {
            if (null != recorder) {
                recorder.cancel();
            }
            if (null != recordDialog) {
                recordDialog.setVisibility(View.GONE);
            }
            handler.removeCallbacks(recordRefresh);
            handler.removeCallbacks(recordImageRefresh);
            handler.removeCallbacks(recordImageFakeRefresh);
            recordCancelable = false;
        } else {
            if (null != recorder) {
                recorder.stop();
            }
            // Code 0 with this message matches neither the exception text nor -2, so onError takes
            // its too-short branch. When canceled is true, this call is skipped.
            if (!canceled && null != recordCallback) {
                recordCallback.onError(0, "record time short");
            }
        }
    }

    /**
     * x and y are added to the button's cached left and top to form screen coordinates, then
     * tested against that same rect. Example: rect (100,1800)-(980,1900) with x=50 and y=-40 gives
     * (150,1760), which is above the top edge, so the state becomes canceling.
     */
    @Override
    public void onTouchMove(float x, float y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9f321a98", new Object[]{this, new Float(x), new Float(y)});
            return;
        }
        if (null == recordDialogRect || null == recordButtonRect) {
            return;
        }
        int dx = (int) (recordButtonRect.left + x);
        int dy = (int) (recordButtonRect.top + y);

        // Rect.contains includes left and top but excludes right and bottom, so a point exactly on
        // the right or bottom edge counts as outside.
        if (recordButtonRect.contains(dx, dy)) {
            recordCancelable = false;
            recordDialog.recording(recordTime);
        } else {
            recordCancelable = true;
            recordDialog.canceling();
        }
    }

    /**
     * Called only from the success runnable after the file check. It forwards the path, duration
     * and optional model unchanged.
     */
    private void createAudioMessage(String fileName, int fileTime, String humanModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4b7f580f", new Object[]{this, fileName, new Integer(fileTime), humanModel});
            return;
        }
        if (null != recordFinishListener) {
            recordFinishListener.onFinish(fileName, fileTime, humanModel);
        }
    }

    /**
     * The listener's url receives the local file path taken from the recorder's success payload,
     * not a remote address.
     */
    public interface onRecordFinish {
        void onFinish(String url, int time, String humanModel);
    }
}
