package unnamed;

import com.milavan.wireless.mvp.view.BaseView;

/**
 * The cabinet order's sent page: it shows the coupon a late pick-up earned.
 */
public interface CabinetPostSuccessView extends BaseView {
    void showCouponDialog(String couponFee, String couponReason);
}
