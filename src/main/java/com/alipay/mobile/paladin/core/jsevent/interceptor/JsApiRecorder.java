/*
 * Keeps an in-memory list of JSON payloads for each appId and type string, shared as static state
 * across all callers and threads. A per-appId flag set by turnOn and turnOff gates every call:
 * add, delete and clean do nothing, and get returns null, unless the flag is true, so turnOn must
 * run first. add appends a payload, skipping it when a uidKey is given and a stored payload
 * already has an equal value for it. delete removes the first payload that matches by uidKey,
 * clean empties a type's list, and get hands back a snapshot copy. Each list is guarded by
 * synchronizing on the list object itself.
 */
package com.alipay.mobile.paladin.core.jsevent.interceptor;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class JsApiRecorder {

    /**
     * Outer map is keyed by appId; each InnerRecord holds the per-type lists for that app.
     */
    private static final ConcurrentHashMap<String,InnerRecord> RECORDER=new ConcurrentHashMap<>();

    /**
     * An absent key, a null value and false all count as switched off; turnOff stores false rather
     * than removing the key.
     */
    private static final ConcurrentHashMap<String,Boolean> SWITCH=new ConcurrentHashMap<>();

    public static void add(String appId,String type,JSONObject data,@Nullable String uidKey){
        if(TextUtils.isEmpty(appId))return;
        if(TextUtils.isEmpty(type))return;
        if(data==null)return;
        if(!SWITCH.containsKey(appId)||SWITCH.get(appId)==null||!SWITCH.get(appId))return;

        InnerRecord innerRecord;
        // putIfAbsent makes two threads that create a record at the same moment end up sharing
        // one; the losing thread's new instance is dropped.
        if(RECORDER.containsKey(appId)){
            innerRecord=RECORDER.get(appId);
        }else {
            InnerRecord created = new InnerRecord();
            innerRecord = RECORDER.putIfAbsent(appId, created);
            if (innerRecord == null) innerRecord = created;
        }
        List<JSONObject> list;
        if(innerRecord.data.containsKey(type)){
            list=innerRecord.data.get(type);
        }else {
            List<JSONObject> createdList=new ArrayList<>();
            // Same race handling as for the record: whichever list reaches the map first is the
            // one every caller uses.
            list=innerRecord.data.putIfAbsent(type,createdList);
            if(list==null)list=createdList;
        }
        // delete, clean and get lock the same list object, so none of them sees the list while
        // this thread is scanning or appending.
        synchronized (list) {
        if(TextUtils.isEmpty(uidKey)) {
            list.add(data);
        }else{
            //check with uidKey
            boolean existed=false;
            for(JSONObject d:list){
                // A null value on either side never matches. For example, stored
                // {"audioPlayerID":"a1"} and new {"audioPlayerID":"a1"} means the new one is
                // skipped, but a new payload without that key is always appended.
                if(d.get(uidKey)!=null&&data.get(uidKey)!=null&&d.get(uidKey).equals(data.get(uidKey))){
                    existed=true;
                    break;
                }
            }
            if(!existed){
                list.add(data);
            }
        }
        }
        // Both objects were already put under these keys by the steps above, so these writes keep
        // the same references in place.
        innerRecord.data.put(type,list);
        RECORDER.put(appId,innerRecord);
    }

    /**
     * Unlike add, this needs a non-empty uidKey because matching is the only way to find the
     * entry. Only the first match is removed, so duplicates appended without a uidKey need one
     * call each.
     */
    public static void delete(String appId,String type,JSONObject data,String uidKey){
        if(TextUtils.isEmpty(appId))return;
        if(TextUtils.isEmpty(type))return;
        if(data==null)return;
        if(TextUtils.isEmpty(uidKey))return;
        if(!SWITCH.containsKey(appId)||SWITCH.get(appId)==null||!SWITCH.get(appId))return;

        InnerRecord innerRecord;
        innerRecord=RECORDER.get(appId);
        if(innerRecord==null)return;
        List<JSONObject> list;
        list=innerRecord.data.get(type);
        if(list==null)return;

        synchronized (list) {
        int position=-1;
        for(int i=0;i<list.size();i++) {
            JSONObject d=list.get(i);
            if (d.get(uidKey) != null && data.get(uidKey) != null && d.get(uidKey).equals(data.get(uidKey))) {
                position=i;
                break;
            }
        }
        if(position>=0){
            list.remove(position);
        }
        }

    }


    public static void clean(String appId,String type){
        if(TextUtils.isEmpty(appId))return;
        if(TextUtils.isEmpty(type))return;
        if(!SWITCH.containsKey(appId)||SWITCH.get(appId)==null||!SWITCH.get(appId))return;
        InnerRecord innerRecord=RECORDER.get(appId);
        if(innerRecord==null)return;
        if(innerRecord.data==null)return;
        List<JSONObject> list=innerRecord.data.get(type);
        if(list==null)return;
        // The list is emptied in place and stays mapped, so a later add for the same type reuses
        // it.
        synchronized (list) { list.clear(); }
    }


    /**
     * Returns null when any guard fails, including when the app is switched off, and an empty list
     * after clean. The copy is filled under the lock so the caller can iterate without holding it,
     * but the JSONObject elements are the stored instances.
     */
    public static List<JSONObject> get(String appId,String type){
        if(TextUtils.isEmpty(appId))return null;
        if(TextUtils.isEmpty(type))return null;
        if(!SWITCH.containsKey(appId)||SWITCH.get(appId)==null||!SWITCH.get(appId))return null;
        InnerRecord innerRecord=RECORDER.get(appId);
        if(innerRecord==null)return null;
        if(innerRecord.data==null)return null;
        List<JSONObject> list=innerRecord.data.get(type);
        if(list==null)return null;
        List<JSONObject> copy=new ArrayList<>();
        synchronized (list) { copy.addAll(list); }
        return copy;
    }


    public static void turnOn(String appId){
        if(TextUtils.isEmpty(appId))return;
        SWITCH.put(appId,true);
    }

    /**
     * Records are kept while switched off. The methods above simply refuse to touch them, and they
     * become visible again after turnOn.
     */
    public static void turnOff(String appId){
        if(TextUtils.isEmpty(appId))return;
        SWITCH.put(appId,false);
    }

    /**
     * Only add creates instances, since the constructor is private.
     */
    static class InnerRecord {
        private  ConcurrentHashMap<String, List<JSONObject>> data;
        private InnerRecord(){
            data = new ConcurrentHashMap<>();
        }
    }

}
