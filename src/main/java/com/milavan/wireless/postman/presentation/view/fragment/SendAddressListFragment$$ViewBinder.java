/*
 * Copies the send-address fragment's five views from the inflated layout into its fields, and
 * clears them again. The base binder handles the inherited fields first. Each view is then looked
 * up by id and cast to the field's type.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class SendAddressListFragment$$ViewBinder<T extends SendAddressListFragment> extends BaseFragment$$ViewBinder<T> {


    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        // The base binder runs first, so the inherited fields are set before these.
        super.bind(finder, target, source);
        // findRequiredView throws if the id is absent from the layout; the quoted text names the
        // field in that error.
        View view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = (View) finder.findRequiredView(source, R.id.poi_tv, "field 'mPoiTV'");
        target.mPoiTV = (TextView) finder.castView(view, R.id.poi_tv, "field 'mPoiTV'");
        view = (View) finder.findRequiredView(source, R.id.address_edit, "field 'mAddressET'");
        target.mAddressET = (EditText) finder.castView(view, R.id.address_edit, "field 'mAddressET'");
        view = (View) finder.findRequiredView(source, R.id.tv_choose_address_title, "field 'mChooseAddressTitleTV'");
        target.mChooseAddressTitleTV = (TextView) finder.castView(view, R.id.tv_choose_address_title, "field 'mChooseAddressTitleTV'");
        view = (View) finder.findRequiredView(source, R.id.poi_lv, "field 'mPoiLV'");
        target.mPoiLV = (ListView) finder.castView(view, R.id.poi_lv, "field 'mPoiLV'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields after the base unbind stops the fragment from holding views once its
        // view is destroyed.
        super.unbind(target);
        target.mTitleBar = null;
        target.mPoiTV = null;
        target.mAddressET = null;
        target.mChooseAddressTitleTV = null;
        target.mPoiLV = null;
    }
}
