package com.ali.telescope.internal.data;

/**
 * The performance monitor's data store: values put under a path (and a map key and value), read
 * back from the root node, with a flag for unsaved changes.
 */
public interface IDataManager {
    void putData(String path, String mapKey, String mapValue, Object data);

    void putData(String path, String mapKey, Object data);

    void putData(String path, Object data);

    Data getRootData();

    boolean isChanged();
}
