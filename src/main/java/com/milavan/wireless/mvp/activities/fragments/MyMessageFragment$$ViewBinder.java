/*
 * Generated ButterKnife binder for the message fragment. After the base fragment binder runs, it
 * finds the title bar, message list and empty-result view by id in the inflated layout and assigns
 * them to the fragment's fields. unbind clears the same fields after the base unbind.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class MyMessageFragment$$ViewBinder<T extends com.milavan.wireless.mvp.activities.fragments.MyMessageFragment> extends com.milavan.wireless.mvp.activities.base.BaseRoboFragment$$ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            // The superclass binder runs first so its fields are set before these. Each lookup is
            // required, so a layout without one of these ids fails during bind instead of leaving
            // a null field.
            super.bind(finder, target, source);
            View V;
    V = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar  = ((TitleBarView) finder.castView(V, R.id.title_bar, "field 'mTitleBar'"));
    V = finder.findRequiredView(source, R.id.my_messages_lv, "field 'mMyMessagesLV'");
    target.mMyMessagesLV  = ((ListView) finder.castView(V, R.id.my_messages_lv, "field 'mMyMessagesLV'"));
    V = finder.findRequiredView(source, R.id.my_messages_empty_view, "field 'mEmptyHintVG'");
    target.mEmptyHintVG  = ((EmptyResultView) finder.castView(V, R.id.my_messages_empty_view, "field 'mEmptyHintVG'"));
        }

        @Override
        public void unbind(T target) {
            super.unbind(target);
            target.mTitleBar = null;
    target.mMyMessagesLV = null;
    target.mEmptyHintVG = null;
        }
}
