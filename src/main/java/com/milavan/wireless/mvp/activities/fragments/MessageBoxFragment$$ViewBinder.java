/*
 * Connects MessageBoxFragment's title bar, message list, empty-state view, banner container and
 * banner to its layout. bind runs the parent binder, then resolves and casts each view by id in
 * turn. unbind lets the parent clear its fields, then sets these five to null, so they are
 * unusable after the fragment's onDestroyView.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class MessageBoxFragment$$ViewBinder<T extends MessageBoxFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.my_messages_lv, "field 'mMyMessagesLV'");
    target.mMyMessagesLV = finder.castView(view, R.id.my_messages_lv, "field 'mMyMessagesLV'");
    // If a found view does not match its field's type, castView fails with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.my_messages_empty_view, "field 'mEmptyHintVG'");
    target.mEmptyHintVG = finder.castView(view, R.id.my_messages_empty_view, "field 'mEmptyHintVG'");
    view = finder.findRequiredView(source, R.id.my_messages_banner_layout, "field 'mBannerLayout'");
    target.mBannerLayout = finder.castView(view, R.id.my_messages_banner_layout, "field 'mBannerLayout'");
    view = finder.findRequiredView(source, R.id.my_messages_banner, "field 'mMessageBanner'");
    target.mMessageBanner = finder.castView(view, R.id.my_messages_banner, "field 'mMessageBanner'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleBar = null;
    target.mMyMessagesLV = null;
    target.mEmptyHintVG = null;
    target.mBannerLayout = null;
    target.mMessageBanner = null;
  }
}
