package unnamed;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.SendRushOrderDetailFragment;
import com.milavan.wireless.statistics.MilavanStatistics;

/**
 * The coupon badge of a rush order: shares the coupon.
 */
public class CouponClickListener implements View.OnClickListener {
    private final SendRushOrderDetailFragment fragment;

    public CouponClickListener(SendRushOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MilavanStatistics.ctrlClick("graporderdetail_coupon");
        fragment.mPresenter.getShareCoupon().shareCoupon(fragment.mActivity);
    }
}
