/*
 * Exposes three script-callable bridge methods for HTTP requests, file upload and file download,
 * and hands the network work for each one to NetworkHelper. Results go back through the
 * BridgeCallback. The request method copies the script's parameters into a JSONObject and rewrites
 * the helper's numeric status as a SUCCESS or FAILED string. The upload and download methods check
 * their arguments first. On bad input they fail early with an error-code map and never reach the
 * helper.
 */
package com.taobao.windmill.api.basic.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeCallback;
import com.taobao.windmill.rt.file.WMLFileManager;
import unnamed.NetworkHelper;

public class NetworkBridge extends JSBridge {
    private static final String TAG = "Windmill:NetworkBridge";
    @JSBridgeMethod
    public void request(Map<String, Object> params, final BridgeCallback context) {
        JSONObject parameters = new JSONObject(params);
        // The helper reads the response format from "type", so the script-side "dataType" value is
        // copied under that key. The original "dataType" entry stays in the object as well.
        parameters.put("type", params.get("dataType"));
        NetworkHelper.sendRequest(parameters, new NetworkHelper.Callback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof Map) {
                    Map response = (Map) result;
                    // A status of -1 marks failure, and any other value, for example 200, counts
                    // as success. In both cases the numeric status is replaced by a string before
                    // the same map goes back to the script.
                    int status = (int) response.get("status");
                    if (status == -1) {
                        response.put("status", "FAILED");
                        context.fail(response);
                    } else {
                        response.put("status", "SUCCESS");
                        context.success(response);
                    }
                } else {
                    // Any result that is not a Map is reported as a failure. The reply is a fresh
                    // map that carries only the PARSE_RESPONSE_FAILED status.
                    Map response = new HashMap();
                    response.put("status", "PARSE_RESPONSE_FAILED");
                    context.fail(response);
                }
            }
        }, context.getExecutor());
    }

    @JSBridgeMethod
    public void uploadFile(Map<String, Object> params, BridgeCallback context) {
        String filePath = (String) params.get("filePath");
        // The path is resolved before the emptiness check, so that check tests the resolved value
        // rather than the raw script argument.
        filePath = WMLFileManager.getInstance().resolvePath(filePath);
        JSONObject header = (JSONObject) params.get("header");
        if (TextUtils.isEmpty(filePath)) {
            Map err = new HashMap();
            err.put("error", 11);
            err.put("errorMessage", "filePath null");
            context.fail(err);
            return;
        }
        // Upload through arup is the default. The form upload runs only when "useArup" is present
        // and false.
        boolean useArup = true;
        if (params.containsKey("useArup")) {
            useArup = (boolean) params.get("useArup");
        }
        if (useArup) {
            //上传文件使用arup
            NetworkHelper.upload(context, filePath, header);
        } else {
            //上传文件使用form
            Map formData = (Map) params.get("formData");
            String fileName = (String) params.get("fileName");
            String fileType = (String) params.get("fileType");
            String url = (String) params.get("url");
            // fileName must split on dots into exactly two parts: "photo.jpg" passes, while
            // "photo" and "a.b.jpg" fail. fileType and url must be non-empty, and formData is not
            // checked.
            if (TextUtils.isEmpty(fileName) || fileName.split("\\.").length != 2 || TextUtils.isEmpty(fileType) || TextUtils.isEmpty(url)) {
                Map err = new HashMap();
                err.put("error", 12);
                err.put("errorMessage", "arguments error");
                context.fail(err);
                return;
            }
            NetworkHelper.uploadForm(context, formData, filePath, fileName, fileType, url, header);
        }
    }

    @JSBridgeMethod
    public void downloadFile(Map<String, Object> params, BridgeCallback context) {
        String url = (String) params.get("url");
        // Error code 12 is the same code the form-upload argument check uses.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "url is null");
            Map err = new HashMap();
            err.put("error", 12);
            err.put("errorMessage", "url is null");
            context.fail(err);
            return;
        }
        NetworkHelper.downloadFile(context, url);
    }
}
