/*
 * Presenter that records a chosen logistics company and broadcasts it, and that runs company
 * queries whose DataEvent reply goes to a CompanyInfoView. setView must come before any reply
 * arrives.
 */
package unnamed;

import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.utils.SharedPreUtils;

public class CompanyQueryPresenter extends BasePresenter {
    private CompanyInfoView view;
    QueryHandler companyQueryManager = ServiceRegistry.getQueryHandler();
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance();

    public void setView(CompanyInfoView view) {
        this.view = view;
    }

    /**
     * Stores the company code as the last selection and then posts a success response on the bus.
     * RecentQueryPresenter applies it only when the from value is from_home or from_query_page.
     */
    public void selectCompany(LogisticCompanyInfoData infoData, String from) {
        ExpressCompanyResponse response = new ExpressCompanyResponse(true, infoData.companyName, infoData.companyCode, infoData.serviceTel);
        response.setFrom(from);
        response.setLogoUrl(infoData.iconUrl100x100);
        mSharedPreUtils.setLastSelectedCpCode(infoData.companyCode);
        mEventBus.post(response);
    }

    public void queryCompany(String mailNo, String logisticCode) {
        companyQueryManager.query(mailNo, logisticCode);
    }

    public void onEvent(DataEvent event) {
        if (event.isSuccess()) {
            // On success the view gets the string the event carries.
            view.showQueryCompanyInfoSuccess(event.getData());
        } else {
            view.showQueryCompanyInfoFail();
        }
    }
}
