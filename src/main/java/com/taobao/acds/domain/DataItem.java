/*
 * Carries one data record: its location (namespace, data source, user, key, sub-key), the
 * operation, the serialized value and its version fields.
 */
package com.taobao.acds.domain;

import android.text.TextUtils;

import java.io.Serializable;

public class DataItem implements Serializable {

    public String namespace;
    public String dsName;
    public String userId;
    public String key;
    public String subKey;
    public String operate;
    public String value;
    public long acds_v;

    /**
     * 全表时候使用。 请求数据时候需要根据当前数据的修改ID 去取 比其大的数据。
     */
    public String updatelogId;

    public String serializeType;

    public long subVersion;
    public long getId() {
        // Non-numeric ids map to 0: null, "" or "12a" give 0, and "123" gives 123. A digit string
        // too long for a long still reaches Long.valueOf, which throws NumberFormatException.
        if (TextUtils.isEmpty(updatelogId) || !TextUtils.isDigitsOnly(updatelogId)) {
            return 0L;
        }
        return Long.valueOf(updatelogId);
    }
}
