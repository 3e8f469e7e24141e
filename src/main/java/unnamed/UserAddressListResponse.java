/*
 * Result event holding the address list given at construction. getResult returns that list as is,
 * which may be null if null was passed.
 */
package unnamed;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

import java.util.List;

public class UserAddressListResponse extends ApiResultEvent {
    private List<UserAddressInfoData> addresses;

    public UserAddressListResponse(boolean success, List<UserAddressInfoData> result) {
        super(success);
        this.addresses = result;
    }

    public List<UserAddressInfoData> getResult() {
        return addresses;
    }
}
