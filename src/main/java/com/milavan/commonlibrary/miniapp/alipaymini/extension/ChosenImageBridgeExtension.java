/*
 * Lets a mini-app pick an image from the camera, the album or both through the bridge call
 * cnChooseImage, answering with the first chosen image's url or an error. cnChooseImage normalises
 * count and reads sourceType and the cameraFilter flag. startImageChooser then builds a picker
 * Config and opens the matching picker, first asking for camera permission when the remote
 * common/ahead_request_permission switch is "1". Once a source opens, addOCRProcess may hook the
 * crop step to run address OCR in the background and move the crop overlay, with loading tracked
 * in mProgressDialog.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.milavan.commonlibrary.miniapp.pissarro.GuoGuoImageChooseCallback;
import com.milavan.commonlibrary.miniapp.pissarro.PissarroAdapter;
import com.milavan.commonlibrary.miniapp.pissarro.WrapperPissarroService;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;
import com.milavan.wireless.components.hybrid.utils.HybridCameraUtil;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import unnamed.LoadingDialog;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.runtimepermission.PermissionRequest;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.taobao.android.pissarro.album.listener.PictureReadyListener;
import com.taobao.android.pissarro.crop.view.PissarroCropView;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.IService;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.milavan.commonlibrary.miniapp.address.AddressOCRUtil;
import com.milavan.wireless.ocr.general.OCRGeneralBitmapDecoder;
import unnamed.StatisticsTracker;

@TryCatchMonitor(moduleName = "QueryPackage")
public class ChosenImageBridgeExtension implements BridgeExtension {

    /**
     * Loading dialog for the OCR step; replaced on each crop that shows loading, and read by
     * showProgressMask, which ignores it while null.
     */
    private LoadingDialog mProgressDialog;

    @Override
    public void onInitialized() {
        PissarroAdapter.inject();
    }

    @Remote
    @ActionFilter
    public void cnChooseImage(
            @BindingApiContext final ApiContext apiContext,
            @BindingParam(value = "sourceType") String[] sourceType,
            @BindingParam(value = "sizeType") String[] sizeType,
            @BindingParam(value = "count") int count,
            @BindingParam(value = "isClipped", booleanDefault = true) boolean isClipped,
            @BindingRequest  JSONObject request,
            @BindingCallback final BridgeCallback callback) {
        // Exceptions thrown anywhere below are logged and passed to TryCatchExceptionHandler; this
        // outer catch itself sends no bridge response.
        try {
            MilavanLog.e("ChosenImageBridgeExtension", "inininini guoguoChooseImage:" + request.toString());
            // A count of 0 is treated as one image; only negative values reach the error branch
            // below, e.g. -2 is answered with error code 1.
            if(count == 0){
                count = 1;
            }

            if(count < 1){
                callback.sendBridgeResponse(BridgeResponse.newError(1, "the value of count is smaller than one"));
            } else {

                // pair.first says whether the camera was requested and pair.second the album,
                // matching startImageChooser's hasCamera and hasAlbum.
                Pair<Boolean, Boolean> pair = HybridCameraUtil.parseCameraOrPhoto(sourceType);

                boolean cameraFilter = false;
                // cameraFilter becomes true only when the request has a cameraFilter value reading
                // as the text true; a JSON error leaves it false.
                try {
                    if (request != null && request.has("cameraFilter") && TextUtils.equals(request.getString("cameraFilter"), Boolean.TRUE.toString())) {
                        cameraFilter = true;
                    }
                } catch (JSONException jsonException) {
                    TryCatchExceptionHandler.process(jsonException, "com/milavan/commonlibrary/miniapp/alipaymini/extension/ChosenImageBridgeExtension", "", "cnChooseImage", 0);
                    MilavanLog.e("ChosenImageBridgeExtension", "guoguoChooseImage JSONException:" + jsonException.getMessage());
                }

                startImageChooser(apiContext.getAppContext(), callback, pair.first, pair.second, cameraFilter, isClipped, count);
            }

        } catch (Exception e){
            TryCatchExceptionHandler.process(e, "com/milavan/commonlibrary/miniapp/alipaymini/extension/ChosenImageBridgeExtension", "", "cnChooseImage", 0);
            MilavanLog.e("ChosenImageBridgeExtension", "guoguoChooseImage Exception:" + e.getMessage());
        }
    }


    /**
     * Same picker flow as startImageChooser's album and camera branches, but opens the picker
     * straight away without asking for camera permission first.
     */
    private void startImageChooserWithoutRequestingPermission(Context context, final BridgeCallback callback, final boolean hasCamera, final boolean hasAlbum, final boolean cameraFilter, final boolean isClipped, final int count) {
        final IService imageService = new WrapperPissarroService(context);
        // kG gets true only when more than one image is wanted; e.g. count 3 passes true to kG and
        // 3 to vv, count 1 passes false.
        Config config = new Config.a_2()
                .kG(count == 1 ? false : true)
                .vx(2)
                .kE(false)
                .kF(false)
                .kH(false)
                .kI(false)
                .kD(isClipped)
                .vv(count)
                .bAe();
        final ImageChooseResultCallback resultCallback = new ImageChooseResultCallback(callback);
        // The camera takes priority: with both sources the combined camera-or-album picker opens.
        // The OCR hook is installed right after the picker is opened, before any picture arrives.
        if (hasCamera) {
            if (hasAlbum) {
                imageService.openCameraOrAlbum(config, new GuoGuoImageChooseCallback(imageService, true, resultCallback));
            } else {
                imageService.openCamera(config, new GuoGuoImageChooseCallback(imageService, true, resultCallback));
            }
            addOCRProcess();
        } else if (hasAlbum) {
            imageService.openAlbum(config, new GuoGuoImageChooseCallback(imageService, true, resultCallback));
            addOCRProcess();
        } else {
            // Neither source was parsed from sourceType; the error text is the map's toString
            // form, e.g. {msg=...}.
            Map<String, String> errorInfo = new HashMap<>();
            errorInfo.put("msg", "sourceType is wrong, neither of camera or album is detected");
            BridgeResponse error = new BridgeResponse.Error(0, errorInfo.toString());
            callback.sendBridgeResponse(error);
        }
    }

    /**
     * Reads the remote switch with default "0", so only an explicit "1" turns on asking for
     * permission first.
     */
    private boolean shouldAheadRequestPermission() {
        return TextUtils.equals("1", OrangeConfigManager.getInstance().getConfig("common", "ahead_request_permission", "0"));
    }

    /**
     * Dispatches to the direct path unless the switch is on; otherwise only the camera case waits
     * on a runtime CAMERA request, while album-only opens directly.
     */
    private void startImageChooser(Context context, final BridgeCallback callback, final boolean hasCamera, final boolean hasAlbum, final boolean cameraFilter, final boolean isClipped, final int count) {

        if (!shouldAheadRequestPermission()) {
            startImageChooserWithoutRequestingPermission(context, callback, hasCamera, hasAlbum, cameraFilter, isClipped, count);
            return;
        }

        final IService imageService = new WrapperPissarroService(context);
        Config config = new Config.a_2()
                .kG(count == 1 ? false : true)
                .vx(2)
                .kE(false)
                .kF(false)
                .kH(false)
                .kI(false)
                .kD(isClipped)
                .vv(count)
                .bAe();
        final ImageChooseResultCallback resultCallback = new ImageChooseResultCallback(callback);
        if (hasCamera) {
            // Granted opens the same pickers as the direct path; denied and denied-forever answer
            // with distinct error messages instead of opening anything.
            PermissionRequest.request(context, new String[]{Manifest.permission.CAMERA})
                    .setRationale(PermissionRationUtil.getRationString(Manifest.permission.CAMERA))
                    .onDenied(new Runnable() {
                        @Override
                        public void run() {
                            callback.sendBridgeResponse(new BridgeResponse.Error(0, "no permission"));
                        }
                    })
                    .onGranted(new Runnable() {
                        @Override
                        public void run() {
                            if (hasAlbum) {
                                imageService.openCameraOrAlbum(config, new GuoGuoImageChooseCallback(imageService, true, resultCallback));
                            } else {
                                imageService.openCamera(config, new GuoGuoImageChooseCallback(imageService, true, resultCallback));
                            }
                        }
                    })
                    .onDeniedForever(new Runnable() {
                        @Override
                        public void run() {
                            callback.sendBridgeResponse(new BridgeResponse.Error(0, "no permission forever"));
                        }
                    })
                    .execute();
            // Runs right after the request is started, not inside onGranted, so it does not depend
            // on the permission answer.
            addOCRProcess();
        } else if (hasAlbum) {
            imageService.openAlbum(config, new GuoGuoImageChooseCallback(imageService, true, resultCallback));
            addOCRProcess();
        } else {
            Map<String, String> errorInfo = new HashMap<>();
            errorInfo.put("msg", "sourceType is wrong, neither of camera or album is detected");
            BridgeResponse error = new BridgeResponse.Error(0, errorInfo.toString());
            callback.sendBridgeResponse(error);
        }
    }


    /**
     * Does nothing unless common/open_ocr_clip_picuture has a non-empty value. Otherwise it starts
     * the OCR model download and stores a new PictureReadyListener in a static field, replacing
     * any listener set by an earlier call.
     */
    private void addOCRProcess() {
        //是否做ocr
        if(TextUtils.isEmpty(OrangeConfig.getInstance().getConfig("common", "open_ocr_clip_picuture", ""))){
            return;
        }

        //是否做loading
        final boolean openOcr = TextUtils.isEmpty(OrangeConfig.getInstance().getConfig("common", "open_ocr_clip_loading", ""));

        OCRGeneralBitmapDecoder.getInstance().downloadModel();
        com.taobao.android.pissarro.album.a_2.iiq = new PictureReadyListener() {
            @Override
            public void fixCropView(final Bitmap bitmap, final PissarroCropView cropView) {
                //确定是否需要展示loading
                if (openOcr && cropView != null && cropView.getContext() != null
                        && cropView.getContext() instanceof Activity) {
                    mProgressDialog = new LoadingDialog(cropView.getContext());
                    showProgressMask(true);
                    //超时保护
                    cropView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showProgressMask(false);
                        }
                    }, 3000);
                }
                //开启异步任务
                TaskManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        StatisticsTracker.ctrlClickOn("Page_Pic_Publish", "ocr_handle");
                        final RectF cropRect = AddressOCRUtil.detectAddressRect(bitmap);
                        // Checked after detection, so detectAddressRect still runs when cropView
                        // is null; nothing is posted then.
                        if (cropView == null) {
                            return;
                        }
                        // No address found: only the loading mask is hidden and the crop is left
                        // as the user has it.
                        if (null == cropRect) {
                            if (openOcr) {
                                cropView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgressMask(false);
                                    }
                                });
                            }
                            return;
                        }
                        StatisticsTracker.ctrlClickOn("Page_Pic_Publish", "ocr_auto_crop");
                        // On success the mask is hidden and the overlay crop rect is set to the
                        // detected RectF, both on the view's thread.
                        cropView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (openOcr) {
                                    showProgressMask(false);
                                }
                                com.taobao.android.pissarro.util.d.b.kQ(true);
                                cropView.setOverlayCropRect(cropRect);
                            }
                        });
                    }
                });
            }
        };


    }


    @Nullable
    private static Pair<Integer, Integer> parseRatio(JSONObject options) {
        int ratioX = 1;
        int ratioY = 1;
        try {
            if (options != null) {
                JSONObject oneSelectionCrop = options.getJSONObject("oneSelectionCrop");
                if (null != oneSelectionCrop) {
                    String ratio = oneSelectionCrop.getString("ratio");
                    if (null != ratio) {
                        int ration_index = ratio.indexOf(':');
                        try {
                            ratioX = Integer.parseInt(ratio.substring(0, ration_index));
                            ratioY = Integer.parseInt(ratio.substring(ration_index + 1, ratio.length()));
                        } catch (NumberFormatException numberFormatException) {
                            TryCatchExceptionHandler.process(numberFormatException, "com/milavan/commonlibrary/miniapp/alipaymini/extension/ChosenImageBridgeExtension", "", "parseRatio", 0);
                            ratioX = 1;
                            ratioY = 1;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            TryCatchExceptionHandler.process(e, "com/milavan/commonlibrary/miniapp/alipaymini/extension/ChosenImageBridgeExtension", "", "parseRatio", 0);
            e.printStackTrace();
        }
        return new Pair<>(ratioX, ratioY);
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }

    /**
     * Turns picker outcomes into bridge responses: error and cancel send an error with code 0, and
     * success sends a JSON object holding only the first photo's url.
     */
    public class ImageChooseResultCallback implements GuoGuoImageChooseCallback.ResultCallback {
        public BridgeCallback mCallback;

        public ImageChooseResultCallback(BridgeCallback callback) {
            mCallback = callback;
        }

        @Override
        public void error(Exception e) {
            mCallback.sendBridgeResponse(new BridgeResponse.Error(0, e.getMessage()));
        }

        @Override
        public void cancel() {
            mCallback.sendBridgeResponse(new BridgeResponse.Error(0, "cancel"));
        }

        @Override
        public void success(List<CameraPhotoModel> photoModels) {
            com.alibaba.fastjson.JSONObject response = new com.alibaba.fastjson.JSONObject();
            response.put("url", photoModels.get(0).url);
            mCallback.sendJSONResponse(response);
        }
    }

    /**
     * Acts only when a dialog exists and its context is an Activity that is not finishing, so
     * calls after the page closes are ignored; show picks between showing and dismissing.
     */
    public void showProgressMask(boolean show) {
        if (mProgressDialog != null && mProgressDialog.getContext() != null
                && mProgressDialog.getContext() instanceof Activity
                && !((Activity)(mProgressDialog.getContext())).isFinishing()) {
            if (show) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }
}
