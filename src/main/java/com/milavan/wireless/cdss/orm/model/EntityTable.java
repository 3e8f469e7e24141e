package com.milavan.wireless.cdss.orm.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * How an entity class is stored: its table name, primary key, plain columns (by column name) and
 * the fields mapped to other tables.
 */
public class EntityTable implements Serializable {
    public Class<?> claxx;
    public String name;
    public Primarykey key;
    public LinkedHashMap<String, Property> pmap;
    public ArrayList<MapProperty> mappingList;

    public void addMapping(MapProperty property) {
        if (mappingList == null) {
            mappingList = new ArrayList<MapProperty>();
        }
        mappingList.add(property);
    }

    /**
     * The column that holds the Dorado uuid of a row (BaseDO.DORADO_UUID), or null.
     */
    public Property getUUIDProperty() {
        return findProperty(BaseDO.DORADO_UUID);
    }

    /**
     * The column that holds the owning user's id (BaseDO.DORADO_USER_ID), or null.
     */
    public Property getUserIdProperty() {
        return findProperty(BaseDO.DORADO_USER_ID);
    }

    private Property findProperty(String column) {
        if (pmap == null) {
            return null;
        }
        for (Property property : pmap.values()) {
            if (column.equalsIgnoreCase(property.column)) {
                return property;
            }
        }
        return null;
    }
}
