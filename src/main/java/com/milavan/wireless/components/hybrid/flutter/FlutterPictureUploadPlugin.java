/*
 * Uploads a list of local picture paths for Flutter. uploadPictures hands the paths to a
 * MutiPictureUploadUtil, registers a finish callback and starts the upload. When the utility
 * signals completion, the callback clears itself and replies with the utility's localPathsMap
 * under "result". Any other method name gets notImplemented.
 */
package com.milavan.wireless.components.hybrid.flutter;

import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.MutiPictureUploadUtil;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterPictureUploadPlugin extends BaseMethodPlugin {

    @Override
    public void registerWith(FlutterEngine flutterEngine) {
        super.registerWith(flutterEngine);
    }

    @Override
    public void onMethodCall(String methodName, final MethodCallWrapper wrapper) {
        switch (methodName) {
            case "uploadPictures":
                // The raw List goes into a List<String> parameter with no check on element types.
                List paths = wrapper.getListAgrument("paths");
                uploadMutiPhoto(paths,wrapper);
                break;
            default:
                wrapper.notImplemented();
                break;
        }
    }

    private void uploadMutiPhoto(List<String> photoPaths ,final MethodCallWrapper wrapper) {
        // Null or empty paths get a failure response with no error data, and no uploader is
        // created.
        if (photoPaths == null || photoPaths.size() == 0) {
            wrapper.success(ProtocolHelper.getResponseData(false, null,null));
            return;
        }
        // Declared final so the anonymous callback can read localPathsMap from this same instance.
        final MutiPictureUploadUtil pictureUploadUtil = new MutiPictureUploadUtil(photoPaths);
        pictureUploadUtil.setMutilUploadFinishCallback(new MutiPictureUploadUtil.MutilUploadFinishCallback() {
            @Override
            public void doMutiUploadFinish() {
                pictureUploadUtil.removeCallback();
                Map<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("result", pictureUploadUtil.localPathsMap);
                wrapper.success(ProtocolHelper.getResponseData(true, resultMap, null));

            }
        });
        // The callback is registered before this start call, so it is already in place when
        // uploading begins.
        pictureUploadUtil.startMutiUploadImage();
    }

       @Override
    protected String moduleName() {
        return "CNHybridPictureUpload";
    }
}
