/*
 * Binds the cancel text view and the category grid onto a GoodsCategoryFragment with ButterKnife,
 * after the BaseFragment binder has filled its own fields. unbind clears both fields again, so the
 * fragment holds no views afterwards.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

public class GoodsCategoryFragment$$ViewBinder<T extends GoodsCategoryFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a()?1:0);
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the quoted field if the layout has no view with
    // this id, so a layout change must keep both ids.
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTV'");
    target.mCancelTV = finder.castView(view, R.id.cancel_tv, "field 'mCancelTV'");
    view = finder.findRequiredView(source, R.id.categories_gv, "field 'mCategoriesGV'");
    target.mCategoriesGV = finder.castView(view, R.id.categories_gv, "field 'mCategoriesGV'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mCancelTV = null;
    target.mCategoriesGV = null;
  }
}
