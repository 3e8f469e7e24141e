package unnamed;

import com.milavan.wireless.mvp.view.IQueryDeliveryTimeView;

/**
 * The delivery time lookup page as its presenter sees it: the couriers and their times between
 * the two areas, or a failure.
 */
public interface QueryDeliveryTimeView extends IQueryDeliveryTimeView {
}
