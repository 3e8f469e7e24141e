package com.milavan.wireless.im.module.upload;

import java.util.Map;

/**
 * What the engine's config takes for this module: the module the app creates, made on first use,
 * with every call handed on to it.
 */
public abstract class FileUploadModuleCreator implements IFileUploadModule {
    private IFileUploadModule module;

    protected abstract IFileUploadModule create();

    private synchronized IFileUploadModule module() {
        if (module == null) {
            module = create();
        }
        return module;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return module().initialize(map);
    }

    @Override
    public synchronized void recycle() {
        if (module != null) {
            module.recycle();
            module = null;
        }
    }

    @Override
    public void upload(UploadFileInfo fileInfo, IFileUploadListener listener) {
        module().upload(fileInfo, listener);
    }
}
