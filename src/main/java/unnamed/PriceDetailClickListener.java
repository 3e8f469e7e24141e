package unnamed;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.mtop.business.response.data.OrderPayInfoDTO;
import com.milavan.wireless.mvp.activities.fragments.SendRushOrderDetailFragment;
import com.milavan.wireless.utils.navigation.Nav;

/**
 * Opens the price breakdown of a paid rush order: paid price, coupon, extra service and order
 * price.
 */
public class PriceDetailClickListener implements View.OnClickListener {
    private final SendRushOrderDetailFragment fragment;
    private final OrderPayInfoDTO payInfo;

    public PriceDetailClickListener(SendRushOrderDetailFragment fragment, OrderPayInfoDTO payInfo) {
        this.fragment = fragment;
        this.payInfo = payInfo;
    }

    @Override
    public void onClick(View view) {
        Bundle priceBundle = new Bundle();
        priceBundle.putString("acturalPayPrice", payInfo.acturalPayPrice);
        priceBundle.putString("couponPrice", payInfo.couponPrice);
        priceBundle.putString("deliveryServicePrice", payInfo.deliveryServicePrice);
        priceBundle.putString("orderPrice", payInfo.orderPrice);
        Nav.from(fragment.getActivity()).withExtras(priceBundle).toUri("http://milavan.com/rush_order_show_detail");
    }
}
