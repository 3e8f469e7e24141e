/*
 * Binds MySendableItemsActivity's sibling screen, MessageCardListActivity: bind first lets the
 * base activity binder handle the inherited fields, then looks up the list view, title bar and
 * empty-result view by id and assigns them to the activity's fields; unbind clears the same three
 * fields after the base unbind.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity$$ViewBinder;

public class MessageCardListActivity$$ViewBinder<T extends MessageCardListActivity> extends BaseActivity$$ViewBinder<T> {

    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given field description when the layout has no view with
        // this id, so a missing view surfaces at bind time.
        view = finder.findRequiredView(source, R.id.message_conversation_lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.message_conversation_lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.conversation_title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.conversation_title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.my_messages_empty_view, "field 'mEmptyHintVG'");
        target.mEmptyHintVG = finder.castView(view, R.id.my_messages_empty_view, "field 'mEmptyHintVG'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.lv = null;
        target.mTitleBarView = null;
        target.mEmptyHintVG = null;
    }
}
