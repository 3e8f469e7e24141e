/*
 * Binds LogisticsMessageListFragment's title bar and message list to their layout views by
 * resource ID, after the base binder has handled the inherited views. Unbind clears both fields
 * again once the base unbind has run.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class LogisticsMessageListFragment$$ViewBinder<T extends LogisticsMessageListFragment> extends BaseRoboFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // findRequiredView fails if the ID is missing from source, and the field name is passed so the
    // error can name it.
    target.mTitleBar = (TitleBarView) finder.castView((View) finder.findRequiredView(source, R.id.message_logistics_title_bar, "field 'mTitleBar'"), R.id.message_logistics_title_bar, "field 'mTitleBar'");
    target.mMessagesLV = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.logistics_messages_lv, "field 'mMessagesLV'"), R.id.logistics_messages_lv, "field 'mMessagesLV'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields stops the fragment from holding views after they are unbound.
    target.mTitleBar = null;
    target.mMessagesLV = null;
  }
}
