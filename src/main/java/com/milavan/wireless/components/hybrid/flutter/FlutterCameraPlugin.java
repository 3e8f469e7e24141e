/*
 * Exposes image picking to Flutter through the choseImage method. The call's arguments are
 * normalized, and the source types are split into a camera flag and an album flag.
 * startImageChooser then builds a picker configuration and opens the camera, the album or both,
 * asking for the camera permission first whenever the camera is involved. Results come back
 * through ChooseCallBack, which answers the pending method call with photo data, a cancel marker
 * or an error.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.milavan.commonlibrary.miniapp.pissarro.GuoGuoImageChooseCallback;
import com.milavan.commonlibrary.miniapp.pissarro.PissarroAdapter;
import com.milavan.commonlibrary.miniapp.pissarro.WrapperPissarroService;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;
import com.milavan.wireless.components.hybrid.utils.HybridCameraUtil;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.IService;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterCameraPlugin extends BaseMethodPlugin {

    @Override
    public void registerWith(FlutterEngine flutterEngine) {
        super.registerWith(flutterEngine);
        // Injection happens at registration, before any choseImage call can use the picker
        // service.
        PissarroAdapter.inject();
    }

    @Override
    public void onMethodCall(String method, MethodCallWrapper wrapper) {
        switch (method) {
            case "choseImage":
                List<String> sourceType = wrapper.getListAgrument("sourceType");
                int count = wrapper.getIntArgument("count");
                boolean isClipped = wrapper.getBooleanArgument("isClipped");
                boolean isUpload = wrapper.getBooleanArgument("isUpload");
                int aspectRatioX = wrapper.getIntArgument("aspectRatioX");
                int aspectRatioY = wrapper.getIntArgument("aspectRatioY");
                // A count of 0 is treated as one image, so 0 becomes 1 and the config later turns
                // off multiple selection; any other value passes through unchanged.
                count = count == 0 ? 1 : count;

                String[] types = null;
                // types stays null when the list is null or empty, and also when the conversion
                // fails, since that failure is only logged. parseCameraOrPhoto then decides the
                // flags from whatever it receives.
                if (sourceType != null && sourceType.size() > 0) {
                    try {
                        types = sourceType.toArray(new String[0]);
                    } catch (Exception e) {
                        Log.i("ToArray", "failure:" + e.getMessage());
                    }
                }
                // first is used as the camera flag and second as the album flag.
                Pair<Boolean, Boolean> pair = HybridCameraUtil.parseCameraOrPhoto(types);
                startImageChooser(getActivity(), wrapper, pair.first, pair.second, isClipped, count, isUpload, aspectRatioX, aspectRatioY);
                break;

            default:
                wrapper.notImplemented();
        }
    }

    @Override
    public String moduleName() {
        return "CNHybridCamera";
    }

    /**
     * Every failure path here replies through wrapper.success with a false flag and an error
     * message, not as a channel error.
     */
    private void startImageChooser(Context context, MethodCallWrapper wrapper, boolean hasCamera, boolean hasAlbum, boolean enableClip, int maxSelectCount,
        boolean enableUpload, int aspectX, int aspectY) {
        IService mService = (IService) new WrapperPissarroService(context);
        // Multiple selection is on whenever more than one image is allowed. The definition mode is
        // fixed, filter, sticker, graffiti and mosaic editing are off, and clipping follows
        // enableClip.
        Config config = (new Config.Builder()).setMultiple(maxSelectCount != 1).setDefinitionMode(2).setEnableFilter(false).setEnableSticker(false).setEnableGraffiti(false).setEnableMosaic(false).setEnableClip(enableClip).setAspectRatio(new AspectRatio(aspectX, aspectY)).setMaxSelectCount(maxSelectCount).build();
        ChooseCallBack callBack = new ChooseCallBack(wrapper);
        // When the camera is requested, nothing opens until the permission request resolves. A
        // grant opens camera plus album if both were asked for, otherwise the camera alone. A
        // one-time denial and a permanent denial each reply with a distinct message.
        if (hasCamera) {
            PermissionUtil.requestPermissions(context, new String[]{"android.permission.CAMERA"}).setRationale(PermissionRationUtil.getRationString("android.permission.CAMERA")).onDenied(new Runnable() {
                @Override public void run() {
                    wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "no permission")));
                }
            }).onGranted(new Runnable() {
                @Override public void run() {
                    if (hasAlbum) {
                        mService.openCameraOrAlbum(config, new GuoGuoImageChooseCallback(mService, enableUpload, callBack));
                    } else {
                        mService.openCamera(config, new GuoGuoImageChooseCallback(mService, enableUpload, callBack));
                    }
                }
            }).onDeniedForever(new Runnable() {
                @Override public void run() {
                    wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "no permission forever")));
                }
            }).execute();

        } else if (hasAlbum){
            mService.openAlbum(config,new GuoGuoImageChooseCallback(mService,enableUpload,callBack));
        } else {
            // Reached when neither flag is set, so the method call still gets an answer.
            wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "sourceType is wrong, neither of camera or album is detected")));
        }
    }

    /**
     * Adapts the picker's outcomes into the Flutter reply, holding the wrapper captured for the
     * originating choseImage call.
     */
    public class ChooseCallBack implements GuoGuoImageChooseCallback.ResultCallback {

        public MethodCallWrapper mWrapper;

        public ChooseCallBack(MethodCallWrapper wrapper) {
            mWrapper = wrapper;
        }

        @Override
        public void error(Exception e) {
            mWrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", e.getMessage())));
        }

        @Override
        public void cancel() {
            mWrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "cancel")));
        }

        @Override
        public void success(List<CameraPhotoModel> photoModelList) {
            // Round-tripping through JSON turns the photo models into plain maps that the channel
            // can encode. Circular-reference detection is off, so repeated objects are written out
            // in full instead of as reference markers.
            JSONArray listData = JSONArray.parseArray(JSON.toJSONString(photoModelList, SerializerFeature.DisableCircularReferenceDetect));
            Map dataMap = new HashMap<>();
            dataMap.put("data", listData.toJavaList(Map.class));
            mWrapper.success(ProtocolHelper.getResponseData(true, dataMap, null));
        }
    }
}
