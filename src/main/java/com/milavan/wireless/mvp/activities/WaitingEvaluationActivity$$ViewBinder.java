/*
 * Connects WaitingEvaluationActivity's title bar field to its view in the layout, and clears that
 * field again on unbind. The lookup uses the required-view call, so a layout without that id fails
 * during binding instead of leaving the field null.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class WaitingEvaluationActivity$$ViewBinder<T extends WaitingEvaluationActivity> extends BaseFragmentActivity$$ViewBinder<T> {
  @Override 
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // The parent binder runs first, so inherited fields are filled before this subclass's view is
    // bound.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.waiting_evaluation_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.waiting_evaluation_activity_titleBarView, "field 'mTitleBarView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mTitleBarView = null;
  }
}
