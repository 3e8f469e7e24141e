/*
 * Binds the three views that BookingSendServiceFragment declares with @Bind: the pull-up arrow
 * button, the time grid and the booking-time tip text. Any views of the base fragment are bound
 * first. Each view must exist in the inflated layout, because a missing id raises an error naming
 * the field. unbind clears the same three fields after the base class clears its own.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class BookingSendServiceFragment$$ViewBinder<T extends BookingSendServiceFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        target.mPullUpArrowBTN = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_send_service_pull_up_arrow_icon, "field 'mPullUpArrowBTN'"), R.id.btn_send_service_pull_up_arrow_icon, "field 'mPullUpArrowBTN'");
        target.mGridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.grid, "field 'mGridView'"), R.id.grid, "field 'mGridView'");
        target.mBookingTimeTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.booking_time_tip, "field 'mBookingTimeTip'"), R.id.booking_time_tip, "field 'mBookingTimeTip'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.mPullUpArrowBTN = null;
        target.mGridView = null;
        target.mBookingTimeTip = null;
    }
}
