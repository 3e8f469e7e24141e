/*
 * Maps the sync methods ADD, MODIFY and DELETE to the codes 1 to 3. get does a linear search and
 * returns null for any other code.
 */
package com.milavan.wireless.cdss.data;

public enum DataSyncMethod {
    ADD(1),

    MODIFY(2),

    DELETE(3),

    ;

    DataSyncMethod(int method) {
        this.method = method;
    }

    private int method;

    public int getMethod() {
        return method;
    }

    public static DataSyncMethod get(int method) {
        for (DataSyncMethod e : values()) {
            if (e.method == method) return e;
        }
        return null;
    }
}
