/*
 * Streams microphone audio to an H5 page. startRecord resets any earlier recorder and requests
 * RECORD_AUDIO. On grant, it builds an AudioRecorderHandler from the params' sampleRate and
 * sliceTime. Each buffer the handler delivers is Base64-encoded and fired to the web view as a
 * recordingData event under "dataString". endRecord stops the handler and onDestroy resets and
 * drops it. The callback passed to execute is never answered, so data reaches the page only
 * through events. Denial shows a toast, and never-ask-again shows a dialog that links to the
 * settings.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.Manifest;
import android.content.DialogInterface;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.hybrid.model.AudioRecordModel;
import com.milavan.wireless.components.hybrid.windvane.utils.AudioRecorderHandler;
import com.milavan.wireless.components.hybrid.windvane.utils.AudioRecordingCallback;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.wangxin.utils.PermissionSettingUtil;

import java.util.HashMap;
import java.util.Map;

public class CNHybridAudioRecord extends WVApiPlugin {

    private static final String ACTION_START = "startRecord";

    private static final String ACTION_END = "endRecord";

    /**
     * The event name the page must listen on to receive audio slices.
     */
    private static final String WEB_CALLBACK = "recordingData";

    /**
     * Shared by start, end and destroy. Each granted start replaces it with a new handler.
     */
    private AudioRecorderHandler mHandler;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION_START.equals(action)) {
            // The old handler is reset before the permission request so it does not keep firing
            // events while a new recording is being set up.
            if (mHandler != null)
                mHandler.reset();
            // Without a context no permission can be requested, so startRecord reports that it was
            // not handled.
            if (mContext == null)
                return false;
            ensureAudioPermission(params);
        } else if (ACTION_END.equals(action)) {
            // endRecord with no prior start does nothing and still returns true.
            if (mHandler != null)
                mHandler.stopRecord();
        }
        // Any action reaches here, including unknown ones, and returns true.
        return true;
    }

    @Override
    public void onDestroy() {
        // Resetting and clearing the handler stops further events from firing into a destroyed web
        // view.
        if (mHandler != null) {
            mHandler.reset();
            mHandler = null;
        }
        super.onDestroy();
    }

    private void ensureAudioPermission(final String params) {
        PermissionUtil.request(mContext, new String[]{Manifest.permission.RECORD_AUDIO})
                .setRationaleMessage("“示例应用”想访问您的麦克风，为了方便您聊天时使用语音")
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        AudioRecordModel recorder = JSON.parseObject(params, AudioRecordModel.class);
                        // Null params end the flow silently: nothing is recorded and nothing is
                        // answered.
                        if (recorder == null)
                            return;
                        mHandler = new AudioRecorderHandler(recorder.sampleRate, recorder.sliceTime);
                        mHandler.startRecord(new AudioRecordingCallback() {
                            @Override
                            public void onRecording(byte[] buffer) {
                                Map<String, String> callback = new HashMap<>();
                                // NO_WRAP keeps the Base64 text on one line without line breaks.
                                // For example, 3 bytes become 4 characters.
                                String data = Base64.encodeToString(buffer, Base64.NO_WRAP);
                                callback.put("dataString", data);
                                String response = JSON.toJSONString(callback);
                                WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, response);
                            }
                        });
                    }
                }).onDenied(new Runnable() {
            @Override
            public void run() {
                // On denial the page gets no event or callback, only the toast.
                ToastUtil.show(mContext, "请在设置中开启麦克风权限后再试", Toast.LENGTH_SHORT);
            }
        }).onNeverAskAgain(new Runnable() {
            @Override
            public void run() {
                // Once the user has chosen "never ask again", the dialog's "去设置" button opens the
                // app's permission settings.
                new CustomDialog.Builder(mContext)
                        .setMessage("请在设置中开启麦克风权限后再试")
                        .setPositiveButtonText("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionSettingUtil.gotoPermissionSetting(mContext);
                            }
                        })
                        .setNegativeButtonText("取消", null)
                        .create()
                        .show();
            }
        }).execute();
    }
}
