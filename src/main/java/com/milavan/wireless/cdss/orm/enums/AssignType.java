package com.milavan.wireless.cdss.orm.enums;

/**
 * How a table's primary key gets its value: set by the entity itself, or by SQLite's auto
 * increment.
 */
public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
