package com.milavan.wireless.cdss.orm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.cdss.orm.assit.WhereBuilder;
import com.milavan.wireless.cdss.orm.model.DBMappingProtocol;

/**
 * The Dorado store's operations on topic data as JSON (through a topic's table mapping) and its
 * deletes by uuid or condition.
 */
public interface DoradoOrmClient {
    boolean save(DBMappingProtocol mapping, JSON data);

    JSONArray query(DBMappingProtocol mapping, String whereSQL);

    long queryCount(DBMappingProtocol mapping, String whereSQL);

    boolean delete(DBMappingProtocol mapping, JSON data);

    int delete(String uuid, Class clazz);

    int deleteByUUID(Object entity);

    int delete(WhereBuilder builder);
}
