/*
 * Maps the sync directions DOWN and UP to the integer codes 1 and 2. get searches the constants in
 * order and returns null when no code matches.
 */
package com.milavan.wireless.cdss.data;

public enum DataSyncDirection {
    DOWN(1),

    UP(2)

    ;

    DataSyncDirection(int direction) {
        this.direction = direction;
    }

    private int direction;

    public int getDirection() {
        return direction;
    }

    public static DataSyncDirection get(int direction) {
        for (DataSyncDirection e : values()) {
            if (e.direction == direction) return e;
        }
        return null;
    }
}
