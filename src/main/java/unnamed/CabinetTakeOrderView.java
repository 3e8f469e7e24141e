package unnamed;

import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.mvp.view.BaseView;

/**
 * The cabinet order's take-order screen: it shows the page of the order's state, asks for the
 * order again when told (type 100 and 101 come while the matching page is shown), shows its error
 * view and opens the order's details.
 */
public interface CabinetTakeOrderView extends BaseView {
    void queryCabinetOrderInfo(String orderId, int type);

    void showErrorView();

    void switchFragmentByOrderStatus(CabinetOrderDetailEntity cabinetOrderDetailEntity);

    void switchToOrderDetailWithRequstCode();
}
