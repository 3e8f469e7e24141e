/*
 * Exposes a JS call that uploads a list of local pictures and reports the outcome. uploadPictures
 * parses params into PictureUploadParams and passes its paths to uploadMutiPhoto. uploadMutiPhoto
 * has MutiPictureUploadUtil compress and upload them, and the finish callback returns
 * localPathsMap to JS under "result". Empty params, unparseable params and missing or empty paths
 * all get a parameter-exception response.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.MutiPictureUploadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsHybridPictureUploadModule extends JsHybridBaseModule{

    @Override
    public String moduleName() {
        return "CNUploadImageHybrid";
    }

    @JSAsyncHybrid
    public void uploadPictures(String params, final JsCallback callback){
        // This flag becomes true only after uploadMutiPhoto returns without throwing. Any
        // exception from parsing or from starting the upload leaves it false, which produces the
        // parameter-exception reply below.
        boolean paramValid = false;
        try{
            if(!TextUtils.isEmpty(params)){
                PictureUploadParams pictureUploadParams = BifrostJsonUtil.parseObject(params, PictureUploadParams.class);
                if(pictureUploadParams != null){
                    uploadMutiPhoto(pictureUploadParams.paths, callback);
                    // The flag is set even when paths is null or empty. In that case
                    // uploadMutiPhoto has already sent its own parameter-exception reply, and
                    // setting the flag keeps the callback from receiving a second one.
                    paramValid = true;
                }

            }
        }
        catch (Exception e){

        }
        if(!paramValid){
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    private void uploadMutiPhoto(final List<String> pictures, final JsCallback callback){
        // A null or zero-length list is rejected before any upload object is created.
        if(pictures != null && pictures.size() != 0){
            final MutiPictureUploadUtil mutiPictureUploadUtil = new MutiPictureUploadUtil(
                    pictures);
            mutiPictureUploadUtil.setEnableCompress();
            mutiPictureUploadUtil.setMutilUploadFinishCallback(new MutiPictureUploadUtil.MutilUploadFinishCallback() {
                @Override
                public void doMutiUploadFinish() {
                    // The finish callback is detached before the reply map is built and sent.
                    mutiPictureUploadUtil.removeCallback();
                    Map<String, Object> info = new HashMap<>();
                    // The map is read when the upload finishes, so it holds whatever
                    // MutiPictureUploadUtil has filled in by that point.
                    info.put("result",mutiPictureUploadUtil.localPathsMap);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, info, JsResponseCodeType.CNJSResponseSuccess));
                }
            });
            mutiPictureUploadUtil.startMutiUploadImage();
        }
        else{
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }

    }
}
