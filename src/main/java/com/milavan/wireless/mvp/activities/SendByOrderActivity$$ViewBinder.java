/*
 * Binds SendByOrderActivity's company list and title bar fields to their views after the base
 * binder has bound its own fields, and clears both on unbind. Each lookup is required, so the
 * layout must contain both ids, and the quoted field names appear in the failure messages.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class SendByOrderActivity$$ViewBinder<T extends com.milavan.wireless.mvp.activities.SendByOrderActivity> extends BaseFragmentActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The parent binder runs first, so inherited fields are set before this class's fields.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.send_by_order_listView, "field 'mCpList'");
        target.mCpList = finder.<ListView>castView(view, R.id.send_by_order_listView, "field 'mCpList'");
        view = finder.findRequiredView(source, R.id.send_by_order_activity_titleBarView, "field 'mTitleBarView'");
        target.mTitleBarView = finder.<TitleBarView>castView(view, R.id.send_by_order_activity_titleBarView, "field 'mTitleBarView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to views from the unbound hierarchy.
        super.unbind(target);
        target.mCpList = null;
        target.mTitleBarView = null;
    }
}
