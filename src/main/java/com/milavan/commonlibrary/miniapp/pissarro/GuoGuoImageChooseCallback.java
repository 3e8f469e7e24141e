/*
 * Receives the picker's result and hands it to a ResultCallback as CameraPhotoModel objects.
 * Without upload, chosen images become models holding only their local path. With upload, every
 * path goes through MutiPictureUploadUtil first, and the models also carry the remote URL. Each
 * finished path, including cancel, ends by calling onDestory on the service.
 */
package com.milavan.commonlibrary.miniapp.pissarro;

import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;
import com.milavan.wireless.utils.MutiPictureUploadUtil;
import com.taobao.android.pissarro.external.Callback;
import com.taobao.android.pissarro.external.IService;
import com.taobao.android.pissarro.external.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc 图库/拍照回调
 */
public class GuoGuoImageChooseCallback implements Callback, Serializable {

    private final String TAG = GuoGuoImageChooseCallback.class.getSimpleName();
    private final IService mIService;
    private final ResultCallback mCallback;
    /**
     * Fixed at construction; onComplete uses it to decide whether results are returned at once or
     * after uploading.
     */
    private boolean isUpload = false; // 是否在回调中去做上传操作

    public GuoGuoImageChooseCallback(IService service, boolean upload, ResultCallback callback) {
        mIService = service;
        mCallback = callback;
        isUpload = upload;
    }

    @Override
    public void onComplete(List<Image> paths) {
        // Only the path of each chosen Image is kept, in the picker's order.
        List<String> images = new ArrayList<>(paths.size());
        for (int i = 0; i < paths.size(); i++) {
            images.add(paths.get(i).getPath());
        }
        if (!isUpload) {
            mCallback.success(assembleModeList(images));
            mIService.onDestory();
        } else {
            uploadMutiPhoto(images);
        }
    }

    @Override
    public void onCancel() {
        mCallback.cancel();
        mIService.onDestory();
    }

    private void uploadMutiPhoto(List<String> paths) {
        // An empty selection in upload mode is treated as a cancel: zero images gives cancel() and
        // then onDestory.
        if (paths != null && paths.size() > 0) {
            final MutiPictureUploadUtil mutiPictureUploadUtil = new MutiPictureUploadUtil(paths);
            mutiPictureUploadUtil.setMutilUploadFinishCallback(new MutiPictureUploadUtil.MutilUploadFinishCallback() {
                @Override
                public void doMutiUploadFinish() {
                    mutiPictureUploadUtil.removeCallback();
                    // The map goes from local path to upload result, so model order follows the
                    // map's iteration order.
                    mCallback.success(assembleModeList(mutiPictureUploadUtil.localPathsMap));
                    mIService.onDestory();
                }
            });
            mutiPictureUploadUtil.startMutiUploadImage();
        } else {
            onCancel();
        }
    }

    private List<CameraPhotoModel> assembleModeList(Map<String, String> localPathsMap) {
        List<CameraPhotoModel> models = new ArrayList<>();
        if (localPathsMap != null) {
            for (Map.Entry<String, String> entry : localPathsMap.entrySet()) {
                CameraPhotoModel cameraPhotoModel = new CameraPhotoModel();
                cameraPhotoModel.localPath = entry.getKey();
                // An empty result or the upload_error marker leaves url null, so a failed upload
                // still yields a model. For example, {"/a.jpg": "upload_error"} gives localPath
                // "/a.jpg" and no url.
                if (!TextUtils.isEmpty(entry.getValue()) && !"upload_error".equals(entry.getValue())) {
                    cameraPhotoModel.url = entry.getValue();
                }
                models.add(cameraPhotoModel);
            }
        }
        return models;
    }

    /**
     * Non-upload variant: each model gets only localPath, and url stays unset.
     */
    private List<CameraPhotoModel> assembleModeList(List<String> localPathList) {
        List<CameraPhotoModel> models = new ArrayList<>();
        if (localPathList != null) {
            for (String entry : localPathList) {
                CameraPhotoModel cameraPhotoModel = new CameraPhotoModel();
                cameraPhotoModel.localPath = entry;
                models.add(cameraPhotoModel);
            }
        }
        return models;
    }

    public interface ResultCallback {
        void success(List<CameraPhotoModel> images);

        void error(Exception e);

        void cancel();

    }
}
