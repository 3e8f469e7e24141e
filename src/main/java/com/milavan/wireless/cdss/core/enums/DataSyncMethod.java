/*
 * Maps the integer codes 1, 2 and 3 to the add, modify and delete constants and back, through
 * getMethod and get.
 */
package com.milavan.wireless.cdss.core.enums;

public enum DataSyncMethod {
    /**
     * 新增
     */
    ADD(1),

    /**
     * 修改
     */
    MODIFY(2),
    /**
     * 删除
     */
    DELETE(3);

    private int method;

    private DataSyncMethod(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }

    public static DataSyncMethod get(int method) {
        // Scans every constant in turn; a code with no constant, such as 0 or 4, yields null, so
        // callers must check.
        for (DataSyncMethod m : values()) {
            if (m.method == method) {
                return m;
            }
        }
        return null;
    }
}
