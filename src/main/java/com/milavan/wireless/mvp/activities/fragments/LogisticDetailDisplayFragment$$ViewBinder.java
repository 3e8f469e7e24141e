/*
 * Binds the detail fragment's fields to the views of its inflated layout and releases them again.
 * bind runs the parent binder first, then looks up each view by resource id and assigns it to the
 * matching field, casting it when the field has a narrower type. It also attaches the evaluation
 * button's click listener and fills three string fields from resources. unbind reverses the view
 * part, so the pair must be called in bind-then-unbind order around the view's lifetime.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment$$ViewBinder;

import unnamed.EvaluationClickListener;

/**
 * The type parameter lets the same binder fill a LogisticDetailDisplayFragment or any subclass,
 * and passing T to the parent binder keeps the inherited fields bound through the same call.
 */
public class LogisticDetailDisplayFragment$$ViewBinder<T extends LogisticDetailDisplayFragment> extends BaseRoboFragment$$ViewBinder<T> {
  /**
   * The finder abstracts where views are looked up, and source is the root to search, here the
   * view inflated by the fragment. Every lookup uses findRequiredView, so a layout missing any of
   * these ids makes binding fail at this point instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent fields are set before this class's own, so code in the target that relies on both
    // sets never sees a half-bound parent.
    super.bind(finder, target, source);

    // Reused only for the circular button, which needs the raw view kept so the listener can be
    // attached after the cast.
    View view;
    // Fields typed as plain View take the found view directly, with no cast. The quoted text names
    // the field and appears in the error raised when the id is missing.
    target.mFadingTitlebarView = finder.findRequiredView(source, R.id.logistics_detail_fragment_titlebar, "field 'mFadingTitlebarView'");
    // castView converts the found view to the field's declared type, here a checkable image
    // button, and reports the same field description if the view has a different type.
    target.mTitlebarBack = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_titlebar_back, "field 'mTitlebarBack'"), R.id.logistics_detail_fragment_titlebar_back, "field 'mTitlebarBack'");
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_titlebar_txt, "field 'mTitle'"), R.id.logistics_detail_fragment_titlebar_txt, "field 'mTitle'");
    target.mTitlebarComplainLayout = finder.findRequiredView(source, R.id.logistics_detail_fragment_titlebar_complain_layout, "field 'mTitlebarComplainLayout'");
    target.mTitlebarComplain = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_titlebar_complain, "field 'mTitlebarComplain'"), R.id.logistics_detail_fragment_titlebar_complain, "field 'mTitlebarComplain'");
    target.mTitlebarComplainNewRemind = finder.findRequiredView(source, R.id.logistics_detail_fragment_titlebar_complain_new, "field 'mTitlebarComplainNewRemind'");
    target.mTitlebarShare = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_titlebar_share, "field 'mTitlebarShare'"), R.id.logistics_detail_fragment_titlebar_share, "field 'mTitlebarShare'");
    target.mHeaderIcon = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_header_icon, "field 'mHeaderIcon'"), R.id.logistics_detail_fragment_header_icon, "field 'mHeaderIcon'");
    target.mHeaderIconTaoFlag = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_header_icon_flag_taobao, "field 'mHeaderIconTaoFlag'"), R.id.logistics_detail_fragment_header_icon_flag_taobao, "field 'mHeaderIconTaoFlag'");
    target.mHeaderCpInfoLayout = finder.findRequiredView(source, R.id.logistics_detail_fragment_header_mark_and_mailno_layout, "field 'mHeaderCpInfoLayout'");
    target.logisticMailNo = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_header_mailno, "field 'logisticMailNo'"), R.id.logistics_detail_fragment_header_mailno, "field 'logisticMailNo'");
    target.companyName = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_header_cpname, "field 'companyName'"), R.id.logistics_detail_fragment_header_cpname, "field 'companyName'");
    target.mHeaderMarkDisplayLayout = finder.findRequiredView(source, R.id.logistics_detail_fragment_header_mark_display_layout, "field 'mHeaderMarkDisplayLayout'");
    target.mHeaderMarkText = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_header_mark_text, "field 'mHeaderMarkText'"), R.id.logistics_detail_fragment_header_mark_text, "field 'mHeaderMarkText'");
    target.mHeaderMarkItemNumberText = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_header_item_number, "field 'mHeaderMarkItemNumberText'"), R.id.logistics_detail_fragment_header_item_number, "field 'mHeaderMarkItemNumberText'");
    target.mHeaderMarkEditLayout = finder.findRequiredView(source, R.id.logistics_detail_fragment_header_mark_edit_layout, "field 'mHeaderMarkEditLayout'");
    target.mHeaderMarkEdit = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_header_mark_edit, "field 'mHeaderMarkEdit'"), R.id.logistics_detail_fragment_header_mark_edit, "field 'mHeaderMarkEdit'");
    target.mHeaderMarkEditClear = finder.findRequiredView(source, R.id.logistics_detail_fragment_header_mark_edit_clear, "field 'mHeaderMarkEditClear'");
    target.logisticStatusTxtV = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_header_logisticstatus, "field 'logisticStatusTxtV'"), R.id.logistics_detail_fragment_header_logisticstatus, "field 'logisticStatusTxtV'");
    target.mBackgroundGoodsPicImg = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_goods_pic_bg, "field 'mBackgroundGoodsPicImg'"), R.id.logistics_detail_fragment_goods_pic_bg, "field 'mBackgroundGoodsPicImg'");
    target.mBackgroundGoodsPiImgBlur = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_goods_pic_blur, "field 'mBackgroundGoodsPiImgBlur'"), R.id.logistics_detail_fragment_goods_pic_blur, "field 'mBackgroundGoodsPiImgBlur'");
    target.changeCompanyBtn = finder.findRequiredView(source, R.id.logistics_detail_fragment_header_btn_change_company, "field 'changeCompanyBtn'");
    target.mTotalLayout = finder.castView(finder.findRequiredView(source, R.id.logistic_detail_total_layout, "field 'mTotalLayout'"), R.id.logistic_detail_total_layout, "field 'mTotalLayout'");
    target.mClearFocusLayout = finder.findRequiredView(source, R.id.logistics_detail_fragment_clear_edit_focus, "field 'mClearFocusLayout'");
    target.mBottombarView = finder.findRequiredView(source, R.id.logistics_detail_fragment_bottombar, "field 'mBottombarView'");
    target.mLogisticListView = finder.castView(finder.findRequiredView(source, R.id.logistic_detail_listview, "field 'mLogisticListView'"), R.id.logistic_detail_listview, "field 'mLogisticListView'");
    target.mWindowMask = finder.findRequiredView(source, R.id.fragment_logistic_detail_window_mask, "field 'mWindowMask'");
    target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.fragment_logistic_detail_progress_bar, "field 'mProgressBar'"), R.id.fragment_logistic_detail_progress_bar, "field 'mProgressBar'");
    target.mStationButton = finder.castView(finder.findRequiredView(source, R.id.ld_opbtn_station, "field 'mStationButton'"), R.id.ld_opbtn_station, "field 'mStationButton'");
    target.mStationAuthCode = finder.castView(finder.findRequiredView(source, R.id.ld_opbtn_station_auth_code, "field 'mStationAuthCode'"), R.id.ld_opbtn_station_auth_code, "field 'mStationAuthCode'");
    target.mStationAuthCodeText = finder.castView(finder.findRequiredView(source, R.id.ld_opbtn_station_getordercode_text, "field 'mStationAuthCodeText'"), R.id.ld_opbtn_station_getordercode_text, "field 'mStationAuthCodeText'");
    target.mStationAuthCodeTextBegin = finder.castView(finder.findRequiredView(source, R.id.ld_opbtn_station_getordercode_text_begin, "field 'mStationAuthCodeTextBegin'"), R.id.ld_opbtn_station_getordercode_text_begin, "field 'mStationAuthCodeTextBegin'");
    target.mStationLayout = finder.castView(finder.findRequiredView(source, R.id.ld_opbtn_station_layout, "field 'mStationLayout'"), R.id.ld_opbtn_station_layout, "field 'mStationLayout'");
    target.crowedSourceButton = finder.castView(finder.findRequiredView(source, R.id.logistic_optbutto_crowedsource, "field 'crowedSourceButton'"), R.id.logistic_optbutto_crowedsource, "field 'crowedSourceButton'");
    target.crowedsourcecode = finder.castView(finder.findRequiredView(source, R.id.ld_opbtn_station_auth_code_crowedsource, "field 'crowedsourcecode'"), R.id.ld_opbtn_station_auth_code_crowedsource, "field 'crowedsourcecode'");
    target.mCourierLayout = finder.castView(finder.findRequiredView(source, R.id.logistic_courier_layout, "field 'mCourierLayout'"), R.id.logistic_courier_layout, "field 'mCourierLayout'");
    target.mCourier = finder.castView(finder.findRequiredView(source, R.id.logistic_courier, "field 'mCourier'"), R.id.logistic_courier, "field 'mCourier'");
    target.mCourierTel = finder.castView(finder.findRequiredView(source, R.id.logistic_courier_tel, "field 'mCourierTel'"), R.id.logistic_courier_tel, "field 'mCourierTel'");
    target.mLogisticStickyMapCardLayout = finder.findRequiredView(source, R.id.logistics_detail_fragment_map_card, "field 'mLogisticStickyMapCardLayout'");
    target.mMapCardProcessView = finder.castView(finder.findRequiredView(source, R.id.logistics_detail_fragment_map_card_view, "field 'mMapCardProcessView'"), R.id.logistics_detail_fragment_map_card_view, "field 'mMapCardProcessView'");
    // The description names both the field and the click method, because this single lookup serves
    // the field assignment and the click binding together.
    view = finder.findRequiredView(source, R.id.circularButton, "field 'morphingButton' and method 'onEvaluationButtonClick'");
    // The cast is done on the saved view so that the same instance receives the listener below.
    target.morphingButton = finder.castView(view, R.id.circularButton, "field 'morphingButton'");
    // The listener is given this binder and the target; together with the description above, it
    // pairs the button with the fragment's onEvaluationButtonClick method.
    view.setOnClickListener(new EvaluationClickListener(this, target));
    target.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.empty_result_view, "field 'mEmptyView'"), R.id.empty_result_view, "field 'mEmptyView'");
    target.mLoadingLayout = finder.castView(finder.findRequiredView(source, R.id.write_loading, "field 'mLoadingLayout'"), R.id.write_loading, "field 'mLoadingLayout'");
    target.mServiceProviderVG = finder.findRequiredView(source, R.id.service_provider_vg, "field 'mServiceProviderVG'");
    target.mProviderInfoVG = finder.findRequiredView(source, R.id.provider_info_vg, "field 'mProviderInfoVG'");
    target.mProviderAvatarIV = finder.castView(finder.findRequiredView(source, R.id.provider_avatar_iv, "field 'mProviderAvatarIV'"), R.id.provider_avatar_iv, "field 'mProviderAvatarIV'");
    target.mTypeDescTV = finder.castView(finder.findRequiredView(source, R.id.type_desc_tv, "field 'mTypeDescTV'"), R.id.type_desc_tv, "field 'mTypeDescTV'");
    target.mProviderNameTV = finder.castView(finder.findRequiredView(source, R.id.provider_name_tv, "field 'mProviderNameTV'"), R.id.provider_name_tv, "field 'mProviderNameTV'");
    target.mDeliveryCodeVG = finder.findRequiredView(source, R.id.delivery_code_vg, "field 'mDeliveryCodeVG'");
    target.mDeliveryCodeShowVG = finder.findRequiredView(source, R.id.delivery_code_show_vg, "field 'mDeliveryCodeShowVG'");
    target.mDeliveryCodeTV = finder.castView(finder.findRequiredView(source, R.id.delivery_code_tv, "field 'mDeliveryCodeTV'"), R.id.delivery_code_tv, "field 'mDeliveryCodeTV'");
    target.mOtherPickupBtn = finder.castView(finder.findRequiredView(source, R.id.other_pickup_btn, "field 'mOtherPickupBtn'"), R.id.other_pickup_btn, "field 'mOtherPickupBtn'");
    target.mDeliveryCodeObtainVG = finder.findRequiredView(source, R.id.delivery_code_obtain_vg, "field 'mDeliveryCodeObtainVG'");
    target.mObtainDeliveryCodeBtn = finder.castView(finder.findRequiredView(source, R.id.obtain_delivery_code_btn, "field 'mObtainDeliveryCodeBtn'"), R.id.obtain_delivery_code_btn, "field 'mObtainDeliveryCodeBtn'");
    // Resources come from the context of the searched root, so the strings follow the locale and
    // configuration of the fragment's host.
    Resources res = finder.getContext(source).getResources();
    // These three strings are loaded once per bind. They are later shown as toast text when a
    // delete, a data update or a network query fails.
    target.OP_DATA_DELETE_FAILED = res.getString(R.string.package_op_delete_failed);
    target.ERROR_DATA_UPDATWE = res.getString(R.string.err_data_update);
    target.NETWORK_ERROR = res.getString(R.string.err_net_query);
  }

  /**
   * Reverses bind for the same target and must run after the view is torn down, so that the
   * fragment no longer holds destroyed views.
   */
  @Override public void unbind(T target) {
    // The parent's fields are cleared first, mirroring the order used in bind.
    super.unbind(target);

    // Each view field set in bind is reset to null here. The three resource strings are left as
    // they are, since they hold no reference to a view.
    target.mFadingTitlebarView = null;
    target.mTitlebarBack = null;
    target.mTitle = null;
    target.mTitlebarComplainLayout = null;
    target.mTitlebarComplain = null;
    target.mTitlebarComplainNewRemind = null;
    target.mTitlebarShare = null;
    target.mHeaderIcon = null;
    target.mHeaderIconTaoFlag = null;
    target.mHeaderCpInfoLayout = null;
    target.logisticMailNo = null;
    target.companyName = null;
    target.mHeaderMarkDisplayLayout = null;
    target.mHeaderMarkText = null;
    target.mHeaderMarkItemNumberText = null;
    target.mHeaderMarkEditLayout = null;
    target.mHeaderMarkEdit = null;
    target.mHeaderMarkEditClear = null;
    target.logisticStatusTxtV = null;
    target.mBackgroundGoodsPicImg = null;
    target.mBackgroundGoodsPiImgBlur = null;
    target.changeCompanyBtn = null;
    target.mTotalLayout = null;
    target.mClearFocusLayout = null;
    target.mBottombarView = null;
    target.mLogisticListView = null;
    target.mWindowMask = null;
    target.mProgressBar = null;
    target.mStationButton = null;
    target.mStationAuthCode = null;
    target.mStationAuthCodeText = null;
    target.mStationAuthCodeTextBegin = null;
    target.mStationLayout = null;
    target.crowedSourceButton = null;
    target.crowedsourcecode = null;
    target.mCourierLayout = null;
    target.mCourier = null;
    target.mCourierTel = null;
    target.mLogisticStickyMapCardLayout = null;
    target.mMapCardProcessView = null;
    target.morphingButton = null;
    target.mEmptyView = null;
    target.mLoadingLayout = null;
    target.mServiceProviderVG = null;
    target.mProviderInfoVG = null;
    target.mProviderAvatarIV = null;
    target.mTypeDescTV = null;
    target.mProviderNameTV = null;
    target.mDeliveryCodeVG = null;
    target.mDeliveryCodeShowVG = null;
    target.mDeliveryCodeTV = null;
    target.mOtherPickupBtn = null;
    target.mDeliveryCodeObtainVG = null;
    target.mObtainDeliveryCodeBtn = null;
  }
}
