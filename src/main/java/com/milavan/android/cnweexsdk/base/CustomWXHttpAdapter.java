package com.milavan.android.cnweexsdk.base;

import android.text.TextUtils;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Weex pages' HTTP client: each request runs on a pool thread through HttpURLConnection, with
 * the request's method, headers, body and time-out; the listener gets the status, body and
 * headers, or the error.
 */
public class CustomWXHttpAdapter implements IWXHttpAdapter {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {
        if (listener != null) {
            listener.onHttpStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                WXResponse response = execute(request);
                if (listener != null) {
                    listener.onHttpFinish(response);
                }
            }
        });
    }

    private WXResponse execute(WXRequest request) {
        WXResponse response = new WXResponse();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(request.timeoutMs);
            connection.setReadTimeout(request.timeoutMs);
            connection.setRequestMethod(TextUtils.isEmpty(request.method) ? "GET" : request.method.toUpperCase());
            if (request.paramMap != null) {
                for (Map.Entry<String, String> header : request.paramMap.entrySet()) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (!TextUtils.isEmpty(request.body)) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(request.body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            response.statusCode = String.valueOf(code);
            response.headers = connection.getHeaderFields();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                response.originalData = bytes.toByteArray();
            }
            if (code >= 400) {
                response.errorCode = response.statusCode;
                response.errorMsg = connection.getResponseMessage();
            }
        } catch (Exception e) {
            response.statusCode = "-1";
            response.errorCode = "-1";
            response.errorMsg = e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }
}
