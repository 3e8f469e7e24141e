/*
 * Caches a serialize type per mtop API name in a static ConcurrentHashMap shared by all instances;
 * while bmockJSON is true, get returns the JSON type 1 for every API.
 */
package com.taobao.acds.core.rpc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SerializeTypeMgr {
    private static boolean bmockJSON = false;
    public static final Integer SERIALIZE_JSON_TYPE = new Integer(1);
    private static Map<String,Integer>  serializeTypeCache = new ConcurrentHashMap<String, Integer>();

    void put( String mtopApi, Integer serializeType){
        serializeTypeCache.put(mtopApi,serializeType);
    }

    Integer get(String mtopApi){
        if(bmockJSON){
           return SERIALIZE_JSON_TYPE;
        }
        return serializeTypeCache.get(mtopApi);
    }

}
