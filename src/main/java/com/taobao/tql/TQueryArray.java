/*
 * Builds a list query. It chooses fields by name, by alias or by a nested query, adds a filter and
 * ordering, and can set a row limit or ask for all keys. Each builder method delegates to the base
 * class and returns this for chaining.
 */
package com.taobao.tql;

import com.taobao.tql.base.QueryableTQL;

/**
 * QueryArray 用户获取queryarray的命令对象  * 
 * 
 * 
 */
public class TQueryArray extends QueryableTQL {

	/**
	 * -1 means no limit was set. top() stores any value unchecked, including zero or negatives.
	 */
	private int mTop = -1;
	/**
	 * Only putAll sets this flag, and nothing here clears it once it is set.
	 */
	private boolean isQueryAllKeys = false;

	public TQueryArray(String name) {
		super(name);
	}

	public TQueryArray as(String name) {
		super.as(name);
		return this;
	}

	public TQueryArray put(String name) {
		super.put(name);
		return this;
	}

	public TQueryArray putAlias(String fieldName, String alias) {
		super.putAlias(fieldName, alias);
		return this;
	}

	public TQueryArray put(QueryableTQL queryableTQL) {
		super.put(queryableTQL);
		return this;
	}

	public TQueryArray onFailListener(TQLListener tqlListener) {
		super.setOnFailListener(tqlListener);
		return this;
	}

	public TQueryArray onSuccessListener(TQLListener tqlListener) {
		super.setOnSuccessListener(tqlListener);
		return this;
	}

	public TQueryArray top(int top) {
		mTop = top;
		return this;
	}

	@Deprecated
	private TQueryArray countable(boolean countable) {
		super.setCountable(countable);
		return this;
	}

	public int getTop() {
		return mTop;
	}

	public TQueryArray filter(TFilter filter) {
		super.filter(filter);
		return this;
	}

	public TQueryArray orderByAsc(String key) {
		super.orderByAsc(key);
		return this;
	}

	public TQueryArray orderByDesc(String key) {
		super.orderByDesc(key);
		return this;
	}

	/**
	 * 查询所有key
	 */
	public TQueryArray putAll() {
		isQueryAllKeys = true;
		return this;
	}

	public boolean isQueryAllKeys() {
		return isQueryAllKeys;
	}
}
