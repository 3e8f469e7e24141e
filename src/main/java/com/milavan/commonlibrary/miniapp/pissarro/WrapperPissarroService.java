/*
 * Exposes the Pissarro camera, album and picture-editing service by delegating every IService call
 * to a ServiceImpl built from the given Context.
 */
package com.milavan.commonlibrary.miniapp.pissarro;

import android.content.Context;

import com.taobao.android.pissarro.external.Callback;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.IService;
import com.taobao.android.pissarro.external.ServiceImpl;

public class WrapperPissarroService implements IService {

    /**
     * Set once in the constructor and never replaced, so onCreate and onDestory reach the same
     * instance that served the open and edit calls between them.
     */
    private IService service;

    public WrapperPissarroService(Context context) {
        service = new ServiceImpl(context);
    }

    @Override
    public void onCreate() {
        service.onCreate();
    }

    @Override
    public void openCamera(Config config, Callback callback) {
        service.openCamera(config, callback);
    }

    @Override
    public void openAlbum(Config config, Callback callback) {
        service.openAlbum(config, callback);
    }

    @Override
    public void openCameraOrAlbum(Config config, Callback callback) {
        service.openCameraOrAlbum(config, callback);
    }

    @Override
    public void editPicture(Config config, String s, Callback callback) {
        service.editPicture(config, s, callback);
    }

    @Override
    public void onDestory() {
        service.onDestory();
    }
}
