/*
 * Predicate that accepts or rejects one cache block configuration.
 */
package unnamed;

import anetwork.network.cache.CacheBlockConfig;

public interface CacheBlockFilter {
    boolean accept(CacheBlockConfig cacheBlockConfig);
}
