package com.milavan.wireless.im.module.storage;

import java.util.Map;

/**
 * Where the IM keeps its files; isSDStorageWritable tells whether external storage can be written.
 */
public interface IFileStorageModule {
    boolean initialize(Map<String, Object> map);

    boolean isSDStorageWritable();

    void recycle();
}
