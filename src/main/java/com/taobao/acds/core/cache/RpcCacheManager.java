/*
 * RPC result cache with two stores: NBCacheStore under ACDS_RPC_CACHE_MODULE, and a local layer of
 * a concurrent map backed by FilePersist with the same MD5 check as CacheService. Loading the
 * class starts a thread that initializes NBCacheStore, and the read and write paths do not wait
 * for it. Reads try NBCacheStore, then fall back to the local layer. Writes go to both stores, and
 * deletes clear NBCacheStore, memory and file.
 */
package com.taobao.acds.core.cache;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.utils.ACDSLogger;

import java.security.MessageDigest;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import unnamed.NBCacheStore;

/**
 * Caches RPC results through NBCacheStore under ACDS_RPC_CACHE_MODULE and in a local memory map
 * backed by filePersist.
 */
public class RpcCacheManager {
    
    public static final String ACDS_RPC_CACHE_PREFIX = "ACDS_RPC_CACHE_PREFIX_";
    
    public static final String ACDS_RPC_CACHE_MODULE = "ACDS_RPC_MODULE";
    
    public static final String ACDS_RPC_CACHE_DIR = "apiCache";
    
    /**
     * Set by the init thread to whether NBCacheStore was ready or initialized.
     */
    public static boolean nbCacheFlag;
    
    public static boolean nbCacheInit;
    
    static {
        // Runs once per class load, so store init starts on its own thread before any instance
        // exists.
        initNBCache();
    }
    
    static void initNBCache() {
        new Thread(new RpcCacheManager$1()).start();
    }

    public FilePersist filePersist = new FilePersist(ACDSContext.context);

    public ConcurrentMap<String, byte[]> cacheMap = new ConcurrentHashMap<>();


    /**
     * NBCacheStore is read first. A null or empty result falls back to the local memory/file cache.
     */
    public byte[] readCache(String key) {
        byte[] result = NBCacheStore.read(ACDS_RPC_CACHE_MODULE, key);
        // An empty array counts as a miss like null. The method can still return null or empty
        // when both layers miss.
        if (result == null || result.length <= 0) {
            ACDSLogger.debug("readCache", key, "nb cache empty");
            result = readLocalCache(key);
        }
        ACDSLogger.debug("readCache", key, "result:" + result);
        AppMonitor.a monitor = null;
        if (result != null && result.length > 0) {
            monitor.a("ACDS", "r_c", key);
        } else {
            monitor.a("ACDS", "r_c", key, "");
        }
        return result;
    }

    public boolean writeCache(String key, byte[] dataBytes) {
        boolean isSuccess = true;
        // A null key or null/empty data skips both stores and returns false.
        if (key != null && dataBytes != null && dataBytes.length > 0) {
            boolean isNBSuccess = NBCacheStore.write(ACDS_RPC_CACHE_MODULE, key, dataBytes, true, 0);
            // Both stores are written regardless of the other's outcome, and true is returned only
            // if both succeed. For example, NB true and local false gives false, even though the
            // local map already holds the bytes.
            boolean isLocalSuccess = writeLocalCache(key, dataBytes);
            ACDSLogger.debug("writeCache", key, "nbCacheResult:" + isNBSuccess + ",localCacheResult:" + isLocalSuccess,
                    "data:" + dataBytes);
            AppMonitor.a monitor = null;
            if (isNBSuccess && isLocalSuccess) {
                monitor.a("ACDS", "w_c", "3");
            } else if (isNBSuccess && !isLocalSuccess) {
                monitor.a("ACDS", "w_c", "2");
            } else if (!isNBSuccess && isLocalSuccess) {
                monitor.a("ACDS", "w_c", "1");
            } else {
                monitor.a("ACDS", "w_c", key, "", "");
            }
            if (!isNBSuccess || !isLocalSuccess) {
                isSuccess = false;
            }
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 从本地缓存读取
     * 
     * @param userId
     * @return
     */
    public byte[] readLocalCache(String userId) {
        byte[] result = cacheMap.get(userId);
        if (result == null) {
            result = readFile(userId);
            ACDSLogger.debug("readCache", "readFile data", new Object[]{result});
            if (result != null) {
                // putIfAbsent avoids replacing bytes a concurrent writeLocalCache stored while the
                // file was read.
                cacheMap.putIfAbsent(userId, result);
            }
        }
        return result;
    }

    public boolean writeLocalCache(String userId, byte[] dataBytes) {
        boolean isSuccess = false;
        if (dataBytes != null && dataBytes.length > 0) {
            // The map is updated first, so a failed file write still leaves the bytes readable
            // from memory.
            cacheMap.put(userId, dataBytes);
            isSuccess = writeFile(userId, dataBytes);
        }
        return isSuccess;
    }

    private boolean writeFile(String userId, byte[] dataBytes) {
        String md5 = RpcCacheManager.getMD5(userId);
        boolean updateKey = filePersist.saveMD5(userId, md5);
        boolean updateProfile = filePersist.saveData(userId, dataBytes);
        return updateKey && updateProfile;
    }

    private byte[] readFile(String userId) {
        ACDSLogger.debug("readCache", "readFile", "start");
        byte[] result = null;
        String md5 = RpcCacheManager.getMD5(userId);
        String _md5 = filePersist.loadMD5(userId);
        if (md5 != null && _md5 != null) {
            byte[] data = filePersist.getData(userId);
            if (data != null && data.length > 0) {
                // The saved hash came from the same key, so this passes only when saveMD5
                // succeeded for it. A missing hash hides the data even if saveData succeeded.
                if (md5.equals(_md5)) {
                    result = data;
                }
            }
        }
        return result;
    }

    public static String getMD5(String str) {
        String md5_value = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes());
            if (bytes != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // Each signed byte becomes two hex digits, giving 32 characters. A null input
                    // throws inside the try and yields null.
                    sb.append(String.format("%02x", b));
                }
                md5_value = sb.toString();
            }
        } catch (Exception e) {
            ACDSLogger.debug("getMD5 exception", e.toString());
        }
        return md5_value;
    }
    
    /**
     * Memory removal is not reflected in the result. If NBCacheStore.delete throws, the memory and
     * file entries stay in place and false is returned.
     */
    public boolean delCache(String key) {
        try {
            boolean delNBCache = NBCacheStore.delete(ACDS_RPC_CACHE_MODULE, key);
            // Runs even when the NB delete returned false, so a false result can still mean memory
            // and file were cleared.
            cacheMap.remove(key);
            boolean delFileCache = filePersist.clearByKey(key);
            
            ACDSLogger.debug("delCache", key, String.valueOf(delNBCache) + String.valueOf(delFileCache));
            
            // delFileCache reflects only the data-entry removal in clearByKey, not the MD5 entry.
            return delNBCache && delFileCache;
        } catch (Exception e) {
            return false;
        }
        
    }
}
