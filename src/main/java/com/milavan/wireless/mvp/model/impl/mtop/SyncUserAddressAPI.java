/*
 * Uploads the locally cached address book to the server in batches of PAGE_SIZE.
 * sycUserAddressList resets the offset and sends the first batch. Each successful reply posts
 * SynAddressEvent(true) and either sends the next batch or, once the offset plus PAGE_SIZE reaches
 * the list size, stores "hasSynAddress" = true in default shared preferences. A failed request
 * posts SynAddressEvent(false) and sends nothing further, so the chain stops there. The address
 * list is parsed from preferences once and kept in cachedList for later runs.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.SynAddressEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNAddressServiceSynUserAddressInfoRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNAddressServiceSynUserAddressInfoResponse;
import com.milavan.wireless.mvp.model.ISycUserAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;

public class SyncUserAddressAPI extends BaseAPI implements ISycUserAddressAPI {

    private static SyncUserAddressAPI mInstance;

    private SyncUserAddressAPI() {
    }

    public synchronized static SyncUserAddressAPI getInstance() {
        if (mInstance == null) {
            mInstance = new SyncUserAddressAPI();
        }
        return mInstance;
    }

    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    /**
     * 同步地址时每次提交的地址数
     */
    private static int PAGE_SIZE = 5;

    /**
     * Index of the first address in the batch now being sent; it advances by PAGE_SIZE only after
     * a successful reply.
     */
    private int hasUpdateCount = 0;

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SYN_USER_ADDRESS.ordinal();
    }

    public void onEvent(MtopCnwirelessCNAddressServiceSynUserAddressInfoResponse response) {
        // A reply whose success flag is false posts no event and ends the chain without marking
        // the sync done.
        if (response.getData().success) {
            mEventBus.post(new SynAddressEvent(true));
            // With 12 cached addresses, batches start at 0, 5 and 10; after the third reply 10 + 5
            // >= 12, so the sync is marked complete. With an empty list, one empty batch is sent
            // and its reply marks completion at once.
            if (hasUpdateCount + PAGE_SIZE >= cachedList.size()) {
                //地址已全部同步完
                PreferenceManager.getDefaultSharedPreferences(MilavanApplication.getInstance().getApplicationContext()).edit().putBoolean("hasSynAddress",true).commit();
            } else {
                hasUpdateCount += PAGE_SIZE;
                sycAddressList();  //同步下一批地址
            }

        }
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new SynAddressEvent(false));
        }
    }

    @Override
    public void sycUserAddressList() {
        // Starting over resets only the offset; cachedList keeps whatever was parsed on the first
        // run.
        hasUpdateCount = 0;
        sycAddressList();
    }

    ArrayList<UserAddressInfoData> cachedList = null;
    private void sycAddressList() {
        MtopCnwirelessCNAddressServiceSynUserAddressInfoRequest request = new MtopCnwirelessCNAddressServiceSynUserAddressInfoRequest();
        String addressList = mSharedPreUtils.getLocalAddressInfo();   //本地缓存地址信息
        // Preferences are read on every call, but the text is parsed only while cachedList is
        // null, so later edits to the stored addresses are not picked up.
        if(cachedList == null){
            cachedList = new ArrayList<UserAddressInfoData>();
            if(addressList == null)
                addressList = "";
            else if(!"".equals(addressList)){
                cachedList.addAll(JSON.parseArray(addressList, UserAddressInfoData.class));

                //将 addressType 的旧值 "sender"/"receiver" 转换为 "0"/"1",为空时按 "0" 处理
                if (cachedList != null && cachedList.size() > 0) {
                    int length = cachedList.size();
                    UserAddressInfoData temp = null;
                    for (int i = 0; i < length; i++) {
                        temp = cachedList.get(i);
                        if ("sender".equals(temp.addressType)) {
                            temp.addressType = "0";
                        } else if ("receiver".equals(temp.addressType)) {
                            temp.addressType = "1";
                        } else if (temp.addressType == null) {
                            temp.addressType = "0";
                        }
                    }
                }
            }
        }

        ArrayList<UserAddressInfoData> itemList = new ArrayList<>();

        int count = PAGE_SIZE;
        // The last batch is cut to what remains: with 12 addresses and offset 10, count becomes 2,
        // covering indexes 10 and 11.
        if(hasUpdateCount + count > cachedList.size()){
            count = cachedList.size() - hasUpdateCount;
        }

        // Skipped entries still count toward the offset, so a batch may hold fewer than PAGE_SIZE
        // addresses.
        for(int i = hasUpdateCount ; i < hasUpdateCount + count ; i++){
            //只同步有效的本地地址(姓名,手机号,省,市均不能为空)
            if(!TextUtils.isEmpty(cachedList.get(i).getName()) && !TextUtils.isEmpty(cachedList.get(i).getMobilePhone()) && !TextUtils.isEmpty(cachedList.get(i).provName) && !TextUtils.isEmpty(cachedList.get(i).cityName)){
                itemList.add(cachedList.get(i));
            }
        }

        // When no address in the batch passes the check, an empty list is sent.
        request.setUserAddressList(JSON.toJSONString(itemList));

        request.setUserId(RuntimeUtils.getInstance().getUserId());
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNAddressServiceSynUserAddressInfoResponse.class);
    }
}
