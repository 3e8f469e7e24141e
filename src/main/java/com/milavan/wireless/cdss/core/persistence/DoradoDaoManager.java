/*
 * Factory whose getDownwardDataDao builds a new DownwardDataDaoImpl on every call.
 */
package com.milavan.wireless.cdss.core.persistence;

public class DoradoDaoManager {

    public static DownwardDataDao getDownwardDataDao(){
        return new DownwardDataDaoImpl();
    }
}
