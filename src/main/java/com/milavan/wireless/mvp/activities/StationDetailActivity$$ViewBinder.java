/*
 * Connects the station detail screen's fields to the views in its content layout, and releases
 * them again. bind first lets the parent binder fill the inherited fields. It then finds a
 * required view for each of sixteen fields by resource id and casts it to the field's type. unbind
 * mirrors this: it clears the parent's fields, then nulls the same sixteen fields. bind must run
 * after the layout has been set, because every lookup here is required and fails when an id is
 * absent.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;

/**
 * T is bounded by StationDetailActivity so the binder can assign that activity's package-private
 * view fields directly. Extending the base activity's binder means the inherited fields are bound
 * by the same call.
 */
public class StationDetailActivity$$ViewBinder<T extends StationDetailActivity> extends BaseFragmentActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Fields declared by the base activity are bound before this screen's own, so they are ready
    // first.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is not found in source. The quoted text names the target
    // field in that error, so a layout that drops an id fails here with the field's name rather
    // than later as a null dereference.
    view = finder.findRequiredView(source, R.id.station_detail_address, "field 'tvStationAddress'");
    // castView converts the found view to the field's declared type. The same id and field
    // description are passed, so a type mismatch in the layout reports the same field.
    target.tvStationAddress = finder.castView(view, R.id.station_detail_address, "field 'tvStationAddress'");
    view = finder.findRequiredView(source, R.id.station_detail_phone, "field 'tvStationPhone'");
    target.tvStationPhone = finder.castView(view, R.id.station_detail_phone, "field 'tvStationPhone'");
    view = finder.findRequiredView(source, R.id.station_detail_open_time, "field 'tvStationOpenTime'");
    target.tvStationOpenTime = finder.castView(view, R.id.station_detail_open_time, "field 'tvStationOpenTime'");
    view = finder.findRequiredView(source, R.id.station_detail_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.station_detail_activity_titleBarView, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.station_detail_collect, "field 'btStationCollectTxt'");
    target.btStationCollectTxt = finder.castView(view, R.id.station_detail_collect, "field 'btStationCollectTxt'");
    view = finder.findRequiredView(source, R.id.station_detail_share, "field 'btStationShare'");
    target.btStationShare = finder.castView(view, R.id.station_detail_share, "field 'btStationShare'");
    view = finder.findRequiredView(source, R.id.station_detail_send, "field 'mStationSendVG'");
    target.mStationSendVG = finder.castView(view, R.id.station_detail_send, "field 'mStationSendVG'");
    view = finder.findRequiredView(source, R.id.station_detail_pay, "field 'mStationPayVG'");
    target.mStationPayVG = finder.castView(view, R.id.station_detail_pay, "field 'mStationPayVG'");
    view = finder.findRequiredView(source, R.id.station_detail_activity_name, "field 'mStationActivityNameTV'");
    target.mStationActivityNameTV = finder.castView(view, R.id.station_detail_activity_name, "field 'mStationActivityNameTV'");
    view = finder.findRequiredView(source, R.id.station_detail_activity_layout, "field 'mStationActivityLayout'");
    // mStationActivityLayout is declared as a plain View, so it is assigned without a cast and any
    // view type at that id is accepted.
    target.mStationActivityLayout = view;
    view = finder.findRequiredView(source, R.id.station_detail_function_layout, "field 'mFunctionLayout'");
    target.mFunctionLayout = finder.castView(view, R.id.station_detail_function_layout, "field 'mFunctionLayout'");
    view = finder.findRequiredView(source, R.id.crowdsource_evaluate_loading_layout, "field 'mLoadingErrorLayout'");
    target.mLoadingErrorLayout = finder.castView(view, R.id.crowdsource_evaluate_loading_layout, "field 'mLoadingErrorLayout'");
    view = finder.findRequiredView(source, R.id.crowdsource_evaluate_loading_button, "field 'mAgainLoadingButton'");
    target.mAgainLoadingButton = finder.castView(view, R.id.crowdsource_evaluate_loading_button, "field 'mAgainLoadingButton'");
    view = finder.findRequiredView(source, R.id.crowdsource_evaluate_loading_text, "field 'mErrorTextView'");
    target.mErrorTextView = finder.castView(view, R.id.crowdsource_evaluate_loading_text, "field 'mErrorTextView'");
    view = finder.findRequiredView(source, R.id.loading_bar, "field 'mLoadingBar'");
    target.mLoadingBar = finder.castView(view, R.id.loading_bar, "field 'mLoadingBar'");
    view = finder.findRequiredView(source, R.id.station_service_tags_layout, "field 'stationServiceTags'");
    target.stationServiceTags = finder.castView(view, R.id.station_service_tags_layout, "field 'stationServiceTags'");
  }

  /**
   * Nulls every field bound above, so the activity stops holding references into its view
   * hierarchy. Any later read of these fields sees null.
   */
  @Override public void unbind(T target) {
    // The inherited fields are released first, in the same order bind used to set them.
    super.unbind(target);

    target.tvStationAddress = null;
    target.tvStationPhone = null;
    target.tvStationOpenTime = null;
    target.mTitleBarView = null;
    target.btStationCollectTxt = null;
    target.btStationShare = null;
    target.mStationSendVG = null;
    target.mStationPayVG = null;
    target.mStationActivityNameTV = null;
    target.mStationActivityLayout = null;
    target.mFunctionLayout = null;
    target.mLoadingErrorLayout = null;
    target.mAgainLoadingButton = null;
    target.mErrorTextView = null;
    target.mLoadingBar = null;
    target.stationServiceTags = null;
  }
}
