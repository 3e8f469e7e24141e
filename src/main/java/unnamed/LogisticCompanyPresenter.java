/*
 * Handles picking and looking up a logistics company. selectCompany stores the company code as the
 * last selection and posts a CompanySelectEvent on the event bus. queryCompany starts a lookup,
 * and its DataEvent result reaches the view as success or failure.
 */
package unnamed;

import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.utils.SharedPreUtils;

public class LogisticCompanyPresenter extends BasePresenter {

    private CompanyInfoView view;

    QueryHandler companyModel = ServiceRegistry.getQueryHandler();
    private SharedPreUtils mSharedPreUtils;

    public LogisticCompanyPresenter(){
        mSharedPreUtils = SharedPreUtils.getInstance();
    }

    public void setView(CompanyInfoView view) {
        this.view = view;
    }

    public void selectCompany(LogisticCompanyInfoData logisticInfo, String fromType) {
        // logisticInfo must be non-null. Its name, code and service phone make up a successful
        // selection event, tagged with the caller's fromType and the company's logo URL.
        CompanySelectEvent ev = new CompanySelectEvent(true, logisticInfo.companyName,
                logisticInfo.companyCode, logisticInfo.serviceTel);
        ev.setFrom(fromType);
        ev.setLogoUrl(logisticInfo.iconUrl100x100);
        mSharedPreUtils.setLastSelectedCpCode(logisticInfo.companyCode);
        this.mEventBus.post(ev);
    }

    public void queryCompany(String zipCode, String mailNo) {
        companyModel.query(zipCode,mailNo);
    }

    public void onEvent(DataEvent event) {
        if (event.isSuccess()) {
            view.showQueryCompanyInfoSuccess(event.getData());
        } else {
            view.showQueryCompanyInfoFail();
        }
    }

}
