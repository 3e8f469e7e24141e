/*
 * Asks the server for the logistics company list for a version and company type, and republishes
 * the outcome as a DataEvent on the inherited event bus. query() either posts a failed DataEvent
 * at once or sends the request; the reply or error then reaches one of the two onEvent handlers,
 * which post success with the returned string or a failure.
 */
package unnamed;

import com.milavan.wireless.mtop.request.MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.StringUtil;

/**
 * 查询物流公司信息
 */
public class LogisticsCompanyQuery extends BaseMtopApi
        implements QueryHandler{

    private static LogisticsCompanyQuery instance;

    public static synchronized LogisticsCompanyQuery getInstance() {
        if (null == instance) {
            instance = new LogisticsCompanyQuery();
        }
        return instance;
    }

    private LogisticsCompanyQuery() {

    }

    @Override
    public void query(String version, String cpType) {

        // Blank input never reaches the network: callers get the same failed DataEvent with null
        // data as on a server error, but setSystemError is not called.
        if (StringUtil.isBlank(version) || StringUtil.isBlank(cpType)) {
            mEventBus.post(new DataEvent(false, null));
            return;
        }

        MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListRequest req =
                new MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListRequest();
        req.version = version;
        req.cptype = cpType;
        // srcfrom is fixed here, whatever the caller passes.
        req.srcfrom = "guoguo";

        mMtopUtil.request(req, getRequestType(),
                MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_LOGISTICS_COMPANY_LIST.ordinal();
    }

    public void onEvent(MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListResponse data) {

        // Success means only that the data string is not blank; a blank reply is posted as a
        // failure that still carries the returned string.
        boolean isSuccessed = StringUtil.isNotBlank(data.getData());
        String returnString = data.getData();

        mEventBus.post(new DataEvent(isSuccessed, returnString));

    }

    public void onEvent(ApiError errorEvent) {

        // Errors for other request types are ignored; a match posts a failed DataEvent carrying
        // over whether it was a system error.
        if (errorEvent.getRequestType() == ECNMtopRequestType.API_GET_LOGISTICS_COMPANY_LIST.ordinal()) {
            mEventBus.post(new DataEvent(false, null).setSystemError(errorEvent.isSystemError()));
        }
    }

}
