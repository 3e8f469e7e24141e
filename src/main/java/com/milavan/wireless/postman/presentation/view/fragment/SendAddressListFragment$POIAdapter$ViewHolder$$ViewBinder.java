/*
 * Puts a POI list row's name text, detail text and divider views onto a ViewHolder when the row is
 * inflated, and nulls them on unbind.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

public class SendAddressListFragment$POIAdapter$ViewHolder$$ViewBinder<T extends SendAddressListFragment.POIAdapter.ViewHolder>
        implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        View view = (View) finder.findRequiredView(source, R.id.poi_name_tv, "field 'poiNameTV'");
        target.poiNameTV = (TextView) finder.castView(view, R.id.poi_name_tv, "field 'poiNameTV'");
        view = (View) finder.findRequiredView(source, R.id.address_detail_tv, "field 'detailAddressTV'");
        target.detailAddressTV = (TextView) finder.castView(view, R.id.address_detail_tv, "field 'detailAddressTV'");
        // The divider is typed as a plain View, so it needs no cast step.
        target.dividerView = (View) finder.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
    }

    /**
     * Unlike the fragment binder, there is no base binder here, so only these three fields are
     * cleared.
     */
    @Override
    public void unbind(T target) {
        target.poiNameTV = null;
        target.detailAddressTV = null;
        target.dividerView = null;
    }
}
