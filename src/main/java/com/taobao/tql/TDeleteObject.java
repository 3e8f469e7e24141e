/*
 * Builds a delete command from a tag name and a key/value map. The constructor seeds the first
 * pair and addKeyVal adds more. The listener setters delegate to the base class and return this
 * for chaining.
 */
package com.taobao.tql;

import com.taobao.tql.base.BaseTQL;

import java.util.HashMap;

/**
 * DeleteObject 用户获取Delete的命令对象  * 
 * 
 */
public class TDeleteObject extends BaseTQL {

	private HashMap<String, Object> mNameValueOptList = new HashMap<String, Object>();

	public TDeleteObject(String tagname, String key, Object value) {
		super(tagname);
		// Keys are unique in the HashMap, so adding a key that is already present replaces its
		// earlier value.
		this.mNameValueOptList.put(key, value);
	}

	// 将多组数据放在一条命令中
	public TDeleteObject addKeyVal(String key, Object value) {
		mNameValueOptList.put(key, value);
		return this;
	}

	/**
	 * 获取键值列表
	 */
	public HashMap<String, Object> getmNameValueOptList() {
		// Returns the field itself, so changes the caller makes to the map alter this command.
		return mNameValueOptList;
	}

	public TDeleteObject onFailListener(TQLListener tqlListener) {
		super.setOnFailListener(tqlListener);
		return this;

	}

	public TDeleteObject onSuccessListener(TQLListener tqlListener) {
		super.setOnSuccessListener(tqlListener);
		return this;
	}

}
