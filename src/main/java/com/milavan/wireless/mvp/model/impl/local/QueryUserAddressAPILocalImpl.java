/*
 * Keeps a list of user addresses as a JSON string in shared preferences and caches the parsed list
 * in memory after the first read. getUserAddressList posts a copy of the cached list in a success
 * event. saveReceiverAddress converts a receiver into an address record and skips it when an equal
 * record already exists. Otherwise it puts the new record at the front, writes the whole list back
 * and replaces the cache.
 */
package com.milavan.wireless.mvp.model.impl.local;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.QueryUserAddressListEvent;
import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;
import com.milavan.wireless.mvp.model.IQueryLocalUserAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class QueryUserAddressAPILocalImpl extends BaseAPI implements IQueryLocalUserAddressAPI {
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    private JsonSaveUtil mJsonSaveUtil = JsonSaveUtil.getInstance(MilavanApplication.getInstance());

    private static QueryUserAddressAPILocalImpl mInstance;

    /**
     * This field is null until getLocalAddress first runs. After that it is never null, and
     * saveReceiverAddress replaces it with each newly saved list.
     */
    private List<UserAddressInfoData> stashLocalAddressList;

    public synchronized static QueryUserAddressAPILocalImpl getInstance() {
        if (mInstance == null) {
            mInstance = new QueryUserAddressAPILocalImpl();
        }

        return mInstance;
    }

    private QueryUserAddressAPILocalImpl() {

    }

    @Override
    public void getUserAddressList(String APIType, String source, int limit) {
        getLocalAddress();
        List<UserAddressInfoData> userAddressInfoDatas = new ArrayList<UserAddressInfoData>();
        if (stashLocalAddressList != null && stashLocalAddressList.size() > 0) {
            userAddressInfoDatas.addAll(stashLocalAddressList);
        }
        mEventBus.post(new QueryUserAddressListEvent(true, userAddressInfoDatas));
    }

    @Override
    public void saveReceiverAddress(ReceiverInfo mReceiverInfo) {
        // A null receiver converts to null, and in that case nothing is saved.
        UserAddressInfoData mUserAddressInfoData = ReceiverInfoToUserAddressInfo(mReceiverInfo);
        if (mUserAddressInfoData != null) {
            List<UserAddressInfoData> userAddressInfoDatas = getLocalAddress();
            boolean canInsert = true;
            if (userAddressInfoDatas != null) {
                for (UserAddressInfoData u : userAddressInfoDatas) {
                    if(u.canEquals(mUserAddressInfoData)) { //之前的地址中是否存在相同地址
                        canInsert = false;
                        break;
                    }
                }
            }
            if (!canInsert) { //存在相同地址则取消本次存储
                return;
            }

            // The new record goes first, so the newest address is at index 0. For example, saving
            // C over [A, B] stores [C, A, B].
            List<UserAddressInfoData> newUAIDs = new ArrayList<UserAddressInfoData>();
            newUAIDs.add(mUserAddressInfoData);
            if (userAddressInfoDatas != null) {
                newUAIDs.addAll(userAddressInfoDatas);
            }
            String newlist = mJsonSaveUtil.createJsonString(newUAIDs);
            // Storage is written before the cache is swapped, and both then hold the same list.
            mSharedPreUtils.setLocalAddressInfo(newlist);
            stashLocalAddressList = newUAIDs;
        }
    }

    @Override
    protected int getRequestType() {
        // -1 is returned because this implementation sends no remote requests.
        return -1;
    }

    public List<UserAddressInfoData> getLocalAddress() {
        // Preferences are read only while the cache is null. Later calls return the cached list
        // even if the stored string changes by other means.
        if (stashLocalAddressList == null) {
            String localString = mSharedPreUtils.getLocalAddressInfo();
            if (!StringUtil.isEmpty(localString)) {
                stashLocalAddressList = mJsonSaveUtil.getClassesFromJson(localString, UserAddressInfoData.class);
            }
        }
        // An empty stored string, or a parse that yields null, leaves an empty list, so callers
        // never receive null.
        if (stashLocalAddressList == null) {
            stashLocalAddressList = new ArrayList<UserAddressInfoData>();
        }
        return stashLocalAddressList;
    }

    /**
     * Only name, area string, address, area id and mobile phone are copied; any other fields of
     * the new record stay at their defaults.
     */
    private UserAddressInfoData ReceiverInfoToUserAddressInfo(ReceiverInfo r) {
        UserAddressInfoData mUserAddressInfoData = null;
        if (r != null) {
            mUserAddressInfoData = new UserAddressInfoData();
            mUserAddressInfoData.name = r.getName();
            mUserAddressInfoData.areaString = r.getAreaString();
            mUserAddressInfoData.address = r.getAddress();
            mUserAddressInfoData.areaId = r.getAreaId();
            mUserAddressInfoData.mobilePhone = r.getMobilePhone();
        }
        return mUserAddressInfoData;
    }
}
