package com.milavan.wireless.mvp.view;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

import java.util.List;

/**
 * What the presenter shows on the address selector screens.
 */
public interface IAddressSelectorView {

    void dismissDialog();

    void reAutoLogin();

    void setListError(boolean listError);

    void swapData(List<UserAddressInfoData> data, boolean isCachedList);
}
