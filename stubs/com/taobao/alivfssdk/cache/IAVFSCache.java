/* Stand-in for the file-system cache SDK's key-value cache type: objects kept under a key (the
 * callers use both its named and its short forms). */
package com.taobao.alivfssdk.cache;

import java.util.Set;

public interface IAVFSCache {

    boolean setObjectForKey(String key, Object value);

    <T> T objectForKey(String key, Class<T> type);

    Set<String> keySet();

    /** setObjectForKey under its short name. */
    boolean c(String key, Object value);

    /** objectForKey under its short name. */
    <T> T c(String key, Class<T> type);
}
