/*
 * Drives press-to-talk voice recording: the record button reports long press, finger movement and
 * release to this object. It checks storage and permissions, starts, stops or cancels the supplied
 * audio record module, and keeps the record dialog in step. Progress callbacks from the module
 * update recordTime and post refresh runnables that cache the dialog and button bounds, redraw the
 * countdown and repeat the last volume level every 150 ms. Dragging outside the button's screen
 * bounds makes a release cancel the take. A finished take goes to the onRecordFinish listener;
 * errors hide the dialog and either toast or show a too-short notice that briefly blocks new
 * presses.
 */
package com.milavan.wireless.im.ui.widget;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.module.media.IAudioRecordModule;
import com.milavan.wireless.im.support.Supplier;
import com.milavan.wireless.wangxin.utils.PermissionSettingUtil;
import com.milavan.wireless.im.util.FileUtil;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.uikit.view.CustomDialog;

public class Recorder implements RecordButton.RecordCallback {

    /**
     * When this holds a dispatcher, every method and callback below hands its call to it, with a
     * key string and its arguments, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private Context context;
    private Supplier<IAudioRecordModule> recorder;
    private RecordDialog recordDialog;
    private AudioManager audioManager;
    private Rect recordDialogRect;
    private Rect recordButtonRect;

    /**
     * Last level read from the module; shared by the two volume runnables, and the repeating one
     * stops once it is 0.
     */
    private int volume = 0;
    /**
     * Set by onRecordMove when the finger leaves the button; onRecordEnd then cancels instead of
     * stopping, and the countdown is drawn in its cancel state.
     */
    private boolean recordCancelable;
    /**
     * Latest progress value from the module, shown by the countdown and dialog; reset to 0 after
     * every success or error.
     */
    private int recordTime = 0;
    /**
     * True only once the permission grant has actually started a take, so a release without a
     * started take does nothing.
     */
    private boolean permissionReady;
    /**
     * True while the too-short notice is showing; both press and release return early until the
     * delayed runnable clears it.
     */
    private boolean recordshortable;
    /**
     * Tracks whether the finger is still down, so a permission grant that arrives after release
     * does not start recording.
     */
    private boolean recordPressed;

    private onRecordFinish onRecordFinish;

    private RecordButton recordButton;

    /**
     * Built with no looper argument, so it posts to the thread that constructed this object;
     * module callbacks use it to reach the UI.
     */
    private Handler handler = new Handler();

    /**
     * Registers itself as the button's callback, so gesture events start arriving as soon as this
     * returns.
     */
    public Recorder(Context context, Supplier<IAudioRecordModule> recorder, RecordDialog recordDialog, RecordButton recordButton) {
        this.context = context;
        this.recordDialog = recordDialog;
        this.recorder = recorder;
        this.recordButton = recordButton;
        recordButton.setCallback(this);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setOnRecordFinish(onRecordFinish onRecordFinish) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("30c4f9df", new Object[]{this, onRecordFinish});
            return;
        }
        this.onRecordFinish = onRecordFinish;
    }

    /**
     * The 0 passed to makeText is Toast.LENGTH_SHORT.
     */
    public void showToast(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e1afc03b", new Object[]{this, msg});
        } else {
            Toast.makeText(this.context, msg, 0).show();
        }
    }

    public void onLongPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b60600e9", new Object[]{this});
            return;
        }
        // Clears the previous take's started flag before anything can fail, so onRecordEnd ignores
        // a release that never started recording.
        permissionReady = false;
        recordPressed = true;

        if (recordshortable)
            return;

        long AvailiableSpace = FileUtil.getSDFreeSize();
        // Blocks only when FileUtil reports a positive free size below 16; a reported 0 is let
        // through.
        if (AvailiableSpace > 0 && AvailiableSpace < 16) {
            showToast("手机存储空间不足");
            return;
        }

        try {
            // Recording is started from normal audio mode; a SecurityException here is logged and
            // the press carries on.
            if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (SecurityException e) {
            Log.w("AUDIO_RECORD", "onTouchDown", e);
        }

        // Both storage and microphone permission must be granted before anything is recorded; the
        // three callbacks below cover grant, plain denial and permanent denial.
        PermissionUtil.request(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO}).setRationale("“速达”想访问您的麦克风和手机存储，为了方便您聊天时使用语音")
                .onGranted(new Runnable() {
                    @Override
                    public void run() {

                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // The grant may arrive after the finger was lifted; without this check a
                        // take would start with no release left to stop it.
                        if (!recordPressed)
                            return;
                        if (FileUtil.isSDStorageWritable()) {
                            // Set before start so the matching onRecordEnd is allowed to stop or
                            // cancel this take.
                            permissionReady = true;
                            recordDialog.setVisibility(View.VISIBLE);
                            recordDialog.showCancelHint();
                            recorder.get().start(mRecordCallback);
                            if (recordButton.getVisibility() == View.VISIBLE) {
                                recordButton.setText("松开 结束");
                            }
                        } else showToast("请插入sd卡");
                    }
                })
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        showToast("请在设置中开启麦克风权限和手机存储权限后再试");
                    }
                })
                .onPermanentlyDenied(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        // After permanent denial the request is not shown again, so a dialog
                        // offers to open the app's permission settings instead.
                        new CustomDialog.Builder(context)
                                .setMessage("请在设置中开启麦克风权限和手机存储权限后再试")
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialog, which});
                                            return;
                                        }

                                        PermissionSettingUtil.gotoPermissionSetting(context);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create().show();
                    }
                })
                .execute();


        // Logged on every press that passes the early checks, whatever the permission outcome.
        IMServiceEngine.getInstance().getStatisticsModule().ctrlClick("Page_CustomerInteraction_IMConversation","Page_CustomerInteraction_IMConversation-voiceButton");
    }

    public void onRecordEnd(boolean outbound) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("29908b2", new Object[]{this, outbound});
            return;
        }

        // Cleared first so a grant still pending will not start recording after release.
        recordPressed = false;
        if (!permissionReady)
            return;

        recordDialog.showCancelHint();

        // While the too-short notice is up, the release only restores the cancel hint.
        if (recordshortable)
            return;

        if (recordButton.getVisibility() == View.VISIBLE) {
            recordButton.setText("请长按讲话");
        }

        try {
            if (audioManager != null) {
                // Only an in-call mode is switched back to normal here; other modes are left
                // alone.
                if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            }
        } catch (SecurityException e) {
            Log.w("AUDIO_RECORD", "onTouchUp", e);
        }

        if (FileUtil.isSDStorageWritable()) {
            if (recordDialog != null) {
                // Cancel path mirrors cancel(): the module discards the take, the dialog hides and
                // all three refresh runnables are removed. The stop path instead leaves cleanup to
                // the module's onSuccess or onError.
                if (recordCancelable) {
                    if (recorder != null)
                        recorder.get().cancel();
                    if (recordDialog != null)
                        recordDialog.setVisibility(View.GONE);
                    handler.removeCallbacks(recordRefresh);
                    handler.removeCallbacks(recordImageRefresh);
                    handler.removeCallbacks(recordImageFakeRefresh);
                    recordCancelable = false;
                } else {
                    if (recorder != null)
                        recorder.get().stop();
                    // With outbound false the callback's error handler is also called with code 0,
                    // which takes its too-short branch.
                    if (outbound == false) {
                        if (mRecordCallback != null) {
                            mRecordCallback.onError(0, "record time short");
                        }
                    }
                }
            }
        }
    }

    /**
     * Coordinates are offsets from the button's top-left, added to its cached screen rect.
     * Example: rect (100,1800)-(980,1900), curX 50, curY -30 gives (150,1770), above the top edge,
     * so the take becomes cancelable. Before the first progress refresh both rects are null and
     * moves are ignored.
     */
    public void onRecordMove(float curX, float curY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f321a98", new Object[]{this, curX, curY});
            return;
        }

        if (recordDialogRect != null && recordButtonRect != null) {
            int x = (int) (recordButtonRect.left + curX);
            int y = (int) (recordButtonRect.top + curY);

            if (recordButtonRect.contains(x, y)) {
                recordCancelable = false;
                recordDialog.showRecording(recordTime);
            } else {
                recordCancelable = true;
                recordDialog.showReleaseToCancel();
            }
        }
    }

    /**
     * Module callbacks may come from any thread, so each one posts its UI work to handler.
     */
    private IAudioRecordModule.Callback mRecordCallback = new IAudioRecordModule.Callback() {

        // Expects result[0] as the media file path and result[1] as an Integer duration; an
        // optional result[2] is passed on as the third path, otherwise null. Fewer than two values
        // are routed to onError with code 0, which shows the too-short notice.
        public void onSuccess(Object... result) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f85dc9a6", new Object[]{this, result});
                return;
            }

            if (result == null || result.length < 2) {
                onError(0, "");
                return;
            }
            handler.post(new Runnable() {

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }

                    recordDialog.setVisibility(View.GONE);
                    handler.removeCallbacks(recordRefresh);
                    handler.removeCallbacks(recordImageRefresh);
                    handler.removeCallbacks(recordImageFakeRefresh);

                    String oggFilePath = null;
                    if (result.length == 3) {
                        oggFilePath = (String) result[2];
                    }

                    createAudioMessage((String) result[0], (Integer) result[1], oggFilePath);
                    recordTime = 0;
                }
            });
        }

        public void onError(int code, String desc) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7a671c9d", new Object[]{this, code, desc});
                return;
            }

            // Three outcomes: this description means recording raised an exception and a
            // no-microphone-permission toast is shown; code -2 shows a generic failure toast; any
            // other error is treated as too short.
            if (desc != null && desc.equals("recordExceptionCaught")) {
                handler.post(new Runnable() {

                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        recordDialog.setVisibility(View.GONE);
                        recordDialog.hideAll();
                        handler.removeCallbacks(recordRefresh);
                        handler.removeCallbacks(recordImageRefresh);
                        handler.removeCallbacks(recordImageFakeRefresh);
                        showToast("无麦克风权限");
                        recordTime = 0;
                    }
                });
            } else {
                if (code == -2) {
                    handler.post(new Runnable() {

                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }

                            recordDialog.setVisibility(View.GONE);
                            recordDialog.hideAll();
                            handler.removeCallbacks(recordRefresh);
                            handler.removeCallbacks(recordImageRefresh);
                            handler.removeCallbacks(recordImageFakeRefresh);
                            recordTime = 0;
                            showToast("录音失败,请稍后再试!");
                        }
                    });
                } else {
                    handler.post(new Runnable() {

                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }

                            // Blocks new presses until the notice is taken down. If the dialog is
                            // already visible it is hidden after 1000 ms; if not, it is shown
                            // after 300 ms and hidden at 1300 ms, so the notice stays up 1000 ms
                            // either way.
                            recordshortable = true;
                            recordDialog.showTooShort();
                            int delay = 1000;
                            if (recordDialog.getVisibility() != View.VISIBLE) {
                                delay += 300;
                                recordDialog.postDelayed(new Runnable() {

                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                            return;
                                        }

                                        recordDialog.setVisibility(View.VISIBLE);
                                    }
                                }, 300);
                            }
                            recordDialog.postDelayed(new Runnable() {

                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                        return;
                                    }

                                    recordDialog.setVisibility(View.GONE);
                                    recordshortable = false;
                                }
                            }, delay);
                            handler.removeCallbacks(recordRefresh);
                            handler.removeCallbacks(recordImageRefresh);
                            handler.removeCallbacks(recordImageFakeRefresh);
                            recordTime = 0;
                        }
                    });
                }
            }
        }

        public void onProgress(int progress) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5ec8f5b0", new Object[]{this, progress});
                return;
            }

            // Each progress tick redraws the countdown and re-reads the volume; between ticks the
            // repeating runnable keeps the last level on screen.
            recordTime = progress;
            handler.post(recordRefresh);
            handler.post(recordImageRefresh);
        }
    };

    private Runnable recordRefresh = new Runnable() {

        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }

            // Dialog bounds are cached only once layout has given it a positive left, keeping a
            // previous rect rather than replacing it with an unlaid-out one.
            int x = recordDialog.getLeft();
            //默认left=0
            if (x > 0) {
                if (recordDialogRect == null) {
                    recordDialogRect = new Rect();
                }
                recordDialogRect.left = x;
                recordDialogRect.top = recordDialog.getTop();
                recordDialogRect.right = recordDialog.getRight();
                recordDialogRect.bottom = recordDialog.getBottom();
            }

            Rect realbounds = new Rect();
            // Screen coordinates are used because onRecordMove adds touch offsets to this rect's
            // left and top; a zero-width result keeps the last good rect.
            recordButton.getGlobalVisibleRect(realbounds);
            if (realbounds.right - realbounds.left > 0) {
                if (recordButtonRect == null) {
                    recordButtonRect = new Rect();
                }
                recordButtonRect.left = realbounds.left;
                recordButtonRect.top = realbounds.top;
                recordButtonRect.right = realbounds.right;
                recordButtonRect.bottom = realbounds.bottom;
            }

            recordDialog.updateCountdown(recordTime, recordCancelable);
        }
    };

    /**
     * Milliseconds between repeats of the last volume level.
     */
    private final static int recordImageFakeRefreshInterval = 150;
    private Runnable recordImageRefresh = new Runnable() {

        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }

            // Drops any pending repeat so only one chain runs, then restarts it from the freshly
            // read level.
            handler.removeCallbacks(recordImageFakeRefresh);
            volume = 0;
            if (recorder != null)
                volume = recorder.get().getVolume();
            recordDialog.setVolume(volume);
            handler.postDelayed(recordImageFakeRefresh, recordImageFakeRefreshInterval);
        }
    };

    private Runnable recordImageFakeRefresh = new Runnable() {

        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }

            recordDialog.setVolume(volume);
            // The chain ends when the last level was 0 and restarts on the next progress tick.
            if (volume > 0)
                handler.postDelayed(recordImageFakeRefresh, recordImageFakeRefreshInterval);
        }
    };

    /**
     * Without a listener the finished take is dropped silently.
     */
    private void createAudioMessage(String mediaFilePath, int duration, String oggFilePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4b7f580f", new Object[]{this, mediaFilePath, duration, oggFilePath});
            return;
        }

        if (onRecordFinish != null) {
            onRecordFinish.onFinish(mediaFilePath, duration, oggFilePath);
        }
    }

    /**
     * Discards the current take and hides the dialog without calling any listener; the three
     * removeCallbacks stop pending countdown and volume redraws that would otherwise keep touching
     * the dialog.
     */
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("707fe601", new Object[]{this});
            return;
        }

        if (recorder != null)
            recorder.get().cancel();
        if (recordDialog != null)
            recordDialog.setVisibility(View.GONE);
        handler.removeCallbacks(recordRefresh);
        handler.removeCallbacks(recordImageRefresh);
        handler.removeCallbacks(recordImageFakeRefresh);
        recordCancelable = false;
    }

    /**
     * The third argument receives the optional third result value from the module, or null when
     * only two were given.
     */
    public interface onRecordFinish {
        void onFinish(String mediaFilePath, int duration, String fileId);
    }

}
