package unnamed;

import com.milavan.wireless.cabinet.data.entity.CabinetCancelReasonEntity;
import com.milavan.wireless.cabinet.data.entity.MtopNborderfrontBoxserviceQuerycancelreasonResponseData;
import com.milavan.wireless.mvp.view.BaseView;

import java.util.List;

/**
 * The cabinet order's cancel screen: the reasons to pick from, the tips of the answer, the reload
 * view when the reasons could not be had, and closing once the order is cancelled.
 */
public interface CabinetCancelOrderView extends BaseView {
    void swapCancelListData(List<CabinetCancelReasonEntity> data);

    void renderViewByResult(MtopNborderfrontBoxserviceQuerycancelreasonResponseData data);

    void showReloadView(boolean show);

    void finishByForResult();
}
