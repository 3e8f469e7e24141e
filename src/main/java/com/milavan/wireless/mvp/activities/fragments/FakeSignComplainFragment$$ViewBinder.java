/*
 * Binds the radio group, submit button and text box of the complaint form onto a
 * FakeSignComplainFragment after the base binder has run. unbind clears them again after the base
 * unbind. Each lookup requires its id to exist in the source view, otherwise binding fails.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class FakeSignComplainFragment$$ViewBinder<T extends FakeSignComplainFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.complain_button_group, "field 'mComplainButtonGroup'");
        target.mComplainButtonGroup = finder.castView(view, R.id.complain_button_group, "field 'mComplainButtonGroup'");
        view = finder.findRequiredView(source, R.id.submit_complaint, "field 'mSubmit'");
        target.mSubmit = finder.castView(view, R.id.submit_complaint, "field 'mSubmit'");
        view = finder.findRequiredView(source, R.id.complaint_info, "field 'mComplainContent'");
        target.mComplainContent = finder.castView(view, R.id.complaint_info, "field 'mComplainContent'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Cleared so the fragment keeps no reference to a view tree that has been dropped.
        target.mComplainButtonGroup = null;
        target.mSubmit = null;
        target.mComplainContent = null;
    }
}
