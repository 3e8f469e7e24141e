/*
 * Holds a cancel flag from the constructor and an address that the constructor leaves null.
 */
package unnamed;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

public class AddressResultEvent {

    public AddressResultEvent(boolean isCancel){
        this.isCancel = isCancel;
    }
    public UserAddressInfoData address;
    public boolean isCancel;
}
