/*
 * Sends the mini-app container's HTTP requests and file downloads, implementing the container's
 * transport service on top of the anet network library and the Downloader library. httpRequest
 * chooses between a blocking path (syncHttpRequest) and a callback path (asyncHttpRequest). The
 * callback path still blocks its caller, waiting on a latch for up to 30 seconds. Both paths build
 * the same anet request: caller headers, Accept-Language from buildAcceptLanguage, WebView cookies
 * and an optional trace id taken from getStartParams. Both report non-200 results to RVMonitor and
 * count every outcome through RVCountDispatcher. addDownload derives a file path, rejects it when
 * staysInsideBase fails, and hands a single-item request to Downloader.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.LocaleList;
import android.text.TextUtils;
import android.webkit.CookieManager;

import anet.channel.request.ByteArrayEntry;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.statist.StatisticData;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.mtop.monitor.RVCountDispatcher;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.container.AppManager;
import com.alibaba.triver.extensions.AppLifecycleExtension;
import com.alibaba.triver.kit.alibaba.utils.NetworkUtils;
import com.alibaba.triver.kit.api.network.TBNetworkError;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TriverTransportImpl implements RVTransportService {

    /**
     * Ext-param key that, when set to "async", routes a call to the callback path unless config
     * has switched that path off.
     */
    private  static final String JSAPI_REQUEST_TYPE_KEY = "requestType";
    private static final String AJX_BATCH_REQUESYT_TYPE = "async";

    // Combined anet callback: receives the response code, the body stream and the finish event
    abstract class AbstractNetworkCallback implements NetworkCallBack.FinishListener, NetworkCallBack.InputStreamListener, NetworkCallBack.ResponseCodeListener {

    }

    /**
     * Returns null for a null request. Two cases go to asyncHttpRequest unless isAnetAsyncClosed
     * is true: requestType "async" in the ext params, or an "x-miniapp-big-file" header equal to
     * "true". Everything else uses syncHttpRequest. For example, requestType "async" with
     * closeAnetAsync "true" still runs synchronously.
     */
    @Override
    public RVHttpResponse httpRequest(RVHttpRequest httpRequest) {
        if (httpRequest == null) {
            return null;
        }
        if (TextUtils.equals(AJX_BATCH_REQUESYT_TYPE, httpRequest.getExtParams(JSAPI_REQUEST_TYPE_KEY))) {
            if (isAnetAsyncClosed()) {
                return syncHttpRequest(httpRequest);
            } else {
                return asyncHttpRequest(httpRequest);
            }
        }
        if (null != httpRequest.getHeaders() && "true".equals(httpRequest.getHeaders().get("x-miniapp-big-file"))) {
            if (isAnetAsyncClosed()) {
                return syncHttpRequest(httpRequest);
            } else {
                return asyncHttpRequest(httpRequest);
            }
        } else {
            return syncHttpRequest(httpRequest);
        }
    }

    /**
     * Reads the "triver_common_config" group on every call, so a config change applies to the next
     * request. A missing group or key, or any value other than the exact string "true", leaves the
     * async path open.
     */
    private boolean isAnetAsyncClosed() {
        Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        return configs != null && "true".equals(configs.get("closeAnetAsync"));
    }

    /**
     * Fire-and-forget download. The callback is notified later from Downloader's listener, or at
     * once with code -1 if the derived path is rejected. The start time is captured first, so the
     * logged duration includes the path checks.
     */
    @Override
    public void addDownload(final RVDownloadRequest download, final RVDownloadCallback downloadCallback) {
        final long start = System.currentTimeMillis();
        //网络请求日志
        RVLogger.d(RVLogger.makeLogTag("TriverNetwork"), "download request , url:" + download.getDownloadUrl());
        String filename = download.getDownloadFileName();
        String pathName;
        if (filename == null || "".equals(filename.trim())) {
            String downLoadUrl = download.getDownloadUrl();
            pathName = download.getDownloadUrl().substring(downLoadUrl.lastIndexOf("/"));
        } else {
            pathName = "/" + filename;
        }
        // Rejection happens before any Downloader request is built, so nothing is queued for a
        // name such as "/../x".
        if (!staysInsideBase(pathName)) {
            RVLogger.e(RVLogger.makeLogTag("TriverNetwork"), "download request rejected, invalid file name:" + pathName);
            if (downloadCallback != null) {
                downloadCallback.onFailed(download.getDownloadUrl(), -1, "invalid file name");
            }
            return;
        }
        String savePath = FileUtils.combinePath(download.getDownloadDir(), pathName);
        DownloadRequest request = new DownloadRequest();
        Item item = new Item(download.getDownloadUrl());

        JSONObject headers = download.getHeaders();
        // Only a nonzero content-length header sets the item's expected size. A parse failure is
        // printed and leaves the value at 0, which, like an explicit 0, keeps the Item's own
        // default size.
        if (headers != null && headers.containsKey("content-length")) {
            long contentLength = 0;
            try{
                contentLength = headers.getLongValue("content-length");
            }catch(Exception e) {
                e.printStackTrace();
            }
            if (contentLength != 0) {
                item.size = contentLength;
            }
        }
        request.downloadList = Collections.singletonList(item);

        //配置参数
        request.downloadParam = new Param();
        request.downloadParam.bizId = "triver";
        request.downloadParam.fileStorePath = savePath;
        request.downloadParam.title = download.getDownloadFileName();
        // Non-urgent resources get no retries. Urgent ones keep whatever retry count Param starts
        // with.
        if(!download.isUrgentResource()){
            request.downloadParam.retryTimes = 0;
        }


        Downloader.getInstance().download(request, new DownloadListener() {
            @Override
            public void onDownloadProgress(int progress) {
            }
            @Override
            public void onDownloadStateChange(String s, boolean b) {
            }
            // Reports only the status string to the callback. The duration is logged after the
            // callback returns, so it includes the callback's own time.
            @Override
            public void onDownloadFinish(String s, String status) {
                if (downloadCallback != null) {
                    downloadCallback.onFinish(status);
                }
                long end = System.currentTimeMillis();
                long duration = end - start;
                //请求耗时记录
                RVLogger.d(RVLogger.makeLogTag("TriverNetwork"), "download request end, url:" + download.getDownloadUrl() + ", duration:" + duration);
            }

            // The downloader's URL, error code and message are passed through unchanged. No
            // duration is logged on this path.
            @Override
            public void onDownloadError(String s, int i, String s1) {
                if (downloadCallback != null) {
                    downloadCallback.onFailed(s, i, s1);
                }
            }

            @Override
            public void onNetworkLimit(int i, Param param, NetworkLimitCallback networkLimitCallback) {

            }

            @Override
            public void onFinish(boolean b) {

            }
        });

    }

    /**
     * Walks the path segments split on both "/" and "\", tracking depth: ".." subtracts one and
     * fails as soon as depth drops below zero, while empty and "." segments are ignored. For
     * example, "/a/../b" gives depths 1, 0, 1 and passes, while "/a/../.." reaches -1 and fails.
     */
    private static boolean staysInsideBase(String relativePath) {
        int depth = 0;
        for (String part : relativePath.split("[/\\\\]")) {
            if ("..".equals(part)) {
                if (--depth < 0) {
                    return false;
                }
            } else if (!part.isEmpty() && !".".equals(part)) {
                depth++;
            }
        }
        return true;
    }

    /**
     * Uses the first entry of the system LocaleList on Android N and later, else the default
     * Locale. For fr_FR the result is "fr-FR,fr;q=0.8,en-US;q=0.5,en;q=0.3". Any exception keeps
     * the fixed zh-CN string set first.
     */
    private String buildAcceptLanguage() {
        String result = "zh-CN,zh;q=0.8,en-US;q=0.5,en;q=0.3";
        Locale locale = null;
        try {
            String acceptLanguage = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            acceptLanguage = locale.getLanguage() + "-" + locale.getCountry();
            if ("zh".equals(locale.getLanguage())) {
                acceptLanguage += ",zh;q=0.8";
            } else {
                acceptLanguage += "," + locale.getLanguage() + ";q=0.8";
            }
            result = acceptLanguage + ",en-US;q=0.5,en;q=0.3";
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Blocks the calling thread in syncSend, converts the anet Response with NetworkUtils, then
     * reports the outcome. Returns null when anet returns no response.
     */
    private RVHttpResponse syncHttpRequest(RVHttpRequest httpRequest) {
        final long start = System.currentTimeMillis();
        //网络请求日志
        RVLogger.d(RVLogger.makeLogTag("TriverNetwork"), "http request , url:" + httpRequest.getUrl());
        Application application = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        DegradableNetwork degradableNetwork = new DegradableNetwork(application);
        Request request = new RequestImpl(httpRequest.getUrl());
        // The trace id comes from the start parameters of the current or matching app. Any failure
        // building it is swallowed, so the request is still sent without the property.
        if (null != httpRequest && TROrangeController.isTraceIdEnabled()) {
            Bundle bundle = getStartParams(httpRequest.getExtParams("appId"));
            try {
                request.setExtProperty("f-traceId", TRiverUtils.getTraceId(bundle));
            } catch (Throwable e) {
            }
        }
        request.setBizId("windmill");
        final String method = httpRequest.getMethod();
        final byte[] reqBody = httpRequest.getRequestData();
        // Caller headers are added before Accept-Language and Cookie.
        if (httpRequest.getHeaders() != null) {
            Set<String> headerKeySet = httpRequest.getHeaders().keySet();
            for (String headerKey : headerKeySet) {
                request.addHeader(headerKey, httpRequest.getHeaders().get(headerKey));
            }
        }
        request.addHeader("Accept-Language", buildAcceptLanguage());
        // A null or empty method becomes GET.
        request.setMethod(TextUtils.isEmpty(method) ? "GET" : method);
        request.setCharset("UTF-8");
        //设置重试次数
        request.setRetryTime(2);
        request.setReadTimeout(15000);
        request.setConnectTimeout(15000);
        // KeepCustomCookie tells anet to use the Cookie header built here, which carries the
        // WebView CookieManager's cookies for this exact URL.
        request.setExtProperty("KeepCustomCookie", "true"); //anet自定义cookie头
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(httpRequest.getUrl());

        request.addHeader("Cookie", cookieStr);
        // An empty byte array is treated like null, so no body entry is set.
        if (reqBody != null && reqBody.length > 0) {
            request.setBodyEntry(new ByteArrayEntry(reqBody));
        }
        Response response = degradableNetwork.syncSend(request,null);
        RVHttpResponse rvHttpResponse = null;
        if (response != null) {
            rvHttpResponse = NetworkUtils.toRVHttpResponse(response);
            // Any status other than exactly 200 is reported as RV_NETWORK_ERROR with count event
            // type 2. That includes other 2xx codes such as 204. The converted response is still
            // returned to the caller either way.
            if(200 != response.getStatusCode()){
                Map<String, Object> messageInfoMap = new HashMap<>();
                messageInfoMap.put("networkErrorUrl", httpRequest.getUrl());
                messageInfoMap.put("desc", response.getDesc());
                // Statistics extraction is guarded so that a failure still lets the error be
                // reported with whatever fields were already put in the map.
                try{
                    StatisticData data = response.getStatisticData();
                    if(data != null){
                        messageInfoMap.put("connectionType", data.connectionType);
                        messageInfoMap.put("dataSpeed", data.dataSpeed);
                        messageInfoMap.put("host", data.host);
                        messageInfoMap.put("ip_port", data.ip_port);
                        messageInfoMap.put("isSSL", data.isSSL);
                        messageInfoMap.put("resultCode", data.resultCode);
                        messageInfoMap.put("rtt", data.rtt);
                        messageInfoMap.put("sendSize", data.sendSize);
                        messageInfoMap.put("totalSize", data.totalSize);
                        messageInfoMap.put("cacheTime", data.cacheTime);
                    }

                }catch(Throwable ex){
                    ex.printStackTrace();
                }
                Map<String, Object> arg = new HashMap<>();
                arg.put("appId", httpRequest.getExtParams("appId"));
                arg.put("pluginId", httpRequest.getExtParams("pluginId"));
                RVProxy.get(RVMonitor.class).error(AppLifecycleExtension.getCurrentPage(), "RV_NETWORK_ERROR", String.valueOf(response.getStatusCode()),
                        TBNetworkError.getErrorMessage(String.valueOf(response.getStatusCode())), arg, messageInfoMap);

                RVCountDispatcher.NetworkEvent event = new RVCountDispatcher.NetworkEvent();
                event.type = 2;
                RVProxy.get(RVCountDispatcher.class).dispatch(event);
            }else {
                long end = System.currentTimeMillis();
                long duration = end - start;
                //请求耗时记录
                RVLogger.d(RVLogger.makeLogTag("TriverNetwork"), "http request end, url:" + httpRequest.getUrl() + ", duration:" + duration);
                RVCountDispatcher.NetworkEvent event = new RVCountDispatcher.NetworkEvent();
                event.type = 1;
                RVProxy.get(RVCountDispatcher.class).dispatch(event);

                event.type = 3;
                event.duration = duration;
                RVProxy.get(RVCountDispatcher.class).dispatch(event);
            }
            RVLogger.d("Triver:HttpRequest", "syncHttpRequest finish");
        } else {
            // A null response counts as type 2, like a non-200 status, but sends no RVMonitor
            // error.
            RVCountDispatcher.NetworkEvent event = new RVCountDispatcher.NetworkEvent();
            event.type = 2;
            RVProxy.get(RVCountDispatcher.class).dispatch(event);
            RVLogger.e("Triver:HttpRequest", "syncHttpRequest finish");
        }

        return rvHttpResponse;
    }

    /**
     * Builds the same request as syncHttpRequest but sends it with asyncSend. The anet callbacks
     * post their work to a private HandlerThread that fills the shared response. The caller waits
     * on the latch, which only the finish runnable releases. Unlike the sync path, this never
     * returns null.
     */
    private RVHttpResponse asyncHttpRequest(final RVHttpRequest httpRequest) {
        final long start = System.currentTimeMillis();
        //网络请求日志
        RVLogger.d(RVLogger.makeLogTag("TriverNetwork"), "http request , url:" + httpRequest.getUrl());
        Application application = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        Request request = new RequestImpl(httpRequest.getUrl());
        if (null != httpRequest && TROrangeController.isTraceIdEnabled()) {
            Bundle bundle = getStartParams(httpRequest.getExtParams("appId"));
            try {
                request.setExtProperty("f-traceId", TRiverUtils.getTraceId(bundle));
            } catch (Throwable e) {
            }
        }
        request.setBizId("windmill");
        final String method = httpRequest.getMethod();
        final byte[] reqBody = httpRequest.getRequestData();
        if (httpRequest.getHeaders() != null) {
            Set<String> headerKeySet = httpRequest.getHeaders().keySet();
            for (String headerKey : headerKeySet) {
                request.addHeader(headerKey, httpRequest.getHeaders().get(headerKey));
            }
        }
        request.addHeader("Accept-Language", buildAcceptLanguage());
        request.setMethod(TextUtils.isEmpty(method) ? "GET" : method);
        request.setCharset("UTF-8");
        //设置重试次数
        request.setRetryTime(2);
        request.setReadTimeout(15000);
        request.setConnectTimeout(15000);
        request.setExtProperty("KeepCustomCookie", "true"); //anet自定义cookie头
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(httpRequest.getUrl());
        request.addHeader("Cookie", cookieStr);
        if (reqBody != null && reqBody.length > 0) {
            request.setBodyEntry(new ByteArrayEntry(reqBody));
        }
        // Created after the request is built, unlike the sync path. The request setup above is
        // otherwise the same as in syncHttpRequest.
        DegradableNetwork network = new DegradableNetwork(application);
        final CountDownLatch latch = new CountDownLatch(1);
        final RVHttpResponse response = new RVHttpResponse();
        // A new thread for each call. Because all three callbacks post to this single looper,
        // their runnables run one at a time in posting order. That lets them share responseBuffer
        // and response without locks.
        final HandlerThread handlerThread = new HandlerThread("TriverTransportThread");
        handlerThread.start();
        final Handler handler = new Handler(handlerThread.getLooper());
        network.asyncSend(request, null, null, new AbstractNetworkCallback() {

            // Stays null until a body is read. It is reset to null if reading fails, so a partial
            // body is never attached to the response.
            ByteArrayOutputStream responseBuffer = null;

            @Override
            public void onInputStreamGet(final ParcelableInputStream inputStream, Object context) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (inputStream != null) {
                                // Pre-sizes the buffer from the stream's reported length, or 20 KB
                                // when the length is zero or negative, and copies in 4 KB chunks
                                // until read returns -1.
                                int capacity = inputStream.length() > 0 ? inputStream.length() : 20 * 1024;
                                responseBuffer = new ByteArrayOutputStream(capacity);
                                byte[] buffer = new byte[4096];
                                int readLen;
                                while ((readLen = inputStream.read(buffer)) != -1) {
                                    responseBuffer.write(buffer, 0, readLen);
                                }
                            }
                        } catch (Throwable t) {
                            responseBuffer = null;
                            RVLogger.e("Triver:Request", "asyncHttpRequest error", t);
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable e) {
                                    RVLogger.e("Triver:Request", "asyncHttpRequest error", e);
                                } finally {
                                    // Closing a ByteArrayOutputStream does not clear it, so
                                    // toByteArray still works in the finish runnable.
                                    if (responseBuffer != null) {
                                        try {
                                            responseBuffer.close();
                                        } catch (Exception e) {
                                            RVLogger.e("Triver:Request", "asyncHttpRequest error", e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFinished(final NetworkEvent.FinishEvent finishEvent, Object context) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Attaches a body only if a stream was fully read. The status comes from
                        // the finish event, and reporting follows the same rules as the sync path:
                        // non-200 gives an error plus type 2, and 200 gives type 1 then type 3
                        // with duration.
                        if (responseBuffer != null) {
                            response.setResStream(new ByteArrayInputStream(responseBuffer.toByteArray()));
                        }
                        response.setStatusCode(finishEvent.getHttpCode());
                        StatisticData data = finishEvent.getStatisticData();
                        if(200 != response.getStatusCode()){

                            Map<String, Object> messageInfoMap = new HashMap<>();
                            messageInfoMap.put("networkErrorUrl", httpRequest.getUrl());
                            messageInfoMap.put("desc", finishEvent.getDesc());
                            if(data != null){
                                try{
                                    messageInfoMap.put("connectionType", data.connectionType);
                                    messageInfoMap.put("dataSpeed", data.dataSpeed);
                                    messageInfoMap.put("host", data.host);
                                    messageInfoMap.put("ip_port", data.ip_port);
                                    messageInfoMap.put("isSSL", data.isSSL);
                                    messageInfoMap.put("resultCode", data.resultCode);
                                    messageInfoMap.put("rtt", data.rtt);
                                    messageInfoMap.put("sendSize", data.sendSize);
                                    messageInfoMap.put("totalSize", data.totalSize);
                                    messageInfoMap.put("cacheTime", data.cacheTime);
                                }catch(Throwable ex){
                                    ex.printStackTrace();
                                }
                            }

                            Map<String, Object> arg = new HashMap<>();
                            arg.put("appId", httpRequest.getExtParams("appId"));
                            arg.put("pluginId", httpRequest.getExtParams("pluginId"));
                            RVProxy.get(RVMonitor.class).error(AppLifecycleExtension.getCurrentPage(), "RV_NETWORK_ERROR", String.valueOf(response.getStatusCode()),
                                    TBNetworkError.getErrorMessage(String.valueOf(response.getStatusCode())), arg, messageInfoMap);

                            RVCountDispatcher.NetworkEvent event = new RVCountDispatcher.NetworkEvent();
                            event.type = 2;
                            RVProxy.get(RVCountDispatcher.class).dispatch(event);
                        }else{
                            long end = System.currentTimeMillis();
                            long duration = end - start;
                            //请求耗时记录
                            RVLogger.d(RVLogger.makeLogTag("TriverNetwork"), "http request end, url:" + httpRequest.getUrl() + ", duration:" + duration);

                            RVCountDispatcher.NetworkEvent event = new RVCountDispatcher.NetworkEvent();
                            event.type = 1;
                            RVProxy.get(RVCountDispatcher.class).dispatch(event);

                            event.type = 3;
                            event.duration = duration;
                            RVProxy.get(RVCountDispatcher.class).dispatch(event);
                        }
                        // Released only here, after status and reporting are done, so the waiting
                        // caller sees a fully populated response unless it timed out.
                        latch.countDown();
                    }
                });
            }

            @Override
            public boolean onResponseCode(final int i, final Map<String, List<String>> map, Object o) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        response.setHeaders(map);
                    }
                });
                return false;
            }
        });

        try {
            // Waits at most 30 seconds. On timeout or interruption the method goes on and returns
            // whatever the runnables have set so far, which may have no status or body.
            latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            RVLogger.e("Triver:Request", "asyncHttpRequest error", e);
        }
        // Quitting the looper discards runnables still pending, so callbacks that arrive after a
        // timeout no longer change the response that was returned.
        handlerThread.quit();
        RVLogger.d("Triver:HttpRequest", "asyncHttpRequest finish");
        return response;
    }

    /**
     * Prefers the start parameters of the app that AppLifecycleExtension reports as current.
     * Otherwise it looks up the app record through the start token registered for appId. Returns
     * null if neither source yields parameters.
     */
    protected Bundle getStartParams(String appId) {
        Bundle startParams = null;
        App app = AppLifecycleExtension.getCurrentApp();
        if (null != app) {
            startParams = app.getStartParams();
        } else {
            String startToken = AppManager.getInstance().getStartToken(appId);
            RVAppRecord record = RVMain.getAppRecord(startToken);
            if (null != record) {
                startParams = record.getStartParams();
            }
        }
        return startParams;
    }
}
