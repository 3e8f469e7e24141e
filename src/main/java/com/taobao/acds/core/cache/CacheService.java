/*
 * Two-level byte cache keyed by user id: a concurrent in-memory map in front of SharedPreferences
 * storage through FilePersist. Reads check memory first; on a miss they load from storage and fill
 * the map. Writes update the map, then persist an MD5 of the key and the data. A stored entry is
 * returned only when its saved MD5 matches a fresh MD5 of the key.
 */
package com.taobao.acds.core.cache;

import android.util.Log;

import com.taobao.acds.ACDSContext;

import java.security.MessageDigest;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 *  缓存服务
 */
public class CacheService {
    
    public ConcurrentMap<String, byte[]> cacheMap = new ConcurrentHashMap<>();
    
    public FilePersist filePersist = new FilePersist(ACDSContext.context);

    /**
     * 从缓存读取
     * @param userId
     * @return
     */
    public byte[] readCache(String userId) {
        byte[] result = cacheMap.get(userId);
        if (result == null) {
            result = readFile(userId);
            if (result != null) {
                // putIfAbsent keeps any value a concurrent writeCache stored meanwhile instead of
                // overwriting it with the file copy.
                cacheMap.putIfAbsent(userId, result);
            }
        }
        return result;
    }
    
    public boolean writeCache(String userId, byte[] dataBytes) {
        boolean isSuccess = false;
        if (dataBytes != null && dataBytes.length > 0) {
            // Memory is updated before the file write, so a failed write returns false but the
            // bytes are still served from memory. Null or empty data writes nothing and returns
            // false.
            cacheMap.put(userId, dataBytes);
            isSuccess = writeFile(userId, dataBytes);
        }
        return isSuccess;
    }
    
    private boolean writeFile(String userId, byte[] dataBytes) {
        String md5 = getMD5(userId);
        boolean updateKey = filePersist.saveMD5(userId, md5);
        boolean updateProfile = filePersist.saveData(userId, dataBytes);
        return updateKey && updateProfile;
    }
    
    private byte[] readFile(String userId) {
        byte[] result = null;
        String md5 = getMD5(userId);
        String _md5 = filePersist.loadMD5(userId);
        if (md5 != null && _md5 != null) {
            byte[] data = filePersist.getData(userId);
            if (data != null && data.length > 0) {
                if (md5.equals(_md5)) {
                    result = data;
                }
            }
        }
        return result;
    }

    public static String getMD5(String str) {
        String md5Value = null;
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes());
            if (bytes != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // %02x gives two hex digits per byte, so the 16-byte digest becomes 32
                    // characters, for example -1 becomes ff.
                    sb.append(String.format("%02x", b));
                }
                md5Value = sb.toString();
            }
        } catch (Exception e) {
            Log.v("getMD5 exception", e.toString());
        }
        return md5Value;
    }

}
