/*
 * Callback for a chosen address, with its index and a hidden flag.
 */
package unnamed;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

public interface AddressChooseListener {
    void onAddressChosen(UserAddressInfoData address, int index, boolean isHiddenAddress);
}
