package com.milavan.wireless.cdss.orm;

/**
 * The Dorado ORM under the name the hybrid and start-up callers use: the same single store as
 * CDSSOrm.getInstance().
 */
public class OrmDatabase {
    public static CDSSOrm getInstance() {
        return CDSSOrm.getInstance();
    }
}
