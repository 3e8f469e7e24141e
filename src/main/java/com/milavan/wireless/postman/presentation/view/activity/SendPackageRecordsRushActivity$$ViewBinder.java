/*
 * ButterKnife binder: after the base binder runs, it finds the required title bar view and casts
 * it into the target's mTitleBarView. unbind clears that field after the base unbind.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class SendPackageRecordsRushActivity$$ViewBinder<T extends SendPackageRecordsRushActivity>
        extends BaseFragmentActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent, and uses the field description in its
        // message.
        view = finder.findRequiredView(source, R.id.sendpackage_records_titleBarView,
                "field 'mTitleBarView'");
        target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.sendpackage_records_titleBarView,
                "field 'mTitleBarView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the reference stops the target from holding on to the view after unbinding.
        target.mTitleBarView = null;
    }
}
