/*
 * Fills the base cancel screen's fragment slot with a cancel-order fragment built from the order
 * detail carried in the intent.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanCancelOrderFragment;

import unnamed.AppResources.ViewIds;

public class PostmanCancelOrderActivity extends BaseCancelOrderActivity {

    public static final String EXTRA_ORDER_DETAIL = "com.milavan.cnwireless.extra.ORDER_DETAIL";

    @Override
    public void initFragment() {
        // The order detail comes in as a Parcelable extra under EXTRA_ORDER_DETAIL, and
        // newInstance gets null if that extra is absent.
        final PostmanCancelOrderFragment fragment = PostmanCancelOrderFragment
                .newInstance((PostmanOrderDetailEntity) getIntent()
                        .getParcelableExtra(EXTRA_ORDER_DETAIL));

        replaceFragment(ViewIds.cancel_order_fragment_container, fragment);
    }

}
