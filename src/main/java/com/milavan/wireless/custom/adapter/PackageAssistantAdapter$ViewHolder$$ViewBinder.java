/*
 * Binds the nine row views of a PackageAssistantAdapter.ViewHolder by resource id, and unbinds
 * them again, for the holder's @Bind fields that ButterKnife.bind fills in its constructor. bind
 * looks up each id in source through the finder, requires the view to exist, casts it to the
 * field's declared type and stores it on the target. unbind nulls the same fields.
 */
package com.milavan.wireless.custom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class PackageAssistantAdapter$ViewHolder$$ViewBinder<T extends PackageAssistantAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a row layout lacking any of these ids fails here during
   * binding instead of leaving a null field that getView would later dereference. The quoted
   * string names the field so that the failure shows which one is missing. castView then checks
   * the found view against the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup; only the typed field assignments keep the
    // results.
    View view;
    view = (View) finder.findRequiredView(source, R.id.cpname_and_mailno_tv, "field 'mCPNameAndMailNoTV'");
    target.mCPNameAndMailNoTV = (TextView) finder.castView(view, R.id.cpname_and_mailno_tv, "field 'mCPNameAndMailNoTV'");
    view = (View) finder.findRequiredView(source, R.id.logistics_status_tv, "field 'logisticsStatusTV'");
    target.logisticsStatusTV = (TextView) finder.castView(view, R.id.logistics_status_tv, "field 'logisticsStatusTV'");
    view = (View) finder.findRequiredView(source, R.id.label_container_vg, "field 'labelContainerVG'");
    target.labelContainerVG = (LinearLayout) finder.castView(view, R.id.label_container_vg, "field 'labelContainerVG'");
    view = (View) finder.findRequiredView(source, R.id.package_name_tv, "field 'packageNameTV'");
    target.packageNameTV = (TextView) finder.castView(view, R.id.package_name_tv, "field 'packageNameTV'");
    view = (View) finder.findRequiredView(source, R.id.last_logistic_detail_tv, "field 'lastLogisticDetailTV'");
    target.lastLogisticDetailTV = (TextView) finder.castView(view, R.id.last_logistic_detail_tv, "field 'lastLogisticDetailTV'");
    view = (View) finder.findRequiredView(source, R.id.goods_picture_iv, "field 'goodsPictureIV'");
    target.goodsPictureIV = (ImageView) finder.castView(view, R.id.goods_picture_iv, "field 'goodsPictureIV'");
    view = (View) finder.findRequiredView(source, R.id.cp_picture_iv, "field 'cpPictureIV'");
    target.cpPictureIV = (ImageView) finder.castView(view, R.id.cp_picture_iv, "field 'cpPictureIV'");
    view = (View) finder.findRequiredView(source, R.id.tb_flag_iv, "field 'tbFlagIV'");
    target.tbFlagIV = (ImageView) finder.castView(view, R.id.tb_flag_iv, "field 'tbFlagIV'");
    view = (View) finder.findRequiredView(source, R.id.package_type_logo_imageview, "field 'packageTypeLogoImageView'");
    target.packageTypeLogoImageView = (ImageView) finder.castView(view, R.id.package_type_logo_imageview, "field 'packageTypeLogoImageView'");
  }

  /**
   * Clears exactly the fields that bind set, so the holder stops referencing the row's views; the
   * holder must be bound again before the adapter uses it.
   */
  @Override public void unbind(T target) {
    target.mCPNameAndMailNoTV = null;
    target.logisticsStatusTV = null;
    target.labelContainerVG = null;
    target.packageNameTV = null;
    target.lastLogisticDetailTV = null;
    target.goodsPictureIV = null;
    target.cpPictureIV = null;
    target.tbFlagIV = null;
    target.packageTypeLogoImageView = null;
  }
}
