/*
 * Builds an insert command. Field values go through the base class's putKV, which may throw
 * BadTQLExpression, and getDataMap exposes the base map. Every setter returns this so calls chain.
 */
package com.taobao.tql;

import com.taobao.tql.Exception.BadTQLExpression;
import com.taobao.tql.base.FieldsTQL;

import java.util.Map;

/**
 * InsertObject 用户获取Insert的命令对象  * 
 * 
 */
public class TInsertObject extends FieldsTQL {

	public TInsertObject(String tagname) {
		super(tagname);
	}

	public TInsertObject put(String key, Object value) throws BadTQLExpression {
		super.putKV(key, value);
		return this;
	}

	public Map<String, ?> getDataMap() {
		return super.getKVMap();
	}

	public TInsertObject onFailListener(TQLListener tqlListener) {
		super.setOnFailListener(tqlListener);
		return this;
	}

	public TInsertObject onSuccessListener(TQLListener tqlListener) {
		super.setOnSuccessListener(tqlListener);
		return this;
	}
}
