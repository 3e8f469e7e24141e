package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.SharedPreUtils;

/**
 * The delivery time lookup page's presenter: the sender area (by default the user's own city, as
 * last located) and the receiver area, and the lookup between them.
 */
public class QueryDeliveryTimePresenter extends com.milavan.wireless.mvp.presenter.QueryDeliveryTimePresenter {

    public void attachView(com.milavan.wireless.mvp.view.IQueryDeliveryTimeView view) {
        setView(view);
    }

    /** The user's city as last located; its area code becomes the sender area. */
    public String getSenderCityName() {
        initSelectedAreaCodeFromSharedPre();
        return SharedPreUtils.getInstance(MilavanApplication.getInstance()).getCityName();
    }

    public String getReceiverAreaCode() {
        return getSelectedReceiverAreaCode();
    }

    public void setReceiverAreaCode(String receiverAreaCode) {
        setSelectedReceiverAreaCode(receiverAreaCode);
    }

    public boolean isReadyToQuery() {
        return isAllSelectedAddress();
    }

    public void queryDeliveryTime() {
        queryDeliveryTimeCp();
    }
}
