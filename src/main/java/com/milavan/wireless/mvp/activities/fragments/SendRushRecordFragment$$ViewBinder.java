/*
 * Generated ButterKnife binder for the send and rush record fragment. After the base fragment
 * binder runs, it finds the empty-result view, the record list and the pull-to-refresh layout by
 * id in the fragment's root view and assigns them. unbind clears the same three fields after the
 * base unbind.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;

public class SendRushRecordFragment$$ViewBinder<T extends com.milavan.wireless.mvp.activities.fragments.SendRushRecordFragment> extends com.milavan.wireless.mvp.activities.base.BaseRoboFragment$$ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            // The base binder runs first. Each lookup here is required, so a layout missing one of
            // these ids fails during bind instead of leaving a null field.
            super.bind(finder, target, source);
            View V;
    V = finder.findRequiredView(source, R.id.empty_result_view, "field 'mEmptyResultV'");
    target.mEmptyResultV  = ((EmptyResultView) finder.castView(V, R.id.empty_result_view, "field 'mEmptyResultV'"));
    V = finder.findRequiredView(source, R.id.reservation_record_lv, "field 'mReservationRecordLV'");
    target.mReservationRecordLV  = ((ListView) finder.castView(V, R.id.reservation_record_lv, "field 'mReservationRecordLV'"));
    V = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout  = ((PtrBirdFrameLayout) finder.castView(V, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'"));
        }

        @Override
        public void unbind(T target) {
            super.unbind(target);
            target.mEmptyResultV = null;
    target.mReservationRecordLV = null;
    target.mPtrFrameLayout = null;
        }
}
