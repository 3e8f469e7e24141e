/*
 * Routes an image url to a loader by its prefix, compared in lower case, and forwards the load
 * call to it. Each loader kind is created on first need and then reused by this dispatcher. When
 * no prefix matches, the url goes to HTTP.
 */
package com.taobao.phenix.impl;

import android.content.Context;

import com.taobao.phenix.intf.ILoader;

import java.util.Map;

/**
 * It will choose the valid loader to load the image by url.
 */
public class LoadDispatcher {
    FileLoader fileLoader;
    HttpLoader httpLoader;
    PackageLoader packageLoader;
    Context context;

    public LoadDispatcher(Context context) {
        if (context != null) {
            // Only the application context is kept, and HttpLoader receives it. A null context
            // stays null.
            this.context = context.getApplicationContext();
        }
    }

    private ILoader selectLoader(String url){
        ILoader loader;
        // "http" also matches "https" urls.
        if (url.toLowerCase().startsWith("http")) {
            if (httpLoader == null) {
                httpLoader = new HttpLoader(context);
            }
            loader = httpLoader;
        } else if (url.toLowerCase().startsWith("file")) {
            if (fileLoader == null) {
                fileLoader = new FileLoader();
            }
            loader = fileLoader;
        } else if (url.toLowerCase().startsWith("//")) {
            if (httpLoader == null) {
                httpLoader = new HttpLoader(context);
            }
            loader = httpLoader;
        }  else if (url.toLowerCase().startsWith("/")) {
            if (fileLoader == null) {
                fileLoader = new FileLoader();
            }
            loader = fileLoader;
        } else if ((url.toLowerCase().startsWith("package"))) {
            if (packageLoader == null) {
                packageLoader = new PackageLoader();
            }
            loader = packageLoader;
        } else {
            // Any other url, such as a bare relative name, is handled by HttpLoader.
            if (httpLoader == null) {
                httpLoader = new HttpLoader(context);
            }
            loader = httpLoader;
        }

        return loader;
    }

    public void load(String url, int sourceCap, Map<String, String> extra, ImageResponseCallback callback) {
        ILoader loader = selectLoader(url);
        loader.load(url, sourceCap, extra, callback);
    }
}
