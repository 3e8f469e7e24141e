/*
 * Callbacks the address book presenter uses to render the list, errors, an added-address alert,
 * re-login and dialog dismissal.
 */
package unnamed;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

import java.util.List;

public interface AddressBookView {
    void setListError(boolean error);

    void swapData(List<UserAddressInfoData> data, boolean appending);

    void showAddressAddedAlert(String areaId);

    void reAutoLogin();

    void queryUserAddressInfoList();

    void dismissDialog();
}
