package com.milavan.wireless.cdss.orm.enums;

/**
 * Desc:
 *      表与表之间的关系
 */
public enum Relation {
    OneToOne,
    OneToMany
}
