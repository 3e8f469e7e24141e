// Stand-in for the split-install SDK (com.alibaba.android.split): the storage of installed splits.
// This app ships as one apk, so no split is ever installed here: the storage is empty and its
// version is 0.
package com.alibaba.android.split.core.splitcompat;

public class SplitStorageAccess {
    private static final SplitStorageAccess INSTANCE = new SplitStorageAccess();

    private final Storage storage = new Storage();

    public static SplitStorageAccess getInstance() {
        return INSTANCE;
    }

    public static Storage getSplitStorage(SplitStorageAccess access) {
        return access.storage;
    }

    public int getVersionCode() {
        return 0;
    }

    public static class Storage {
        /** Removes an installed split; there is none, so nothing is removed. */
        public boolean remove(String splitName) {
            return false;
        }
    }
}
