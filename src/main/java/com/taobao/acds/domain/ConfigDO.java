/*
 * Describes one configuration entry: how keys map to data sources, their schemas and relations,
 * and paging, expiry and encryption options. Lookups by key go through keyConfig, whose KeyConfig
 * entries supply the data-source name and whether a key returns a list. ConfigDOHelper uses
 * getDsName to reach schemaMap and relationMap. dbType 3 marks a TQL source, which changes the
 * result of isList.
 */
package com.taobao.acds.domain;

import com.taobao.acds.constants.MessageType;
import com.taobao.acds.tql.domain.Relation;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * ACDS配置系统配置文件，描述如何对配置OP进行解析以及对应的数据源访问策略
 */
public class ConfigDO extends BaseDO implements Cloneable{

	public static class KeyConfig implements Serializable, Cloneable {

		/** 真实存储数据源名称 */
		public String dsName;
		/** 是否返回多个Value */
		public boolean isList;
		/** 选择key */
		public String selectKey;

	}

	/** 回源策略 */
	public int backSourceStrategy;

	/** 结合namespace,用户标示当前配置系统的关键字 */
	public String group;
	/** 数据源表名与对应的Key描述列表 */
	public Map<String, KeyConfig> keyConfig;
	/** 是否广播更新 */
	public boolean broadcast;

	/** 保存当前的配置文件信息 */
	public Map<String, DSConfig> dataSourceConfig;

	/** 持久化原始的配置文件信息 */
	public String configuration;

	/** 是否启用表锁 */
	public int lock;

	/** 数据库类型(3表示TQL) */
	public int dbType;

	@Override
	public ConfigDO clone() {
		// Object.clone is shallow, so the copy shares keyConfig, dataSourceConfig, schemaMap and
		// the other maps and lists with the original.
		return (ConfigDO) super.clone();
	}


	/** dbSchema定义 */
	public String dbSchema;

    /** 是否需要登陆后初始化 */
    public boolean needLoginBeforeInit;


	@Override
	public int hashCode() {
		// Depends only on namespace; a null namespace hashes to 0.
		return namespace == null ? 0 : namespace.hashCode();
	}
	/**
	 * 用户数据过期时间
	 */
	public int userExpiredTime;

	/**
	 * 初始化类型
	 */
	public int initType= 2;

	public int initMode;


	/**
	 * 页面内数据保存最大条数
	 */
	public int pageMax;

	/**
	 * 当前数据是否能够支持单元化部署默认false 不支持
	 */
	public boolean unitSupport;

	/**
	 * 数据过期时间
	 */
	public Long expireTime;

	/**
	 * 数据是否需要定时主动更新到本地
	 */
	public boolean needRegularlyUpdate;

	/**
	 * 是否需要全量处理数据
	 */
	@Deprecated
	public boolean full;

    /**
     * 是否初始化
     */
    public boolean init;

    /**
     * 是否加密
     */
    public boolean secret;

    /**
     * 加密模式
     */
    public int secretMode;

	/***
	 * 执行插入或更新时是否使过期时间生效
	 */
	public boolean needExpireWhenUpdate;

	/**
	 * 列出不在flow子表变更类型
	 */
	public List<String> notNeedFlow;

	/**
	 * 能够支持离线更新数据
	 */
	public boolean offlineWrite;
	/**
	 * 数据最大存储条数
	 */
	public int maxCount;

	public Map<String, Integer> maxSubKeyCount;
	/**
	 * 字段描述
	 */
	public Map<String, Schema> schemaMap;

	/**
	 * 关系描述
	 */
	public Map<String, Relation[]> relationMap;

	/**
	 *服务端返回的一页数据条数
	 */
	private int pageSize;

	/**
	 * @return 服务端返回页面大小，最大为400
	 */
	public int getPageSize() {
		// Caps the value at 400: 250 stays 250 and 500 becomes 400. Zero and negative values pass
		// through unchanged.
		return pageSize < 400 ? pageSize : 400;
	}

	/**
	 * @param pageSize 页面大小
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 判断当前的事件是否需要进行数据缓存
	 * @param messageType 修改类型
	 * @return 是否需要更改
	 */
	public boolean needFlow(MessageType messageType) {
		// Compares against the enum constant's name. A null notNeedFlow list means every message
		// type flows; messageType itself must be non-null.
		return notNeedFlow == null || !notNeedFlow.contains(messageType.name());
    }

	/**
	 * 判断当前key是否返回多个Value，TQL 数据源总是返回多个
     * @param key 数据key
	 * @return 是否返回多个Value
	 */
	public boolean isList(String key) {
		// Falls back to true when keyConfig is null, the key is absent, or dbType is 3. For
		// example, with dbType 3 a key configured with isList false still yields true.
		if (keyConfig != null && keyConfig.containsKey(key) && dbType != 3) {
			return keyConfig.get(key).isList;
		} else {
			return true;
		}
	}

	public String getDsName(String key) {
		// Returns null when keyConfig is null or has no entry for key. Otherwise it returns that
		// entry's dsName, which may itself be null.
		return keyConfig != null ? keyConfig.get(key) != null ? keyConfig.get(key).dsName : null : null;
	}



}
