/*
 * Handles the "takePhoto" action: it opens a photo popup through CameraTakePhotoUtil, sets the
 * photo type from the "type" param, and hides the soft keyboard. As CameraTakePhotoListener it
 * receives the crop result and passes the cropped path to PicPathToUrlByCDN for upload. As
 * UploadPhotoListener it then answers the stored callback with {"responseData":{"picUrl":...}}, or
 * with an error. Activity results are forwarded to the util, so screens it starts report back
 * through this plugin.
 */
package com.milavan.wireless.windvane;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.view.inputmethod.InputMethodManager;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.foundation.widget.multiphotopick.CameraTakePhotoListener;
import com.milavan.wireless.foundation.widget.multiphotopick.UploadPhotoListener;
import com.milavan.wireless.utils.CameraTakePhotoUtil;
import com.milavan.wireless.utils.PicPathToUrlByCDN;
import com.pnf.dex2jar0;

import org.json.JSONException;
import org.json.JSONObject;

public class WVCamera extends WVApiPlugin implements CameraTakePhotoListener, UploadPhotoListener {
    private final int NORMAL_TAKEPHOT = 0;
    private final int CROP_TAKEPHOT = 1;

    private final String TAKEPHOTO_KEY = "takePhoto"; // 照相的 key, js 这边会传过来
    private final String TYPE_KEY = "type"; // 照相的类型的 key
    protected CameraTakePhotoUtil mCameraTakePhotoUtil;
    /**
     * Callback of the latest execute call; the upload listeners answer through it, so a newer call
     * before an upload finishes receives that upload's result.
     */
    private WVCallBackContext callback;
    private PicPathToUrlByCDN pathToUrlByCDN;

    public WVCamera() {
        mContext = MilavanApplication.getInstance();
    }

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.callback = callback;

        BaseWebViewActivity milavanWebViewActivity = null;
        if (callback.getWebview().getContext() instanceof BaseWebViewActivity) {
            milavanWebViewActivity = (BaseWebViewActivity)mContext;
        }
        if (milavanWebViewActivity == null) {
            // 无法获取 WebViewActivity 直接返回，不执行拍照功能
            return false;
        }

        // Both helpers are rebuilt on every execute call, for any action, with this plugin as
        // their listener.
        mCameraTakePhotoUtil = new CameraTakePhotoUtil(milavanWebViewActivity, this, milavanWebViewActivity.getTitleBarView());
        pathToUrlByCDN = new PicPathToUrlByCDN(this);

        if (TAKEPHOTO_KEY.equals(action)) {
            // js 调过来的参数 { "type": 0 } 默认是 1
            int takePhotoType = CROP_TAKEPHOT;
            // A missing type, bad JSON or a non-integer type (getInt throws) all leave
            // CROP_TAKEPHOT in place; parse errors are only logged.
            try {
                JSONObject object = new JSONObject(params);
                if (object.has(TYPE_KEY)) {
                    takePhotoType = object.getInt(TYPE_KEY);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mCameraTakePhotoUtil.showPopupController(); // 展示拍照的 popup
            mCameraTakePhotoUtil.setTakePhotoType(takePhotoType);
            // 点击拍照按钮后收起键盘
            InputMethodManager imm = (InputMethodManager) milavanWebViewActivity.getSystemService(milavanWebViewActivity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(milavanWebViewActivity.getWindow().getDecorView()
                        .getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

    /**
     * The crop result string goes straight to the uploader, whose outcome arrives in
     * onUploadSuccess or onUploadFailed.
     */
    @Override
    public void cropPicSuccess(String cropPicPathJson) {
        // 图片裁剪完成，拿去上传
        pathToUrlByCDN.uploadImage(cropPicPathJson);
    }

    /**
     * A crop failure sends nothing to the callback.
     */
    @Override
    public void cropPicError() {
        // 裁剪图片失败
    }

    /**
     * Upload errors become a bare error(); the path, code, message and request id are not passed
     * on.
     */
    @Override
    public void onUploadFailed(String picPath, String errorCode, String errorMsg, String requestId) {
        callback.error();
    }

    @Override
    public void onUploadSuccess(String picUrl, String requestId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        WVResult wvResult = new WVResult();
        JSONObject data = new JSONObject();
        try {
            data.put("picUrl", picUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        wvResult.addData("responseData", data);
        this.callback.success(wvResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mCameraTakePhotoUtil is set only once execute has run, so results are forwarded to the
        // util created by the latest call.
        super.onActivityResult(requestCode, resultCode, data);
        mCameraTakePhotoUtil.activityResult(requestCode, resultCode, data);
    }
}
