/*
 * Keeps the list of saved addresses shown by an address picker. The list is filled either from the
 * local DAO table (getUserAddressList) or from the network (loadAddressList, whose answer arrives
 * as a QueryUserAddressListEvent). Both paths end in updateListData, which filters by city for a
 * sender, replaces mList and hands it to the view. initParam should run before loading, because
 * that filter reads the sender flag and city it stores. Deletion goes out through the delete API
 * with the type from setType, and the DeleteAddressEvent handler removes the match from mList and
 * from the local table.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.bean.UserAddressInfoDTO;
import com.milavan.wireless.dao.UserAddressInfoDTODao;
import com.milavan.wireless.eventbus.event.DeleteAddressEvent;
import com.milavan.wireless.eventbus.event.QueryUserAddressListEvent;
import com.milavan.wireless.mvp.model.IDeleteUserAddressAPI;
import com.milavan.wireless.mvp.model.IQueryUserAddressAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IAddressSelectorView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectorPresenter extends BasePresenter {
    private IAddressSelectorView mView;
    private boolean mIsFromSender;
    private String mCityName;
    private boolean mUseCache;
    private String mType;
    private IDeleteUserAddressAPI mDeleteUserAddressAPI = InjectContainer.getIDeleteUserAddressAPI();
    private IQueryUserAddressAPI mQueryUserAddressAPI = InjectContainer.getIQueryUserAddressAPI();

    private UserAddressInfoDTODao mUserAddressDTODao;

    /**
     * The single list given to the view and returned by getDatas; it is cleared and refilled in
     * place and never replaced, so references the view holds stay current.
     */
    private ArrayList<UserAddressInfoData> mList = new ArrayList<UserAddressInfoData>();

    public AddressSelectorPresenter() {
        super();
        mUserAddressDTODao = MilavanApplication.getInstance().getDaoSession().getUserAddressInfoDTODao();
    }

    public void setView(IAddressSelectorView view) {
        this.mView = view;
    }

    public List<UserAddressInfoData> getDatas() {
        return mList;
    }

    public void initParam(boolean isFromSender, String cityName, boolean useCache) {
        this.mIsFromSender = isFromSender;
        this.mCityName = cityName;
        this.mUseCache = useCache;
    }

    public String getCityName() {
        return mCityName;
    }

    public boolean isIsFromSender() {
        return mIsFromSender;
    }

    /**
     * Reads local storage only: rows that match options and the current user id, newest
     * GmtModified first. It does nothing when there is no user id.
     */
    public void getUserAddressList(int options, int cancelType) {
        if (RuntimeUtils.getInstance().getUserId()!=null) {
            List<UserAddressInfoData> dataList = convertDatas(mUserAddressDTODao.queryBuilder().orderDesc(UserAddressInfoDTODao.Properties.GmtModified).where(UserAddressInfoDTODao.Properties.Options.eq(options),UserAddressInfoDTODao.Properties.Userid.eq(RuntimeUtils.getInstance().getUserId())).build().list());
            updateListData(dataList);
        }
    }

    /**
     * Applies the same field mapping as convertData in the edit presenter to each row, but rows
     * with a blank addressId are dropped instead of becoming empty objects. Input order is kept,
     * and null or empty input gives an empty list.
     */
    public List<UserAddressInfoData> convertDatas(List<UserAddressInfoDTO> userAddressList) {
        List<UserAddressInfoData> result = new ArrayList<>();
        if (userAddressList==null || userAddressList.size()==0) {
            return result;
        }
        for (UserAddressInfoDTO userAddress : userAddressList) {
            if (!StringUtil.isBlank(userAddress.getAddressId())) {
                UserAddressInfoData data = new UserAddressInfoData();
                data.setLatitude(userAddress.getLatitude());
                data.setLongitude(userAddress.getLongitude());
                data.setPoiAddress(userAddress.getPoiAddress());
                data.setPoiName(userAddress.getPoiName());
                data.id = userAddress.getId();
                data.address = userAddress.getAddress();
                data.addressId = userAddress.getAddressId();

                data.addressType = userAddress.getOptions()==0?"sender":"receiver";
                data.areaId = userAddress.getAreaId();
                data.areaName = userAddress.getAreaName();
                data.areaString = userAddress.getAreaString();
                data.cityName = userAddress.getCityName();
                data.gmtCreated = userAddress.getGmtCreated()==null?"":userAddress.getGmtCreated().getTime()+"";
                data.gmtModified = userAddress.getGmtModified()==null?"":userAddress.getGmtModified().getTime()+"";
                data.isDefault = userAddress.getIsDefault()==1;
                data.latitude = userAddress.getLatitude();
                data.localSaveTime = userAddress.getLocalSaveTime();
                data.longitude = userAddress.getLongitude();
                data.mobilePhone = userAddress.getMobilePhone();
                data.name = userAddress.getName();
                data.poiAddress = userAddress.getPoiAddress();
                data.poiName = userAddress.getPoiName();
                data.provName = userAddress.getProvName();
                data.latitude = userAddress.getLatitude();
                data.telePhone = userAddress.getTelePhone();
                data.zipCode = userAddress.getZipCode();
                data.source = userAddress.getSource();
                result.add(data);
            }
        }
        return result;
    }

    /**
     * Asks the gateway for the user's addresses of one type (0 sender, 1 receiver), all on one
     * page; the answer comes back as a QueryUserAddressListEvent.
     */
    public void loadAddressList(int addressType, int page) {
        mQueryUserAddressAPI.getUserAddressList("taobaoid", RuntimeUtils.getInstance().getUserId(), addressType);
    }

    /**
     * A failure is split by whether a result came back: with one the view starts a new login,
     * without one it shows the list error state.
     */
    public void onEvent(QueryUserAddressListEvent event) {
        mView.dismissDialog();
        if (event.isSuccess()) {
            updateListData(event.getResult());
        } else {
            if (event.getResult()!=null) {
                //登录失效，重新登录
                mView.reAutoLogin();
            } else {
                mView.setListError(true);
            }
        }
    }

    /**
     * Null input leaves the current list as it is. For a sender picker with a city set, entries
     * whose cityName differs are removed from the passed list itself before copying, so the
     * caller's list changes too. Example: city Hangzhou with entries in Hangzhou and Shanghai
     * keeps only the Hangzhou one; a receiver picker keeps both.
     */
    public void updateListData(List<UserAddressInfoData> userAddress) {
        if (userAddress!=null) {
            if (isIsFromSender()) {
                List<UserAddressInfoData> toRemove=new ArrayList<>();
                if (StringUtil.isNotBlank(getCityName())) {
                    for (UserAddressInfoData uAddress : userAddress) {
                        if (!getCityName().equals(uAddress.cityName)) {
                            toRemove.add(uAddress);
                        }
                    }
                }
                userAddress.removeAll(toRemove);
            }
            mList.clear();
            mList.addAll(userAddress);
            mView.swapData(mList, false);
        }
    }

    /**
     * 删除地址
     * @param addressId
     */
    public void deleteAddress(String addressId) {
        // A blank id sends nothing; mType is whatever setType last stored, or null if it was never
        // called.
        if (!StringUtil.isBlank(addressId)) {
            mDeleteUserAddressAPI.deleteUserAddressList(RuntimeUtils.getInstance().getUserId(),addressId,mType);
        }
    }

    /**
     * Only a success changes anything. The last entry whose addressId equals the event's is
     * removed from mList, and its local row is deleted by key, which needs addressId to parse as a
     * long. The view is refreshed even when no entry matched.
     */
    public void onEvent(DeleteAddressEvent event){
        mView.dismissDialog();
        if(event.isSuccess()){
            if(mList != null){
                int foundIndex = -1;
                for(int i=0;i<mList.size();i++){

                    if(mList.get(i) != null ){
                        if(mList.get(i).addressId != null && mList.get(i).addressId.equals(event.addressId)){
                            foundIndex = i;
                        }
                    }

                }
                if(foundIndex != -1){
                    UserAddressInfoData data = mList.get(foundIndex);
                    mList.remove(data);
                    mUserAddressDTODao.deleteByKey(Long.parseLong(data.addressId));
                }
                mView.swapData(mList, false);
            }
        }
    }

    /**
     * Empties the shared list in place without notifying the view.
     */
    public void reset(boolean isFromSender) {
        mList.clear();
    }

    public void setType(String type) {
        this.mType = type;
    }

    public boolean isUseCache() {
        return mUseCache;
    }
}
