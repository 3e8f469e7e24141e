package com.milavan.wireless.im.module.storage;

import android.os.Environment;

import com.milavan.wireless.im.support.L;

import java.util.Map;

/**
 * The engine's default file storage: the device's external storage.
 */
public class FileStorageModuleProxy implements IFileStorageModule {
    private final L log;

    public FileStorageModuleProxy(L log) {
        this.log = log;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return true;
    }

    @Override
    public boolean isSDStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @Override
    public void recycle() {
    }
}
