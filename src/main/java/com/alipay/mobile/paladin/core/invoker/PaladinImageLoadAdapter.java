/*
 * Loads images for Paladin in the background and reports each result to a listener, while the
 * caller immediately gets back a task id. loadImage normalizes the URL, picks an engine, resolves
 * relative URLs against the engine's onlineHost and derives a cache key. loadImageAsync then tries
 * the sources in a fixed order: ap file path, the app's user file system, the package, an inline
 * base64 data URI, and finally a download through the downloadFile and fsManage readFile JS
 * events. mTaskIdMap holds the tasks that are still waiting. cancel and the first success or
 * failure callback each remove the task's entry, so the listener hears about a task at most once
 * and hears nothing after a cancel. When native loading is enabled, a listener that reports a size
 * receives the file path instead of a decoded Bitmap.
 */
package com.alipay.mobile.paladin.core.invoker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.ariver.engine.api.EngineStack;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.api.adaptor.IPaladinImageLoadAdapter;
import com.alipay.mobile.paladin.core.api.adaptor.IPaladinLoadImageListener;
import com.alipay.mobile.paladin.core.jsevent.AbsJsEvent;
import com.alipay.mobile.paladin.core.jsevent.AsyncJsEvent;
import com.alipay.mobile.paladin.core.jsevent.IJsEventCallback;
import com.alipay.mobile.paladin.core.jsevent.IJsEventInvoke;
import com.alipay.mobile.paladin.core.log.track.DefaultTrackable;
import com.alipay.mobile.paladin.core.log.track.PaladinTrackPool;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;
import com.alipay.mobile.paladin.core.utils.PaladinUtils;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PaladinImageLoadAdapter implements IPaladinImageLoadAdapter {

    private static final String TAG = "PaladinImageLoadAdapter";
    private static final String ONLINE_HOST = "onlineHost";
    /**
     * Memoizes the dot-segment-normalized form of each raw target URL so that repeated requests
     * skip re-normalizing; entries are added but never removed here.
     */
    private Map<String, String> mNormalUrlMap = new HashMap<>();
    /**
     * Source of task id numbers; the first task is "paladin_1", then "paladin_2", and so on.
     */
    private AtomicLong mTaskId = new AtomicLong(0);
    /**
     * Keys are live task ids. A value starts as "" and may later hold the download task id. The
     * presence of a key, not its value, is what lets a result through.
     */
    private ConcurrentHashMap<String, String> mTaskIdMap = new ConcurrentHashMap<>();

    /**
     * Read once from app config in the constructor. It decides whether file-backed sources first
     * offer the file path to the listener before decoding.
     */
    private boolean mLoadByNative = false;

    public PaladinImageLoadAdapter() {
        mLoadByNative = PaladinAppConfig.getInstance().getEnableNativeLoadImage();
        PaladinLogger.d(TAG + " mLoadByNative enabled: " + mLoadByNative);
    }

    /**
     * An empty URL returns "" with no listener call. Otherwise the returned id identifies the task
     * for cancel, and the listener is called later from a worker thread.
     */
    @Override
    public String loadImage(String targetUrl, final String appId, String width, final IPaladinLoadImageListener loadImageListener) {
        if (TextUtils.isEmpty(targetUrl)) {
            PaladinLogger.e(TAG, "image url is empty");
            return "";
        }

        // The task is registered before any work is scheduled, so a cancel issued right after this
        // returns still removes it before the background job checks the map.
        final String taskId = "paladin_" + mTaskId.addAndGet(1);
        mTaskIdMap.put(taskId, "");
        String normalUrl;
        if (mNormalUrlMap.get(targetUrl) == null) {
            normalUrl = PaladinUtils.removeUrlDotSegments(targetUrl);
            // 内存泄漏
            mNormalUrlMap.put(targetUrl, normalUrl);
        } else {
            normalUrl = mNormalUrlMap.get(targetUrl);
        }


        // Falls back to the top PALADIN engine when no engine matches appId.
        RVEngine engineProxy = EngineStack.getInstance().getByInstanceId("PALADIN", appId);

        if (engineProxy == null) {
            engineProxy = EngineStack.getInstance().getTopProxy("PALADIN");
        }

        final String cacheKey;
        final Node sourceNode;
        boolean isOnlineUrl = true;

        if (engineProxy != null) {

            Bundle bundle = engineProxy.getStartParams();
            final String tinyAppId = engineProxy.getAppId();

            if (!isOnlineUrl(normalUrl)) {
                isOnlineUrl = false;

                final String onlineHost = BundleUtils.getString(bundle, ONLINE_HOST);
                normalUrl = connectUrl(onlineHost, normalUrl);
            }

            // Data URIs get their MD5 hex digest as the cache key, while every other URL serves as
            // its own key.
            if (isBase64String(normalUrl)) {
                cacheKey = getMD5(normalUrl);
            } else {
                cacheKey = normalUrl;
            }

            sourceNode = engineProxy.getNode();

            // Uses the engine's own app id, not the appId argument, for the file system and
            // download steps.
            loadImageAsync(tinyAppId, taskId, normalUrl, cacheKey, sourceNode, loadImageListener, isOnlineUrl);

        } else {
            // Without an engine there is no node or cache key, so the package source is skipped.
            // The URL stays unresolved, and isOnlineUrl is still true, so a miss goes to the
            // network.
            loadImageAsync(appId, taskId, normalUrl, null, null, loadImageListener, isOnlineUrl);

        }

        return taskId;
    }

    @Override
    public void cancel(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        mTaskIdMap.remove(taskId);
    }


    /**
     * Each loader returns true once it has claimed the request, even if it then reports a failure.
     * Only a false return lets the next source be tried, so the order of these checks sets source
     * priority.
     */
    private void loadImageAsync(final String appId, final String taskId, final String targetUrl, final String cacheKey, final Node sourceNode,
                                final IPaladinLoadImageListener loadImageListener, final boolean isOnlineUrl) {

        ExecutorUtils.execute(ExecutorType.NORMAL, new Runnable() {

            @Override
            public void run() {

                //图片路径为 apFilePath 形式
                if (loadFromApFilePath(taskId, cacheKey, targetUrl, loadImageListener)) {
                    return;
                }
                //图片路径为 appId path 形式
                if (loadFromFSPath(taskId, cacheKey, appId, targetUrl, loadImageListener)) {
                    return;
                }

                //pkg
                if (loadFromPkg(taskId, targetUrl, cacheKey, sourceNode, loadImageListener)) {
                    return;
                }
                //base64
                if (loadFromBase64String(taskId, cacheKey, targetUrl, loadImageListener)) {
                    return;
                }

                String downloadFileTaskId = "";
                // A null entry means the task was canceled or already answered, so no download is
                // started.
                if (mTaskIdMap.get(taskId) != null) {

                    // A URL that was relative to begin with is never downloaded. A miss here is
                    // recorded in the track pool and reported as a failure.
                    if (!isOnlineUrl) {
                        DefaultTrackable trackable = new DefaultTrackable();
                        trackable.reason = "load image from pkg failed, url:" + targetUrl;
                        PaladinTrackPool.getInstance().add(trackable);

                        PaladinLogger.e(TAG, "load local image failed, url=" + targetUrl);
                        onImageLoadFail(taskId, new Exception("load local image failed"), loadImageListener);
                        return;
                    }

                    PaladinLogger.i("paladin loadImage loadFromNetwork" + targetUrl);
                    downloadFileTaskId = loadFromNetwork(appId, taskId, targetUrl, sourceNode, loadImageListener);
                    // replace only writes if the key still exists, so a task answered or canceled
                    // during the download request is not brought back.
                    mTaskIdMap.replace(taskId, downloadFileTaskId);

                } else {
                    PaladinLogger.i("paladin loadImage canceled");
                }

            }
        });


    }


    /**
     * Claims only strings where "data:" and "base64," both appear after index 0; a string starting
     * with "data:" at index 0 falls through. A malformed payload is reported as a failure and
     * still returns true.
     */
    private boolean loadFromBase64String(String taskId, String cacheKey, String targetUrl, IPaladinLoadImageListener loadImageListener) {
        if (targetUrl == null || targetUrl.indexOf("data:") <= 0) {
            return false;
        } else {
            int start = targetUrl.indexOf("base64,");
            if (start <= 0) {
                return false;
            } else {
                // Skips the 7 characters of "base64," to reach the encoded payload.
                String content = targetUrl.substring(start + 7);
                byte[] bitmapBytes;
                try {
                    bitmapBytes = Base64.decode(content, Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    onImageLoadFail(taskId, e, loadImageListener);
                    return true;
                }

                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                // The width and height come from the decoded bitmap, or 0 when decoding failed;
                // they are only logged downstream.
                decodeBitmap(taskId, cacheKey, targetUrl, bitmap, (bitmap != null) ? bitmap.getWidth() : 0, (bitmap != null) ? bitmap.getHeight() : 0, loadImageListener);
                return true;
            }
        }
    }


    private boolean loadFromApFilePath(String taskId, String cacheKey, String targetUrl, IPaladinLoadImageListener loadImageListener) {

        if (!targetUrl.startsWith("https://resource/") || !targetUrl.endsWith(".image")) {
            return false;
        }

        String localPath = PaladinUtils.apPathToLocalPath(targetUrl);

        if (mLoadByNative) {
            if (checkNativeLoadSupported(taskId, localPath, loadImageListener)) {
                return true;
            }
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap;

        // From KitKat on, the file is first decoded without premultiplied alpha. If that yields
        // null, it is decoded again with premultiplying enabled before giving up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            options.inPremultiplied = false;
            bitmap = BitmapFactory.decodeFile(localPath, options);
            if (bitmap == null) {
                options.inPremultiplied = true;
                bitmap = BitmapFactory.decodeFile(localPath, options);
            }
        } else {
            bitmap = BitmapFactory.decodeFile(localPath, options);
        }

        decodeBitmap(taskId, cacheKey, targetUrl, bitmap, options.outWidth, options.outHeight, loadImageListener);

        return true;
    }

    /**
     * Needs a running Paladin runtime whose view supplies the Context for path mapping. A missing
     * runtime or view, or an empty mapped path, lets the next source be tried.
     */
    private boolean loadFromFSPath(String taskId, String cacheKey, String tinyAppId, String targetUrl, IPaladinLoadImageListener loadImageListener) {
        PaladinRuntime paladinRuntime = PaladinKit.getPaladinRuntime(tinyAppId);

        if (paladinRuntime == null) {
            return false;
        }

        if (paladinRuntime.getView() == null) {
            return false;
        }

        String localPath = PaladinUtils.usrPathToLocalPath(targetUrl, paladinRuntime.getView().getContext(), tinyAppId);

        if (TextUtils.isEmpty(localPath)) {
            return false;
        }

        PaladinLogger.d(TAG, "loadFromFSPath..." + localPath);

        // When the listener accepts native loading, it gets the local path and size, and no bitmap
        // is decoded here.
        if (mLoadByNative) {
            if (checkNativeLoadSupported(taskId, localPath, loadImageListener)) {
                return true;
            }
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        Bitmap bitmap;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            options.inPremultiplied = false;
            bitmap = BitmapFactory.decodeFile(localPath, options);
            if (bitmap == null) {
                options.inPremultiplied = true;
                bitmap = BitmapFactory.decodeFile(localPath, options);
            }
        } else {
            bitmap = BitmapFactory.decodeFile(localPath, options);
        }

        decodeBitmap(taskId, cacheKey, targetUrl, bitmap, options.outWidth, options.outHeight, loadImageListener);

        return true;
    }

    /**
     * 从 pkg 包中加载图片
     *
     * @param taskId
     * @param targetUrl
     * @param cacheKey
     * @param sourceNode
     * @param loadImageListener
     */
    private boolean loadFromPkg(String taskId, String targetUrl, String cacheKey, Node sourceNode, IPaladinLoadImageListener loadImageListener) {

        if (sourceNode == null) {
            PaladinLogger.d(TAG, "loadFromPkg from pkg node is null");
            return false;
        }

        long timeBegin = SystemClock.elapsedRealtime();
        Resource loadRes = ExtensionPoint.as(ResourceLoadPoint.class).node(sourceNode).create().load(ResourceLoadContext.newBuilder()
                .sourceNode(sourceNode)
                .uri(Uri.parse(targetUrl))
                .originUrl(targetUrl)
                .build());

        PaladinLogger.i("NXImageLoaderProxy " + " ,loadImage from pkg url=" + targetUrl + " cost: " + (SystemClock.elapsedRealtime() - timeBegin));
        // step1: load Resource from Pkg, sync
        if (loadRes != null && loadRes.getBytes() != null) {
            decodeBitmap(taskId, cacheKey, targetUrl, loadRes.getStream(), loadImageListener);
            return true;
        }

        return false;
    }

    /**
     * Returns the task id itself as the download id. The outcome arrives later through the
     * listener via the JS event callbacks.
     */
    private String loadFromNetwork(String appId, String taskId, String targetUrl, Node sourceNode, IPaladinLoadImageListener loadImageListener) {

        String id = taskId;
        loadImageByDownloadFile(appId, targetUrl, taskId, loadImageListener);

        return id;

    }


    /**
     * Reads the whole stream into memory first. An empty byte array is reported as a failure
     * without attempting to decode.
     */
    private void decodeBitmap(String taskId, String cacheKey, String targetUrl, InputStream inputStream, IPaladinLoadImageListener loadImageListener) {

        byte[] data = IOUtils.readToByte(inputStream);
        if (data.length == 0) {
            onImageLoadFail(taskId, new Exception("local image inputstream convert to byte array error"), loadImageListener);
            return;
        }

        // Any Throwable raised while decoding, including errors, is turned into a failure callback
        // so that the listener is always answered.
        try {

            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                options.inPremultiplied = false;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                if (bitmap == null) {
                    options.inPremultiplied = true;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                }
            } else {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }

            if (bitmap != null) {
                onImageLoadSuccess(taskId, bitmap, loadImageListener, true);
            } else {
                PaladinLogger.i(TAG, "decode image fail: " + targetUrl);
                onImageLoadFail(taskId, new Exception("local image decode fail"), loadImageListener);
            }
        } catch (Throwable e) {
            PaladinLogger.e(TAG, "decode image error: " + e);
            onImageLoadFail(taskId, new Exception(e), loadImageListener);
        }
    }

    /**
     * srcWidth and srcHeight are used only for logging; success depends solely on whether the
     * bitmap is non-null.
     */
    private void decodeBitmap(String taskId, String cacheKey, String targetUrl, Bitmap bitmap, int srcWidth, int srcHeight, IPaladinLoadImageListener loadImageListener) {
        try {
            if (bitmap != null) {

                PaladinLogger.i(targetUrl + " srcWidth : " + srcWidth + " srcHeight: " + srcHeight);

                onImageLoadSuccess(taskId, bitmap, loadImageListener, true);

            } else {
                PaladinLogger.i(TAG, "decode image fail: " + targetUrl);
                onImageLoadFail(taskId, new Exception("local image decode fail"), loadImageListener);
            }
        } catch (Throwable e) {
            PaladinLogger.e(TAG, "decode image error: " + e);
            onImageLoadFail(taskId, new Exception(e), loadImageListener);
        }
    }

    /**
     * The atomic remove decides which of success, failure or cancel wins: only the caller that
     * actually removed the entry notifies the listener. Every shown caller passes clearCache as
     * true.
     */
    private void onImageLoadSuccess(String taskId, Bitmap bitmap, IPaladinLoadImageListener loadImageListener, boolean clearCache) {

        Object obj = mTaskIdMap.remove(taskId);
        if (obj == null) {
            return;
        }

        if (loadImageListener != null) {
            loadImageListener.onBitmapLoaded(bitmap, clearCache);
        }
    }

    /**
     * Same single-delivery rule as the bitmap variant, but it hands over a file path with the
     * width and height the listener reported.
     */
    private void onImageLoadSuccess(String taskId, String filePath, int width, int height, IPaladinLoadImageListener loadImageListener) {

        Object obj = mTaskIdMap.remove(taskId);
        if (obj == null) {
            return;
        }

        if (loadImageListener != null) {
            loadImageListener.onBitmapPath(filePath, width, height);
        }
    }

    /**
     * The listener decides. A non-null Point means it will load the file itself, and its x and y
     * are passed back as the width and height. Null means the Java-side decode continues.
     */
    private boolean checkNativeLoadSupported(String taskId, String filePath, IPaladinLoadImageListener loadImageListener) {
        Point point = loadImageListener.checkNativeLoadSupported(filePath);
        if (point == null) {
            return false;
        }

        onImageLoadSuccess(taskId, filePath, point.x, point.y, loadImageListener);
        return true;
    }

    /**
     * Drops the failure silently when the task was already canceled or answered.
     */
    private void onImageLoadFail(String taskId, Exception e, IPaladinLoadImageListener loadImageListener) {
        Object obj = mTaskIdMap.remove(taskId);
        if (obj == null) {
            return;
        }

        if (loadImageListener != null) {
            loadImageListener.onBitmapFailed(e);
        }
    }

    private boolean isOnlineUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private String connectUrl(String host, String url) {

        if (TextUtils.isEmpty(host)) {
            return url;
        }

        if (TextUtils.isEmpty(url)) {
            return host;
        }

        boolean isEndWith = host.endsWith("/");

        if (isEndWith) {
            if (url.startsWith("/")) {
                return host + url.substring(1);
            }
            return host + url;
        } else {

            if (url.startsWith("/")) {
                return host + url;
            }
            return host + "/" + url;
        }
    }

    /**
     * Produces a lowercase hex digest of the string's platform-default-charset bytes, 32
     * characters for MD5.
     */
    private String getMD5(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                String hex = Integer.toHexString(0xff & b);
                // Pads single-digit bytes so that each byte takes two characters, for example 0x0a
                // becomes "0a" and not "a".
                while (hex.length() < 2) {
                    hex = '0' + hex;
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException nsae) {
            // 理论上不可能触发
            return null;
        }
    }

    /**
     * Uses the same index-above-zero rule as loadFromBase64String, so the cache key choice and the
     * base64 loader agree on which strings count.
     */
    private boolean isBase64String(String imageData) {
        return imageData != null && imageData.indexOf("data:") > 0 && imageData.indexOf("base64,") > 0;
    }

    /**
     * Chains two JS events: downloadFile fetches the URL and yields an apFilePath, then fsManage
     * readFile returns its contents, which are decoded into a Bitmap. Each step reports a failure
     * through onImageLoadFail. Without an invoker, nothing is dispatched.
     */
    private void loadImageByDownloadFile(final String appId, String url, final String taskId, final IPaladinLoadImageListener loadListener) {

        IJsEventInvoke jsEventInvoke = PaladinKit.getInitConfig().getJsEventInvoke();

        if (jsEventInvoke == null) {
            return;
        }

        JSONObject param = new JSONObject();
        param.put("url", url);

        IJsEventCallback callback = new IJsEventCallback() {
            @Override
            public void callback(AbsJsEvent event) {
                JSONObject downloadResult = event.getResult();

                // A missing result or any "error" key counts as a failed download.
                if (downloadResult == null || downloadResult.containsKey("error")) {
                    onImageLoadFail(taskId, new Exception("downloadFile failed"), loadListener);
                    return;
                }

                String apFilePath = downloadResult.getString("apFilePath");

                // In native mode the downloaded file's local path is offered to the listener
                // first, and readFile is skipped if the listener accepts it.
                if (mLoadByNative) {
                    String filePath = PaladinUtils.apPathToLocalPath(apFilePath);
                    if (checkNativeLoadSupported(taskId, filePath, loadListener)) {
                        return;
                    }
                }

                JSONObject readFileParam = new JSONObject();
                readFileParam.put("filePath", apFilePath);
                readFileParam.put("action", "readFile");

                AsyncJsEvent readFileEvent = new AsyncJsEvent("fsManage", readFileParam, "callback");
                readFileEvent.setCallback(new IJsEventCallback() {
                    @Override
                    public void callback(AbsJsEvent readFileEvent) {
                        ExecutorUtils.runNotOnMain(ExecutorType.IO, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        JSONObject readFileResult = readFileEvent.getResult();
                        if (readFileResult == null || readFileResult.containsKey("error")) {
                            onImageLoadFail(taskId, new Exception("readFile failed"), loadListener);
                            return;
                        }

                        byte[] bytes;
                        // readFile data may arrive as a base64 string, decoded without line
                        // wrapping, or as raw bytes. Any other type, or an empty string, is a
                        // failure.
                        Object data = readFileResult.get("data");
                        if (data instanceof String) {
                            String strData = readFileResult.getString("data");
                            if (TextUtils.isEmpty(strData)) {
                                onImageLoadFail(taskId, new Exception("readFile failed"), loadListener);
                                return;
                            }
                            bytes = Base64.decode(strData, Base64.NO_WRAP);
                        } else if (data instanceof byte[]) {
                            bytes = readFileResult.getBytes("data");
                        } else {
                            PaladinLogger.e("parseImage data failed");
                            onImageLoadFail(taskId, new Exception("readData failed"), loadListener);
                            return;
                        }

                        BitmapFactory.Options options = new BitmapFactory.Options();

                        Bitmap bitmap;
                        // Same two-pass decode as the other sources: first without premultiplied
                        // alpha, then a plain decode if that yields null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            options.inPremultiplied = false;
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                            if (bitmap == null) {
                                options.inPremultiplied = true;
                                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            }
                        } else {
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        }
                        if (bitmap != null) {
                            onImageLoadSuccess(taskId, bitmap, loadListener, true);
                        } else {
                            onImageLoadFail(taskId, new Exception("downloaded image decode fail"), loadListener);
                        }

                    }
                });
                jsEventInvoke.invoke(readFileEvent, appId);
            }
        };

        AsyncJsEvent event = new AsyncJsEvent("downloadFile", param, "callback");
        event.setCallback(callback);

        jsEventInvoke.invoke(event, appId);
    }

}
