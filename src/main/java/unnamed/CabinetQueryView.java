package unnamed;

import com.milavan.wireless.mvp.view.BaseView;

/**
 * A screen that lists the cabinets to send from, told when the query answers.
 */
public interface CabinetQueryView extends BaseView {
    void onGetCabinetsSuccess(CabinetQueryEvent event);

    void onGetCabinetsFailed(CabinetQueryEvent event);
}
