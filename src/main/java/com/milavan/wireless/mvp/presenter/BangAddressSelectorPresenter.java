/*
 * Keeps a per-user list of frequently used addresses as a JSON array in ACache, under the user id
 * followed by BANG_ADDRESS_CACHE. Each change reads the whole list through getDataFromCache, edits
 * it and writes the whole list back, and entries are matched by id. initDefaultData seeds six
 * preset addresses when nothing is stored yet. A selection is not kept here but posted on the
 * event bus as a SelectBangUserAddressEvent.
 */
package com.milavan.wireless.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.SelectBangUserAddressEvent;
import com.milavan.wireless.mtop.business.datamodel.BangUserAddressInfoData;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IBangAddressSelectorView;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.acache.ACache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 帮小二地址选择器
 */

public class BangAddressSelectorPresenter extends BasePresenter {
    private ACache aCache;
    private IBangAddressSelectorView mView;
    private static String DATA_STATUS_CACHE = "CACHE";
    /** 帮小二 用户常用地址列表缓存KEY */
    public static String BANG_ADDRESS_CACHE = "bang_address_cache";
    private boolean isEditing = false;
    public BangAddressSelectorPresenter() {
        super();
        aCache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
    }
    public void setView(IBangAddressSelectorView view) {
        this.mView = view;
    }

    public void initDefaultData(){

        // Seeds only when the cached string is empty or absent. Each preset gets a fresh id and
        // goes through addDataSaveCache, so the cache is read and rewritten six times and the
        // presets are stored as not editable.
        if(TextUtils.isEmpty(aCache.getAsString(RuntimeUtils.getInstance().getUserId() + BANG_ADDRESS_CACHE))){

            BangUserAddressInfoData data1 = new BangUserAddressInfoData();
            data1.setAddress("小区服务中心");
            data1.setId(BangUserAddressInfoData.autoCreateId());
            addDataSaveCache(data1);

            BangUserAddressInfoData data2 = new BangUserAddressInfoData();
            data2.setAddress("小区菜鸟驿站");
            data2.setId(BangUserAddressInfoData.autoCreateId());
            addDataSaveCache(data2);

            BangUserAddressInfoData data3 = new BangUserAddressInfoData();
            data3.setAddress("小区自提柜");
            data3.setId(BangUserAddressInfoData.autoCreateId());
            addDataSaveCache(data3);

            BangUserAddressInfoData data4 = new BangUserAddressInfoData();
            data4.setAddress("小区门卫");
            data4.setId(BangUserAddressInfoData.autoCreateId());
            addDataSaveCache(data4);

            BangUserAddressInfoData data5 = new BangUserAddressInfoData();
            data5.setAddress("公司前台");
            data5.setId(BangUserAddressInfoData.autoCreateId());
            addDataSaveCache(data5);

            BangUserAddressInfoData data6 = new BangUserAddressInfoData();
            data6.setAddress("公司小邮局");
            data6.setId(BangUserAddressInfoData.autoCreateId());
            addDataSaveCache(data6);
        }


    }

    /**
     * Removes the last entry whose non-empty id equals data's id; when none matches, the cache is
     * not rewritten. The list written back is in sorted order because it came from
     * getDataFromCache.
     */
    public void removeDataFromCache(BangUserAddressInfoData data){
        List<BangUserAddressInfoData> localDataList = getDataFromCache();
        int removeIndex = -1;
        for(int i=0;i<localDataList.size();i++){
            if(!TextUtils.isEmpty(localDataList.get(i).getId()) && (localDataList.get(i).getId().equals(data.getId()))){
                removeIndex = i;
            }
        }

        if(removeIndex >= 0 ){
            localDataList.remove(removeIndex);
            String jsonString = JSON.toJSONString(localDataList);
            aCache.put(RuntimeUtils.getInstance().getUserId() + BANG_ADDRESS_CACHE, jsonString);
        }

    }

    /**
     * Works as an upsert by id. It marks the entry not editable first, replaces each stored entry
     * with the same non-empty id, and appends the entry when none matched. The list is always
     * written back.
     */
    public void addDataSaveCache(BangUserAddressInfoData data){
        data.setIsCanEdit(false);

        List<BangUserAddressInfoData> localDataList = getDataFromCache();
        boolean isExist = false;
        for(int i=0;i<localDataList.size();i++){
            if(!TextUtils.isEmpty(localDataList.get(i).getId()) && (localDataList.get(i).getId().equals(data.getId()))){
                isExist = true;
                localDataList.set(i,data);
            }
        }

        if(!isExist){
            localDataList.add(data);
        }

        String jsonString = JSON.toJSONString(localDataList);
        aCache.put(RuntimeUtils.getInstance().getUserId() + BANG_ADDRESS_CACHE, jsonString);
    }

    private boolean isExistData(List<BangUserAddressInfoData> localDataList,BangUserAddressInfoData newData){
        return false;
    }

    /**
     * Returns a new mutable list: empty when nothing is cached or the JSON parses to null,
     * otherwise sorted by the entries' own ordering. Callers can change it without touching the
     * cache until they write it back.
     */
    public List<BangUserAddressInfoData> getDataFromCache(){
        List<BangUserAddressInfoData> localDataList = new ArrayList<>();
        String localData = aCache.getAsString(RuntimeUtils.getInstance().getUserId() + BANG_ADDRESS_CACHE);
        List<BangUserAddressInfoData> list = JSON.parseArray(localData, BangUserAddressInfoData.class);
        if(list != null){
            localDataList.addAll(list);
        }

        Collections.sort(localDataList);
        return localDataList;
    }


    /**
     * The new entry is not stored here; saving it later through addDataSaveCache turns its edit
     * flag off.
     */
    public BangUserAddressInfoData createCanEditAddressInfoData(){
        return new BangUserAddressInfoData(true);
    }

    public boolean isEditing(){
        return isEditing;
    }

    public void setIsEditing(boolean editing){
        isEditing = editing;
    }

    /**
     * Broadcasts the chosen entry; the cache is not touched.
     */
    public void selectUserAddressEvent(BangUserAddressInfoData data){
        mEventBus.post(new SelectBangUserAddressEvent(data));

    }

}
