package com.milavan.wireless.cdss.core.persistence;

/**
 * The downward-row store under the name the facade uses.
 */
public class DownwardDataStore {

    public static DownwardDataDao getInstance() {
        return DoradoDaoManager.getDownwardDataDao();
    }
}
