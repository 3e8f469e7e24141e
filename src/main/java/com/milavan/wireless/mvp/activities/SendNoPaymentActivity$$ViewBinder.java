/*
 * Binds SendNoPaymentActivity's list, empty view, title bar and pull-to-refresh layout after the
 * base binder has run, and nulls all four fields on unbind. Every lookup is required, so the
 * layout must contain all four ids. castView then checks that each view matches its field type,
 * and both checks use the quoted field names in their failure messages.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mvp.activities.base.BaseActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.pnf.dex2jar0;

public class SendNoPaymentActivity$$ViewBinder<T extends com.milavan.wireless.mvp.activities.SendNoPaymentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    super.bind(finder, target, source);

    // Each statement chains the required lookup into the typed cast, so a missing or mistyped view
    // fails at bind time rather than at first use.
    target.listView = finder.<ListView>castView(finder.<View>findRequiredView(source, R.id.listView_send_no_payment, "field 'listView'"), R.id.listView_send_no_payment, "field 'listView'");
    target.mListEmptyView = finder.<EmptyResultView>castView(finder.<View>findRequiredView(source, R.id.send_no_payment_empty, "field 'mListEmptyView'"), R.id.send_no_payment_empty, "field 'mListEmptyView'");
    target.mTitleBarView = finder.<TitleBarView>castView(finder.<View>findRequiredView(source, R.id.send_no_payment_activity_titleBarView, "field 'mTitleBarView'"), R.id.send_no_payment_activity_titleBarView, "field 'mTitleBarView'");
    target.mPtrFrameLayout = finder.<PtrBirdFrameLayout>castView(finder.<View>findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'"), R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Clearing the four fields after the parent unbinds releases every view reference this binder
    // set.
    target.listView = null;
    target.mListEmptyView = null;
    target.mTitleBarView = null;
    target.mPtrFrameLayout = null;
  }
}
