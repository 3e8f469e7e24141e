package com.velrinix.wrieless.advertisement.ui.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fires the GET requests of ad tracking URLs (feedback, exposure, click) and tells the caller how
 * each ended. The body of the answer is not read.
 */
public class SimpleOkHttpHelper {
    private static volatile SimpleOkHttpHelper instance;
    private final OkHttpClient client = new OkHttpClient();

    public interface OkHttpResponseCallBack {
        void onFailure(IOException ex);

        void onResponse();
    }

    public static SimpleOkHttpHelper getInstance() {
        if (instance == null) {
            synchronized (SimpleOkHttpHelper.class) {
                if (instance == null) {
                    instance = new SimpleOkHttpHelper();
                }
            }
        }
        return instance;
    }

    public void request(String url) {
        request(url, null);
    }

    public void request(String url, final OkHttpResponseCallBack callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).header("User-Agent", UserAgentUtils.getUserAgent()).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            if (callBack != null) {
                callBack.onFailure(new IOException("bad url: " + url, e));
            }
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (callBack != null) {
                    callBack.onResponse();
                }
            }
        });
    }
}
