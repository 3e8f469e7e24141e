/*
 * Base for stored domain objects: a serializable, shallow-cloneable carrier of row id, namespace,
 * user id and creation time.
 */
package com.taobao.acds.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 仓库领域模型基类
 */
public abstract class BaseDO implements Serializable ,Cloneable{

	@JSONField(serialize=false)
	public int id;
	/** 命名空间 */
	public String namespace;
	/** 用户Id */
	public String userId;
	/** 创建时间 */
	public long gmtCreate;

	public BaseDO() {
	}

	@Override
	public BaseDO clone() {
		try {
			return (BaseDO) super.clone();
		} catch (CloneNotSupportedException e) {
			// Since BaseDO implements Cloneable, Object.clone does not throw for it or any
			// subclass. This fallback would return an empty anonymous BaseDO with default fields.
			return new BaseDO() {
			};
		}
	}

	/**
	 * fastjson maps the JSON property "__id" to id through this setter, while serialize=false on
	 * the field keeps id out of serialized output.
	 */
	@JSONField(name="__id")
	public void setId(int id) {
		this.id = id;
	}
}
