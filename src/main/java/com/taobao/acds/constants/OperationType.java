/*
 * Table operation kinds, in ordinal order ADD, UPDATE, DELETE, EXPIRE, OTHER, upEnd.
 */
package com.taobao.acds.constants;

/**
 * <li>描述:库表操作类型</li>
 */
public enum OperationType {

    ADD,

    UPDATE,

    DELETE,

    EXPIRE,

    /** 其他操作,通常为create,alter,不会产生记录 **/
    OTHER,

    upEnd

}
