// Stand-in for the on-device compute engine's shared key-value store: no model has written to
// it on this machine, so every lookup finds nothing.
package com.tmall.android.dai;

public class WalleSharedKVStore {
    public static String getValue(String namespace, String key) {
        return null;
    }
}
