/*
 * Bridges a React Native captureView call to a screenshot of the current page. The current
 * activity must implement IBaseRNInterface and have a browser content view. Storage write
 * permission is then requested, and once it is granted the content view is rendered to a bitmap.
 * HybridCaptureViewApi draws that bitmap using the parsed CaptureViewModel and hands back an image
 * URL. One HybridCaptureViewApi instance lives as long as the module and is told of host
 * destruction through the React lifecycle, and every failure path answers the callback with a bare
 * failure payload.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.app.Activity;
import android.graphics.Bitmap;

import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.components.hybrid.HybridCaptureViewModule;
import com.milavan.wireless.components.hybrid.api.HybridCaptureViewApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.CaptureViewModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.mvp.activities.base.IBaseRNInterface;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ScreenShotsUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridCaptureViewModule extends ReactContextBaseJavaModule implements HybridCaptureViewModule {
    private static final String TAG = "RNHybridCaptureViewModule";
    /**
     * Kept so it can be passed to HybridCaptureViewApi.draw.
     */
    private ReactApplicationContext mReactContext;
    /**
     * Created once in the constructor and shared by every capture call of this module.
     */
    private HybridCaptureViewApi mApi;

    public RNHybridCaptureViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mApi = new HybridCaptureViewApi();
        mReactContext = reactContext;
        // Only destroy is acted on: when the host is destroyed the API's onPageDestroy runs, while
        // resume and pause do nothing.
        reactContext.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {

            }

            @Override
            public void onHostPause() {

            }

            @Override
            public void onHostDestroy() {
                mApi.onPageDestroy();
            }
        });
    }

    @ReactMethod
    public void captureView(final ReadableMap param, final Callback callback) {
        try {
            Activity activity = getCurrentActivity();
            IBaseRNInterface iBaseRNInterface = null;
            // If the current activity is not an IBaseRNInterface, the interface stays null and the
            // call fails in the check below.
            if (getCurrentActivity() instanceof IBaseRNInterface) {
                iBaseRNInterface = (IBaseRNInterface) getCurrentActivity();
            }
            // The parameters are parsed here, before permission is asked. A parse exception
            // therefore reaches the catch and fails the call without any permission prompt.
            if (activity != null && iBaseRNInterface != null && iBaseRNInterface.getBrowserContentView() != null) {
                requestPermissionBeforeCaptureView(activity, iBaseRNInterface,
                        RNParamParserUtils.parseObject(param.toString(), CaptureViewModel.class), callback);
            } else {
                callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    private void requestPermissionBeforeCaptureView(final Activity activity, final IBaseRNInterface iBaseRNInterface,
                                                    final CaptureViewModel model, final Callback callback) {
        // Each branch answers the callback once: denied and never-ask-again both report failure,
        // and granted goes on to the capture.
        PermissionUtil.request(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .setRationale(PermissionRationUtil.getRationString("android.permission.WRITE_EXTERNAL_STORAGE"))
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(activity, PermissionRationUtil.getSettingString("android.permission.WRITE_EXTERNAL_STORAGE"));
                        callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                    }
                })
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        captureView(activity, iBaseRNInterface, model, callback);
                    }
                })
                .onNeverAskAgain(new Runnable() {
                    @Override
                    public void run() {
                        IGuoguoDialog guoguoDialog = new GuoguoTextDialogBuilder(activity)
                                .setContent(PermissionRationUtil.getSettingString("android.permission.WRITE_EXTERNAL_STORAGE"))
                                .setDefaultMainButton("去设置", new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        PermissionRationUtil.gotoPermissionSetting(activity);
                                    }
                                })
                                .setDefaultMinorButton("取消", null)
                                .build();
                        // The dialog is made non-cancelable only when the builder produced an
                        // underlying dialog.
                        if (null != guoguoDialog.obtainDialog()) {
                            guoguoDialog.obtainDialog().setCancelable(false);
                        }
                        guoguoDialog.show();
                        // Failure is reported right after the dialog is shown, not after the user
                        // picks a button.
                        callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                    }
                }).execute();
    }

    /**
     * 截屏
     */
    private void captureView(final Activity activity, final IBaseRNInterface iBaseRNInterface,
                             final CaptureViewModel model, final Callback callback) {

        // A null bitmap ends the call with failure before the API is involved.
        Bitmap bitmap = ScreenShotsUtils.getScreenShotsBitmap(activity, iBaseRNInterface.getBrowserContentView());
        if (bitmap == null) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            return;
        }
        // The API reports back through CaptureCallback. The URL from onSuccess is returned as
        // captureViewUrl together with the request's response context, while onFail's message is
        // dropped and a bare failure is sent.
        mApi.draw(mReactContext, activity, model, bitmap, new HybridCaptureViewApi.CaptureCallback() {
            @Override
            public void onSuccess(String imgUrl) {
                WritableMap urlResult = new WritableNativeMap();
                urlResult.putString("__CN_HYBRID_RESPONSE_CONTEXT__", model.__CN_HYBRID_RESPONSE_CONTEXT__);
                urlResult.putString("captureViewUrl", imgUrl);
                callback.invoke(ProtocolHelper.getCallbackData(true, urlResult, null));
            }

            @Override
            public void onFail(String errMsg) {
                callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            }
        });
    }

    @Override
    public String getName() {
        return "CNHybridCaptureView";
    }
}
