/*
 * Validates one shared set of request parameters, sends them through HttpClient and wraps the
 * outcome in a ResponseResult2 with a code, message, success flag and body. The instance from
 * getInstance holds the parameters, timeouts and request type. So setParams and the setters must
 * run before a send, and what they store stays in force for later sends until changed. Sync
 * methods return the result; send, sendGet and sendPost hand it to the callback on the calling
 * thread before returning. Checks run in a fixed order and stop at the first failure, so a result
 * carries one code.
 */
package com.dorsarix.tools.networking;

import android.text.TextUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import unnamed.RequestCallback;

//请求管理类，校验请求参数后发送请求，可配置请求类型与超时时间
public class RequestManager {

    //请求参数配置
    private RequestParams requestParams;
    //使用单例模式
    private static volatile RequestManager instance;
    /**
     * Passed to HttpClient as its last argument. The GET-named methods set it to 1 and the
     * POST-named ones set it to 0, while sendSync and send use whatever value is current, so a
     * previous sendGet leaves it at 1.
     */
    private int type = 0;
    /**
     * Both timeouts start at 3 * 1000 = 3000 and are passed unchanged to HttpClient on every
     * request. The setters replace them for all later requests from this instance.
     */
    private int connectTime = 3 * 1000;
    private int readTimeout = 3 * 1000;

    //单例
    public static RequestManager getInstance() {

        // Double-checked locking: the unlocked check avoids synchronizing once the instance
        // exists, and the volatile field keeps another thread from seeing a partly constructed
        // object.
        if (instance == null) {
            synchronized (RequestManager.class) {
                // Rechecked under the lock because two threads can both pass the outer check;
                // without this, the second would replace the first one's instance.
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }

        // Returns the same object on every call, so all callers share its params, timeouts and
        // type.
        return instance;
    }

    //同步发送请求
    public ResponseResult2 sendSync(){
        // A fresh result object is made on each call, so results already handed out are not
        // changed by later calls.
        ResponseResult2 responseResult = new ResponseResult2();
        // Checks run in this order: missing params 100008, empty URL 100004, missing host 100001,
        // no method or action 100002, signing without a secret 100003. A request is sent only
        // after all of them pass.
        if(requestParams == null){
            responseResult.setCode("100008");
            responseResult.setMsg("请求参数为空");
            responseResult.setSuccess(false);
            return responseResult;
        }
        String url = requestParams.getBaseUrl();
        // TextUtils.isEmpty is true for both null and "", so either gives 100004.
        if (TextUtils.isEmpty(url)) {
            responseResult.setCode("100004");
            responseResult.setMsg("url 为空");
            responseResult.setSuccess(false);
            return responseResult;
        }
        // Only MalformedURLException is caught here. Parsing confirms that the URL has a known
        // protocol and a host before any network call.
        try {
            //校验请求域名
            String host = new URL(url).getHost();
            if (TextUtils.isEmpty(host)) {
                responseResult.setCode("100001");
                responseResult.setMsg("host 为空");
                responseResult.setSuccess(false);
                return responseResult;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A URL with no scheme, such as "example.com/api", throws on parsing and reports the
            // same 100001 as an empty host.
            responseResult.setCode("100001");
            responseResult.setMsg("host 为空");
            responseResult.setSuccess(false);
            return responseResult;
        }
        // Passes if either getMethod or getAction is non-empty; only both being empty fails.
        if (TextUtils.isEmpty(requestParams.getMethod()) && TextUtils.isEmpty(requestParams.getAction())) {
            //校验请求api
            responseResult.setCode("100002");
            responseResult.setMsg("api 为空");
            responseResult.setSuccess(false);
            return responseResult;
        }
        // The secret is required only when signing is on; with isSign false, an empty secret is
        // allowed.
        if (requestParams.isSign() && TextUtils.isEmpty(requestParams.getAccessKeySecret())) {
            //校验sign相关参数
            responseResult.setCode("100003");
            responseResult.setMsg("未设置secretkey");
            responseResult.setSuccess(false);
            return responseResult;
        }
        try {
            String result;
            if(requestParams.getBaseUrl().startsWith("https://")){
                result = HttpClient.requestHttps(requestParams,connectTime,readTimeout,type);
            }else{
                // Any other URL that parsed, including plain http and other schemes such as ftp,
                // goes here.
                result = HttpClient.requestHttp(requestParams,connectTime,readTimeout,type);
            }
            // A body that is null, empty or exactly "{}" counts as a failure with 100007, while "{
            // }" or "[]" passes as success.
            if(TextUtils.isEmpty(result) || "{}".equals(result)){
                responseResult.setCode("100007");
                responseResult.setMsg("数据返回错误");
                responseResult.setSuccess(false);
                return responseResult;
            }
            // Within this method, only this path sets success to true and stores the body.
            responseResult.setCode("100000");
            responseResult.setMsg("请求成功");
            responseResult.setSuccess(true);
            responseResult.setResult(result);
            return responseResult;
        } catch (IOException e) {
            e.printStackTrace();
            // IO errors from HttpClient become 100006. The message is the exception's own and can
            // be null when the exception was thrown without one.
            responseResult.setCode("100006");
            responseResult.setMsg(e.getLocalizedMessage());
            responseResult.setSuccess(false);
            return responseResult;
        }
    }

    //同步发送请求
    public ResponseResult2 sendSyncGet(){
        // Uses the same checks and codes as sendSync and differs only in setting type to 1 before
        // sending.
        ResponseResult2 responseResult = new ResponseResult2();
        if(requestParams == null){
            responseResult.setCode("100008");
            responseResult.setMsg("请求参数为空");
            responseResult.setSuccess(false);
            return responseResult;
        }
        String url = requestParams.getBaseUrl();
        if (TextUtils.isEmpty(url)) {
            responseResult.setCode("100004");
            responseResult.setMsg("url 为空");
            responseResult.setSuccess(false);
            return responseResult;
        }
        try {
            //校验请求域名
            String host = new URL(url).getHost();
            if (TextUtils.isEmpty(host)) {
                responseResult.setCode("100001");
                responseResult.setMsg("host 为空");
                responseResult.setSuccess(false);
                return responseResult;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            responseResult.setCode("100001");
            responseResult.setMsg("host 为空");
            responseResult.setSuccess(false);
            return responseResult;
        }
        if (TextUtils.isEmpty(requestParams.getMethod()) && TextUtils.isEmpty(requestParams.getAction())) {
            //校验请求api
            responseResult.setCode("100002");
            responseResult.setMsg("api 为空");
            responseResult.setSuccess(false);
            return responseResult;
        }
        if (requestParams.isSign() && TextUtils.isEmpty(requestParams.getAccessKeySecret())) {
            //校验sign相关参数
            responseResult.setCode("100003");
            responseResult.setMsg("未设置secretkey");
            responseResult.setSuccess(false);
            return responseResult;
        }
        try {
            String result = "";
            // Writes the shared field rather than a local, so type stays 1 for later sendSync and
            // send calls until setRequestType, sendSyncPost or sendPost changes it.
            type = 1;
            if(requestParams.getBaseUrl().startsWith("https://")){
                result = HttpClient.requestHttps(requestParams,connectTime,readTimeout,type);
            }else{
                result = HttpClient.requestHttp(requestParams,connectTime,readTimeout,type);
            }
            if(TextUtils.isEmpty(result) || "{}".equals(result)){
                responseResult.setCode("100007");
                responseResult.setMsg("数据返回错误");
                responseResult.setSuccess(false);
                return responseResult;
            }
            responseResult.setCode("100000");
            responseResult.setMsg("请求成功");
            responseResult.setSuccess(true);
            responseResult.setResult(result);
            return responseResult;
        } catch (IOException e) {
            e.printStackTrace();
            responseResult.setCode("100006");
            responseResult.setMsg(e.getLocalizedMessage());
            responseResult.setSuccess(false);
            return responseResult;
        }
    }

    //同步发送请求
    public ResponseResult2 sendSyncPost(){
        // Uses the same checks as sendSync; before sending, it also sets the request method on the
        // params and resets type to 0.
        ResponseResult2 responseResult = new ResponseResult2();
        if(requestParams == null){
            responseResult.setCode("100008");
            responseResult.setMsg("请求参数为空");
            responseResult.setSuccess(false);
            return responseResult;
        }
        String url = requestParams.getBaseUrl();
        if (TextUtils.isEmpty(url)) {
            responseResult.setCode("100004");
            responseResult.setMsg("url 为空");
            responseResult.setSuccess(false);
            return responseResult;
        }
        try {
            //校验请求域名
            String host = new URL(url).getHost();
            if (TextUtils.isEmpty(host)) {
                responseResult.setCode("100001");
                responseResult.setMsg("host 为空");
                responseResult.setSuccess(false);
                return responseResult;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            responseResult.setCode("100001");
            responseResult.setMsg("host 为空");
            responseResult.setSuccess(false);
            return responseResult;
        }
        if (TextUtils.isEmpty(requestParams.getMethod()) && TextUtils.isEmpty(requestParams.getAction())) {
            //校验请求api
            responseResult.setCode("100002");
            responseResult.setMsg("api 为空");
            responseResult.setSuccess(false);
            return responseResult;
        }
        if (requestParams.isSign() && TextUtils.isEmpty(requestParams.getAccessKeySecret())) {
            //校验sign相关参数
            responseResult.setCode("100003");
            responseResult.setMsg("未设置secretkey");
            responseResult.setSuccess(false);
            return responseResult;
        }
        try {
            String result = "";
            // Changes the caller's RequestParams object itself, so "POST" remains on it if the
            // same params are later sent through another method.
            requestParams.setRequestMethod("POST");
            type = 0;
            if(requestParams.getBaseUrl().startsWith("https://")){
                result = HttpClient.requestHttps(requestParams,connectTime,readTimeout,type);
            }else{
                result = HttpClient.requestHttp(requestParams,connectTime,readTimeout,type);
            }
            if(TextUtils.isEmpty(result) || "{}".equals(result)){
                responseResult.setCode("100007");
                responseResult.setMsg("数据返回错误");
                responseResult.setSuccess(false);
                return responseResult;
            }
            responseResult.setCode("100000");
            responseResult.setMsg("请求成功");
            responseResult.setSuccess(true);
            responseResult.setResult(result);
            return responseResult;
        } catch (IOException e) {
            e.printStackTrace();
            responseResult.setCode("100006");
            responseResult.setMsg(e.getLocalizedMessage());
            responseResult.setSuccess(false);
            return responseResult;
        }
    }

    //设置请求的参数
    public RequestManager setParams(RequestParams requestParams) {
        // Stores the reference, not a copy, so later changes to that object show up in later
        // sends. Returns the static instance field for chaining.
        this.requestParams = requestParams;
        return instance;
    }

    //发送请求方法
    public void send(RequestCallback requestCallback) {
        // With no callback, the method returns at once and sends no request.
        if(requestCallback == null){
            return;
        }
        // Runs the request on the calling thread and invokes onResult before send returns, so send
        // blocks until HttpClient returns.
        ResponseResult2 responseResult = new ResponseResult2();
        if(requestParams == null){
            responseResult.setCode("100008");
            responseResult.setMsg("请求参数为空");
            responseResult.setSuccess(false);
            // Each failed check reports to the callback and then returns, so no request follows a
            // reported error.
            requestCallback.onResult(responseResult);
            return;
        }
        String url = requestParams.getBaseUrl();
        if (TextUtils.isEmpty(url)) {
            responseResult.setCode("100004");
            responseResult.setMsg("url 为空");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        try {
            //校验请求域名
            String host = new URL(url).getHost();
            if (TextUtils.isEmpty(host)) {
                responseResult.setCode("100001");
                responseResult.setMsg("host 为空");
                responseResult.setSuccess(false);
                requestCallback.onResult(responseResult);
                return;
            }
        } catch (MalformedURLException e) {
            // As in sendSync, a URL that fails to parse is reported with the host code 100001.
            e.printStackTrace();
            responseResult.setCode("100001");
            responseResult.setMsg("host 为空");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        if (TextUtils.isEmpty(requestParams.getMethod()) && TextUtils.isEmpty(requestParams.getAction())) {
            //校验请求api
            responseResult.setCode("100002");
            responseResult.setMsg("api 为空");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        if (requestParams.isSign() && TextUtils.isEmpty(requestParams.getAccessKeySecret())) {
            //校验sign相关参数
            responseResult.setCode("100003");
            responseResult.setMsg("未设置secretkey");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        try {
            String result;
            if(requestParams.getBaseUrl().startsWith("https://")){
                // Uses whatever type is stored: 0 by default, or the value left by the last
                // setRequestType, sendGet, sendPost, sendSyncGet or sendSyncPost call.
                result = HttpClient.requestHttps(requestParams,connectTime,readTimeout,type);
            }else{
                result = HttpClient.requestHttp(requestParams,connectTime,readTimeout,type);
            }
            if(TextUtils.isEmpty(result) || "{}".equals(result)){
                responseResult.setCode("100007");
                responseResult.setMsg("数据返回错误");
                responseResult.setSuccess(false);
                requestCallback.onResult(responseResult);
                return;
            }
            responseResult.setCode("100000");
            responseResult.setMsg("请求成功");
            responseResult.setSuccess(true);
            responseResult.setResult(result);
            requestCallback.onResult(responseResult);
        } catch (IOException e) {
            e.printStackTrace();
            responseResult.setCode("100006");
            responseResult.setMsg(e.getLocalizedMessage());
            responseResult.setSuccess(false);
            // An IOException is reported as 100006 rather than thrown. Any other exception from
            // HttpClient or from onResult is not caught here and leaves send.
            requestCallback.onResult(responseResult);
        }
    }

    //发送请求方法
    public void sendGet(RequestCallback requestCallback) {
        // Uses the same checks and codes as send and sets type to 1 before sending.
        if(requestCallback == null){
            return;
        }
        ResponseResult2 responseResult = new ResponseResult2();
        if(requestParams == null){
            responseResult.setCode("100008");
            responseResult.setMsg("请求参数为空");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        String url = requestParams.getBaseUrl();
        if (TextUtils.isEmpty(url)) {
            responseResult.setCode("100004");
            responseResult.setMsg("url 为空");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        try {
            //校验请求域名
            String host = new URL(url).getHost();
            if (TextUtils.isEmpty(host)) {
                responseResult.setCode("100001");
                responseResult.setMsg("host 为空");
                responseResult.setSuccess(false);
                requestCallback.onResult(responseResult);
                return;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            responseResult.setCode("100001");
            responseResult.setMsg("host 为空");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        if (TextUtils.isEmpty(requestParams.getMethod()) && TextUtils.isEmpty(requestParams.getAction())) {
            //校验请求api
            responseResult.setCode("100002");
            responseResult.setMsg("api 为空");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        if (requestParams.isSign() && TextUtils.isEmpty(requestParams.getAccessKeySecret())) {
            //校验sign相关参数
            responseResult.setCode("100003");
            responseResult.setMsg("未设置secretkey");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        try {
            String result = "";
            // As in sendSyncGet, the value persists in the shared field for later send and
            // sendSync calls.
            type = 1;
            if(requestParams.getBaseUrl().startsWith("https://")){
                result = HttpClient.requestHttps(requestParams,connectTime,readTimeout,type);
            }else{
                result = HttpClient.requestHttp(requestParams,connectTime,readTimeout,type);
            }
            if(TextUtils.isEmpty(result) || "{}".equals(result)){
                responseResult.setCode("100007");
                responseResult.setMsg("数据返回错误");
                responseResult.setSuccess(false);
                requestCallback.onResult(responseResult);
                return;
            }
            responseResult.setCode("100000");
            responseResult.setMsg("请求成功");
            responseResult.setSuccess(true);
            responseResult.setResult(result);
            requestCallback.onResult(responseResult);
        } catch (IOException e) {
            e.printStackTrace();
            responseResult.setCode("100006");
            responseResult.setMsg(e.getLocalizedMessage());
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
        }
    }

    //设置请求的超时参数
    public RequestManager setConnectTimeout(int connectTimeout) {
        // No range check is made; the value is stored as given and used by every later request
        // from this instance.
        this.connectTime = connectTimeout;
        return instance;
    }

    /**
     * Works like setConnectTimeout, but for the read timeout passed to HttpClient.
     */
    public RequestManager setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return instance;
    }

    /**
     * Sets the value that sendSync and send pass to HttpClient; the GET- and POST-named methods
     * overwrite it during their own call.
     */
    public RequestManager setRequestType(int type){
        this.type = type;
        return instance;
    }

    //发送请求方法
    public void sendPost(RequestCallback requestCallback) {
        // Uses the same checks as send and sets type to 0. Unlike sendSyncPost, it does not set
        // the request method on the params.
        if(requestCallback == null){
            return;
        }
        ResponseResult2 responseResult = new ResponseResult2();
        if(requestParams == null){
            responseResult.setCode("100008");
            responseResult.setMsg("请求参数为空");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        String url = requestParams.getBaseUrl();
        if (TextUtils.isEmpty(url)) {
            responseResult.setCode("100004");
            responseResult.setMsg("url 为空");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        try {
            //校验请求域名
            String host = new URL(url).getHost();
            if (TextUtils.isEmpty(host)) {
                responseResult.setCode("100001");
                responseResult.setMsg("host 为空");
                responseResult.setSuccess(false);
                requestCallback.onResult(responseResult);
                return;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            responseResult.setCode("100001");
            responseResult.setMsg("host 为空");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        if (TextUtils.isEmpty(requestParams.getMethod()) && TextUtils.isEmpty(requestParams.getAction())) {
            //校验请求api
            responseResult.setCode("100002");
            responseResult.setMsg("api 为空");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        if (requestParams.isSign() && TextUtils.isEmpty(requestParams.getAccessKeySecret())) {
            //校验sign相关参数
            responseResult.setCode("100003");
            responseResult.setMsg("未设置secretkey");
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
            return;
        }
        try {
            String result = "";
            // Resets the shared type, so a later send or sendSync also uses 0.
            type = 0;
            if(requestParams.getBaseUrl().startsWith("https://")){
                // Chosen by the same case-sensitive prefix test as in sendSync.
                result = HttpClient.requestHttps(requestParams,connectTime,readTimeout,type);
            }else{
                result = HttpClient.requestHttp(requestParams,connectTime,readTimeout,type);
            }
            if(TextUtils.isEmpty(result) || "{}".equals(result)){
                responseResult.setCode("100007");
                responseResult.setMsg("数据返回错误");
                responseResult.setSuccess(false);
                requestCallback.onResult(responseResult);
                return;
            }
            responseResult.setCode("100000");
            responseResult.setMsg("请求成功");
            responseResult.setSuccess(true);
            responseResult.setResult(result);
            requestCallback.onResult(responseResult);
        } catch (IOException e) {
            e.printStackTrace();
            responseResult.setCode("100006");
            responseResult.setMsg(e.getLocalizedMessage());
            responseResult.setSuccess(false);
            requestCallback.onResult(responseResult);
        }
    }
}
