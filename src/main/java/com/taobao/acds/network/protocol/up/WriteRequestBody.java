package com.taobao.acds.network.protocol.up;

import java.io.Serializable;

/**
 * Body of a write request: the operation ("add", "delete" or "update"), the namespace, key and
 * sub key written, the sub version it was read at and the value as JSON text; dataId names the
 * request when the caller gave one.
 */
public class WriteRequestBody implements Serializable {
    public String operate;
    public String namespace;
    public String key;
    public String subKey;
    public String subVersion;
    public String value;
    public String dataId;

    public static WriteRequestBody buildAppendRequest(String namespace, String key, String value) {
        WriteRequestBody body = build("add", namespace, key);
        body.value = value;
        return body;
    }

    public static WriteRequestBody buildDeleteRequest(String namespace, String key, String subKey, String subVersion) {
        WriteRequestBody body = build("delete", namespace, key);
        body.subKey = subKey;
        body.subVersion = subVersion;
        return body;
    }

    public static WriteRequestBody buildUpdateRequest(String namespace, String key, String subKey, String subVersion,
                                                      String value) {
        WriteRequestBody body = build("update", namespace, key);
        body.subKey = subKey;
        body.subVersion = subVersion;
        body.value = value;
        return body;
    }

    private static WriteRequestBody build(String operate, String namespace, String key) {
        WriteRequestBody body = new WriteRequestBody();
        body.operate = operate;
        body.namespace = namespace;
        body.key = key;
        return body;
    }
}
