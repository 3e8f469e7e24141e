/*
 * Keeps one process-wide registry of API cache settings, created lazily by getInstance. Two
 * concurrent maps hold the settings: per-API cache entries under a string key, and block configs
 * under the block name. Every getter and adder ignores blank keys and null values.
 * setCacheBlockConfig hands a block description to the cache of the "INNER" Mtop instance.
 */
package mtopsdk.mtop.cache.config;

import anetwork.network.cache.CacheBlockConfig;

import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.cache.domain.ApiCacheBlockConfig;
import mtopsdk.mtop.cache.domain.ApiCacheBlockDo;
import mtopsdk.mtop.cache.domain.ApiCacheDo;
import mtopsdk.mtop.intf.Mtop;

import unnamed.BlockCacheImpl;
import unnamed.CacheImpl;

public class CacheConfigManager {
    private static final String TAG = "mtopsdk.CacheConfigManager";
    private static volatile CacheConfigManager instance = null;
    private ConcurrentHashMap<String, ApiCacheBlockConfig> apiCacheBlockConfigGroup = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ApiCacheDo> apiCacheGroup = new ConcurrentHashMap<>();

    /**
     * The volatile field plus a second null check inside the lock ensure that racing threads
     * create only one instance.
     */
    public static CacheConfigManager getInstance() {
        if (instance == null) {
            synchronized (CacheConfigManager.class) {
                if (instance == null) {
                    instance = new CacheConfigManager();
                }
            }
        }
        return instance;
    }

    private CacheConfigManager() {
    }

    public ApiCacheDo getApiCacheDoByKey(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }
        return this.apiCacheGroup.get(key);
    }

    /**
     * Returns null for a blank name or version. Otherwise the key is built with
     * StringUtils.concatStr2LowerCase, so entries added through addApiCacheDoToGroup must use that
     * same key form to be found here.
     */
    public ApiCacheDo getApiCacheDoByApiInfo(String apiName, String version) {
        if (StringUtils.isBlank(apiName) || StringUtils.isBlank(version)) {
            return null;
        }
        return getApiCacheDoByKey(StringUtils.concatStr2LowerCase(apiName, version));
    }

    public ApiCacheBlockConfig getApiCacheBlockConfigByBlockName(String blockName) {
        if (StringUtils.isBlank(blockName)) {
            return null;
        }
        return this.apiCacheBlockConfigGroup.get(blockName);
    }

    public void addApiCacheBlockConfigToGroup(String blockName, ApiCacheBlockConfig apiCacheBlockConfig) {
        if (!StringUtils.isBlank(blockName) && apiCacheBlockConfig != null) {
            this.apiCacheBlockConfigGroup.put(blockName, apiCacheBlockConfig);
        }
    }

    /**
     * Blank keys and null values are dropped silently, which also keeps nulls out of the
     * ConcurrentHashMap. An existing key is overwritten.
     */
    public void addApiCacheDoToGroup(String key, ApiCacheDo apiCacheDo) {
        if (!StringUtils.isBlank(key) && apiCacheDo != null) {
            this.apiCacheGroup.put(key, apiCacheDo);
        }
    }

    /**
     * Takes effect only when the INNER instance's cacheImpl is a BlockCacheImpl. Null input, a
     * blank block name, or any other cache implementation leaves caching unchanged.
     */
    public void setCacheBlockConfig(ApiCacheBlockDo apiCacheBlockDo) {
        if (apiCacheBlockDo != null && !StringUtils.isBlank(apiCacheBlockDo.blockName)) {
            CacheImpl cacheImpl = Mtop.instance("INNER", null).getMtopConfig().cacheImpl;
            if (cacheImpl instanceof BlockCacheImpl) {
                CacheBlockConfig blockConfig = new CacheBlockConfig(apiCacheBlockDo.blockName, apiCacheBlockDo.blockSize, apiCacheBlockDo.isCompress, apiCacheBlockDo.isEncrypt, apiCacheBlockDo.isRemovable);
                ((BlockCacheImpl) cacheImpl).setBlockConfig(blockConfig);
            }
        }
    }
}
