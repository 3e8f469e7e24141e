package com.milavan.wireless.im.module.upload;

import java.util.Map;

/**
 * Uploads the files that messages carry (images, audio).
 */
public interface IFileUploadModule {
    boolean initialize(Map<String, Object> map);

    void recycle();

    /**
     * Uploads the file and tells the listener how it goes.
     */
    void upload(UploadFileInfo fileInfo, IFileUploadListener listener);
}
