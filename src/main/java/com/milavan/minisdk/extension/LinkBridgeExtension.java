/*
 * Bridge action sendLink that sends a mini-app request as a Link HTTP call and returns the reply
 * to the page. sendLink packs the method name and JSON data into a LinkRequestData. link() then
 * builds a LinkRequest whose api id is the method and whose params merge the current user id with
 * the front-end data. A success passes the response's original JSON back as is, while a failure
 * becomes a {success:false, error, errorMessage} object. The client is the LinkIot singleton
 * unless needLogin is false, in which case a Link is built from the configured environment and app
 * key.
 */
package com.milavan.minisdk.extension;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.link.ILink;
import com.milavan.android.link.Link;
import com.milavan.android.link.LinkCallback;
import com.milavan.android.link.LinkEnv;
import com.milavan.android.link.LinkRequest;
import com.milavan.android.link.LinkResponse;
import com.milavan.android.linkiot.LinkIot;
import com.milavan.minisdk.MiniSdkManager;

import java.util.HashMap;

import unnamed.JsonMapUtils;

public class LinkBridgeExtension implements BridgeExtension {

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }

    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void sendLink(@BindingParam("method") String method, @BindingParam("data") Object data,
                         @BindingNode(App.class) App app, @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {
        LinkRequestData requestData = new LinkRequestData();
        requestData.method = method;
        // The cast expects data to arrive as a fastjson JSONObject; any other non-null type throws
        // ClassCastException here, before any request is built.
        requestData.data = JsonMapUtils.toHashMap((JSONObject) data);
         link(requestData, callback);
    }

    /**
     * sendLink sets only method and data, so needLogin keeps its default true and both cp codes
     * stay null. As sendLink is the only caller of link(), requests from this class always go
     * through LinkIot.
     */
    public static class LinkRequestData {
        public String method;
        public boolean needLogin = true;
        //前端传递
        public HashMap<String, Object> data;
        public String fromCpCode;
        public String toCpCode;
    }

    private void link(LinkRequestData requestData, final BridgeCallback callback) {
        ILink link;
        if (requestData.needLogin) {
            link = LinkIot.getInstance();
        } else {
            link = new Link(getLinkEnv(), MiniSdkManager.getInstance().getAppKey());
        }
        LinkRequest.Builder builder = new LinkRequest.Builder().apiId(requestData.method);
        // cnUserId is put in first, so a front-end key of the same name overwrites it through
        // putAll. For user id "u1" and data {cnUserId:"u2", a:1}, the params sent are
        // {cnUserId:"u2", a:1}.
        HashMap mapData = new HashMap();
        if (!TextUtils.isEmpty(MiniSdkManager.getInstance().getCnUserId())) {
            mapData.put("cnUserId", MiniSdkManager.getInstance().getCnUserId());
        }

        //前端传递的数据
        if (requestData.data != null && requestData.data.size() > 0) {
            mapData.putAll(requestData.data);
        }
        builder.params(mapData);

        // Null or empty cp codes are left off the builder instead of being set as blank values.
        if(!TextUtils.isEmpty(requestData.fromCpCode)){
            builder.fromCpCode(requestData.fromCpCode);
        }
        if(!TextUtils.isEmpty(requestData.toCpCode)){
            builder.toCpCode(requestData.toCpCode);
        }

        link.http(builder.build(), LinkResponse.class, new LinkCallback<LinkResponse>() {
            @Override
            public void onSuccess(LinkRequest request, LinkResponse response) {
                if (callback != null) {
                    // The reply is the server's original JSON re-parsed, with no success wrapper
                    // added, unlike the failure branch below.
                    JSONObject jsonObject = JSON.parseObject(response.getOriginalJson());
                    callback.sendJSONResponse(jsonObject);
                }
            }

            @Override
            public void onFailure(LinkRequest request, String code, String message) {
                if (callback != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("success", false);
                    jsonObject.put("error", code);
                    jsonObject.put("errorMessage", message);
                    callback.sendJSONResponse(jsonObject);
                }
            }

        }, null);
    }

    /**
     * Maps the SDK's numeric env to a Link environment: 3 gives ONLINE, 2 gives PREPARE, and 1 or
     * any other value gives DAILY.
     */
    private LinkEnv getLinkEnv() {
        switch (MiniSdkManager.getInstance().getEnv()) {
            case 3:
                return LinkEnv.ONLINE;
            case 2:
                return LinkEnv.PREPARE;
            case 1:
                return LinkEnv.DAILY;
            default:
                return LinkEnv.DAILY;
        }
    }
}
