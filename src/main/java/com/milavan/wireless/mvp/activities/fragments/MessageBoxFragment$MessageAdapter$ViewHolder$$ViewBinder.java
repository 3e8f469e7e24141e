/*
 * Connects a message row's ViewHolder to the row's icon, title, content, unread marker and time
 * views. It implements ButterKnife.ViewBinder directly, with no parent binder to call. It runs
 * once per inflated row, from the ViewHolder constructor.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class MessageBoxFragment$MessageAdapter$ViewHolder$$ViewBinder<T extends MessageBoxFragment.MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so every row layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.message_type_iv, "field 'messageTypeIV'");
    target.messageTypeIV = finder.castView(view, R.id.message_type_iv, "field 'messageTypeIV'");
    view = finder.findRequiredView(source, R.id.message_title_tv, "field 'messageTitleTV'");
    target.messageTitleTV = finder.castView(view, R.id.message_title_tv, "field 'messageTitleTV'");
    view = finder.findRequiredView(source, R.id.message_content_tv, "field 'messageContentTV'");
    target.messageContentTV = finder.castView(view, R.id.message_content_tv, "field 'messageContentTV'");
    view = finder.findRequiredView(source, R.id.red_point_tv, "field 'redPointTV'");
    target.redPointTV = finder.castView(view, R.id.red_point_tv, "field 'redPointTV'");
    view = finder.findRequiredView(source, R.id.datetime_tv, "field 'datetimeTV'");
    target.datetimeTV = finder.castView(view, R.id.datetime_tv, "field 'datetimeTV'");
  }

  @Override public void unbind(T target) {
    target.messageTypeIV = null;
    target.messageTitleTV = null;
    target.messageContentTV = null;
    target.redPointTV = null;
    target.datetimeTV = null;
  }
}
