/*
 * Sends HTTP requests, downloads files and uploads files for the bridge, and reports each outcome
 * through a callback. sendRequest normalises the body and method and builds NetworkOptions.
 * executeRequest then works on an AsyncTask: it first asks HttpPrefetchManager for a cached
 * response, and on a miss, an unknown hit object or any throw it calls fetchResponse, which uses
 * the transport service directly. A cache hit or a fetched response goes to a ResponseCallback,
 * and sendRequest turns it into a result map with buildResult. A failed fetch is reported as
 * status -1 with no stream. Downloads use the transport's download queue; uploads use either a
 * hand-built multipart POST or an uploader task.
 */
package com.alibaba.triver.alibaba.api.network;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import anetwork.channel.aidl.NetworkResponse;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.basic.proxy.ILogNetworkPoint;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.utils.FileUtils;
import com.alibaba.triver.prefetch.core.IPrefetchListener;
import com.alibaba.triver.prefetch.http.HttpPrefetchManager;
import com.alibaba.triver.prefetch.http.HttpPrefetchOption;
import com.alibaba.triver.utils.TriverSignUtils;
import com.brinoro.export.ITaskListener;
import com.brinoro.export.ITaskResult;
import com.brinoro.export.IUploaderTask;
import com.brinoro.export.TaskError;
import com.brinoro.export.UploaderCreator;
import com.brinoro.export.UploaderGlobal;
import com.brinoro.portal.UploaderDependencyImpl;
import com.brinoro.portal.UploaderEnvironmentImpl2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkImpl {

    /**
     * Captures the charset token from a Content-Type that readText has already lowercased, so
     * "text/html; charset=UTF-8" yields "utf-8".
     */
    static final Pattern CHARSET_PATTERN = Pattern.compile("charset=([a-z0-9-]+)");

    /**
     * Status -1 is the failure marker sent by notifyFetchFailed: it gives ok false and
     * ERR_CONNECT_FAILED, with no data or statusText lookup. For any other status the body is
     * decoded by originType: arraybuffer gives raw bytes, base64 gives a string, and every other
     * type is read as text and then passed to parseBody. The headers key is always set, and it is
     * null on the failure path.
     */
    public static Map<String, Object> buildResult(int status, InputStream resStream, Map<String, String> headers,
                                                  NetworkOptions.Type originType) {
        Map<String, Object> result = new HashMap<>();
        if (-1 == status) {
            result.put("ok", false);
            result.put("status", -1);
            result.put("statusText", "ERR_CONNECT_FAILED");
        } else {
            result.put("status", status);
            // Only 2xx counts as ok, so 200 gives true and 304 gives false, yet both still decode
            // a body. A 204 with a null stream gives ok true and data null.
            result.put("ok", status >= 200 && status <= 299);
            if (resStream == null) {
                result.put("data", null);
            } else {
                try {
                    if (NetworkOptions.Type.arraybuffer.equals(originType)) {
                        byte[] bs = readBytes(resStream);
                        result.put("data", bs);
                    } else if (NetworkOptions.Type.base64.equals(originType)) {
                        String base64 = readBase64(resStream);
                        result.put("data", base64);
                    } else {
                        // With null headers an empty content type is passed, which matches no
                        // charset, so readText falls back to utf-8.
                        String contentType = headers != null ? getHeader(headers, "Content-Type") : "";
                        String text = readText(resStream, contentType);
                        // readText returns null only after an IOException; ok is then forced
                        // false, but parseBody still runs on the null text.
                        if (text == null) {
                            result.put("ok", false);
                        }
                        Object resData = parseBody(text, originType);
                        result.put("data", resData);
                    }
                } catch (JSONException e) {
                    RVLogger.w(Log.getStackTraceString(e));
                    result.put("ok", false);
                    result.put("data", "{'err':'Data parse failed!'}");
                }
            }
            // The status text table is looked up by the status as a string, for example "404".
            result.put("statusText", Status.getStatusText(String.valueOf(status)));
        }
        result.put("headers", headers);
        return result;
    }

    /**
     * Results arrive on the background thread used by executeRequest, not the caller's thread. The
     * float timeout is cast to int, so 1500.9 becomes 1500. Any exception while the request is
     * being built is only logged, and the callback is then never called.
     */
    public static void sendRequest(final String appId, final String pluginId, String url, JSONObject headers, final String methodParam,
                                   String data, float timeout, String dataType,
                                   final DataCallback callback, final Page page, final boolean addHttpCache) {
        try {
            String resultData = data;
            if (headers != null) {
                String contentType = headers.getString("Content-Type");
                try {
                    // Only the exact value "application/x-www-form-urlencoded" triggers form
                    // encoding. A value with a "; charset=..." suffix does not match, and the body
                    // is sent unchanged.
                    if (TextUtils.equals("application/x-www-form-urlencoded", contentType)) {
                        // If data is not a JSON object the parse throws, the throwable is logged,
                        // and resultData keeps the original string.
                        JSONObject json = JSONObject.parseObject(data);
                        resultData = encodeForm(json);
                    }
                } catch (Throwable throwable) {
                    RVLogger.w(Log.getStackTraceString(throwable));
                }
            }
            String method = methodParam;
            // Uppercasing lets "post" become "POST". A null method, or one not in the list such as
            // "OPTIONS", falls back to GET.
            if (method != null) {
                method = method.toUpperCase();
            }
            if (!"GET".equals(method) && !"POST".equals(method) && !"PUT".equals(method) && !"DELETE".equals(method) && !"HEAD"
                .equals(method) && !"PATCH".equals(method)) {
                method = "GET";
            }
            final NetworkOptions.Builder builder = new NetworkOptions.Builder()
                .setMethod(method).setUrl(url).setBody(resultData).setDataType(dataType)
                .setTimeout((int)timeout);
            // Every incoming header is copied, including Content-Type, so the form check above
            // does not remove it from the request.
            applyOptions(headers, builder);
            final NetworkOptions options = builder.build();
            executeRequest(appId, pluginId, options, new ResponseCallback() {
                @Override
                public void onResponse(int status, InputStream resStream, Map<String, String> headers) {
                    if (callback != null) {
                        // The type held by the built options, not the raw dataType string, decides
                        // how buildResult decodes the body.
                        callback.onResult(buildResult(status, resStream, headers, options.getType()));
                    }
                }
            }, page, addHttpCache);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    /**
     * For json the whole text is parsed. For jsonp only the text between the first "(" and the
     * last ")" is parsed: "cb({"a":1});" gives begin 3 and end 10, so {"a":1} is parsed. All other
     * types return the text unchanged; arraybuffer and base64 never reach here because buildResult
     * handles them first.
     */
    private static Object parseBody(String bodyText, NetworkOptions.Type originType) throws JSONException {
        if (originType == NetworkOptions.Type.json) {
            return JSONObject.parse(bodyText);
        } else if (originType == NetworkOptions.Type.jsonp) {
            if (bodyText == null || bodyText.isEmpty()) {
                return new JSONObject();
            }
            int begin = bodyText.indexOf("(") + 1;
            int end = bodyText.lastIndexOf(")");
            // begin == 0 means no "(" was found. begin >= end covers a ")" that comes before or
            // directly after the "(": "cb()" gives begin 3 and end 3. Each of these cases yields
            // an empty object instead of a parse error.
            if (begin == 0 || begin >= end || end <= 0) {
                return new JSONObject();
            }
            bodyText = bodyText.substring(begin, end);
            return JSONObject.parse(bodyText);
        } else {
            return bodyText;
        }
    }

    /**
     * The exact name is tried first, then its all-lowercase form, so "Content-Type" also finds
     * "content-type" but not other mixed casings.
     */
    private static String getHeader(Map<String, String> headers, String name) {
        if (headers == null || name == null) {
            return null;
        }
        if (headers.containsKey(name)) {
            return headers.get(name);
        }
        return headers.get(name.toLowerCase());
    }

    /**
     * Reads the whole stream into memory and decodes it with the charset taken from the header,
     * defaulting to utf-8. An unsupported charset name decodes the bytes already read with the
     * platform default charset, and an IOException gives null.
     */
    private static String readText(InputStream resStream, String contentType) {
        String charset = "utf-8";
        if (contentType != null) {
            Matcher matcher = CHARSET_PATTERN.matcher(contentType.toLowerCase());
            if (matcher.find()) {
                charset = matcher.group(1);
            }
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            int read;
            while ((read = resStream.read(buf)) != -1) {
                outputStream.write(buf, 0, read);
            }
            return outputStream.toString(charset);
        } catch (UnsupportedEncodingException e) {
            RVLogger.w(Log.getStackTraceString(e));
            return outputStream.toString();
        } catch (IOException e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * NO_WRAP keeps the output on one line. A failed read gives null bytes, which are returned as
     * a null string.
     */
    private static String readBase64(InputStream resStream) {
        byte[] bs = readBytes(resStream);
        if (bs == null) {
            return null;
        }
        String base64 = null;
        try {
            base64 = Base64.encodeToString(bs, Base64.NO_WRAP);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return base64;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, and returns null if reading fails part way,
     * so callers see no partial body.
     */
    private static byte[] readBytes(InputStream resStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            int read;
            while ((read = resStream.read(buf)) != -1) {
                outputStream.write(buf, 0, read);
            }
            return outputStream.toByteArray();
        } catch (UnsupportedEncodingException e) {
            RVLogger.w(Log.getStackTraceString(e));
            return null;
        } catch (IOException e) {
            RVLogger.w(Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Each value is fetched with getString, so non-string values reach the builder in their string
     * form.
     */
    private static void applyOptions(JSONObject headers, NetworkOptions.Builder builder) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                String str = headers.getString(key);
                builder.addHeader(key, str);
            }
        }
    }

    /**
     * Only the first value of each header is kept, so a header with values ["a", "b"] maps to "a".
     * Empty value lists are skipped, and a null key, as HttpURLConnection-style maps use for the
     * status line, is stored under "_".
     */
    private static Map<String, String> extractHeaders(RVHttpResponse httpResponse) {
        Map<String, String> headers = new HashMap<String, String>();
        if (httpResponse.getHeaders() != null) {
            for (Map.Entry<String, List<String>> entry : httpResponse.getHeaders().entrySet()) {
                if (entry.getValue().size() > 0) {
                    headers.put(
                        entry.getKey() == null ? "_" : entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return headers;
    }

    /**
     * Only one callback path is taken per request: a cache hit, a fetched response, or -1 on a
     * thrown fetch error. If no transport service is registered, the method only logs and the
     * callback is never called. AsyncTask.execute runs tasks on the default serial executor, so
     * requests made through here queue behind one another.
     */
    private static void executeRequest(final String appId, final String pluginId, final NetworkOptions options, final ResponseCallback callback,
                                       final Page page, final boolean addHttpCache) {
        final RVTransportService service = RVProxy.get(RVTransportService.class);
        if (service != null) {
            byte[] data = null;
            // isEmpty covers both null and "", so a request without a body sends null request
            // data. A non-empty body is turned into bytes with the platform default charset.
            if (!TextUtils.isEmpty(options.getBody())) {
                data = options.getBody().getBytes();
            }
            final RVHttpRequest request = RVHttpRequest.newBuilder().
                url(options.getUrl()).
                headers(options.getHeaders()).
                method(options.getMethod()).
                timeout(options.getTimeout()).
                requestData(data).
                build();
            // appId and pluginId travel as extra parameters on the request, apart from the
            // headers.
            request.addExtParams("appId", appId);
            request.addExtParams("pluginId", pluginId);
            // optionData describes the same URL, method, headers, body, type and timeout as the
            // request. The prefetch lookup uses it here, and fetchResponse uses it to store the
            // response.
            final HttpPrefetchOption.HttpPrefetchOptionData optionData = new HttpPrefetchOption.HttpPrefetchOptionData();
            optionData.setData(data);
            optionData.setDataType(options.getType().name());
            optionData.setHeaders(options.getHeaders());
            optionData.setTimeout(options.getTimeout());
            optionData.setUrl(options.getUrl());
            optionData.setMethod(options.getMethod());

            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        HttpPrefetchManager.getInstance().fetchFromCache(HttpPrefetchOption.create(optionData, page), new IPrefetchListener() {
                            @Override
                            public void onPrefetchHit(Object object) {
                                // A cached RVHttpResponse is delivered as is and logged as a cache
                                // hit (true). That logging happens only on this branch.
                                if (object instanceof RVHttpResponse) {
                                    RVHttpResponse resp = (RVHttpResponse)object;
                                    if (callback != null) {
                                        callback.onResponse(resp.getStatusCode(), resp.getResStream(), extractHeaders(resp));
                                    }
                                    if (RVProxy.get(ILogNetworkPoint.class) != null) {
                                        RVProxy.get(ILogNetworkPoint.class).onHttpCacheHit(request.getUrl(), page == null ? null : page.getApp(), true);
                                    }
                                } else if (object instanceof NetworkResponse) {
                                    RVHttpResponse resp = HttpPrefetchManager.toHttpResponse((NetworkResponse)object);

                                    if (callback != null) {
                                        callback.onResponse(resp.getStatusCode(), resp.getResStream(), extractHeaders(resp));
                                    }
                                } else {
                                    try {
                                        fetchResponse(service, request, optionData, callback, page, addHttpCache);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        notifyFetchFailed(callback);
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                        notifyFetchFailed(callback);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        notifyFetchFailed(callback);
                                    }
                                }
                            }

                            @Override
                            public void onPrefetchMiss() {
                                try {
                                    fetchResponse(service, request, optionData, callback, page, addHttpCache);
                                } catch (InterruptedException e) {
                                    RVLogger.w(Log.getStackTraceString(e));
                                    notifyFetchFailed(callback);
                                } catch (ExecutionException e) {
                                    RVLogger.w(Log.getStackTraceString(e));
                                    notifyFetchFailed(callback);
                                } catch (IOException e) {
                                    RVLogger.w(Log.getStackTraceString(e));
                                    notifyFetchFailed(callback);
                                }
                            }
                        });

                    } catch (Throwable e) {
                        try {
                            fetchResponse(service, request, optionData, callback, page, addHttpCache);
                        } catch (InterruptedException e1) {
                            RVLogger.w(Log.getStackTraceString(e1));
                            notifyFetchFailed(callback);
                        } catch (ExecutionException e1) {
                            RVLogger.w(Log.getStackTraceString(e1));
                            notifyFetchFailed(callback);
                        } catch (IOException e1) {
                            RVLogger.w(Log.getStackTraceString(e1));
                            notifyFetchFailed(callback);
                        }
                    }
                    return null;
                }
            };
            task.execute();
        } else {
            RVLogger.e("windmill:NetworkImpl", "No HttpAdapter found,request failed.");
        }
    }

    /**
     * Runs synchronously on the calling background thread. A null response produces no callback at
     * all. When addHttpCache is set the response is stored before the callback sees its stream,
     * and a storing failure is only logged. The cache-miss log entry (false) is written even when
     * the response was null.
     */
    private static void fetchResponse(RVTransportService service, RVHttpRequest request, HttpPrefetchOption.HttpPrefetchOptionData optionData,
                                      ResponseCallback callback, Page page, boolean addHttpCache)
        throws InterruptedException, ExecutionException, IOException {
        RVHttpResponse httpResponse = service.httpRequest(request);
        if (httpResponse != null) {
            if (addHttpCache) {
                try {
                    HttpPrefetchManager.getInstance().cacheResponse(optionData, httpResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    RVLogger.e(HttpPrefetchManager.TAG, "save http cache cause exception ", e);
                }
            }
            if (callback != null) {
                callback.onResponse(httpResponse.getStatusCode(), httpResponse.getResStream(), extractHeaders(httpResponse));
            }
        }
        if (RVProxy.get(ILogNetworkPoint.class) != null) {
            RVProxy.get(ILogNetworkPoint.class).onHttpCacheHit(request.getUrl(), page == null ? null : page.getApp(), false);
        }
    }

    /**
     * buildResult maps these arguments to ok false, status -1, statusText ERR_CONNECT_FAILED and
     * headers null.
     */
    private static void notifyFetchFailed(ResponseCallback callback) {
        if (callback != null) {
            callback.onResponse(-1, null, null);
        }
    }

    /**
     * Joins entries as key=value with "&", URL-encoding each value in UTF-8 (a space becomes "+")
     * and using "" for null. For example {"a":"x y","b":null} becomes "a=x+y&b=". The last entry
     * is found by comparing its index with size - 1, so it gets no trailing "&". An exception
     * leaves whatever was built so far.
     */
    private static String encodeForm(JSONObject object) {
        String resForm = "";
        try {
            Iterator<Map.Entry<String, Object>> iterator = (object).entrySet().iterator();
            int size = 0, currentIdx;
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue() == null ? "" : entry.getValue().toString();

                currentIdx = size;
                size++;
                if (currentIdx < (object).size() - 1) {
                    resForm += key + "=" + URLEncoder.encode(value, "UTF-8") + "&";
                } else {
                    resForm += key + "=" + URLEncoder.encode(value, "UTF-8");
                }
            }
        } catch (Exception e) {
        }
        return resForm;
    }

    /**
     * On API 23+ without write permission, the method asks for it (request code 2) and fails at
     * once with error 13; the caller has to call again after the grant. Files go into
     * <cache>/ariver/<storeType>. Success returns apFilePath, while cancel and failure both return
     * error 12.
     */
    static void downloadFile(Activity activity, String downloadUrl, final BridgeCallback bridgeCallback, String storeType, JSONObject headers) {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(13, "Permission denied"));
                return;
            }
        }

        RVTransportService service = RVProxy.get(RVTransportService.class);
        RVDownloadRequest request = new RVDownloadRequest();
        request.setDownloadUrl(downloadUrl);
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        File cacheDir = activity.getApplicationContext().getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = activity.getApplicationContext().getCacheDir();
        }
        request.setDownloadDir(cacheDir.getAbsolutePath() + File.separator + "ariver"
            + File.separator + storeType);
        request.setHeaders(headers);
        // name the downloaded file after the MD5 of its URL when the switch is on
        if (TROrangeController.useMd5DownloadFileName()) {
            // Without the switch, no file name is set and naming is left to the download service.
            request.setDownloadFileName(TriverSignUtils.stringToMD5(downloadUrl));
        }

        service.addDownload(request, new RVDownloadCallback() {
            @Override
            public void onCancel(String arg0) {
                // The cancel argument is passed through as the error message.
                bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(12, arg0));
            }

            @Override
            public void onFinish(@Nullable String downloadFilePath) {
                JSONObject resString = new com.alibaba.fastjson.JSONObject();
                // The local path is turned into an ap URL with an empty second argument before it
                // is returned to the page.
                resString.put("apFilePath", FileUtils.filePathToApUrl(downloadFilePath, ""));
                bridgeCallback.sendJSONResponse(resString);
            }

            @Override
            public void onPrepare(String arg0) {

            }

            @Override
            public void onProgress(String arg0, int arg1) {

            }

            @Override
            public void onFailed(String arg0, int arg1, String arg2) {
                // The third argument of onFailed becomes the error message, and the integer code
                // is not forwarded.
                bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(12, arg2));
            }
        });
    }

    /**
     * On API 23+ without read permission, the method requests it (request code 1) and fails with
     * error 13. Otherwise the upload runs on the NETWORK executor. The body is built as one UTF-8
     * head holding the form fields and the file part header, then the raw file bytes, then a
     * closing delimiter. Only a 200 reply counts as success. FileNotFoundException maps to error
     * 11; any other failure, or a non-200 reply, maps to error 12.
     */
    static void uploadFile(Activity activity, final BridgeCallback callback, final Map<String, Object> formData, final String filePath,
                           final String fileName, final String fileType, final String url, final JSONObject headers) {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasReadStoragePermission = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                callback.sendBridgeResponse(new BridgeResponse.Error(13, "Permission denied"));
                RVLogger.e("UploadFile no permission");
                return;
            }
        }

        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NETWORK).execute(new Runnable() {
            @Override
            public void run() {

                File file = null;
                HttpURLConnection conn = null;
                final String newLine = "\r\n";
                final String boundaryPrefix = "--";
                String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";
                try {
                    file = new File(filePath);
                    StringBuilder formFieldsBuilder = new StringBuilder();
                    if (formData != null) {
                        for (String key : formData.keySet()) {
                            // Each field becomes its own part: "--" plus the boundary, a
                            // Content-Disposition line with the key, a blank line, then the value
                            // with CRLF. Values are appended through string concatenation, so a
                            // null value is written as "null".
                            formFieldsBuilder.append(boundaryPrefix).append(BOUNDARY).append(newLine);
                            formFieldsBuilder.append("Content-Disposition: form-data; name=\"" + key + "\"").append(newLine);
                            formFieldsBuilder.append(newLine);
                            formFieldsBuilder.append(formData.get(key) + newLine);
                        }
                    }
                    formFieldsBuilder.append(boundaryPrefix).append(BOUNDARY).append(newLine);
                    // The file part's filename is the last path segment: "/sdcard/a/b.png" and
                    // "/b.png" both give "b.png". A bare "b.png" splits into one element and is
                    // used whole.
                    String appFileName = filePath;
                    final String[] splits = filePath.split(File.separator);
                    if (splits.length >= 2) {
                        appFileName = splits[splits.length - 1];
                    }
                    formFieldsBuilder.append("Content-Disposition: form-data; name=\"" + fileName + "\"; filename=\""
                        + appFileName + "\"").append(newLine);

                    // The part type joins fileType and the extension, so "image" with "x.png"
                    // gives "image/png". A path without a dot gives "image/".
                    formFieldsBuilder.append("Content-Type: " + fileType + "/" + getFileExtension(filePath)).append(newLine);
                    formFieldsBuilder.append(newLine);
                    byte[] head = formFieldsBuilder.toString().getBytes("UTF-8");

                    // The closing delimiter, "--" plus the boundary plus "--" on its own line,
                    // ends the file part and the whole body.
                    byte[] end = (newLine + boundaryPrefix + BOUNDARY + boundaryPrefix + newLine).getBytes("UTF-8");
                    conn = (HttpURLConnection)new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    // The declared length must equal the bytes written below (head, then file,
                    // then end). It relies on file.length() matching what FileInputStream will
                    // read.
                    conn.setRequestProperty("Content-Length", String.valueOf(head.length + file.length() + end.length));

                    // Caller headers are set after the defaults, and setRequestProperty replaces
                    // an existing value, so a caller header with the same name wins.
                    if (headers != null) {
                        for (Map.Entry<String, Object> entry : headers.entrySet()) {
                            if (entry.getValue() instanceof String) {
                                conn.setRequestProperty(entry.getKey(), (String)entry.getValue());
                            } else {
                                conn.setRequestProperty(entry.getKey(), entry.getValue().toString());
                            }
                        }
                    }

                    conn.setDoOutput(true);
                    OutputStream outStream = conn.getOutputStream();
                    InputStream fin = new FileInputStream(file);

                    outStream.write(head);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = fin.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    outStream.write(end);
                    fin.close();
                    outStream.flush();
                    outStream.close();
                    // getResponseCode sends the request and waits for the reply status.
                    if (conn.getResponseCode() == 200) {
                        InputStream rspStream = conn.getInputStream();
                        InputStreamReader rspReader = new InputStreamReader(rspStream, "UTF-8");
                        StringBuffer sb = new StringBuffer();
                        int ss;
                        // The reply is decoded as UTF-8 one char at a time, then trimmed before it
                        // is returned as data.
                        while ((ss = rspReader.read()) != -1) {
                            sb.append((char)ss);
                        }
                        String result = sb.toString().trim();
                        final JSONObject resString = new com.alibaba.fastjson.JSONObject();
                        // statusCode is returned as a string, here always "200", because only that
                        // branch reaches this line.
                        resString.put("statusCode", String.valueOf(conn.getResponseCode()));
                        resString.put("data", result);

                        Map<String, List<String>> headerFields = conn.getHeaderFields();
                        Map<String, List<String>> finalHeaderFields = new HashMap<>();
                        for (Map.Entry<String, List<String>> ent : headerFields.entrySet()) {
                            // The null key that HttpURLConnection uses for the status line is
                            // dropped, so the returned header map has only named headers.
                            if (ent.getKey() != null) {
                                finalHeaderFields.put(ent.getKey(), ent.getValue());
                            }
                        }
                        resString.put("header", finalHeaderFields);
                        callback.sendJSONResponse(resString);
                    } else {
                        callback.sendBridgeResponse(new BridgeResponse.Error(12, "response error: " + conn.getResponseCode() + ", "
                            + conn.getResponseMessage()));
                        RVLogger.e("UploadFile errorMessage: " + conn.getResponseCode() + ", " + conn.getResponseMessage());
                    }
                } catch (FileNotFoundException e) {
                    callback.sendBridgeResponse(new BridgeResponse.Error(11, "File not exist"));
                    RVLogger.e("UploadFile Catch FileNotFoundException", e);
                } catch (IOException e) {
                    callback.sendBridgeResponse(new BridgeResponse.Error(12, "File upload failed"));
                    RVLogger.e("UploadFile Catch IOException: ", e);
                } catch (Exception e) {
                    callback.sendBridgeResponse(new BridgeResponse.Error(12, "File upload failed"));
                    RVLogger.e("UploadFile Catch Exception", e);
                } finally {
                    // disconnect runs on every path, including errors, once a connection was
                    // opened.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });

    }

    /**
     * Copies metaInfo into a string map with getString. An empty bizType fails with error 12
     * before any permission check. Every call resets the uploader's global context and dependency,
     * then hands a task description and a listener to uploadAsync. Only onFailure and onSuccess
     * answer the bridge; the other listener events are ignored.
     */
    static void uploadViaUploader(Activity activity, final BridgeCallback callback, final String filePath, com.alibaba.fastjson.JSONObject metaInfo,
                                  final String bizType) {
        final Map<String, String> newMetaInfo = new HashMap<>();
        if (metaInfo != null) {
            for (Map.Entry<String, Object> entry : metaInfo.entrySet()) {
                newMetaInfo.put(entry.getKey(), metaInfo.getString(entry.getKey()));
            }
        }
        if (TextUtils.isEmpty(bizType)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(12, "bieType is null"));
            return;
        }

        if (Build.VERSION.SDK_INT >= 23) {
            int hasReadStoragePermission = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                callback.sendBridgeResponse(new BridgeResponse.Error(13, "Permission denied"));
                return;
            }
        }

        UploaderGlobal.setContext(activity.getApplicationContext());
        UploaderEnvironmentImpl2 environment = new UploaderEnvironmentImpl2(activity.getApplicationContext());
        // Sets environment 0 on the uploader environment before it is registered as a dependency.
        environment.setEnvironment(0);
        UploaderGlobal.putDependency(new UploaderDependencyImpl(activity.getApplicationContext(), environment));

        UploaderCreator.get().uploadAsync(new IUploaderTask() {
            @NonNull
            @Override
            public String getBizType() {
                return bizType;
            }

            @NonNull
            @Override
            public String getFilePath() {
                return filePath;
            }

            @NonNull
            @Override
            public String getFileType() {
                // The type is whatever follows the last dot in the full path: "/a/b.tar.gz" gives
                // "gz", and a path with no dot gives "".
                String[] splits = filePath.split("\\.");
                if (splits.length > 1) {
                    return splits[splits.length - 1];
                } else {
                    return "";
                }
            }

            @Nullable
            @Override
            public Map<String, String> getMetaInfo() {
                return newMetaInfo;
            }
        }, new ITaskListener() {
            @Override
            public void onStart(IUploaderTask iUploaderTask) {

            }

            @Override
            public void onWait(IUploaderTask iUploaderTask) {

            }

            @Override
            public void onFailure(IUploaderTask iUploaderTask, TaskError taskError) {
                // A null info is treated as "". Substring checks then map "Permission denied" to
                // 13 and "!file.exists()" to 11; any other text maps to 12, with info appended
                // each time.
                final String info = taskError.info != null ? taskError.info : "";
                if (info.indexOf("Permission denied") > -1) {
                    callback.sendBridgeResponse(new BridgeResponse.Error(13, "Permission denied: " + info));
                } else if (info.indexOf("!file.exists()") > -1) {
                    callback.sendBridgeResponse(new BridgeResponse.Error(11, "File not found: " + info));
                } else {
                    callback.sendBridgeResponse(new BridgeResponse.Error(12, "File upload failed: " + info));
                }
            }

            @Override
            public void onSuccess(IUploaderTask iUploaderTask, ITaskResult iTaskResult) {
                // The success response carries only a header key, taken from the task result.
                JSONObject resString = new JSONObject();
                resString.put("header", iTaskResult.ae());
                callback.sendJSONResponse(resString);
            }

            @Override
            public void onCancel(IUploaderTask iUploaderTask) {

            }

            @Override
            public void onPause(IUploaderTask iUploaderTask) {

            }

            @Override
            public void onResume(IUploaderTask iUploaderTask) {

            }

            @Override
            public void onProgress(IUploaderTask iUploaderTask, int i) {

            }
        }, null);
    }

    /**
     * Uses the same rule as the uploader's file type: "photo.jpeg" gives "jpeg", and no dot gives
     * "".
     */
    private static String getFileExtension(String filePath) {
        String[] splits = filePath.split("\\.");
        if (splits.length < 2) {
            return "";
        }
        return splits[splits.length - 1];
    }

    /**
     * Receives the map from buildResult as a plain Object.
     */
    interface DataCallback {
        void onResult(Object result);
    }

    /**
     * A status of -1 with a null stream and null headers signals a failed fetch; any other call
     * carries a real response.
     */
    private interface ResponseCallback {
        void onResponse(int status, InputStream resStream, Map<String, String> responseHeaders);
    }

}
