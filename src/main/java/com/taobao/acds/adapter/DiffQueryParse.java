package com.taobao.acds.adapter;

/**
 * 查询字段解析
 */
public interface DiffQueryParse {
    /**
     * 解析动态字段
     *
     * @param targetIDStr 需要解析的字段
     * @return 实际解析的字段值
     */
	 String parseQuery(String targetIDStr);
}
