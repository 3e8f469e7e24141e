/*
 * Loads an image from local storage synchronously. fetch opens the url as a file path, and load
 * hands the response to the callback on the calling thread before returning.
 */
package com.taobao.phenix.impl;

import com.taobao.phenix.intf.ILoader;
import com.taobao.phenix.toolbox.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

/**
 * Load image from local file system.
 *
 */
public class FileLoader implements ILoader {
    @Override
    public void load(String url, int sourceCap, Map<String, String> extra, final ImageResponseCallback callback) {
        callback.onResponse(fetch(url, sourceCap, extra));
    }

    public ImageResponse fetch(String url, int sourceCap, Map<String, String> extra) {
        Logger.debug("PHENIX.ALL", "[Load] load image from local file:%s", url);
        int contentLength = 0;
        FileInputStream inputStream = null;
        try {
            // The url is used as the file path exactly as given.
            File file = new File(url);
            // File.length returns 0 for a missing file, and FileInputStream then throws, so the
            // stream stays null. The long length is narrowed to int.
            contentLength = (int) file.length();
            inputStream = new FileInputStream(file);
        } catch (Exception e) {
            Logger.error("PHENIX.ALL", "Unable to read file:%s", e.getMessage());
        }

        ImageResponse response = new ImageResponse();
        int statusCode = 200;
        // -1 marks a file that could not be opened or is empty. Even then the opened stream, if
        // any, is still set on the response.
        if (inputStream == null || contentLength <= 0) {
            statusCode = -1;
        }
        response.setStatusCode(statusCode);
        response.setInputStream(inputStream);
        response.setContentLength(contentLength);

        return response;
    }
}
