package unnamed;

import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;

/**
 * Presenter of a reservation order's take-order page: keeps the page and the order it shows.
 */
public class PostmanReservationOrderPresenter extends BasePresenter {

    private PostmanReservationOrderView view;
    private PostmanOrderDetailEntity orderDetail;

    public void attachView(PostmanReservationOrderView view) {
        this.view = view;
    }

    public void setOrderDetail(PostmanOrderDetailEntity orderDetail) {
        this.orderDetail = orderDetail;
    }
}
