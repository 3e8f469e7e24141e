package unnamed;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.homepage.rpc.request.MtopMilavanLpcPackageserviceUserPackageCountQueryRequest;
import com.milavan.wireless.homepage.rpc.response.UserPackageCountQueryResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.ArrayList;

/**
 * Holds the mobiles the account may bind and asks how many packages the user has; the count
 * reaches the home presenter as UserPackageCountQueryResponse. A failed query is dropped.
 */
public class PhoneBindHelper extends BaseAPI {

    public ArrayList<String> mobiles;

    public void queryPackageCount() {
        MtopMilavanLpcPackageserviceUserPackageCountQueryRequest request = new MtopMilavanLpcPackageserviceUserPackageCountQueryRequest();
        mMtopUtil.sendRequest(request, getRequestType(), UserPackageCountQueryResponse.class);
    }

    public void onEvent(MtopErrorEvent event) {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_USER_PACKAGE_COUNT.ordinal();
    }
}
