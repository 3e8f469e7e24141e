/*
 * Callbacks a page implements so AddressPresenter can show the outcome of address saves, address
 * parsing, street lists and coordinate lookups. Every method here is called from that presenter's
 * event handlers.
 */
package unnamed;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.mtop.datamodel.AreaItem;
import com.milavan.wireless.mtop.datamodel.UserAddressDO;
import com.milavan.wireless.mtop.response.data.FormatAddressResponseData;
import com.milavan.wireless.postman.data.api.entity.IntersectDivisionEntity;

import java.util.List;

public interface AddressView extends BaseView {
    void  doAfterFailed(UserAddressDO address, String message);

    void doStreetConfirmFailed(UserAddressDO address, String message);

    void doStreetAndPoiFailed(UserAddressDO address, String message);

    void doAfterSuccess(UserAddressInfoData userAddressInfoData);

    void fillAddressInfo(FormatAddressResponseData addressInfo, String startPoint);

    void setStreetData(List<AreaItem> areaItems);

    void cannotGetStreets();

    void noStreets();

    /**
     * The division is null when the lookup failed. isIntersecting echoes what
     * requestIntersectDivision last set.
     */
    void setIntersectDivision(IntersectDivisionEntity intersectDivisionData, boolean isIntersecting);

}
