/*
 * Sends add, edit and clipboard-parse requests for a user address through injected API objects and
 * handles their results, which come back later as event-bus events to the onEvent overloads. Each
 * request method first stores the outgoing data in mInfoData. The add and edit result handlers
 * save the returned address to the local UserAddressInfoDTO table and then give the view a
 * UserAddressInfoData built by convertData. setView must be called before any result arrives,
 * because the handlers call mView.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.bean.UserAddressInfoDTO;
import com.milavan.wireless.dao.UserAddressInfoDTODao;
import com.milavan.wireless.eventbus.event.AddAddressEvent;
import com.milavan.wireless.eventbus.event.EditAddressEvent;
import com.milavan.wireless.eventbus.event.FormatAddressEvent;
import com.milavan.wireless.mtop.business.response.data.FormatAddressResponseData;
import com.milavan.wireless.mvp.model.IAddUserAddressAPI;
import com.milavan.wireless.mvp.model.IEditUserAddressAPI;
import com.milavan.wireless.mvp.model.IFormatAddressAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IAddressEditView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.StringUtil;

public class AddressEditPresenter extends BasePresenter {
    private IAddressEditView mView;
    /**
     * The three API objects come from InjectContainer when the instance is created, so each
     * presenter holds whatever implementations the container returned at that moment.
     */
    private IAddUserAddressAPI mAddUserAddressAPI = InjectContainer.getIAddUserAddressAPI();
    private IEditUserAddressAPI mEditUserAddressAPI = InjectContainer.getIEditUserAddressAPI();
    private IFormatAddressAPI mFormatAddressAPI = InjectContainer.getIFormatAddressAPI();
    private UserAddressInfoData mInfoData;

    /**
     * Local table of saved addresses, taken from the application's DAO session in the constructor;
     * successful add and edit results are written into it.
     */
    private UserAddressInfoDTODao mDao;

    public AddressEditPresenter() {
        super();
        mDao = MilavanApplication.getInstance().getDaoSession().getUserAddressInfoDTODao();
    }

    public void setView(IAddressEditView view) {
        this.mView = view;
    }

    public void addAddress(UserAddressInfoData data, boolean isBang) {
        this.mInfoData = data;
        mAddUserAddressAPI.addUserAddressInfo(data, isBang);
    }

    /**
     * Differs from editAddress only in the second argument passed to the edit API: 1 here, 0
     * there.
     */
    public void confirmEditAddress(UserAddressInfoData data) {
        this.mInfoData = data;
        mEditUserAddressAPI.editUserAddressInfo(data,1);
    }

    public void editAddress(UserAddressInfoData data) {
        this.mInfoData = data;
        mEditUserAddressAPI.editUserAddressInfo(data,0);
    }

    /**
     * Sends the raw clipboard text to the format service; the parsed result comes back as a
     * FormatAddressEvent.
     */
    public void sendClipboardData(String clipboardData) {
        mFormatAddressAPI.getFormatAddress(clipboardData);
    }

    /**
     * Copies a stored row into the network DTO shape. A null row, or one with a blank addressId,
     * yields an empty UserAddressInfoData rather than null, so callers always get an object.
     * Options 0 maps to "sender" and any other value to "receiver". isDefault is true only for 1.
     * Timestamps become millisecond strings, or "" when absent. Example: options 2 and isDefault 0
     * give addressType "receiver" and isDefault false.
     */
    public UserAddressInfoData convertData(UserAddressInfoDTO userAddress) {
        UserAddressInfoData result=new UserAddressInfoData();
        if (userAddress!=null && !StringUtil.isBlank(userAddress.getAddressId())) {
            result.setLatitude(userAddress.getLatitude());
            result.setLongitude(userAddress.getLongitude());
            result.setPoiAddress(userAddress.getPoiAddress());
            result.setPoiName(userAddress.getPoiName());
            result.id = userAddress.getId();
            result.address = userAddress.getAddress();
            result.addressId = userAddress.getAddressId();

            result.addressType = userAddress.getOptions()==0?"sender":"receiver";
            result.areaId = userAddress.getAreaId();
            result.areaName = userAddress.getAreaName();
            result.areaString = userAddress.getAreaString();
            result.cityName = userAddress.getCityName();
            result.gmtCreated = userAddress.getGmtCreated()==null?"":userAddress.getGmtCreated().getTime()+"";
            result.gmtModified = userAddress.getGmtModified()==null?"":userAddress.getGmtModified().getTime()+"";
            result.isDefault = userAddress.getIsDefault()==1;
            result.latitude = userAddress.getLatitude();
            result.localSaveTime = userAddress.getLocalSaveTime();
            result.longitude = userAddress.getLongitude();
            result.mobilePhone = userAddress.getMobilePhone();
            result.name = userAddress.getName();
            result.poiAddress = userAddress.getPoiAddress();
            result.poiName = userAddress.getPoiName();
            result.provName = userAddress.getProvName();
            result.latitude = userAddress.getLatitude();
            result.telePhone = userAddress.getTelePhone();
            result.zipCode = userAddress.getZipCode();
            result.source = userAddress.getSource();
            return result;
        }
        return result;
    }

    /**
     * Dismisses the dialog in both cases. On success the returned row is saved locally before the
     * view sees it. On failure the raw response data and the message go to doAfterFailed.
     */
    public void onEvent(AddAddressEvent event) {
        mView.dismissDialog();
        if (event.isSuccess()) {
            mDao.insertOrReplace(event.responseData.userAddress);
            mView.doAfterSuccess(convertData(event.responseData.userAddress));
        } else {
            mView.doAfterFailed(event.responseData, event.getMessage());
        }
    }

    /**
     * Handled the same way as the add result; insertOrReplace makes a successful edit overwrite
     * the stored row with the same key.
     */
    public void onEvent(EditAddressEvent event) {
        mView.dismissDialog();
        if (event.isSuccess()) {
            mDao.insertOrReplace(event.responseData.userAddress);
            mView.doAfterSuccess(convertData(event.responseData.userAddress));
        } else {
            mView.doAfterFailed(event.responseData, event.getMessage());
        }
    }

    /**
     * The form is filled only when the request succeeded, both data and the original text are
     * present, and the service reports parseSuccess; no dialog is dismissed in this handler.
     */
    public void onEvent(FormatAddressEvent event) {
    	//数据请求失败 延续之前的输入框逻辑
        if (event.isSuccess()) {
        	if(event.getData() != null && event.getOriginAddress() != null) {
        		FormatAddressResponseData data = event.getData();
                String originAddress = event.getOriginAddress();
                if (data.parseSuccess) {
                    mView.fillAddressInfo(data, originAddress);
                }
        	}
        }
    }

}
