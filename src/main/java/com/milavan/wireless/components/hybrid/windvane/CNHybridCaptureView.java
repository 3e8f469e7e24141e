/*
 * Captures the web page's content view as a bitmap when a page calls "captureView", after the
 * storage write permission is granted. The bitmap goes to HybridCaptureViewApi.draw, which reports
 * back either an image URL or an error message. execute requires the context to be both an
 * IBaseWebviewInterface and a FragmentActivity. It stores the callback in mCallback before
 * starting the permission request, because the permission outcomes, the capture and the draw
 * callbacks all reply through that shared field. On success the URL is returned under
 * "captureViewUrl" inside an option built by CNWXBaseCallBack. onDestroy forwards page teardown to
 * the API object.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.components.hybrid.api.HybridCaptureViewApi;
import com.milavan.wireless.components.hybrid.model.CaptureViewModel;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ScreenShotsUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 截屏功能
 */
public class CNHybridCaptureView extends WVApiPlugin {

    private final String ACTION = "captureView";

    private HybridCaptureViewApi mApi = new HybridCaptureViewApi();

    /**
     * Holds the callback of the latest captureView call and is overwritten by each new call; every
     * asynchronous result below replies through it.
     */
    private WVCallBackContext mCallback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }

        IBaseWebviewInterface webviewInterface = null;
        if (mContext instanceof IBaseWebviewInterface) {
            webviewInterface = (IBaseWebviewInterface) mContext;
        }

        FragmentActivity activity = null;
        if (mContext instanceof FragmentActivity) {
            activity = (FragmentActivity) mContext;
        }

        // Both casts must succeed, since the capture needs the browser content view from the
        // interface and an activity for the screenshot and the draw call.
        if (webviewInterface != null && activity != null) {
            if (ACTION.equals(action)) {
                // fastjson maps the params string onto a CaptureViewModel, which is passed
                // unchanged to draw.
                CaptureViewModel viewModel = JSONObject.parseObject(params, CaptureViewModel.class);
                // This is set before the request starts because the permission handlers may run
                // later and read the field.
                mCallback = callback;
                requestPermissionBeforeCaptureView(activity, webviewInterface, viewModel);
                return true;
            }
        }

        return false;
    }

    private void requestPermissionBeforeCaptureView(final FragmentActivity activity, final IBaseWebviewInterface baseWebviewInterface, final CaptureViewModel model) {
        // The chain registers a rationale text plus handlers for denial, grant and
        // never-ask-again, and the final execute() starts the request; only the granted handler
        // goes on to capture.
        PermissionUtil.request(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).rationale(PermissionRationUtil.getRationString(Manifest.permission.WRITE_EXTERNAL_STORAGE)).onDenied(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(mContext, PermissionRationUtil.getSettingString(Manifest.permission.WRITE_EXTERNAL_STORAGE));
                mCallback.error(PermissionRationUtil.getSettingString(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }).onGranted(new Runnable() {
            @Override
            public void run() {
                captureView(activity, baseWebviewInterface, model);
            }
        }).onNeverAskAgain(new Runnable() {
            @Override
            public void run() {
                // After never-ask-again the system prompt will not show, so this dialog offers a
                // button that opens the app's permission settings; the cancel button has no
                // listener.
                new GuoguoTextDialogBuilder(mContext).
                    setContent(PermissionRationUtil.getSettingString(Manifest.permission.WRITE_EXTERNAL_STORAGE)).
                    setDefaultMainButton("去设置", new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            PermissionRationUtil.gotoPermissionSetting(mContext);
                        }
                    }).
                    setCancelable(false).
                    setDefaultMinorButton("取消", null).
                    build().show();
                // The error is sent right after the dialog is shown, without waiting for the
                // user's choice.
                mCallback.error(PermissionRationUtil.getSettingString(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }).execute();
    }

    private void captureView(FragmentActivity activity, IBaseWebviewInterface webviewInterface, CaptureViewModel model) {
        View decorView = webviewInterface.getBrowserContentView();
        Bitmap bitmap = ScreenShotsUtils.getScreenShotsBitmap(activity, decorView);
        // A null screenshot ends the flow with an error and draw is never called.
        if (bitmap == null) {
            mCallback.error("capture view failed");
            return;
        }

        // draw receives the screenshot and the parsed model and answers through CaptureCallback,
        // either with an image URL or a failure message.
        mApi.draw(mContext, activity, model, bitmap, new HybridCaptureViewApi.CaptureCallback() {
            @Override
            public void onSuccess(String imageUrl) {
                returnData(imageUrl);
            }

            @Override
            public void onFail(String msg) {
                mCallback.error(msg);
            }
        });
    }

    private void returnData(String imageUrl) {
        Map<String, Object> model = new HashMap<>();
        model.put("captureViewUrl", imageUrl);
        // The map is wrapped in a WEEX_HY_SUCCESS option and serialized to a JSON string before it
        // is sent to the page.
        String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, model, null, true, null));
        mCallback.success(result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, the API object is told the page is gone so that it can stop its
        // own work for this page.
        mApi.onPageDestroy();
    }
}
