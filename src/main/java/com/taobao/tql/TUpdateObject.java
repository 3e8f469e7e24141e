/*
 * Builds an update command with two separate stores. One is its own key/value map, seeded by the
 * constructor and extended by addKeyVal. The other is the base class's field map, filled by put
 * and read by getDataMap. The two are independent, so a key added to one never appears in the
 * other.
 */
package com.taobao.tql;

import com.taobao.tql.Exception.BadTQLExpression;
import com.taobao.tql.base.FieldsTQL;

import java.util.HashMap;
import java.util.Map;

/**
 * UpdateObject 用户获取Update的命令对象  * 
 * 
 */
public class TUpdateObject extends FieldsTQL {

	private HashMap<String, Object> mNameValueOptList = new HashMap<String, Object>();

	public TUpdateObject(String tagname, String key, Object value) {
		super(tagname);
		this.mNameValueOptList.put(key, value);
	}

	// 将多组数据更新放在一条命令中
	public TUpdateObject addKeyVal(String key, Object value) {
		// A repeated key overwrites its earlier value, as the HashMap keeps one entry per key.
		mNameValueOptList.put(key, value);
		return this;
	}

	/**
	 * 获取更新列表
	 */
	public HashMap<String, Object> getmNameValueOptList() {
		return mNameValueOptList;
	}

	public TUpdateObject put(String key, Object value) throws BadTQLExpression {
		super.putKV(key, value);
		return this;
	}

	public Map<String, ?> getDataMap() {
		return super.getKVMap();
	}

	public TUpdateObject onFailListener(TQLListener tqlListener) {
		super.setOnFailListener(tqlListener);
		return this;

	}

	public TUpdateObject onSuccessListener(TQLListener tqlListener) {
		super.setOnSuccessListener(tqlListener);
		return this;

	}
}
