package com.milavan.wireless.mvp.view;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

import java.util.List;

import unnamed.AddressBookView;
import unnamed.PageLoader;

/**
 * What the presenter shows on the address selector screens: the address book's view, whose list
 * adapter asks it for the next page.
 */
public interface IAddressSelectorView extends AddressBookView, PageLoader {

    void dismissDialog();

    void reAutoLogin();

    void setListError(boolean listError);

    void swapData(List<UserAddressInfoData> data, boolean isCachedList);
}
