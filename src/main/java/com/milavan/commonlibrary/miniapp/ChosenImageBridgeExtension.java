/*
 * Implements the cnChooseImage bridge action. It checks count and the sourceType list, reads an
 * optional cameraFilter flag, builds a picker Config and passes it to a WrapperPissarroService.
 * When the camera is a source, it asks for camera permission before calling the service. Replies
 * reach the mini app through a JSContextAdapter that wraps the bridge callback, either directly
 * for errors or through GuoGuoImageChooseCallback. If a remote config switch is set, it also
 * stores a picture-ready listener in Runtime.a. That listener runs AddressOCRUtil on a background
 * task and applies any detected crop rectangle to the crop view, showing a progress mask in the
 * meantime.
 */
package com.milavan.commonlibrary.miniapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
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
import com.milavan.commonlibrary.miniapp.address.AddressOCRUtil;
import com.milavan.commonlibrary.miniapp.pissarro.GuoGuoImageChooseCallback;
import com.milavan.commonlibrary.miniapp.pissarro.PissarroAdapter;
import com.milavan.commonlibrary.miniapp.pissarro.WrapperPissarroService;
import com.milavan.commonlibrary.statistics.MilavanStatistics;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.ocr.general.OCRGeneralBitmapDecoder;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.desgemini.mini_media_common.JSContextAdapter;
import com.taobao.android.pissarro.album.listener.PictureReadyListener;
import com.taobao.android.pissarro.crop.view.PissarroCropView;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.IService;
import com.taobao.android.pissarro.util.Constants;
import com.taobao.orange.OrangeConfig;
import com.taobao.windmill.module.base.Status;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChosenImageBridgeExtension implements BridgeExtension {

    /**
     * Replaced with a new dialog each time a picture arrives with loading enabled;
     * showProgressMask acts on whichever instance was stored last.
     */
    private SingletonProgressDialog mProgressDialog;

    @Override
    public void onInitialized() {
        // PissarroAdapter.init runs when the extension is initialized, which comes before any
        // cnChooseImage call reaches the picker.
        PissarroAdapter.init();
    }

    @Override
    public void onFinalized() {
        // Clears the listener that setupOcrClipListener stored. That listener captures this
        // extension, so clearing it keeps it from outliving the extension.
        com.taobao.android.pissarro.album.Runtime.a = null;
    }

    @ActionFilter
    @Remote
    public void cnChooseImage(@BindingApiContext ApiContext apiContext,
                              @BindingParam("sourceType") String[] sourceTypes,
                              @BindingParam("sizeType") String[] sizeTypes,
                              @BindingParam("count") int count,
                              @BindingParam(value = "isClipped", booleanDefault = true) boolean isClipped,
                              @BindingRequest JSONObject reqParams,
                              @BindingCallback BridgeCallback callback) {
        // Created before the try so the outer catch can also report through it.
        final JSContextAdapter jsContextAdapter = new JSContextAdapter(callback, apiContext.getActivity(), apiContext.getAppContext());
        try {
            // A count of 0 becomes 1, so only negative values reach the error branch; e.g.
            // count=-2 is answered with error code 1 and no picker opens.
            if (count == 0) {
                count = 1;
            }
            if (count < 1) {
                callback.sendBridgeResponse(BridgeResponse.newError(1, "the value of count is smaller than one"));
            } else {
                Pair<Boolean, Boolean> pair = parseSourceTypes(sourceTypes);

                boolean cameraFilter = false;
                if (null != reqParams) {
                    try {
                        // cameraFilter is true only when the key is present and its string value
                        // is exactly "true"; "TRUE" or "1" leave it false.
                        cameraFilter = reqParams.has("cameraFilter") && TextUtils.equals(reqParams.getString("cameraFilter"), java.lang.Boolean.TRUE.toString());
                    } catch (JSONException e) {
                        MilavanLog.e("ChosenImageBridgeExtension", "guoguoChooseImage JSONException:" + e.getMessage());
                        jsContextAdapter.sendError();
                    }
                }
                // parseSourceTypes puts the camera flag in first and the album flag in second.
                chooseImage(jsContextAdapter, pair.first.booleanValue(), pair.second.booleanValue(), cameraFilter, isClipped, count);
            }
        } catch (Exception e) {
            jsContextAdapter.sendError();
            MilavanLog.e("ChosenImageBridgeExtension", "guoguoChooseImage Exception:" + e.getMessage());
        }
    }

    /**
     * The builder receives count != 1, isClipped and count, so a single-image request builds a
     * different config from a multi-image one.
     */
    private void chooseImage(final JSContextAdapter jsContextAdapter, final boolean isCamera, final boolean isAlbum, boolean showFilter, final boolean isClipped, final int count) {
        final IService service = new WrapperPissarroService(jsContextAdapter.getContext());

        final Config config = new Config.Builder()
                .d(count != 1).c(2)
                .b(false)
                .c(false)
                .e(false)
                .f(false)
                .a(isClipped)
                .a(count)
                .c();
        // With the camera as a source, every picker call waits for CAMERA permission, and both
        // denial and never-ask-again answer NO_PERMISSION with an empty object. With permission
        // granted, camera plus album calls service.c and camera alone calls service.a. Album alone
        // skips the permission step and calls service.b.
        if (isCamera) {
            PermissionUtil.with(jsContextAdapter.getContext(), new String[]{"android.permission.CAMERA"})
                    .setRationale(PermissionRationUtil.getRationString("android.permission.CAMERA")).onDenied(new Runnable() {
                @Override
                public void run() {
                    jsContextAdapter.sendResult(Status.NO_PERMISSION, new com.alibaba.fastjson.JSONObject());
                }
            }).onGranted(new Runnable() {
                @Override
                public void run() {
                    if (isAlbum) {
                        service.c(config, new GuoGuoImageChooseCallback(jsContextAdapter, service));
                    } else {
                        service.a(config, new GuoGuoImageChooseCallback(jsContextAdapter, service));
                    }
                }
            }).onNeverAskAgain(new Runnable() {
                @Override
                public void run() {
                    jsContextAdapter.sendResult(Status.NO_PERMISSION, new com.alibaba.fastjson.JSONObject());
                }
            }).execute();

            // Runs as soon as the permission request has been started, whatever its result turns
            // out to be.
            setupOcrClipListener();
        } else if (isAlbum) {
            service.b(config, new GuoGuoImageChooseCallback(jsContextAdapter, service));

            setupOcrClipListener();
        } else {
            // Reached only when sourceTypes was non-empty but held no "camera" or "album" entry;
            // the caller gets PARAM_ERR with an explanatory msg.
            Map<String, Object> map = new HashMap<>();
            map.put("msg", "sourceType is wrong, neither of camera or album is detected");
            jsContextAdapter.sendResult(Status.PARAM_ERR, map);
        }
    }

    /**
     * Does nothing unless "open_ocr_clip_picuture" in the "common" namespace is non-empty; any
     * non-empty value, even "false", turns it on.
     */
    private void setupOcrClipListener() {
        if (TextUtils.isEmpty(OrangeConfig.getInstance().getConfig("common","open_ocr_clip_picuture", ""))) {
            return;
        }
        // The loading mask is shown when "open_ocr_clip_loading" is empty or unset, and skipped
        // when it holds any value.
        final boolean showLoading = TextUtils.isEmpty(OrangeConfig.getInstance().getConfig("common","open_ocr_clip_loading", ""));
        OCRGeneralBitmapDecoder.init();

        // Each call replaces whatever listener was stored in Runtime.a before, so the most recent
        // install wins.
        com.taobao.android.pissarro.album.Runtime.a = new PictureReadyListener() {
            @Override
            public void a(final Bitmap bitmap, final PissarroCropView cropView) {
                // The dialog needs an Activity context. The 3000 ms delayed dismissal removes the
                // mask even when detection takes longer or never posts back.
                if ( showLoading && cropView != null && cropView.getContext() != null && cropView.getContext() instanceof Activity ) {
                    mProgressDialog = new SingletonProgressDialog(cropView.getContext());
                    showProgressMask(true);
                    cropView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showProgressMask(false);
                        }
                    }, 3000);
                }

                // Detection runs as a Coordinator task, away from the listener's calling thread;
                // each UI change is posted back through cropView.
                Coordinator.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {

                        // "ocr_handle" is counted on every attempt and "ocr_auto_crop" only when a
                        // rectangle is found, so the two counts show how often detection succeeds.
                        MilavanStatistics.ctrlClick("Page_Pic_Publish", "ocr_handle");

                        final RectF cropRect = AddressOCRUtil.detectCropRect(bitmap);
                        // cropView is checked only after detection, so detection still runs, and
                        // is counted, when there is no view to crop.
                        if (cropView == null) {
                            return;
                        }

                        // When nothing is detected the crop stays unchanged, and only the mask is
                        // dismissed if one was shown.
                        if (cropRect == null) {
                            // 识别不到时不裁剪，只关闭 loading
                            if ( showLoading ) {
                                cropView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgressMask(false);
                                    }
                                });
                            }

                            return;
                        }

                        MilavanStatistics.ctrlClick("Page_Pic_Publish", "ocr_auto_crop");

                        cropView.post(new Runnable() {
                            @Override
                            public void run() {
                                if ( showLoading ) {
                                    showProgressMask(false);
                                }


                                Constants.Statictis.bH(true);

                                // Runs inside the cropView.post block, so the rectangle is set on
                                // the view's own thread.
                                cropView.setOverlayCropRect(cropRect);
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * A null or empty array enables both sources. Otherwise only exact lowercase "camera" and
     * "album" count, while null, empty, repeated or unknown entries change nothing; e.g.
     * {"album","video"} gives (false, true) and {"Camera"} gives (false, false).
     */
    private static Pair<Boolean, Boolean> parseSourceTypes(String[] sourceTypes) {
        boolean camera = false;
        boolean album = false;

        if (sourceTypes == null || sourceTypes.length == 0) {
            camera = true;
            album = true;
        } else {
            for (int i = 0; i < sourceTypes.length; i++) {
                String type = sourceTypes[i];

                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "camera":
                            camera = true;
                            break;
                        case "album":
                            album = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        return new Pair<>(camera, album);
    }


    /**
     * Does nothing when no dialog has been created yet, when its context is not an Activity, or
     * when that activity is finishing.
     */
    public void showProgressMask(boolean show) {
        if(mProgressDialog!=null && mProgressDialog.getContext()!= null && mProgressDialog.getContext() instanceof Activity && !((Activity)mProgressDialog.getContext()).isFinishing() ) {
            if (show)
                mProgressDialog.showDialog();
            else
                mProgressDialog.dismissDialog();
        }
    }

    @Override
    public Permission permit() {
        return null;
    }
}
