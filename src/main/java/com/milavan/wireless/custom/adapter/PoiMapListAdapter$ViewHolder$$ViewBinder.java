/*
 * Binds PoiMapListAdapter.ViewHolder: bind finds poi_name and poi_detail in the source and casts
 * them into the holder's two fields, and unbind sets them back to null.
 */
package com.milavan.wireless.custom.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class PoiMapListAdapter$ViewHolder$$ViewBinder<T extends PoiMapListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.poi_name, "field 'poiName'");
    target.poiName = (TextView) finder.castView(view, R.id.poi_name, "field 'poiName'");
    view = finder.findRequiredView(source, R.id.poi_detail, "field 'poiDetail'");
    target.poiDetail = (TextView) finder.castView(view, R.id.poi_detail, "field 'poiDetail'");
  }

  @Override public void unbind(T target) {
    target.poiName = null;
    target.poiDetail = null;
  }
}
