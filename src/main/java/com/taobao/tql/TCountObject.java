/*
 * Builds a count command. It is a queryable TQL marked countable at construction, and its
 * chainable setters delegate to the base class and return this typed object so calls can be strung
 * together.
 */
package com.taobao.tql;

import com.taobao.tql.base.QueryableTQL;

/**
 * CountObject 用户获取count的命令对象  * 
 * 
 */
public class TCountObject extends QueryableTQL {

	public TCountObject(String name) {
		super(name);
		this.setCountable(true);

	}

	public TCountObject as(String name) {
		super.as(name);
		return this;
	}

	public TCountObject filter(TFilter filter) {
		super.filter(filter);
		return this;
	}

	public TCountObject onFailListener(TQLListener tqlListener) {
		super.setOnFailListener(tqlListener);
		return this;
	}

	public TCountObject onSuccessListener(TQLListener tqlListener) {
		super.setOnSuccessListener(tqlListener);
		return this;
	}

}
