package unnamed;

import com.milavan.wireless.postman.presentation.view.IPostmanBaseTakeOrderView;

/**
 * The take-order page of a reservation order still waiting for its courier.
 */
public interface PostmanReservationOrderView extends IPostmanBaseTakeOrderView {
}
