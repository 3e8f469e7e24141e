/*
 * Connects the fragment's list, empty-result view and pull-to-refresh frame to its fields once the
 * base fragment's own bindings are done, and clears those fields again on unbind. Each field is
 * looked up with findRequiredView and then cast to its declared type. The quoted field name is
 * only used in the error raised when the view is missing or has the wrong type.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.pnf.dex2jar0;

public class WaitingEvaluationListFragment$$ViewBinder<T extends WaitingEvaluationListFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Base fragment bindings are applied first, so the subclass fields are set on a target
        // that is already bound.
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.waiting_evaluation_listview, "field 'mWaitingEvaluationList'");
        target.mWaitingEvaluationList = (ListView) finder.castView(view, R.id.waiting_evaluation_listview, "field 'mWaitingEvaluationList'");
        view = (View) finder.findRequiredView(source, R.id.waiting_evaluation_empty, "field 'listEmptyView'");
        target.listEmptyView = (EmptyResultView) finder.castView(view, R.id.waiting_evaluation_empty, "field 'listEmptyView'");
        view = (View) finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = (PtrBirdFrameLayout) finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mWaitingEvaluationList = null;
        target.listEmptyView = null;
        target.mPtrFrameLayout = null;
    }
}
