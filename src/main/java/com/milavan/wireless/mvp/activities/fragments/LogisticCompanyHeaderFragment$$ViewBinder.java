/*
 * Connects LogisticCompanyHeaderFragment's three view fields to its layout. bind runs the parent
 * binder first, then finds each view by id and casts it into its field. unbind lets the parent
 * clear its fields first, then sets these three to null.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class LogisticCompanyHeaderFragment$$ViewBinder<T extends LogisticCompanyHeaderFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so the layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.fragment_company_header_icon, "field 'companyIcon'");
    target.companyIcon = finder.castView(view, R.id.fragment_company_header_icon, "field 'companyIcon'");
    view = finder.findRequiredView(source, R.id.fragment_company_header_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.fragment_company_header_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.fragment_company_header_mailno, "field 'mailNo'");
    target.mailNo = finder.castView(view, R.id.fragment_company_header_mailno, "field 'mailNo'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.companyIcon = null;
    target.companyName = null;
    target.mailNo = null;
  }
}
