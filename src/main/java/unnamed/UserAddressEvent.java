/*
 * Result event with a user address and isDefaultAddress and isFromCache flags, all public and set
 * after construction.
 */
package unnamed;

import com.milavan.wireless.mtop.datamodel.UserAddressDO;

public class UserAddressEvent extends ApiResultEvent {
    public UserAddressEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public UserAddressDO address;
    public boolean isDefaultAddress;
    public boolean isFromCache;
}
