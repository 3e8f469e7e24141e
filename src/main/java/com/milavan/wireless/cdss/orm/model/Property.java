package com.milavan.wireless.cdss.orm.model;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * One persisted field of an entity: the table column and the Java field it is read from.
 */
public class Property implements Serializable {
    public String column;
    public Field field;

    public Property(String column, Field field) {
        this.column = column;
        this.field = field;
        if (field != null) {
            field.setAccessible(true);
        }
    }
}
