/*
 * Serves the page's file download bridge calls. A URL starting with "http" is fetched over HTTP(S)
 * into an app- and user-scoped temp file, and any other value is decoded as a base64 image and
 * saved as PNG. Both paths report progress to the render as "downloadTaskStateChange" events and
 * answer with tempFilePath and apFilePath. Remote downloads keep a cancellable handle in a shared
 * map keyed by task id. operateDownloadTask sets that handle's abort flag, and the copy loop on
 * the IO thread checks the flag between reads.
 */
package com.mpaas.mriver.jsapi.network;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.file.AOMPFileTinyAppUtils;
import com.alibaba.ariver.commonability.file.FileCache;
import com.alibaba.ariver.commonability.file.H5ResourceHandlerUtil;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.point.network.WebResourceResponseHandlePoint;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.base.util.MREngineUtils;
import com.mpaas.mriver.jsapi.storage.ConfigCenter;
import com.mpaas.mriver.jsapi.util.MRCookieUtil;
import com.mpaas.mriver.resource.api.util.MRAccountUtil;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloadBridgeExtension extends SimpleBridgeExtension {
    /**
     * Live remote downloads, keyed by task id. An entry is added when a download with a non-empty
     * id starts, and it is always removed in that download's finally block, so only in-flight
     * tasks can be cancelled. The map is concurrent because cancels arrive on a different thread
     * from the IO download.
     */
    private Map<String, DownloadFileHandle> downloadHandles = new ConcurrentHashMap<>();

    /**
     * Runs on the IO executor. An empty URL is rejected as INVALID_PARAM. A URL with the "http"
     * prefix (which also matches "https") goes to downloadRemoteFile, and anything else is treated
     * as base64 image data.
     */
    @ActionFilter
    @ThreadType(ExecutorType.IO)
    public void downloadFile(@BindingParam(value = "url", required = true) String url,
                             @BindingParam(value = "downloadTaskId") int task,
                             @BindingRequest JSONObject request,
                             @BindingCallback BridgeCallback callback,
                             @BindingNode(Page.class) Page page) {
        String taskId = "";
        try {
            taskId = String.valueOf(task);
        } catch (Throwable e) {
            RVLogger.e("FileDownloadBridgeExten", e);
        }
        RVLogger.d("FileDownloadBridgeExten", "downloadFile, url is " + url);
        RVLogger.d("FileDownloadBridgeExten", "downloadFile, downloadTaskId is " + taskId);
        if (TextUtils.isEmpty(url)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        if (!url.startsWith("http")) {
            saveBase64Image(taskId, url, callback, page);
            return;
        }
        downloadRemoteFile(taskId, url, page, request, callback);
    }

    /**
     * Unknown or already finished ids still return SUCCESS. Cancelling only sets a flag, so the
     * download stops after its current read and its temp file is deleted in downloadRemoteFile's
     * finally block.
     */
    @ActionFilter
    @AutoCallback
    public BridgeResponse operateDownloadTask(@BindingParam(value = "downloadTaskId", required = true) String identification) {
        if (downloadHandles.containsKey(identification)) {
            DownloadFileHandle handle = downloadHandles.get(identification);
            handle.cancel();
        }
        return BridgeResponse.SUCCESS;
    }

    /**
     * Without a task id the page has nothing to match the event to, so nothing is sent.
     */
    private static void notifyProgress(String downloadTaskId, Page page, long totalBytesWritten, long totalBytesExpectedToWrite) {
        if (TextUtils.isEmpty(downloadTaskId)) {
            RVLogger.d("FileDownloadBridgeExten", "empty task id, won't notify progress change.");
            return;
        }
        JSONObject data = new JSONObject();
        data.put("downloadTaskId", downloadTaskId);
        // Rounded percentage, and 0 when the total is unknown. For example, 500 of 2000 bytes
        // gives 0.25 * 100 = 25.
        data.put("progress", totalBytesExpectedToWrite > 0 ? Math.round((float) totalBytesWritten / totalBytesExpectedToWrite * 100F) : 0);
        data.put("totalBytesWritten", totalBytesWritten);
        data.put("totalBytesExpectedToWrite", totalBytesExpectedToWrite);
        MREngineUtils.sendToRender(page.getRender(), "downloadTaskStateChange", data, null);
    }


    /**
     * Answers the callback exactly once, either with file paths or with error 12.
     */
    private static void saveBase64Image(String downloadTaskId, String url, BridgeCallback callback, Page page) {
        RVLogger.d("FileDownloadBridgeExten", "url type is base64");
        // Fallback extension, kept only if reading the extension from the base64 data throws.
        String fileName = "png";
        Bitmap bitmap = null;
        try {
            fileName = H5ImageUtil.getExtensionFromBase64(url);
            bitmap = H5ImageUtil.base64ToBitmap(url);
        } catch (Exception e) {
            RVLogger.e("FileDownloadBridgeExten", e);
        }
        // A null bitmap means decoding failed, whether through an exception or a null result.
        if (bitmap == null) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        JSONObject data = new JSONObject();
        String path = new FileCache(MRAppUtil.getAppContext(), page.getApp().getAppId(), MRAccountUtil.getUserId()).getTempPath(MRAppUtil.getAppContext(), url, fileName);
        try {
            boolean create = FileUtils.create(path, true);
            if (create) {
                // Always encoded as PNG, whatever extension was used for the path.
                H5ImageUtil.writeImage(bitmap, Bitmap.CompressFormat.PNG, path);
                // The reported size is the decoded pixel buffer, not the PNG file size. For
                // example, a 100x100 ARGB_8888 bitmap has 400 row bytes, giving 40000. It is sent
                // as both written and expected, so the page sees 100%.
                long total = bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
                notifyProgress(downloadTaskId, page, total, total);
                String apUrl = H5ResourceHandlerUtil.localIdToUrl(AOMPFileTinyAppUtils.encodeToLocalId(path), "image");
                data.put("tempFilePath", path);
                data.put("apFilePath", apUrl);
            }
        } catch (Throwable e) {
            RVLogger.e("FileDownloadBridgeExten", e);
        }
        // Data is still empty when the file could not be created or when writing threw.
        if (data.size() == 0) {
            data.put("error", 12);
            data.put("errorMessage", "保存失败");
        }
        callback.sendJSONResponse(data);
    }

    /**
     * Returns true only after it has already sent the cached paths. The cache counts as enabled
     * unless the config value is exactly "false", so a missing key (default "") leaves it on.
     */
    private static boolean useCachedFile(String url, BridgeCallback callback, Page page) {
        final boolean enable = !TextUtils.equals("false", RVProxy.get(RVConfigService.class).getConfig("enable_download_file_cache", ""));
        if (!enable) {
            return false;
        }
        String fileExtension = FileUtils.getFileExtensionFromUrl(url);
        // The lookup path is built from the URL and the URL's own extension, so it only hits when
        // getTempPath yields the same path the download wrote.
        String filePath = new FileCache(MRAppUtil.getAppContext(), page.getApp().getAppId(), MRAccountUtil.getUserId()).getTempPath(MRAppUtil.getAppContext(), url, TextUtils.isEmpty(fileExtension) ? "" : fileExtension);
        File cacheFile = new File(filePath);
        final String contentType = FileUtils.getMimeType(url);
        String fileType = AOMPFileTinyAppUtils.getTypeFromMimeType(contentType);
        // A zero-length file is ignored, so an empty leftover never satisfies a request.
        if (FileUtils.exists(cacheFile) && cacheFile.length() > 0) {
            String apUrl = H5ResourceHandlerUtil.localIdToUrl(AOMPFileTinyAppUtils.encodeToLocalId(filePath), fileType);
            JSONObject data = new JSONObject();
            data.put("tempFilePath", filePath);
            data.put("apFilePath", apUrl);
            callback.sendJSONResponse(data);
            return true;
        }
        return false;
    }

    /**
     * Adds the stored cookie for the URL first, then each entry of the request's "header" object.
     * addRequestProperty appends values instead of replacing them. Any exception is swallowed,
     * which stops adding the remaining headers.
     */
    private static void applyRequestHeaders(String url, HttpURLConnection conn, JSONObject request) {
        String cookie = MRCookieUtil.getCookie(url);
        if (!TextUtils.isEmpty(cookie)) {
            conn.addRequestProperty("Cookie", cookie);
        }
        try {
            JSONObject headerObj = request.getJSONObject("header");
            if (headerObj != null && headerObj.size() > 0) {
                Set<String> keys = headerObj.keySet();
                for (String key : keys) {
                    conn.addRequestProperty(key, headerObj.getString(key));
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Sends at most one success response. Errors go through sendErrorResponse, and an aborted
     * download sends nothing.
     */
    private void downloadRemoteFile(String downloadTaskId, String url, Page page, JSONObject request, BridgeCallback callback) {
        if (useCachedFile(url, callback, page)) {
            return;
        }
        OutputStream out = null;
        InputStream in = null;
        // set once the result is handed to the callback
        boolean responded = false;
        String fileType = "";
        String apUrl = null;
        String tempPath = null;
        DownloadFileHandle task = null;
        try {
            task = new DownloadFileHandle();
            // Without an id the handle is never registered, so the download cannot be cancelled
            // and emits no progress.
            if (!TextUtils.isEmpty(downloadTaskId)) {
                task.downloadTaskId = downloadTaskId;
                downloadHandles.put(downloadTaskId, task);
            }
            URL requestUrl = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) requestUrl.openConnection();
            if (urlConnection instanceof HttpsURLConnection) {
                FileUploadBridgeExtension.checkSslPrivacy(urlConnection, page);
            }
            urlConnection.setRequestMethod("GET");
            // The read timeout is 60000 ms, which bounds each blocking read of the copy loop.
            urlConnection.setReadTimeout(60000);
            applyRequestHeaders(url, urlConnection, request);
            urlConnection.connect();
            int statusCode = urlConnection.getResponseCode();
            // A status of 400 or above fails only when the config check is on. Otherwise the error
            // body is saved as the file.
            if (statusCode >= 400 && ConfigCenter.enableCheckDownloadUrl()) {
                sendErrorResponse(callback, "download failed");
                return;
            }
            boolean gzip = "gzip".equalsIgnoreCase(urlConnection.getContentEncoding());
            String contentType = urlConnection.getContentType();
            String suffix = "";
            if (!TextUtils.isEmpty(contentType)) {
                fileType = AOMPFileTinyAppUtils.getTypeFromMimeType(contentType);
                // May yield null for MIME types Android does not know, which falls through to the
                // URL extension below.
                suffix = getExtensionFromMimeType(contentType);
            }
            long contentLength = urlConnection.getContentLength();
            Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
            Set<String> keySet = headerFields.keySet();
            // Response cookies are written back to the cookie store under the same URL so later
            // requests send them.
            for (String key : keySet) {
                if ("set-cookie".equalsIgnoreCase(key)) {
                    List<String> values = headerFields.get(key);
                    for (String value : values) {
                        MRCookieUtil.setCookie(url, value);
                        RVLogger.d("FileDownloadBridgeExten", "insert cookie for " + url);
                    }
                }
            }
            if (TextUtils.isEmpty(suffix)) {
                suffix = FileUtils.getFileExtensionFromUrl(url);
            }
            tempPath = new FileCache(MRAppUtil.getAppContext(), page.getApp().getAppId(), MRAccountUtil.getUserId()).getTempPath(MRAppUtil.getAppContext(), url, suffix);
            task.tempFilePath = tempPath;
            // Creates the file and its parent folders before the stream opens it.
            FileUtils.create(tempPath);
            File tempFile = new File(tempPath);
            out = new FileOutputStream(tempFile);
            in = urlConnection.getInputStream();
            // Decompression also depends on a config switch. Without it, gzip bytes are saved as
            // they arrive.
            if (gzip && ConfigCenter.enableGZIP()) {
                in = new GZIPInputStream(in);
            }
            // A missing or zero Content-Length is normalized to -1. The available() value is only
            // logged.
            if (contentLength <= 0) {
                int available = in.available();
                RVLogger.d("FileDownloadBridgeExten", "unknown content length, available: " + available);
                contentLength = -1;
            }
            byte[] buffer = new byte[1024];
            int length = 0;
            float lastProgress = 0;
            float progress = 0;
            // Abort is checked before every read, so a cancel takes effect within one 1024-byte
            // chunk.
            while (!task.abort && (length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                task.totalBytesWritten += length;
                task.totalBytesExpectedToWrite = contentLength;
                if (contentLength > 0) {
                    // With a known length, events are throttled to rises in the rounded percent,
                    // and the final chunk is always sent. For example, with a 2000-byte body, 1024
                    // bytes gives 51, then 2000 gives 100.
                    progress = Math.round((float) task.totalBytesWritten / contentLength * 100F);
                    if (progress <= lastProgress && task.totalBytesWritten != task.totalBytesExpectedToWrite) {
                        continue;
                    }
                    lastProgress = progress;
                }
                // without a known length every chunk is reported
                task.progress = progress;
                notifyProgress(downloadTaskId, page, task.totalBytesWritten, task.totalBytesExpectedToWrite);
            }

            out.flush();
            // An aborted task falls through without any response, and its partial file is deleted
            // in finally.
            if (!task.abort) {
                String localId = AOMPFileTinyAppUtils.encodeToLocalId(tempPath);
                // When the response had no Content-Type, the file type is guessed from the URL.
                if (TextUtils.isEmpty(fileType)) {
                    fileType = AOMPFileTinyAppUtils.getTypeFromMimeType(FileUtils.getMimeType(url));
                }
                apUrl = H5ResourceHandlerUtil.localIdToUrl(localId, fileType);
                JSONObject data = new JSONObject();
                data.put("tempFilePath", tempPath);
                data.put("apFilePath", apUrl);
                // Set before sending, so a later exception does not delete a file the page was
                // already given.
                responded = true;
                callback.sendJSONResponse(data);
                try {
                    boolean errorResponse = !new File(tempPath).exists(); // error when file not exists
                    RVLogger.d("FileDownloadBridgeExten", "tempPath:" + tempPath + ";apFilePath:" + apUrl + ";error:" + errorResponse);
                } catch (Exception e) {
                    RVLogger.d("FileDownloadBridgeExten", "tempPath:" + tempPath + ";apFilePath:" + apUrl);
                }
            }
        } catch (Throwable t) {
            RVLogger.e("FileDownloadBridgeExten", t);
            sendErrorResponse(callback, t.toString());
            // Removes the partial file on failure, but only if the page was never handed its path.
            if (!responded && !TextUtils.isEmpty(tempPath)) {
                try {
                    new File(tempPath).delete();
                } catch (Throwable e) {
                    RVLogger.e("FileDownloadBridgeExten", e);
                }
            }
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
            // Removing by id both unregisters the task and lets an aborted task's file be deleted,
            // whichever way the try block exited.
            DownloadFileHandle task2 = downloadHandles.remove(downloadTaskId);
            if (task2 != null) {
                try {
                    if (task2.abort && !TextUtils.isEmpty(task2.tempFilePath)) {
                        File tempFile = new File(task2.tempFilePath);
                        tempFile.delete();
                    }
                } catch (Throwable t) {
                    RVLogger.e("FileDownloadBridgeExten", t);
                }
            }
        }

        // The image hook runs only after a successful response.
        if (!responded) {
            return;
        }
        // Downloaded images are read back from disk and passed as bytes to the page's
        // WebResourceResponseHandlePoint with the original URL.
        if (TextUtils.equals(fileType, "image")) {
            if (!TextUtils.isEmpty(tempPath)) {
                JSONObject extraData = new JSONObject();
                ((WebResourceResponseHandlePoint) ExtensionPoint.as(WebResourceResponseHandlePoint.class).node(page).create()).onHandleResponse(url, false, false,
                        com.mpaas.mriver.jsapi.util.FileUtils.fileToByte(new File(tempPath)), "", extraData);
            }
        }
    }


    /**
     * Returns null for empty input and, through MimeTypeMap, for unknown types. Callers treat both
     * as "no suffix".
     */
    public static String getExtensionFromMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String type = mimeTypeMap.getExtensionFromMimeType(mimeType);
        return type;
    }

    /**
     * Uses error code 12, the same code saveBase64Image uses. The message is omitted when null,
     * and nothing is sent without a callback.
     */
    private static void sendErrorResponse(BridgeCallback callback, String msg) {
        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("error", 12);
            if (msg != null) {
                data.put("errorMessage", msg);
            }
            callback.sendJSONResponse(data);
        }
    }

    /**
     * Per-download state shared between the IO download loop and operateDownloadTask. abort is
     * volatile so the loop sees a cancel made on another thread, while the byte counters and path
     * are only written by the downloading thread.
     */
    private static class DownloadFileHandle {
        public long totalBytesWritten;
        public long totalBytesExpectedToWrite;
        public String tempFilePath;
        public float progress;
        public String downloadTaskId;
        public volatile boolean abort = false;
        final void cancel() {
            abort = true;
        }
    }
}
