/*
 * Callbacks for an address detail screen. They report success with the resulting address and three
 * kinds of failure, each with the address data and a message. They also deliver a street list or
 * its absence, intersecting division data, and a formatted address together with its text form.
 */
package unnamed;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.mtop.datamodel.AreaItem;
import com.milavan.wireless.mtop.datamodel.UserAddressDO;
import com.milavan.wireless.mtop.response.data.FormatAddressResponseData;
import com.milavan.wireless.postman.data.api.entity.IntersectDivisionEntity;

import java.util.List;

public interface AddressDetailView extends BaseView {

    void doAfterSuccess(UserAddressInfoData data);

    void doAfterFailed(UserAddressDO data, String message);

    void doStreetConfirmFailed(UserAddressDO data, String message);

    void doStreetAndPoiFailed(UserAddressDO data, String message);

    void setStreetData(List<AreaItem> streets);

    void noStreets();

    void cannotGetStreets();

    void setIntersectDivision(IntersectDivisionEntity entity, boolean flag);

    void fillAddressInfo(FormatAddressResponseData data, String textAddress);
}
