/*
 * Serializable holder pairing a table schema description with the JSON objects that belong to it.
 */
package com.milavan.wireless.cdss.db.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class SqlExecuteData implements Serializable {
    public com.milavan.wireless.cdss.protocol.model.DBInfoDO schema;
    public List<JSONObject> jsonObject;
}
