/*
 * Binds four views of the feedback screen's layout into the activity's fields after the base
 * binder has bound its own, and clears them again on unbind. Each lookup is required, so a missing
 * id makes bind fail at once instead of leaving a null field to break later.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class FeedbackActivity$$ViewBinder<T extends com.milavan.wireless.mvp.activities.FeedbackActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {dex2jar0.b(dex2jar0.a() ? 1 : 0); 
    // The parent's bindings run first, so the base activity's views are set before this class's.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.feedback_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.feedback_activity_titleBarView, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.submit_feed, "field 'mSubmitFeed'");
    target.mSubmitFeed = finder.castView(view, R.id.submit_feed, "field 'mSubmitFeed'");
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.feedback_content, "field 'mContent'");
    // The loading mask is stored as a plain View, so unlike the other three it needs no cast.
    view = finder.findRequiredView(source, R.id.feedback_loading_mask, "field 'mLoadingMask'");
    target.mLoadingMask = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its references to the views.
    super.unbind(target);
    target.mTitleBarView = null;
    target.mSubmitFeed = null;
    target.mContent = null;
    target.mLoadingMask = null;
  }
}
