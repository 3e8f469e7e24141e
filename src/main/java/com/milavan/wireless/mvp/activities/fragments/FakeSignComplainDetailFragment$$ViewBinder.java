/*
 * Binds the seven views of the complaint detail layout onto a FakeSignComplainDetailFragment and
 * releases them again. bind first lets the base binder fill its own fields, then for each id looks
 * up the required view in the source and casts it to the target field's type. unbind runs the base
 * step first, then clears the local fields.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class FakeSignComplainDetailFragment$$ViewBinder<T extends FakeSignComplainDetailFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws when the id is absent from the source. A layout missing any of
        // these ids therefore fails at bind time, with the quoted field name in the error, instead
        // of leaving a null field.
        view = finder.findRequiredView(source, R.id.fake_sign_detail_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.fake_sign_detail_time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.fake_sign_detail_reason, "field 'mReason'");
        target.mReason = finder.castView(view, R.id.fake_sign_detail_reason, "field 'mReason'");
        view = finder.findRequiredView(source, R.id.fake_sign_detail_content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.fake_sign_detail_content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.complain_mailnumber, "field 'mMailNumber'");
        target.mMailNumber = finder.castView(view, R.id.complain_mailnumber, "field 'mMailNumber'");
        view = finder.findRequiredView(source, R.id.complain_company_icon, "field 'mCompanyIcon'");
        target.mCompanyIcon = finder.castView(view, R.id.complain_company_icon, "field 'mCompanyIcon'");
        view = finder.findRequiredView(source, R.id.complain_company, "field 'mCompany'");
        target.mCompany = finder.castView(view, R.id.complain_company, "field 'mCompany'");
        view = finder.findRequiredView(source, R.id.fake_sign_detail, "field 'mFakeSignDetail'");
        target.mFakeSignDetail = finder.castView(view, R.id.fake_sign_detail, "field 'mFakeSignDetail'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling the references lets the discarded view hierarchy be released while the fragment
        // object itself lives on.
        target.mTime = null;
        target.mReason = null;
        target.mContent = null;
        target.mMailNumber = null;
        target.mCompanyIcon = null;
        target.mCompany = null;
        target.mFakeSignDetail = null;
    }
}
