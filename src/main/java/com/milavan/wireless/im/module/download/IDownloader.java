package com.milavan.wireless.im.module.download;

import java.util.Map;

/**
 * Fetches the files that messages point to (audio, images).
 */
public interface IDownloader {
    boolean initialize(Map<String, Object> map);

    void recycle();
}
