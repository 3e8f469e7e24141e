/*
 * Builds a single-object query. It can be identified by a primary key and value given at
 * construction, and its field selection, filter and listener setters delegate to the base class
 * and return this for chaining.
 */
package com.taobao.tql;

import com.taobao.tql.base.QueryableTQL;

/**
 * QueryObject 用户获取queryobject的命令对象  * 
 * 
 */
public class TQueryObject extends QueryableTQL {

	/**
	 * Both stay null when the one-argument constructor is used, so callers of the getters must
	 * handle null.
	 */
	private String mPrimaryKey = null;
	private Object mPrimaryValue = null;

	/**
	 * Only putAll sets this flag, and nothing resets it.
	 */
	private boolean isQueryAllKeys = false;// 查询所有key

	public TQueryObject(String name) {
		super(name);
	}

	public TQueryObject(String name, String primaryKey, Object primaryValue) {
		super(name);
		mPrimaryKey = primaryKey;
		mPrimaryValue = primaryValue;
	}

	public TQueryObject as(String name) {
		super.as(name);
		return this;

	}

	/**
	 * put and putAlias both go through the base class. putAll only raises the flag and leaves
	 * fields already put in place.
	 */
	public TQueryObject put(String name) {
		super.put(name);
		return this;
	}

	public TQueryObject putAlias(String fieldName, String alias) {
		super.putAlias(fieldName, alias);
		return this;
	}

	public TQueryObject put(QueryableTQL queryableTQL) {
		super.put(queryableTQL);
		return this;
	}

	/**
	 * 查询所有key
	 */
	public TQueryObject putAll() {
		isQueryAllKeys = true;
		return this;
	}

	public boolean isQueryAllKeys() {
		return isQueryAllKeys;
	}

	public TQueryObject onFailListener(TQLListener tqlListener) {
		super.setOnFailListener(tqlListener);
		return this;
	}

	public TQueryObject onSuccessListener(TQLListener tqlListener) {
		super.setOnSuccessListener(tqlListener);
		return this;
	}

	public TQueryObject filter(TFilter filter) {

		super.filter(filter);
		return this;
	}

	/**
	 * 主键
	 */
	public String getPrimaryKey() {
		return mPrimaryKey;
	}

	/**
	 * 主键对应的值
	 */
	public Object getPrimaryValue() {
		return mPrimaryValue;
	}

}
