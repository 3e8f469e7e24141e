package unnamed;

import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.mvp.view.BaseView;

/**
 * The cabinet order's detail page: the order once loaded, or the reload view when it could not be.
 */
public interface CabinetOrderDetailView extends BaseView {
    void setData(CabinetOrderDetailEntity orderDetailEntity);

    void showReloadView(int visibility);
}
