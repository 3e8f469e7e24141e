package com.milavan.wireless.im.module.upload;

import android.content.Context;

import com.milavan.wireless.im.IEngineCallback;
import com.milavan.wireless.im.data.EnvType;
import com.milavan.wireless.im.support.L;

import java.util.Map;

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
}
