/*
 * Holds the outcome of a route request: a success flag with the parsed routes, or an error code
 * and message. Three constructors cover an RPC failure, any other exception and a server response.
 * The response path parses the route JSON through RouteInfo.parseRoutes and calls setError when
 * the server reports failure or no route is found. setError wraps its code and message in an
 * RpcException, so one MaPlatformException constructor serves every error case.
 */
package com.milavan.wireless.mini.scan;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobilecodec.service.pai.res.RouteRes;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CNPlatformResult {
    public static transient volatile IpChange $ipChange;
    public static final String NATIVE_TYPE = "native";
    public MaPlatformException exception;
    public List<RouteInfo> routes;
    public boolean succeed;

    public static class RouteInfo {
        public static transient volatile IpChange $ipChange;
        public String method;
        public String uri;

        @Override
        public String toString() {
            IpChange alteredCarbon = $ipChange;
            if (alteredCarbon != null && (alteredCarbon instanceof IpChange)) {
                return (String) alteredCarbon.ipc$dispatch("8126d80d", new Object[]{this});
            }
            return "method=" + this.method + ", uri=" + this.uri;
        }

        public static List<RouteInfo> parseRoutes(String str) {
            IpChange alteredCarbon = $ipChange;
            if (alteredCarbon != null && (alteredCarbon instanceof IpChange)) {
                return (List) alteredCarbon.ipc$dispatch("fd49f204", new Object[]{str});
            }
            // Missing keys become empty strings through optString. Malformed JSON returns the
            // routes read before the error, so [{"method":"native","uri":"u"}] gives one route and
            // x gives an empty list.
            ArrayList arrayList = new ArrayList();
            try {
                JSONArray jSONArray = new JSONArray(str);
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    RouteInfo routeInfo = new RouteInfo();
                    routeInfo.method = jSONObject.optString("method");
                    routeInfo.uri = jSONObject.optString("uri");
                    arrayList.add(routeInfo);
                }
                return arrayList;
            } catch (JSONException unused) {
                return arrayList;
            }
        }
    }

    public static class MaPlatformException {
        public static transient volatile IpChange $ipChange;
        public int errorCode;
        public String errorMessage;

        public MaPlatformException(RpcException rpcException) {
            this.errorCode = rpcException.getCode();
            this.errorMessage = rpcException.getMsg();
        }
    }

    public CNPlatformResult(RpcException rpcException) {
        this.succeed = false;
        this.exception = new MaPlatformException(rpcException);
    }

    public CNPlatformResult(Exception exc) {
        // Any non-RPC failure is reported as code -1020 with the exception's message, and succeed
        // stays false.
        setError(-1020, exc.getMessage());
    }

    public CNPlatformResult(RouteRes routeRes) {
        // A response flagged as failed gives -1000. A successful one whose routes parse to an
        // empty list, for example malformed JSON, gives -1010. So succeed is set true only when at
        // least one route was read.
        if (!routeRes.success) {
            setError(-1000, "服务端数据异常");
            return;
        }
        List<RouteInfo> parseRoutes = RouteInfo.parseRoutes(routeRes.routeInfos);
        if (parseRoutes == null || parseRoutes.size() == 0) {
            setError(-1010, "服务端数据异常");
            return;
        }
        this.succeed = true;
        this.routes = parseRoutes;
    }

    private void setError(int i, String str) {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon != null && (alteredCarbon instanceof IpChange)) {
            alteredCarbon.ipc$dispatch("ed056df8", new Object[]{this, Integer.valueOf(i), str});
            return;
        }
        RpcException rpcException = new RpcException(Integer.valueOf(i), str);
        this.succeed = false;
        this.exception = new MaPlatformException(rpcException);
    }
}
