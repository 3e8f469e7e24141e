package unnamed;

/**
 * The cabinet order's sent page. The predicted pick-up time comes with the order the page was
 * given; a coupon earned by a late pick-up of this order (posted sticky by the take-order screen)
 * is shown once.
 */
public class CabinetPostSuccessPresenter extends BasePresenter {

    private CabinetPostSuccessView view;

    private String orderId;

    public void attachView(CabinetPostSuccessView view) {
        this.view = view;
    }

    public void requestPredictTime(String orderId) {
        this.orderId = orderId;
    }

    public void onEvent(CabinetOvertimeCouponEvent event) {
        if (orderId != null && orderId.equals(event.orderId)) {
            mEventBus.removeStickyEvent(event);
            view.showCouponDialog(event.couponFee, event.couponReason);
        }
    }
}
