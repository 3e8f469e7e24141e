/*
 * Embeds a native camera preview in a web page and answers page messages to take photos, stream
 * preview frames or scan codes. getView wraps a CameraView in a FrameLayout, and applyParams sets
 * facing, flash, mode and aspect ratio from the render parameters; later changes go through
 * updateParams, which applies only changed values. A HandlerThread created in onCreate runs
 * delayed work: it polls until the preview is ready before a CameraFrameListener is attached, and
 * it decodes scan-code frames one at a time, guarded by the volatile decoding flag. Captured
 * photos are re-encoded, rotated by their EXIF orientation, saved to the media store and reported
 * through the bridge callback on an IO executor. The frame listener's decode mode is read from a
 * config cache that a static config listener feeds.
 */
package com.alibaba.triver.embed.camera;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.camera.base.AspectRatio;
import com.alibaba.triver.embed.camera.base.CameraViewImpl;
import com.alibaba.triver.embed.camera.base.Size;
import com.alibaba.triver.embed.camera.egl.CameraFrameListener;
import com.alibaba.triver.embed.camera.view.CameraView;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.utils.FileUtils;
import com.alipay.ma.analyze.api.MaAnalyzeAPI;
import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;
import com.taobao.alivfssdk.cache.AVFSCache;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.IAVFSCache;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Embed view of type "camera". Its fields are written by lifecycle and bridge callbacks and read
 * from the camera thread and executor tasks.
 */
@SuppressWarnings("unused")
public class EmbedUniversalCameraView extends BaseEmbedView {
    /**
     * requestCameraPermissions checks each of these and requests all of the ungranted ones in a
     * single call.
     */
    protected static String[] sRequirePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private final static String TAG = "EmbedUniversalCameraView";

    /**
     * Created in getView. onReceivedMessage, applyParams and updateParams return early while it is
     * null.
     */
    private CameraView cameraView;
    /**
     * Chosen in startFrameListener from frameSize. onWebViewResume reapplies it while frame
     * listening is on.
     */
    private Size previewSize;
    /**
     * Never zero: getView turns 0 into 1. applyParams passes height first to AspectRatio.of, so a
     * 360-wide, 640-high embed gives AspectRatio.of(640, 360).
     */
    private int mWidth;
    private int mHeight;
    /**
     * mMode, frameSize, devicePosition and flashMode hold the current render values. updateParams
     * compares incoming values against them to skip values that have not changed.
     */
    private String mMode;
    private String frameSize;
    private String devicePosition;
    private String flashMode;
    private String elementId;
    /**
     * Handler on cameraThread. The readiness polling and the delayed scan-code decodes run here,
     * off the main thread.
     */
    private Handler cameraHandler;
    private HandlerThread cameraThread;
    private CameraFrameListener frameListener;
    /**
     * True from when a decode is scheduled until that attempt ends. It is volatile because the
     * camera thread clears it while the preview callback reads it.
     */
    private volatile boolean decoding;
    private OrientationEventListener orientationListener;
    /**
     * Last device rotation, snapped to 0, 90, 180 or 270.
     */
    private int deviceRotation;

    /**
     * 0, 1 or 2, taken from the config cache in startFrameListener and handed to the
     * CameraFrameListener.
     */
    private int decodeMode = 0;

    /**
     * Static, so it is shared by all instances. On every config update it reads cameraDecodeMode
     * from the common config group (default "0") on an idle executor and passes it to the config
     * cache under that key; startFrameListener reads the same key back.
     */
    private static IConfigProxy.ConfigListener configListener = new IConfigProxy.ConfigListener() {
        @Override
        public void onConfigUpdate(Map<String, String> map) {
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IDLE).execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        IAVFSCache configCache = getConfigCache();
                        if (configCache != null) {
                            String cache = RVProxy.get(IConfigProxy.class)
                                    .getConfigsByGroupAndName("triver_common_config", "cameraDecodeMode", String.valueOf(0));
                            configCache.c("cameraDecodeMode", cache);
                        }
                    } catch (Exception e) {
                        // Failures are only logged, so the cache keeps whatever it held before.
                        RVLogger.e(TAG, "onConfigUpdate exception:", e);
                    }
                }
            });
        }
    };

    /**
     * Presets selected by the frameSize param: small, medium (the default) and large, all 16:9.
     */
    public final static Size sizeSmall = new Size(640, 360);
    public final static Size sizeMedium = new Size(960, 540);
    public final static Size sizeLarge = new Size(1280, 720);

    /**
     * Set by frameListenerStart and cleared by stopFrameListener. Polling in
     * startFrameListenerWhenReady stops once it is false.
     */
    private boolean frameListening = false;
    /**
     * Records whether ScanCodeCallback is installed. Switching to normal mode clears the frame
     * callback only when scanning was on, and otherwise leaves any frame listener in place.
     */
    private boolean scanCodeMode = false;

    @Override
    public void onCreate(Map<String, String> bizParams) {
        super.onCreate(bizParams);
        // Orientation tracking starts at creation, before any view exists.
        initOrientationListener(mOuterApp.getAppContext().getContext());
        registerConfigListener();
        cameraThread = new HandlerThread("universal-camera-thread");
        // start() must come first: getLooper() returns null on a thread that was never started.
        // The thread lives until onDestroy quits it.
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
    }

    private void initOrientationListener(Context context) {
        orientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // -1 means the orientation is unknown, for example when the device lies flat. The
                // last rotation is kept.
                if (orientation == -1) {
                    return;
                }
                // Rounds to the nearest multiple of 90. Examples: 44 gives 89/90*90 = 0; 46 gives
                // 90; 350 gives 395/90*90 = 360, which the modulo on the next line turns into 0.
                int rotation = (orientation + 45) / 90 * 90;
                deviceRotation = rotation % 360;
            }
        };
        // Without a usable sensor the listener stays disabled and deviceRotation stays 0.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    private void registerConfigListener() {
        RVProxy.get(IConfigProxy.class).registerListener("triver_common_config", configListener);
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public String getType() {
        return "camera";
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    /**
     * Absent keys fall back to normal, medium, back and auto. updateParams differs: it ignores
     * absent facing and flash.
     */
    private void applyParams(Map<String, String> bizParams) {
        if(cameraView == null)
            return;

        mMode = (bizParams != null && bizParams.containsKey("mode")) ? bizParams.get("mode") : "normal";
        frameSize = (bizParams != null && bizParams.containsKey("frameSize")) ? bizParams.get("frameSize") : "medium";
        devicePosition = (bizParams != null && bizParams.containsKey("devicePosition")) ? bizParams.get("devicePosition") : "back";
        flashMode = (bizParams != null && bizParams.containsKey("flash")) ? bizParams.get("flash") : "auto";

        // facing: 0 = back, 1 = front
        if (devicePosition.equalsIgnoreCase("front")) {
            cameraView.setFacing(1);
        } else {
            cameraView.setFacing(0);
        }

        // flash: 0 = off, 1 = on, 3 = auto
        if (flashMode.equalsIgnoreCase("off")) {
            cameraView.setFlash(0);
        } else if (flashMode.equalsIgnoreCase("on")) {
            cameraView.setFlash(1);
        } else {
            cameraView.setFlash(3);
        }

        // In scanCode mode every preview frame goes to a new ScanCodeCallback. Leaving scanCode
        // mode clears the callback.
        if (mMode.equalsIgnoreCase("scanCode")) {
            scanCodeMode = true;
            cameraView.setOnFrameCallback(new EmbedUniversalCameraView.ScanCodeCallback());
        } else if (scanCodeMode) {
            scanCodeMode = false;
            cameraView.setOnFrameCallback(null);
        }

        cameraView.setAspectRatio(AspectRatio.of(mHeight, mWidth));
    }

    @Override
    public View getView(int width, int height, String src, String htmlString, Map<String, String> bizParams) {
        mWidth = width == 0 ? 1 : width;
        mHeight = height == 0 ? 1 : height;

        // Passed to CameraFrameListener with the page URI and view id.
        elementId = bizParams.get("id");

        Context context = mOuterApp.getAppContext().getContext();

        cameraView = new CameraView(context);

        // Must follow construction, because applyParams returns early while cameraView is null.
        applyParams(bizParams);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(cameraView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onDetachedToWebView() {
        if (cameraView != null) {
            cameraView.stop();
        }
    }

    @Override
    public void onAttachedToWebView() {

    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {

    }

    /**
     * Polls every 250 ms on the camera thread until the camera is open and the preview is ready,
     * then starts the listener. A frameListenerStop in between clears frameListening and ends the
     * loop at the next retry.
     */
    public void startFrameListenerWhenReady(final JSONObject params, final BridgeCallback sendToWebView) {
        if (!frameListening) {
            return;
        }
        if (cameraView.isCameraOpened() && cameraView.isPreviewReady()) {
            startFrameListener(params, sendToWebView);
        } else {
            // retry until the camera is ready
            cameraHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startFrameListenerWhenReady(params, sendToWebView);
                }
            }, 250);
        }
    }

    @Override
    public void onReceivedMessage(String action, final JSONObject params, BridgeCallback sendToWebView) {
        RVLogger.d(TAG, action);
        if (cameraView == null) {
            RVLogger.e(TAG, "onReceivedMessage error, view is null");
            return;
        }
        if (action == null) {
            RVLogger.e(TAG, "onReceivedMessage error, action is null");
            return;
        }
        switch (action) {
            case "frameListenerStart":
                frameListening = true;
                startFrameListenerWhenReady(params, sendToWebView);
                break;
            case "frameListenerStop":
                stopFrameListener();
                break;
            case "takePhoto":
                takePhoto(params, sendToWebView);
                // Returns instead of breaking: TakePhotoCallback sends the only response for this
                // request.
                return;
            default:
                break;
        }
        JSONObject resultJson = new JSONObject();
        resultJson.put("success", "true");
        sendToWebView.sendJSONResponse(resultJson);
    }

    /**
     * Quality is 80 for "normal" and 60 for "low"; any other value, or no value, keeps 100. params
     * must be non-null.
     */
    private void takePhoto(JSONObject params, BridgeCallback sendToWebView) {
        // 解析质量
        int quality = 100;
        String qualityParam = params.getString("quality");
        if ("normal".equalsIgnoreCase(qualityParam)) {
            quality = 80;
        } else if ("low".equalsIgnoreCase(qualityParam)) {
            quality = 60;
        }

        boolean isNeedBase64 = false;
        // 解析isNeedBase64
        if (params.containsKey("isNeedBase64")) {
            isNeedBase64 = params.getBoolean("isNeedBase64");
        }

        cameraView.takePicture(new TakePhotoCallback(
                cameraView.getContext(), quality, isNeedBase64, sendToWebView));
    }


    /**
     * Picks previewSize, opens the camera if needed, asks the view for a supported Camera.Size,
     * reads the decode mode and installs the listener.
     */
    private void startFrameListener(JSONObject params, BridgeCallback sendToWebView) {
        // Matching is case-sensitive: any value other than exactly small or large, for example
        // "Large", selects medium.
        if (frameSize.equals("small")) {
            RVLogger.d(TAG, "small");
            previewSize = sizeSmall;
        } else if (frameSize.equals("large")) {
            RVLogger.d(TAG, "large");
            previewSize = sizeLarge;
        } else {
            RVLogger.d(TAG, "medium");
            previewSize = sizeMedium;
        }

        if (!cameraView.isCameraOpened()) {
            cameraView.start();
        }
        Camera.Size size = cameraView.applyFrameSize(previewSize);
        // Without a supported size no listener is installed, yet frameListening stays true.
        if (size == null) {
            RVLogger.e(TAG, "Can't find a suitable size");
            return;
        }

        // If there is no cache, decodeMode keeps its previous value. An empty value resets it to
        // 0, and numbers outside 0 to 2 also map to 0.
        IAVFSCache configCache = getConfigCache();
        if (configCache != null) {
            String enable = configCache.c("cameraDecodeMode", String.class);
            if (!TextUtils.isEmpty(enable)) {
                int mode = Integer.valueOf(enable);
                switch (mode) {
                    case 0:
                        decodeMode = 0;
                        break;
                    case 1:
                        decodeMode = 1;
                        break;
                    case 2:
                        decodeMode = 2;
                        break;
                    default:
                        decodeMode = 0;
                        break;
                }
            } else {
                decodeMode = 0;
            }
        }
        RVLogger.d(TAG, "frameListenerStart in " + decodeMode + " mode");

        // Built only once. A repeated frameListenerStart keeps the existing listener with its
        // original size and mode. Width and height come from the Camera.Size the view returned,
        // not from previewSize.
        if (frameListener == null) {
            frameListener = new CameraFrameListener(
                    this, getOuterPage().getPageURI(), getViewId(), elementId, sendToWebView,
                    mOuterApp.getAppContext().getContext(), size.width, size.height, decodeMode);
            cameraView.setOnFrameCallback(frameListener);
        }
    }

    /**
     * Clears whatever frame callback is set, including a scan-code one, and restores the view's
     * frame size. It then releases the listener so the next start builds a fresh one.
     */
    private void stopFrameListener() {
        cameraView.setOnFrameCallback(null);
        cameraView.resetFrameSize();
        if (frameListener != null) {
            frameListener.release();
            frameListener = null;
        }
        frameListening = false;
    }

    @Override
    public void onParamChanged(String[] keys, String[] values) {
        try {
            super.onParamChanged(keys, values);
            Map<String, String> bizParams = new HashMap<>();
            for (int index = 0; index < keys.length; index++) {
                bizParams.put(keys[index], values[index]);
            }
            updateParams(bizParams);
        } catch (Exception e) {
            RVLogger.e(TAG, "onParamChanged exception:", e);
        }
    }

    /**
     * Applies only values that changed and are valid. Absent mode and frameSize default to normal
     * and medium, so an update without mode switches a scanCode view back to normal, and one
     * without frameSize resets it to medium.
     */
    private void updateParams(Map<String, String> bizParams) {
        if(cameraView == null) {
            return;
        }
        String mode = (bizParams != null && bizParams.containsKey("mode")) ? bizParams.get("mode") : "normal";
        String frameSize = (bizParams != null && bizParams.containsKey("frameSize")) ? bizParams.get("frameSize") : "medium";
        String devicePosition = (bizParams != null && bizParams.containsKey("devicePosition")) ? bizParams.get("devicePosition") : "";
        String flashMode = (bizParams != null && bizParams.containsKey("flash")) ? bizParams.get("flash") : "";

        // Only normal and scanCode are accepted. Anything else leaves the mode unchanged.
        if (!TextUtils.isEmpty(mode) && !mMode.equals(mode) && (mode.equalsIgnoreCase("normal") || mode.equalsIgnoreCase("scanCode"))) {
            mMode = mode;
            if (mMode.equals("scanCode")) {
                scanCodeMode = true;
                cameraView.setOnFrameCallback(new EmbedUniversalCameraView.ScanCodeCallback());
            } else if (scanCodeMode) {
                scanCodeMode = false;
                cameraView.setOnFrameCallback(null);
            }
        }
        if (!TextUtils.isEmpty(frameSize) && !this.frameSize.equals(frameSize) && (frameSize.equalsIgnoreCase("small") || frameSize.equalsIgnoreCase("medium") || frameSize.equalsIgnoreCase("large"))) {
            // Only stored: it takes effect at the next startFrameListener, since an existing frame
            // listener is not rebuilt.
            this.frameSize = frameSize;
        }
        // The camera switches only when its current facing differs. An unrecognized value is still
        // stored without touching the camera.
        if (!TextUtils.isEmpty(devicePosition) && !this.devicePosition.equals(devicePosition)) {
            if (devicePosition.equalsIgnoreCase("back") && cameraView.getFacing() != 0) {
                cameraView.setFacing(0);
            } else if (devicePosition.equalsIgnoreCase("front") && cameraView.getFacing() != 1)  {
                cameraView.setFacing(1);
            }
            this.devicePosition = devicePosition;
        }
        // Maps auto to 3, on to 1 and off to 0, changing the flash only when the view reports a
        // different value.
        if (!TextUtils.isEmpty(flashMode) && !this.flashMode.equals(flashMode)) {
            if (flashMode.equalsIgnoreCase("auto") && cameraView.getFlash() != 3) {
                cameraView.setFlash(3);
            } else if (flashMode.equalsIgnoreCase("on") && cameraView.getFlash() != 1) {
                cameraView.setFlash(1);
            } else if (flashMode.equalsIgnoreCase("off") && cameraView.getFlash() != 0) {
                cameraView.setFlash(0);
            }
            this.flashMode = flashMode;
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void requestCameraPermissions(final Activity activity) {
        try {
            final List<String> permissionList = new ArrayList<>();
            for (String permission : sRequirePermissions) {
                int result = ContextCompat.checkSelfPermission(activity, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            if (permissionList.size() == 0) {
                if (cameraView != null) {
                    cameraView.start();
                }
            } else {
                String[] permissions = permissionList.toArray(new String[permissionList.size()]);
                // Any failure of the reflective lookup or call is caught and logged, and the
                // camera stays closed.
                Method requestPermissionsMethod = activity.getClass().getMethod("requestPermissions",
                        String[].class, int.class);
                requestPermissionsMethod.invoke(activity, permissions, 275);
                EmbedUniversalCameraView.LocalPermissionReceiver mReceiver = new EmbedUniversalCameraView.LocalPermissionReceiver(activity);
                LocalBroadcastManager.getInstance(activity).registerReceiver(mReceiver, new IntentFilter("actionRequestPermissionsResult"));
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "requestPermission exception:", e);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onReceivedRender(JSONObject params, BridgeCallback sendToWebView) {
        if (params != null) {
            Map<String, String> bizParams = new HashMap<>();
            for (String key : params.keySet()) {
                bizParams.put(key, params.getString(key));
            }
            updateParams(bizParams);
        }

        if(!cameraView.isCameraOpened()) {
            requestCameraPermissions(mOuterPage.getPageContext().getActivity());
        }
    }

    @Override
    public void onWebViewResume() {
        try {
            if (cameraView != null && !cameraView.isCameraOpened()) {
                cameraView.start();
                if (frameListening) {
                    cameraView.applyFrameSize(previewSize);
                }
                cameraView.forceLayout();
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "onWebViewResume exception:", e);
        }
    }

    @Override
    public void onWebViewPause() {
        if(cameraView != null && cameraView.isCameraOpened()) {
            cameraView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (cameraThread != null) {
            try {
                cameraHandler.removeCallbacksAndMessages(null);
                cameraThread.quitSafely();
            } catch (Exception e) {
                RVLogger.e(TAG, "onDestroy exception:", e);
            }
        }
        try {
            if (cameraView != null) {
                cameraView.stop();
                stopFrameListener();
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "onDestroy exception:", e);
        }
    }

    /**
     * Throttles decoding. When no decode is pending, the current frame is scheduled for decoding
     * 750 ms later on the camera thread and decoding is set; frames arriving in the meantime are
     * dropped. The whole frame is searched for product, QR and barcode types, and only the first
     * result is sent as a scancode event with type, result and charSet.
     */
    private class ScanCodeCallback implements CameraViewImpl.PreviewCallback {

        @Override
        public void onPreviewFrame(final byte[] data, final int format, final int width, final int height, int rotation, int facing, boolean mirror) {
            if (data == null) {
                return;
            }
            try {
                if (!decoding) {
                    cameraHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YuvImage yuvImage = new YuvImage(data, format, width, height, null);
                            DecodeResult[] decodeResult = MaAnalyzeAPI.decode(yuvImage, buildScanRect(yuvImage),
                                    DecodeType.PRODUCT, DecodeType.QRCODE, DecodeType.ALLBARCODE);
                            RVLogger.d(TAG, "Scan code run");
                            if (decodeResult != null && decodeResult.length > 0
                                    && decodeResult[0] != null) {
                                RVLogger.d(TAG, "Scan code result : " + decodeResult[0].strCode);
                                JSONObject data = new JSONObject();
                                data.put("type", String.valueOf(decodeResult[0].type));
                                data.put("result", decodeResult[0].strCode);
                                data.put("charSet", decodeResult[0].encodeCharset);
                                sendEvent("scancode", data, null);
                            }

                            // Cleared after every attempt, found or not, so the next frame can be
                            // scheduled.
                            decoding = false;
                        }
                    }, 750);
                    decoding = true;
                }
            } catch (Exception e) {
                RVLogger.e(TAG, "onPreviewFrame exception:", e);
            }
        }
    }

    /**
     * Handles only request code 275. If the first result is granted, it walks every result, calls
     * start for each granted one and returns at the first denied one. An empty or denied first
     * result sends an error event. The finally block always unregisters, so each permission
     * request uses one receiver.
     */
    private class LocalPermissionReceiver extends BroadcastReceiver {
        final Context mContext;

        LocalPermissionReceiver(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int requestCode = intent.getIntExtra("requestCode", 0);
                int[] grantedResults = intent.getIntArrayExtra("grantResults");
                if (requestCode == 275) {
                    if (grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
                        for (int grantResult : grantedResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                RVLogger.e("LocalPermissionReceiver", "No permission");
                                return;
                            } else {
                                if (cameraView != null) {
                                    cameraView.start();
                                }
                            }
                        }
                    } else {
                        sendNoPermissionError();
                    }
                }
            } catch (Exception e) {
                RVLogger.e("LocalPermissionReceiver", "onReceive e:", e);
            } finally {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }

        /**
         * Sends an "error" event to the page with the message and an empty errorCode.
         */
        private void sendNoPermissionError() {
            RVLogger.e("LocalPermissionReceiver", "No Camera permission");
            //send error
            JSONObject errorJson = new JSONObject();
            errorJson.put("errorMessage", "没有相机权限");
            errorJson.put("errorCode", "");
            sendEvent("error", errorJson, null);
        }
    }

    /**
     * Covers the whole frame: a 1280x720 frame gives left 0, top 0, right 1280, bottom 720.
     */
    private Rect buildScanRect(YuvImage yuvImage) {
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = yuvImage.getWidth();
        rect.bottom = yuvImage.getHeight();
        RVLogger.d(TAG, "rect is " + rect.left + ", " + rect.right + ", " + rect.top + ", " + rect.bottom);
        return rect;
    }


    /**
     * Holds the quality, base64 flag, context and bridge callback for one takePhoto request.
     * onPictureTaken does the work on the IO executor.
     */
    private class TakePhotoCallback implements CameraViewImpl.TakePictureCallback {
        private int mQuality;
        private Context mContext;
        private BridgeCallback callback;
        private boolean needBase64;

        /**
         * Error payload for onPictureError, with the camera's code and message.
         */
        private JSONObject buildErrorObject(int errorCode, String errorMessage) {
            JSONObject obj = new JSONObject();
            obj.put("error", errorCode);
            obj.put("errorMessage", errorMessage);
            return obj;
        }

        public TakePhotoCallback(Context context, int quality, boolean isNeedBase64, BridgeCallback sendToWebView) {
            mQuality = quality;
            needBase64 = isNeedBase64;
            mContext = context;
            callback = sendToWebView;
        }

        @Override
        public void onPictureError(int code, String errorInfo) {
            JSONObject o = buildErrorObject(code, errorInfo);
            if (callback != null) {
                callback.sendJSONResponse(o);
            }
        }

        // reads len bytes as an integer, little-endian when asc is true
        private int readInt(byte[] data, int pos, int len, boolean asc) {
            int value = 0;
            if (asc) {
                pos += len - 1;
            }
            while (len-- > 0) {
                value = (value << 8) | (data[pos] & 0xFF);
                pos += asc ? -1 : 1;
            }

            return value;
        }

        // reads the EXIF orientation tag of a JPEG and returns it in degrees
        private int getOrientation(byte[] jpeg) {
            if (jpeg == null) {
                return 0;
            }
            int offset = 0;
            int length = 0;
            // A marker is an 0xFF byte followed by a code. Extra 0xFF fill bytes are skipped, and
            // codes 0xD8 and 0x01 carry no length. End of image (0xD9) or start of scan (0xDA)
            // ends the search, with orientation 0.
            while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
                int marker = jpeg[offset] & 0xFF;
                if (marker == 0xFF) {
                    continue;
                }
                offset++;
                if (marker == 0xD8 || marker == 0x01) {
                    continue;
                }
                if (marker == 0xD9 || marker == 0xDA) {
                    break;
                }
                // The big-endian segment length counts its own two bytes. A length below 2, or one
                // running past the array, gives 0.
                length = readInt(jpeg, offset, 2, false);
                if (length < 2 || offset + length > jpeg.length) {
                    return 0;
                }
                // For an APP1 segment with the Exif header, adding 8 skips the 2-byte length and
                // the 6-byte header and lands on the TIFF header; length becomes the bytes left in
                // the segment.
                if (marker == 0xE1
                        && length >= 8
                        && readInt(jpeg, offset + 2, 4, false) == 0x45786966
                        && readInt(jpeg, offset + 6, 2, false) == 0) {
                    offset += 8;
                    length -= 8;
                    break;
                }
                // Any other segment is skipped whole. Zeroing length means that leaving the loop
                // without APP1 skips the parsing below.
                offset += length;
                length = 0;
            }

            // The TIFF header starts with a byte-order mark. The little-endian mark sets asc, so
            // every later read uses that order; any other value gives 0.
            if (length > 8) {
                int tag = readInt(jpeg, offset, 4, false);
                if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                    return 0;
                }

                boolean asc = tag == 0x49492A00;
                // Bytes 4 to 7 give the first IFD's offset from the TIFF header. Adding 2 also
                // steps over the IFD's two-byte entry count, which is then read just behind the
                // new offset. The common offset 8 gives count 10, the smallest value accepted.
                int count = readInt(jpeg, offset + 4, 4, asc) + 2;
                if (count < 10 || count > length) {
                    return 0;
                }
                offset += count;
                length -= count;
                count = readInt(jpeg, offset - 2, 2, asc);

                // Each IFD entry is 12 bytes, and the orientation tag keeps its short value at
                // entry offset 8. Values 1, 3, 6 and 8 map to 0, 180, 90 and 270; any other value
                // gives 0.
                while (count-- > 0 && length >= 12) {
                    tag = readInt(jpeg, offset, 2, asc);
                    if (tag == 0x0112) {
                        int orientation = readInt(jpeg, offset + 8, 2, asc);
                        switch (orientation) {
                            case 1:
                                return 0;
                            case 3:
                                return 180;
                            case 6:
                                return 90;
                            case 8:
                                return 270;
                            default:
                                return 0;
                        }
                    }
                    offset += 12;
                    length -= 12;
                }
            }
            return 0;
        }

        @Override
        public void onPictureTaken(final byte[] data) {
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IO).execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        int rotate = getOrientation(data);
                        android.hardware.Camera.CameraInfo info =
                                new android.hardware.Camera.CameraInfo();
                        if (android.hardware.Camera.getNumberOfCameras() > 1) {
                            android.hardware.Camera.getCameraInfo(1, info);
                        }

                        android.graphics.Matrix matrix = new android.graphics.Matrix();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        Bitmap bitmap1;

                        // Compressing and decoding again makes the saved and measured bitmap
                        // reflect the chosen quality of 100, 80 or 60.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, baos);
                        bitmap.recycle();

                        bitmap1 = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
                        baos.flush();
                        baos.close();
                        RVLogger.d(TAG, "save photo finish");

                        matrix.reset();
                        // Facing is read from the view when this task runs. A facing value other
                        // than 0 or 1 leaves the image unrotated.
                        if (cameraView.getFacing() == 0) {
                            matrix.setRotate(rotate, bitmap1.getWidth() / 2, bitmap1.getHeight() / 2);
                            matrix.postScale(1f, 1f);
                            bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, false);
                        } else if (cameraView.getFacing() == 1) {
                            // mirror the front camera picture
                            matrix.setRotate(rotate, bitmap1.getWidth() / 2, bitmap1.getHeight() / 2);
                            matrix.postScale(-1f, 1);
                            bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, false);
                        }
                        String fileUrl = null;
                        String base64 = null;



                        if (needBase64) {
                            // Encodes the original capture bytes with flags 0 (Base64.DEFAULT),
                            // not the rotated, re-encoded image saved below.
                            base64 = Base64.encodeToString(data, 0);
                        }
                        fileUrl = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                                bitmap1, generateFileName(), "");

                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.parse(fileUrl);
                        scanIntent.setData(uri);
                        mContext.sendBroadcast(scanIntent);

                        JSONObject responseObj = new JSONObject();
                        String path = CommonUtils.getPathFromUri(mContext, uri);
                        // If no file path resolves, the response carries only an empty
                        // tempImagePath, with no success flag.
                        if (path == null) {
                            if (callback != null) {
                                responseObj.put("tempImagePath","");
                                callback.sendJSONResponse(responseObj);
                            }
                            return;
                        }

                        final String url = FileUtils.filePathToApUrl(path, "image");
                        responseObj.put("success", true);
                        responseObj.put("picWidth", bitmap1.getWidth());
                        responseObj.put("picHeight", bitmap1.getHeight());
                        // getByteCount is the decoded pixel memory, not the file length: for
                        // example 1280x720 at four bytes per pixel gives 3,686,400.
                        responseObj.put("size", bitmap1.getByteCount());
                        responseObj.put("tempImagePath", url);
                        responseObj.put("imageBase64", !TextUtils.isEmpty(base64) ? base64 : "");

                        if (callback != null) {
                            callback.sendJSONResponse(responseObj);
                        }
                        bitmap1.recycle();
                    } catch (Throwable e) {
                        RVLogger.e(TAG, "onPictureTaken e:", e);
                        if (callback != null) {
                            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                        }
                    }
                }
            });
        }

        /**
         * Title is Universal-CAMERA followed by the local time down to seconds, so two photos
         * taken in the same second share a title.
         */
        private String generateFileName() {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
            Date 当前时间 = new Date();
            String dateTime = formatter.format(当前时间);
            String result = "Universal-" + "CAMERA" + dateTime + ".jpg";
            return result;
        }
    }

    @Nullable
    private static IAVFSCache getConfigCache() {
        AVFSCache avfsCache = AVFSCacheManager.a().a("camera-config-" + TAG);
        if (avfsCache == null) {
            return null;
        }
        return avfsCache.c();
    }
}
