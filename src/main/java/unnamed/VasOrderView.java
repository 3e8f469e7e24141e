package unnamed;

import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.postman.data.api.entity.VasOrderInfoEntity;

import java.util.List;

/**
 * The value-added service order list page.
 */
public interface VasOrderView extends BaseView {

    /** Shows these orders in place of the ones shown. */
    void swapData(List<VasOrderInfoEntity> orders, boolean isCacheData);
}
