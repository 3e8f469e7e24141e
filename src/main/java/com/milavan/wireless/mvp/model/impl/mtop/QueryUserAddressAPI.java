/*
 * Fetches a user's address list, merges it with an address list cached as JSON in shared
 * preferences, and keeps that cache up to date. A successful reply is combined with the cached
 * entries, written back, and posted as a QueryUserAddressListEvent. saveReceiverAddress adds a
 * single receiver address at the front of the same cache unless an equal one is already there.
 * Both paths read the cache through getLocalAddress and compare entries with canEquals.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryUserAddressListEvent;
import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQueryUserAddressInfoListRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQueryUserAddressInfoListResponse;
import com.milavan.wireless.mtop.business.response.data.QueryUserAddressInfoResponseData;
import com.milavan.wireless.mvp.model.IQueryUserAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class QueryUserAddressAPI extends BaseAPI implements IQueryUserAddressAPI {

    private static QueryUserAddressAPI mInstance = null;
    /**
     * Holds the JSON string of cached addresses that both the merge and saveReceiverAddress read
     * and overwrite.
     */
    private SharedPreUtils mSharedPreUtils;
    /**
     * Converts address lists to and from the JSON stored in shared preferences.
     */
    private JsonSaveUtil mJsonSaveUtil;

    /**
     * Uses the application instance rather than a caller's context, so the singleton holds no
     * screen-level context.
     */
    private QueryUserAddressAPI() {
        mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        mJsonSaveUtil = JsonSaveUtil.getInstance(MilavanApplication.getInstance());
    }

    public static synchronized QueryUserAddressAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryUserAddressAPI();
        }
        return mInstance;
    }

    @Override
    public void getUserAddressList(String strUserType, String strUserId, int iAddressType) {
        MtopCnwirelessCNSenderServiceQueryUserAddressInfoListRequest request = new MtopCnwirelessCNSenderServiceQueryUserAddressInfoListRequest();
        request.setUserType(strUserType);
        request.setUserId(strUserId);
        request.setAddressType(iAddressType);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNSenderServiceQueryUserAddressInfoListResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_USER_ADDRESS_LIST.ordinal();
    }

    /**
     * With remote [A, B, C] and cached [B', D], where B.canEquals(B') is true, the merge gives [A,
     * C, B', D]. Remote entries that match any cached entry are dropped in favour of the cached
     * copy, and the rest come first.
     */
    public void onEvent(MtopCnwirelessCNSenderServiceQueryUserAddressInfoListResponse response) {
        QueryUserAddressInfoResponseData data = response.getData();
        List<UserAddressInfoData> allAddressList = new ArrayList<>();
        if (data.success) {
            List<UserAddressInfoData> tempAddressList = data.getResult().userAddressDOList;
            List<UserAddressInfoData> localAddressList = getLocalAddress();
            // If the cache is empty or missing, the remote list is used unchanged.
            if (localAddressList != null && localAddressList.size() > 0) {
                for (int i=0; i<tempAddressList.size(); i++) {
                    UserAddressInfoData tempData = tempAddressList.get(i);
                    boolean isContain = false;
                    for (UserAddressInfoData data1 : localAddressList) {
                        if (tempData.canEquals(data1)) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        allAddressList.add(tempData);
                    }

                }
                // Cached entries are appended after the new remote-only ones, so the saved cache
                // becomes the union of both lists.
                allAddressList.addAll(localAddressList);
            }else {
                allAddressList.addAll(tempAddressList);
            }

            String allAddressString = mJsonSaveUtil.createJsonString(allAddressList);

            // Overwrites the whole cache with the merged list before the event is posted.
            mSharedPreUtils.setLocalAddressInfo(allAddressString);

            QueryUserAddressListEvent event = new QueryUserAddressListEvent(true, allAddressList);
            mEventBus.post(event);
        } else {
            // A business failure posts an empty list, while a transport error below posts null.
            QueryUserAddressListEvent event = new QueryUserAddressListEvent(false, allAddressList);
            mEventBus.post(event);
        }
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() != getRequestType())
            return;
        // Only errors tagged with this API's request type are reported here.
        mEventBus.post(new QueryUserAddressListEvent(false, null));
    }

    @Override
    public void saveReceiverAddress(ReceiverInfo info) {

        UserAddressInfoData data = ReceiverInfoToUserAddressInfo(info);
        if (data != null) {
            List<UserAddressInfoData> tempAddressList = getLocalAddress();
            if (tempAddressList != null) {
                for (UserAddressInfoData data1 : tempAddressList) {
                    if (data1.canEquals(data)) {
                        // An address already in the cache causes an early return, leaving the
                        // cache unwritten.
                        return;
                    }
                }
            }
            List<UserAddressInfoData> allAddressList = new ArrayList<>();
            // The new address goes first, so the most recently saved address leads the cached
            // list.
            allAddressList.add(data);

            if (tempAddressList != null) {
                allAddressList.addAll(tempAddressList);
            }

            String allAddressString = mJsonSaveUtil.createJsonString(allAddressList);
            mSharedPreUtils.setLocalAddressInfo(allAddressString);
        }

    }

    /**
     * Returns null when nothing is stored, so callers check for null before iterating.
     */
    private List<UserAddressInfoData> getLocalAddress() {
        List<UserAddressInfoData> tempAddressList = null;
        String localAddressStr = mSharedPreUtils.getLocalAddressInfo();
        if (!StringUtil.isEmpty(localAddressStr)) {
            tempAddressList = mJsonSaveUtil.getClassesFromJson(localAddressStr, UserAddressInfoData.class);
        }
        return tempAddressList;
    }


    /**
     * Copies only name, area text, address, area id and mobile phone into the cached form.
     */
    private UserAddressInfoData ReceiverInfoToUserAddressInfo(ReceiverInfo receiverInfo) {
        UserAddressInfoData data = null;
        if (receiverInfo == null || receiverInfo.isBlank()) {
            return null;
        }
        data = new UserAddressInfoData();
        data.name = receiverInfo.getName();
        data.areaString = receiverInfo.getAreaString();
        data.address = receiverInfo.getAddress();
        data.areaId = receiverInfo.getAreaId();
        data.mobilePhone = receiverInfo.getMobilePhone();
        return data;
    }
}
