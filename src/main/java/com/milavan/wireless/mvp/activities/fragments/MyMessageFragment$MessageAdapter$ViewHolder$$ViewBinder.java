/*
 * ButterKnife binder for a message row's holder. It finds six required views in the row by id and
 * assigns them to the holder's fields, and unbind sets each one back to null. Unlike the fragment
 * binders, it has no superclass binder to call first.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class MyMessageFragment$MessageAdapter$ViewHolder$$ViewBinder<T extends com.milavan.wireless.mvp.activities.fragments.MyMessageFragment.MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
        // castView is generic, so the declared type of the target field decides the cast.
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
    
        // The divider is kept as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.my_messages_item_last_line, "field 'lastLine'");
            target.lastLine = view;
    
        }

        @Override
        public void unbind(T target) {
            // Clearing the fields drops the holder's references to the row's views.
            target.messageTypeIV = null;
        target.messageTitleTV = null;
        target.messageContentTV = null;
        target.redPointTV = null;
        target.datetimeTV = null;
        target.lastLine = null;

        }
}
