/*
 * Hosts the cabinet cancel-order screen. initFragment builds the cancel fragment from the order
 * detail carried in the launch intent and places it in its container. Page enter is tracked there
 * and page leave in onDestroy.
 */
package com.milavan.wireless.cabinet.presentation.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetCancelOrderFragment;
import com.milavan.wireless.postman.presentation.view.activity.BaseCancelOrderActivity;

import unnamed.AppResources;
import unnamed.PageTracker;

public class CabinetCancelOrderActivity extends BaseCancelOrderActivity{

	@Override
	protected void initFragment() {
		Intent dataIntent = getIntent();
		// If this extra is absent, getParcelableExtra returns null, and that null is passed to
		// newInstance as is.
		CabinetOrderDetailEntity orderDetailEntity = dataIntent.getParcelableExtra("com.milavan.cnwireless.extra.ORDER_DETAIL");
		Fragment cancelOrderFragment = CabinetCancelOrderFragment.newInstance(orderDetailEntity);
		replaceFragment(AppResources.id.cancel_order_fragment_container, cancelOrderFragment);

		PageTracker.trackPage("cabinet" , "" , "cancelorder_box_pageEnter");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PageTracker.trackPage("cabinet" , "" , "cancelorder_box_pageLeave");
	}
}
