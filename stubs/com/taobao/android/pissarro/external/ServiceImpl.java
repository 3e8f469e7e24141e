/* Stand-in for the Pissarro image picker service. There is no camera and no photo album on this
 * device, so a pick ends as the user backing out (onCancel); there is no picture editor, so a
 * picture to edit comes back as it was. */
package com.taobao.android.pissarro.external;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ServiceImpl implements IService {
    private final Context context;

    public ServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void openCamera(Config config, Callback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void openAlbum(Config config, Callback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void openCameraOrAlbum(Config config, Callback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void editPicture(Config config, String path, Callback callback) {
        if (callback == null) {
            return;
        }
        if (path == null) {
            callback.onCancel();
            return;
        }
        Image image = new Image();
        image.setPath(path);
        List<Image> images = new ArrayList<Image>();
        images.add(image);
        callback.onComplete(images);
    }

    @Override
    public void onDestory() {
    }
}
