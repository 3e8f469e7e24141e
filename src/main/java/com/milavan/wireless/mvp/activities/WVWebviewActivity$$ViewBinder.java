/*
 * Binds the three annotated views of the web view screen after the base class's own bindings, and
 * clears them again on unbind. Each lookup is a required one, so a layout that lacks any of the
 * three ids fails at bind time with a message naming the field.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;

public class WVWebviewActivity$$ViewBinder<T extends WVWebviewActivity> extends BaseFragmentActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so its fields are in place before these three are set.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.webview_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.<TitleBarView>castView(view, R.id.webview_titleBarView, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.<PtrBirdFrameLayout>castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.browser_fragment_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.<RelativeLayout>castView(view, R.id.browser_fragment_layout, "field 'relativeLayout'");
  }

  /**
   * Nulls the three references so the activity no longer holds these views after unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mTitleBarView = null;
    target.mPtrFrameLayout = null;
    target.relativeLayout = null;
  }
}
