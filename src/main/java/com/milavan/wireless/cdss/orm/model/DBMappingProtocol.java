package com.milavan.wireless.cdss.orm.model;

import java.util.Map;

/**
 * How JSON data of a topic maps onto its table: the table, property/column names both ways, and
 * the sub-objects stored in sub-tables (by property name).
 */
public interface DBMappingProtocol {
    String getTopicName();

    String getTableName();

    boolean isArrayAsSubItem();

    Map<String, String> getPropertyColumnMap();

    Map<String, String> getColumnPropertyMap();

    Map<String, DBMappingProtocol> getPropertySubDOMap();
}
