/*
 * Enumerates how a logged value is converted to a string map.
 */
package com.taobao.tao.log.aop;

public enum ParamsType {
    BASICTYPE,
    ARRAYTYPE,
    COLLECTIONTYPE,
    OBJECTTYPE;

    /**
     * Codes 1 to 4 map in declaration order; any other code, such as 0 or 7, falls back to
     * OBJECTTYPE.
     */
    public static ParamsType fromType(int i) {
        switch (i) {
            case 1:
                return BASICTYPE;
            case 2:
                return ARRAYTYPE;
            case 3:
                return COLLECTIONTYPE;
            case 4:
                return OBJECTTYPE;
            default:
                return OBJECTTYPE;
        }
    }
}
