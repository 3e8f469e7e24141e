/*
 * Pairs each sync direction with an integer code, DOWN as 1 and UP as 2; get returns the constant
 * whose code matches, or null for any other value.
 */
package com.milavan.wireless.cdss.core.enums;

public enum DataSyncDirection {

    DOWN(1),

    UP(2);

    private int direction;

    private DataSyncDirection(int direction){
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public static DataSyncDirection get(int direction){
        DataSyncDirection obj = null;
        for(DataSyncDirection temp : DataSyncDirection.values()){
            if (temp.direction == direction){
                obj = temp;
                break;
            }
        }
        return obj;
    }

}
