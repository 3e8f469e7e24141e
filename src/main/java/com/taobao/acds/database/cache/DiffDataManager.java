/*
 * Caches DiffDataDO records in front of DiffDAO, keyed by namespace, key, userId and query joined
 * with '|'. Reads fill the cache on a miss, saves pick update or save by cache membership, and a
 * delete drops every cached query for one namespace, key and user.
 */
package com.taobao.acds.database.cache;

import com.taobao.acds.database.dao.diffdata.DiffDAO;
import com.taobao.acds.domain.DiffDataDO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DiffDataManager {
    /**
     * Example key: namespace ns, key k, userId u and query q give "ns|k|u|q"; null parts appear as
     * "null".
     */
    private Map<String, DiffDataDO> caches = new HashMap<String, DiffDataDO>();
    private DiffDAO diffDAO;

    public DiffDataManager(DiffDAO diffDAO) {
        this.diffDAO = diffDAO;
    }

    public void initData() {
    }

    public void clear() {
        caches.clear();
    }

    public DiffDataDO get(String namespace, String key, String userId, String query) {
        String queryKey = namespace + "|" + key + "|" + userId + "|" + query;
        DiffDataDO item = caches.get(queryKey);
        // Only non-null results are cached, so an absent record goes to the DAO on every call.
        if(item == null) {
            item = diffDAO.query(namespace, key, userId, query);
            if(item != null) {
                caches.put(queryKey, item);
            }
        }
        
        return item;
    }

    public boolean saveOrUpdate(DiffDataDO diffData) {
        String key = diffData.namespace + "|" + diffData.key + "|" + diffData.userId + "|" + diffData.query;
        boolean success = false;
        // Update is chosen only for cached records; a stored record not yet read through get goes
        // to save.
        if(caches.containsKey(key)) {
            success = diffDAO.update(diffData);
        } else {
            success = diffDAO.save(diffData);
        }
        
        if(success) {
            caches.put(key, diffData);
        }
        
        return success;
    }

    public boolean delete(DiffDataDO diffData) {
        // The trailing '|' makes "ns|k|u|" match every query of user u but not user u2; iterating
        // a copied key set allows removal without ConcurrentModificationException.
        String key = diffData.namespace + "|" + diffData.key + "|" + diffData.userId + "|";
        for(String item : new HashSet<String>(caches.keySet())) {
            if(item.startsWith(key)) {
                caches.remove(item);
            }
        }
        
        return diffDAO.delete(diffData);
    }
}
