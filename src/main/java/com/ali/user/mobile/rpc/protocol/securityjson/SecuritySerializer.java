/*
 * Builds the request packet for the secure JSON protocol. Each packet call makes a fresh
 * 24-character key and stores it in SecurityThreadLocal for the matching deserializer. The JSON of
 * the params is 3DES-encrypted with that key, and the key itself is RSA-encrypted with the
 * server's public key. The packet holds operationType, id and requestData, plus extParam when set.
 */
package com.ali.user.mobile.rpc.protocol.securityjson;

import android.text.TextUtils;

import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.log.AliUserLog;
import com.ali.user.mobile.rpc.RSAKey;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.rpc.protocol.AbstractSerializer;
import com.ali.user.mobile.rpc.safe.Rsa;
import com.ali.user.mobile.rpc.safe.TriDes;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 安全传输的Json序列化类
 * 
 */
public class SecuritySerializer extends AbstractSerializer {

    private static final String TAG = "login.SecuritySerializer";
    public static final String VERSION = "1.0.0";
    private int mId;
    private Object mExtParam;

    public SecuritySerializer(String operationType, Object params) {
        super(operationType, params);
    }

    @Override public Map<String, String> packet() throws RpcException {
        // A retry calls packet again, so it gets a new key that replaces the previous one on this
        // thread.
        String key = SecurityKey.getRandomString(24);
        SecurityThreadLocal.set(key);
        Map packet = new HashMap();
        if (this.mExtParam != null) {
            packet.put("extParam", JSON.toJSONString(this.mExtParam));
        }
        packet.put("operationType", this.mOperationType);
        // mId stays 0 unless setId is called, because the constructor does not take an id.
        packet.put("id", "" + this.mId);
        if (Debuggable.isDebug()) {
            AliUserLog.d(TAG, "mParams is:" + mParams);
        }
        if (this.mParams == null) {
            // Null params are sent as plain "[]", without encryption.
            packet.put("requestData", "[]");
        } else {
            // DisableCircularReferenceDetect makes fastjson write repeated objects in full instead
            // of as $ref references.
            packet.put("requestData", getEncryptedData(key,
                JSON.toJSONString(this.mParams, new SerializerFeature[] {
                        SerializerFeature.DisableCircularReferenceDetect })));
        }
        return packet;
    }

    public int getId() {
        return this.mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    /**
     * 用RSA公钥加密的key与3DES加密的请求数据,各自前缀8位十六进制长度
     */
    public static String getEncryptedData(String key, String requestData) {
        String serverPublicKey = RSAKey.getRsaPubkey();
        // A missing key throws IllegalArgumentException, not RpcException, so RpcInvoker wraps it
        // in a RuntimeException.
        if (TextUtils.isEmpty(serverPublicKey))
            throw new IllegalArgumentException("get rsa from server failed!!!");
        String encryptedKey = Rsa.encrypt(key, serverPublicKey);
        if (Debuggable.isDebug()) {
            AliUserLog.i(TAG, "requestData before encrypt : " + requestData);
        }
        String encryptedRequestData = TriDes.encrypt(key, requestData);
        // Each part is prefixed with its length as 8 uppercase hex digits. For example, a
        // 172-character encrypted key gives "000000AC" plus the key, then the data length and the
        // data.
        return String.format(Locale.getDefault(), "%08X%s%08X%s", Integer.valueOf(encryptedKey.length()),
            encryptedKey, Integer.valueOf(encryptedRequestData.length()), encryptedRequestData);
    }

    @Override public void setExtParam(Object extParam) throws RpcException {

    }
}
