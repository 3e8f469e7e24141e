/*
 * Applies a batch of user address changes to the local address table. hander parses the update's
 * data JSON, walks its childList, and acts on each entry according to its method. Method "1" or
 * "2" with data inserts or replaces the parsed address, and "3" with a uuid deletes the rows
 * having that uuid. One lazily created instance shares a single DAO taken from the application's
 * DAO session.
 */
package com.milavan.wireless.cdss.message.submsg;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.bean.UserAddressInfoDTO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.dao.UserAddressInfoDTODao;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

/**
 * 二级消息技术
 */
public class UserAddressHandler {
    private static final String TAG = UserAddressHandler.class.getName();

    private UserAddressInfoDTODao mDao;
    private static UserAddressHandler mUserAddressHandler;

    /**
     * Synchronized so that concurrent first calls create only one instance; the constructor needs
     * the application's DAO session to exist already.
     */
    public static synchronized UserAddressHandler getInstance(){
        if(mUserAddressHandler == null){
            mUserAddressHandler = new UserAddressHandler();
        }

        return mUserAddressHandler;
    }

    private UserAddressHandler() {
        mDao = MilavanApplication.getInstance().getDaoSession().getUserAddressInfoDTODao();
    }

    /**
     * errorCode is only logged, and the outcome depends on updateInfo alone. Entries that are
     * null, have an unknown method or lack the needed field are skipped without stopping the loop.
     * For example, [{method:"3",uuid:"u1"},{method:"1",data:"{...}"}] first deletes rows with uuid
     * u1, then stores the parsed address.
     */
    public void hander(String errorCode, UpdateInfoDO updateInfo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Log.d(TAG, "errorCode:" + errorCode);
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.data)) {
            MilavanLog.d(TAG, "updateInfo is null");
            return;
        }

        JSONObject jsonObject = JSON.parseObject(updateInfo.data);
        // Without a childList key there is nothing to apply, so the whole update is ignored.
        if (!jsonObject.containsKey("childList")) {
            MilavanLog.d(TAG, "childList node is null");
            return;
        }

        JSONArray jsonArray = jsonObject.getJSONArray("childList");
        if (jsonArray == null || jsonArray.size() <= 0) {
            return;
        }
        for (int i = 0; i < jsonArray.size(); i ++) {
            JSONObject object = jsonArray.getJSONObject(i);
            if (object == null) {
                continue;
            } else {
                String data = object.getString("data");
                String method = object.getString("method");
                String uuid = object.getString("uuid");
                if (!StringUtil.isBlank(data) && ("1".equalsIgnoreCase(method) || "2".equalsIgnoreCase(method))) {
                    handleInsert(data, uuid);
                } else if ("3".equalsIgnoreCase(method) && !StringUtil.isBlank(uuid)) {
                    handleDelete(uuid);
                }
            }
        }
    }

    private void handleDelete(String uuid){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Deletes straight in the database without detaching entities, so entity objects already
        // held in the DAO's identity scope for those rows remain there.
        mDao.queryBuilder().where(UserAddressInfoDTODao.Properties.Uuid.eq(uuid)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private void handleInsert(String data, String uuid){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Log.i(TAG, "address json = " + data);
        if (TextUtils.isEmpty(data)) {
            MilavanLog.e(TAG, "cdss biz data emply");
            return;
        }
        UserAddressInfoDTO userAddressInfoDTO = JSON.parseObject(data, UserAddressInfoDTO.class);

        if (userAddressInfoDTO == null) {
            Log.e("cdss_message_hander", "boxMessage is null");
            return;
        }
        // A blank uuid is stored as an empty string; such an address cannot be matched by a later
        // delete, since deletes require a non-blank uuid.
        userAddressInfoDTO.setUuid(StringUtil.isBlank(uuid) ? "" : uuid);

        // Entries without an addressId are dropped before the insert-or-replace.
        if (StringUtil.isBlank(userAddressInfoDTO.getAddressId())) {
            Log.e("cdss_message_hander", "useraddress addressid is null");
            return;
        }
        mDao.insertOrReplace(userAddressInfoDTO);
    }
}
