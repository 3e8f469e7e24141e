package unnamed;

import com.milavan.wireless.components.pay.entity.AlipaySignEntity;
import com.milavan.wireless.components.pay.entity.CalculateOrderPayEntity;
import com.milavan.wireless.mvp.view.BaseView;

/**
 * The cabinet order's pay page: the recalculated price, the chosen coupon, the Alipay payment and
 * the order's refresh once it is paid.
 */
public interface CabinetWaitPayView extends BaseView {
    void updateOrderDetail();

    void callAlipay(AlipaySignEntity alipaySignEntity);

    void CalculateOrderPaySuccessRefreshView(CalculateOrderPayEntity calculateOrderPayEntity);

    void selectCoupon(long couponId, int couponType, double couponPrice, String couponName);
}
