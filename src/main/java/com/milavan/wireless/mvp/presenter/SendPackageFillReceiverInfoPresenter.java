/*
 * Backs a form for a package's receiver. It requests the user's profile, and passes the profile
 * and any picked addresses to the view as they arrive as events. It also forwards key/value
 * storage and a stored area code to SharedPreUtils. getAreaCode(order) finds an area key by
 * walking the cached province, city and area tree by name. mAreaCacheProvider is not supplied by
 * the caller; the application component fills it inside the constructor.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.eventbus.event.SelectUserAddressEvent;
import com.milavan.wireless.eventbus.event.SelectUserAddressEventForSender;
import com.milavan.wireless.mtop.business.datamodel.AreaItem;
import com.milavan.wireless.mtop.business.datamodel.CNSendableOrder;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mvp.model.IQueryUserInfoAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendPackageFillReceiverInfoView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.List;

import javax.inject.Inject;

public class SendPackageFillReceiverInfoPresenter extends BasePresenter {
	
	private ISendPackageFillReceiverInfoView mView;
	
	private IQueryUserInfoAPI mQueryUserInfoAPI;

	private SharedPreUtils mSharedPreUtils;
	
	@Inject
	IAreaCacheProvider mAreaCacheProvider;
	
	public SendPackageFillReceiverInfoPresenter() {
		mQueryUserInfoAPI = InjectContainer.getIQueryUserInfoAPI();
		mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication
				.getInstance());
		MilavanApplication.getInstance().component().inject(this);
	}
	
	public void setView(final ISendPackageFillReceiverInfoView view) {
        this.mView = view;
    }
	
	public void getUserInfo() {
		mQueryUserInfoAPI.getUserInfo();
	}
	
	public String getAreaCode(CNSendableOrder order) {
		String areaCode = "";
		// Matches province, then city, then area by exact name; if any level fails to match, the
		// empty string is returned.
		List<AreaItem> provinces = mAreaCacheProvider.getProvinceList();
		for (AreaItem province : provinces) {
			if (province.getName().equals(order.receiverProvinceName)) {
				for (AreaItem city : province.getChildren()) {
					if (city.getName().equals(order.receiverCityName)) {
						for (AreaItem area : city.getChildren()) {
							if (area.getName().equals(order.receiverAreaName)) {
								areaCode = area.getKey();
								// This break only leaves the area loop; the city and province
								// loops keep scanning, so a later entry with the same names would
								// overwrite areaCode.
								break;
							}
						}
					}
				}
			}
		}
		return areaCode;
	}

	/**
	 * Unlike the overload above, this returns the area code saved in shared preferences, not one
	 * derived from an order.
	 */
	public String getAreaCode() {
		return mSharedPreUtils.getAreaCode();
	}

	public void saveStorage(String key, String value) {
		mSharedPreUtils.saveStorage(key, value);
	}

	public String getStringStorage(String key) {
		return mSharedPreUtils.getStringStorage(key);
	}

	public void onEvent(CNUserDTO user) {
        // A null profile is ignored, and the view gets no callback for it.
        if (user != null) {
        	mView.getCNUserDTOSuccess(user);
        }
    }

    public void onEvent(SelectUserAddressEvent event) {
        UserAddressInfoData data = event.getAddressInfoData();
        mView.getAddressInfoDataSuccess(data);
    }

	/**
	 * Works like the handler above but calls the view's sender-side callback, so sender and
	 * receiver address picks stay apart.
	 */
	public void onEvent(SelectUserAddressEventForSender event) {
		UserAddressInfoData data = event.getAddressInfoData();
		mView.getAddressInfoDataSuccessForSender(data);
	}

}
