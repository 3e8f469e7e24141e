/*
 * Binds the fragment's title bar, service list and confirm button by view id after the base binder
 * has bound its own views. On unbind it clears the same three fields, so the fragment keeps no
 * view references once unbound.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class SendServiceFragmentV2$$ViewBinder<T extends SendServiceFragmentV2> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.bind(finder, target, source);
        // findRequiredView fails and reports the quoted field name when the id is missing, so each
        // of these three ids must exist in the fragment's inflated layout.
        target.mTitleBar = (TitleBarView) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
        target.msendServiceLV = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_send_service, "field 'msendServiceLV'"), R.id.lv_send_service, "field 'msendServiceLV'");
        target.mConfirmButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.confirm_button, "field 'mConfirmButton'"), R.id.confirm_button, "field 'mConfirmButton'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mTitleBar = null;
        target.msendServiceLV = null;
        target.mConfirmButton = null;
    }
}
