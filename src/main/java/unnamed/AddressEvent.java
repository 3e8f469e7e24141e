/*
 * Result event with a success flag and a user address, plus isDefaultAddress and isFromCache flags
 * that callers set after construction.
 */
package unnamed;

import com.milavan.wireless.mtop.datamodel.UserAddressDO;

public class AddressEvent extends ApiResultEvent {

    public UserAddressDO address;
    public boolean isDefaultAddress;
    public boolean isFromCache;

    public AddressEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
