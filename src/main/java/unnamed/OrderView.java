package unnamed;

import com.milavan.wireless.cabinet.data.entity.CabinetPriceAndCouponInfo;
import com.milavan.wireless.cabinet.data.entity.CabinetSenderEntryInfo;
import com.milavan.wireless.mvp.view.BaseView;

/**
 * The cabinet order screen, told what the sender entry, price and order requests answered.
 */
public interface OrderView extends BaseView {
    void onQuerySenderEntrySuccess(CabinetSenderEntryInfo result);

    void onQuerySenderEntryFailed(String errorMessage);

    void onCreateOrderSuccess(String orderId);

    void onCreateOrderFailed(String code, String message);

    void onGetPriceAndCouponSuccess(CabinetPriceAndCouponInfo result);

    void onGetPriceAndCouponFailed();

    /** Submits the order again, after a short wait. */
    void retrySubmitOrder();
}
