/*
 * Connects each widget field of PackageListItemView to its child view by resource id, and later
 * releases those references. bind looks up every id inside the given source through the
 * ButterKnife Finder, casts the found view to the field's declared type and stores it on the
 * target. unbind sets the same eighteen fields back to null. ButterKnife.bind(this) in the item
 * view's onFinishInflate is what drives bind, so the fields are filled only once inflation has
 * finished.
 */
package com.milavan.wireless.custom.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

/**
 * The binder lives in the same package as PackageListItemView, which lets it assign that class's
 * package-private annotated fields directly on target.
 */
public class PackageListItemView$$ViewBinder<T extends com.milavan.wireless.custom.view.PackageListItemView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls follows one pattern. findRequiredView locates the child with the id inside
   * source and fails if it is absent, then castView converts it to the field's type. The quoted
   * field name only describes the field in those failure messages. Because every lookup is
   * required, the layout must contain all eighteen ids, or binding stops at the first one that is
   * missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_cpname, "field 'cpNameTxtV'");
    target.cpNameTxtV = finder.castView(view, R.id.item_cpname, "field 'cpNameTxtV'");
    view = finder.findRequiredView(source, R.id.item_mailno, "field 'mailnoTxtV'");
    target.mailnoTxtV = finder.castView(view, R.id.item_mailno, "field 'mailnoTxtV'");
    view = finder.findRequiredView(source, R.id.hint_txt_logisticstatus, "field 'logisticStatusTxtV'");
    target.logisticStatusTxtV = finder.castView(view, R.id.hint_txt_logisticstatus, "field 'logisticStatusTxtV'");
    view = finder.findRequiredView(source, R.id.waiting_receipt_goods_pic, "field 'goodsPic'");
    target.goodsPic = finder.castView(view, R.id.waiting_receipt_goods_pic, "field 'goodsPic'");
    view = finder.findRequiredView(source, R.id.waiting_receipt_cp_pic, "field 'cpPic'");
    target.cpPic = finder.castView(view, R.id.waiting_receipt_cp_pic, "field 'cpPic'");
    // There is no castView step here because serviceStationV is declared as a plain View, so the
    // found view is assigned as it is.
    view = finder.findRequiredView(source, R.id.service_station_img, "field 'serviceStationV'");
    target.serviceStationV = view;
    view = finder.findRequiredView(source, R.id.flag_taobao, "field 'flagTaobaoV'");
    target.flagTaobaoV = finder.castView(view, R.id.flag_taobao, "field 'flagTaobaoV'");
    view = finder.findRequiredView(source, R.id.package_type_logo_imageview, "field 'mPackageTypeLogoImageView'");
    target.mPackageTypeLogoImageView = finder.castView(view, R.id.package_type_logo_imageview, "field 'mPackageTypeLogoImageView'");
    view = finder.findRequiredView(source, R.id.package_name, "field 'packageNameTv'");
    target.packageNameTv = finder.castView(view, R.id.package_name, "field 'packageNameTv'");
    view = finder.findRequiredView(source, R.id.arrival_desc_forecast, "field 'mArrivalDescForecastTextView'");
    target.mArrivalDescForecastTextView = finder.castView(view, R.id.arrival_desc_forecast, "field 'mArrivalDescForecastTextView'");
    view = finder.findRequiredView(source, R.id.arrival_desc_today, "field 'mArrivalDescTodayTextView'");
    target.mArrivalDescTodayTextView = finder.castView(view, R.id.arrival_desc_today, "field 'mArrivalDescTodayTextView'");
    view = finder.findRequiredView(source, R.id.arrival_desc_time_out, "field 'mArrivalDescTimeOutTextView'");
    target.mArrivalDescTimeOutTextView = finder.castView(view, R.id.arrival_desc_time_out, "field 'mArrivalDescTimeOutTextView'");
    view = finder.findRequiredView(source, R.id.last_logistic_info, "field 'lastLogisticInfo'");
    target.lastLogisticInfo = finder.castView(view, R.id.last_logistic_info, "field 'lastLogisticInfo'");
    view = finder.findRequiredView(source, R.id.package_list_inner_divider_up_no_shadow, "field 'mInnerDividerUpNoShadow'");
    target.mInnerDividerUpNoShadow = finder.castView(view, R.id.package_list_inner_divider_up_no_shadow, "field 'mInnerDividerUpNoShadow'");
    view = finder.findRequiredView(source, R.id.package_list_inner_divider_up_with_shadow, "field 'mInnerDividerUpWithShadow'");
    target.mInnerDividerUpWithShadow = finder.castView(view, R.id.package_list_inner_divider_up_with_shadow, "field 'mInnerDividerUpWithShadow'");
    view = finder.findRequiredView(source, R.id.last_trace_time, "field 'mLastTraceTimeTextView'");
    target.mLastTraceTimeTextView = finder.castView(view, R.id.last_trace_time, "field 'mLastTraceTimeTextView'");
    view = finder.findRequiredView(source, R.id.last_trace_date_textview, "field 'mLastTraceDateTextView'");
    target.mLastTraceDateTextView = finder.castView(view, R.id.last_trace_date_textview, "field 'mLastTraceDateTextView'");
    view = finder.findRequiredView(source, R.id.service_rootview, "field 'mServiceRootView'");
    target.mServiceRootView = finder.castView(view, R.id.service_rootview, "field 'mServiceRootView'");
  }

  /**
   * Clears every reference set in bind so the target no longer holds its child views. After this
   * call, any field read on the target sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.cpNameTxtV = null;
    target.mailnoTxtV = null;
    target.logisticStatusTxtV = null;
    target.goodsPic = null;
    target.cpPic = null;
    target.serviceStationV = null;
    target.flagTaobaoV = null;
    target.mPackageTypeLogoImageView = null;
    target.packageNameTv = null;
    target.mArrivalDescForecastTextView = null;
    target.mArrivalDescTodayTextView = null;
    target.mArrivalDescTimeOutTextView = null;
    target.lastLogisticInfo = null;
    target.mInnerDividerUpNoShadow = null;
    target.mInnerDividerUpWithShadow = null;
    target.mLastTraceTimeTextView = null;
    target.mLastTraceDateTextView = null;
    target.mServiceRootView = null;
  }
}
