/*
 * Carries a cancel flag set at construction, plus a public address field that the constructor
 * leaves null.
 */
package unnamed;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

public class AddressCancelEvent {

    public AddressCancelEvent(boolean isCancel){
        this.isCancel = isCancel;
    }

    public UserAddressInfoData address;
    public boolean isCancel;
}
