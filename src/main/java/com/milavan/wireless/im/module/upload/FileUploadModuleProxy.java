package com.milavan.wireless.im.module.upload;

import android.content.Context;

import com.milavan.wireless.im.IEngineCallback;
import com.milavan.wireless.im.data.EnvType;
import com.milavan.wireless.im.support.L;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;

/**
 * The engine's default uploader, for the environment the engine was configured with; its keys
 * come from the engine's extras.
 */
public class FileUploadModuleProxy implements IFileUploadModule {
    private final Context context;
    private final EnvType envType;
    private final L log;
    private final Map<String, Object> extra;
    private final IEngineCallback callback;

    public FileUploadModuleProxy(Context context, EnvType envType, L log, Map<String, Object> extra, IEngineCallback callback) {
        this.context = context;
        this.envType = envType;
        this.log = log;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return context != null;
    }

    @Override
    public void recycle() {
    }

    /**
     * Hands the file to the gateway's uploader under the app's public file space and passes on
     * what it reports.
     */
    @Override
    public void upload(final UploadFileInfo fileInfo, final IFileUploadListener listener) {
        mtopsdk.mtop.upload.domain.UploadFileInfo task = new mtopsdk.mtop.upload.domain.UploadFileInfo();
        task.setFilePath(fileInfo.getFilePath());
        task.setBizCode("public_tfs");
        FileUploadMgr.getInstance().addTask(task, new FileUploadBaseListener() {
            @Override
            public void onStart() {
                listener.onStart(fileInfo);
            }

            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onFinish(mtopsdk.mtop.upload.domain.UploadFileInfo uploaded, String url) {
                listener.onFinish(fileInfo, new UploadResult(url));
            }

            @Override
            public void onError(String errorCode, String errorMsg, String data) {
                log.e("FileUploadModule", "upload error " + errorCode + " " + errorMsg);
                listener.onError(errorCode, new Exception(errorMsg));
            }
        });
    }
}
