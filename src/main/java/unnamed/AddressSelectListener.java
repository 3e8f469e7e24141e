/*
 * Callback for a selected address and whether it is current or default.
 */
package unnamed;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

public interface AddressSelectListener {

    void onAddressSelected(UserAddressInfoData addressInfo, boolean isCurrentAddress, boolean isDefaultAddress);
}
