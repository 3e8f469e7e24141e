/*
 * Downloads images asynchronously through the network library's DegradableNetwork and gathers its
 * callbacks into one ImageResponse. load parses the url and answers status -6 at once when parsing
 * fails. Otherwise it sends a request with cookies off, redirects followed and sourceCap as
 * business id. NetworkResponseListener collects the status code, the body stream with its length,
 * and statistics into one response object, which it hands to the caller's callback.
 * AsyncHttpResponse is a plain holder for the library's Response interface.
 */
package com.taobao.phenix.impl;

import android.content.Context;
import android.os.RemoteException;

import anetwork.channel.Network;
import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.statist.StatisticData;

import com.taobao.phenix.intf.ILoader;
import com.taobao.phenix.toolbox.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * Download image from network.
 */
public class HttpLoader implements ILoader {

    Network network;

    HttpLoader(Context context) {
        // Each HttpLoader owns one network instance, built from the context it receives.
        // LoadDispatcher passes the application context, or null.
        network = new DegradableNetwork(context);
    }

    private URI parseUri(String url) {
        // A URISyntaxException is printed and turned into a null result, which load reports as
        // status -6.
        URI uri_url = null;
        try {
            uri_url = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return uri_url;
    }

    @Override
    public void load(String url, int sourceCap, Map<String, String> extra, ImageResponseCallback callback) {
        URI uri = parseUri(url);
        if (uri == null) {
            callback.onResponse(new ImageResponse(-6, null));
            return;
        }

        Logger.debug("PHENIX.ALL", "[Load] async download image url:%s", url);
        Request request = new RequestImpl(uri);
        request.setCookieEnabled(false);
        request.setFollowRedirects(true);
        request.setBizId(sourceCap);
        // The listener implements the finish, stream and response-code callbacks, so all three
        // events for this request reach the same response object.
        network.asyncSend(request, null, null, new NetworkResponseListener(callback));
    }

    static class NetworkResponseListener implements NetworkCallBack.FinishListener, NetworkCallBack.InputStreamListener,
            NetworkCallBack.ResponseCodeListener {

        ImageResponseCallback callback;
        /**
         * Created with status 102, then changed in place by each callback. The callback therefore
         * always receives this same object.
         */
        ImageResponse response = new ImageResponse();
        /**
         * Set once a response has been delivered, so that onFinished does not deliver a second
         * time after onInputStreamGet has.
         */
        boolean finished;

        public NetworkResponseListener(ImageResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFinished(NetworkEvent.FinishEvent event, Object context) {
            // Statistics are stored even after delivery. Because the callback holds the same
            // object, they can appear on it later.
            if(event != null) {
                response.setStatisticData(event.getStatisticData());
            }
            if (!finished) {
                finished = true;
                callback.onResponse(response);
            }
        }

        @Override
        public void onInputStreamGet(ParcelableInputStream inputStream, Object context) {
            // A wrapper that already exists is kept, and the length is read again.
            if(response.getInputStream() == null) {
                response.setInputStream(new ResponseInputStream(inputStream));
            }
            try {
                if(inputStream != null) {
                    // The length comes from the parcelable stream itself. On RemoteException the
                    // length stays at 0 and delivery still goes ahead.
                    response.setContentLength(inputStream.length());
                    Logger.debug("PHENIX.ALL", "get content length from ParcelableInputStream success:%d", response.getContentLength());
                } else {
                    Logger.warn("PHENIX.ALL", "get content length from http header failed");
                }
            }catch (RemoteException e){
                Logger.error("PHENIX.ALL", "get content length from ParcelableInputStream error:%s", e.getMessage());
            }

            // Delivery happens as soon as the stream is available, before the body is read. The
            // consumer pulls the bytes through the ResponseInputStream wrapper.
            finished = true;
            callback.onResponse(response);
        }

        @Override
        public boolean onResponseCode(int code, Map<String, List<String>> headers, Object context) {
            response.setStatusCode(code);
            // The code is only recorded. The listener always answers true to the network layer.
            return true;
        }
    }
    /**
     * Only the status code and statistics have setters, and getConnHeadFields returns null.
     */
    public static class AsyncHttpResponse implements Response {
        private int statusCode;
        private String desc;
        private byte[] bytes;
        private Throwable error;
        private StatisticData statisticData;

        @Override
        public int getStatusCode() {
            return statusCode;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public byte[] getBytedata() {
            return bytes;
        }

        @Override
        public Map<String, List<String>> getConnHeadFields() {
            return null;
        }

        @Override
        public Throwable getError() {
            return error;
        }

        @Override
        public StatisticData getStatisticData() {
            return statisticData;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatisticData(StatisticData statisticData) {
            this.statisticData = statisticData;
        }
    }
}
