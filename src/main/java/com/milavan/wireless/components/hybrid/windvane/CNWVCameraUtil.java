/*
 * Bridges a web page's photo request to native camera or gallery handling. execute parses the JSON
 * params, builds a CameraTakePhotoUtil tied to the host activity and its title bar, and passes it
 * the mode, count and type. Activity results are forwarded to that util, which answers through the
 * listener methods below. Those methods send the outcome to the callback saved by the latest
 * execute call.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.HybridCameraModule;
import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.utils.CameraTakePhotoUtil;
import com.milavan.wireless.widget.multiphotopick.CameraTakePhotoListener;

import java.util.List;

/**
 * @Description 拍照的调用的原生做具体实现的地方
 */
public class CNWVCameraUtil extends WVApiPlugin implements HybridCameraModule, CameraTakePhotoListener {
    private static final String TAG = "CNWVCameraUtil";
    public CameraTakePhotoUtil mCameraTakePhotoUtil;

    /**
     * Replaced on every execute call, so results go to whichever page call came last.
     */
    private WVCallBackContext callback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (mContext == null) {
            return false;
        }
        FragmentActivity activity = mContext instanceof FragmentActivity ? (FragmentActivity) mContext : null;
        IBaseWebviewInterface baseActivity = mContext instanceof IBaseWebviewInterface ? (IBaseWebviewInterface) mContext : null;
        // The host must be both a FragmentActivity and an IBaseWebviewInterface; otherwise the
        // action is reported as unhandled.
        if (activity == null || baseActivity == null) {
            return false;
        }
        // The callback and util are set up before parsing, so this happens even for actions other
        // than getPhoto.
        callback = callbackContext;
        mCameraTakePhotoUtil = new CameraTakePhotoUtil(activity, this, baseActivity.getTitleBarView());
        try {
            // Malformed params make parsing throw; the catch below logs it and false is returned.
            JSONObject jsonObject = JSONObject.parseObject(params);
            //需要进行解析处理，并且分发逻辑
            String mode = TextUtils.isEmpty(jsonObject.getString("mode")) ? "both" : jsonObject.getString("mode");
            // Defaults to 1 unless maxSelect is present, e.g. {"maxSelect":3} gives 3.
            int count = 1;
            if (jsonObject.containsKey("maxSelect")) {
                count = jsonObject.getInteger("maxSelect");
            }
            String cameraExtMode = "0";
            if (jsonObject.containsKey("type")) {
                cameraExtMode = jsonObject.getString("type");
            }
            // Only getPhoto is handled; any other action falls through and returns false.
            if ("getPhoto".equals(action)) {
                //mode：拍照模式，默认 both；maxSelect：最大可选图片数量，默认 1；type：默认 "0"
                mCameraTakePhotoUtil.handleMode(mode, count, cameraExtMode);
                return true;
            }
        } catch (Exception e) {
            MilavanLog.w(TAG, e.getMessage());
        }
        return false;
    }

    // 选择图片回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Still null before the first execute, so results arriving earlier are ignored.
        if (mCameraTakePhotoUtil != null) {
            mCameraTakePhotoUtil.activityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void getPhotoSuccess(String[] imgs) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The images value is a JSON string nested inside the outer object, e.g. ["a.jpg"]
            // becomes {"images":"[\"a.jpg\"]"}.
            jsonObject.put("images", JSONObject.toJSONString(imgs, SerializerFeature.DisableCheckSpecialChar));
        } catch (JSONException e) {
            MilavanLog.w(TAG, e.getMessage());
        }

        callback.success(jsonObject.toJSONString());

    }

    @Override
    public void getPhotoCDNSuccess(List<CameraPhotoModel> cameraPhotoModels) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("images", JSONObject.toJSONString(cameraPhotoModels, SerializerFeature.DisableCheckSpecialChar));
        } catch (JSONException e) {
            MilavanLog.w(TAG, e.getMessage());
        }
        callback.success(jsonObject.toJSONString());
    }

    @Override
    public void getPhotoFailed() {
        // Failure is reported without any payload.
        callback.error();
    }

    @Override
    public void userChosedPhoto() {

    }


}
