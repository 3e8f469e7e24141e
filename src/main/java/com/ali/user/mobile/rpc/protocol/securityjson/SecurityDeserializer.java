/*
 * Decrypts a response with the 3DES key that SecuritySerializer stored on the same thread, parses
 * it as JSON and checks resultStatus. It then converts the result field to the requested type.
 * JSON errors become RpcException code 10, and other non-RpcException failures become a generic
 * network-error RpcException.
 */
package com.ali.user.mobile.rpc.protocol.securityjson;

import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.log.AliUserLog;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.rpc.protocol.AbstractDeserializer;
import com.ali.user.mobile.rpc.safe.TriDes;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

/**
 * 安全传输的解析类
 * 
 */
public class SecurityDeserializer extends AbstractDeserializer {

    private static final String TAG = "login.SecurityDeserializer";
    public static final String VERSION = "1.0.0";
    private int mId;
    private Object mExtParam;

    public SecurityDeserializer(Type type, String data) {
        super(type, data);
    }

    @Override public Object parser() throws RpcException {
        // The key must have been set by SecuritySerializer.packet earlier on this thread;
        // RpcInvoker sends before it parses, which keeps that order.
        String key = SecurityThreadLocal.get();
        JSONObject jsonObj;
        try {
            this.mData = TriDes.decrypt(key, this.mData);
            jsonObj = JSON.parseObject(this.mData);
            if (jsonObj == null) {
                throw new RpcException("response data is not valid");
            }
            if (Debuggable.isDebug()) {
                AliUserLog.i(TAG, "response value [" + jsonObj.toJSONString() + "]");
            }
            // fastjson's getIntValue yields 0 for a missing field, so a reply without resultStatus
            // fails. For example, status 2000 with tips "x" throws RpcException(2000, "x").
            int resultStatus = jsonObj.getIntValue("resultStatus");
            String errorMsg = jsonObj.getString("tips");
            if (resultStatus != 1000)
                throw new RpcException(resultStatus, errorMsg);
            Object result;
            // A String result is read as is; any other type, generic ones included, is parsed from
            // the result text into mType.
            if (this.mType == String.class) {
                result = jsonObj.getObject("result", String.class);
            } else {
                result = JSON.parseObject(jsonObj.getString("result"), mType);
            }
            return result;
        } catch (JSONException e) {
            // If decryption succeeded, mData already holds the decrypted text, so the message
            // carries that text.
            throw new RpcException(10, "response  =" + mData + ":" + (e == null ? "" : e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            // RpcExceptions keep their code, so a code from the status check reaches RpcInvoker,
            // where code 0 triggers the IP retry.
            if (e instanceof RpcException) {
                throw (RpcException)e;
            } else {
                throw new RpcException("net work error");
            }
        }
    }
}
