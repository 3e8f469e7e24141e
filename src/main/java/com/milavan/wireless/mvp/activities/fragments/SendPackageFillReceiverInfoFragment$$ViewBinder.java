/*
 * Connects the fragment's view fields to its inflated layout through ButterKnife's
 * generated-binder pattern. bind looks up each required view by resource id and casts it into the
 * matching field on the target, and unbind sets the same fields back to null. Both methods hand
 * off to the base fragment binder first, so the fields that binder covers are handled before the
 * twenty-five declared here.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

/**
 * The type parameter lets the same binder serve any subclass of the fragment while still writing
 * to the package-visible fields declared on SendPackageFillReceiverInfoFragment.
 */
public class SendPackageFillReceiverInfoFragment$$ViewBinder<T extends SendPackageFillReceiverInfoFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * source is the root view inflated in the fragment's onCreateView. Each field follows the same
   * two steps: findRequiredView fails when the id is missing from the layout, and castView fails
   * when the view's class does not match the field's declared type. The quoted description names
   * the field in those failure messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so anything the base binder owns is in place before this fragment's own fields
    // are assigned.
    super.bind(finder, target, source);

    View view;
    // The single view local is reused for every lookup. A missing id stops binding at that point,
    // so fields after it keep their previous values.
    view = finder.findRequiredView(source, R.id.station_pickup_vg, "field 'mStationPickupVG'");
    target.mStationPickupVG = finder.castView(view, R.id.station_pickup_vg, "field 'mStationPickupVG'");
    view = finder.findRequiredView(source, R.id.station_pickup_ckb, "field 'mStationPickupCKB'");
    target.mStationPickupCKB = finder.castView(view, R.id.station_pickup_ckb, "field 'mStationPickupCKB'");
    view = finder.findRequiredView(source, R.id.pickup_tv, "field 'mPickupTV'");
    target.mPickupTV = finder.castView(view, R.id.pickup_tv, "field 'mPickupTV'");
    view = finder.findRequiredView(source, R.id.sender_service_receiver_subtitle_icon, "field 'mSubtitleIcon'");
    target.mSubtitleIcon = finder.castView(view, R.id.sender_service_receiver_subtitle_icon, "field 'mSubtitleIcon'");
    view = finder.findRequiredView(source, R.id.sender_service_receiver_subtitle_text, "field 'mSubtitle'");
    target.mSubtitle = finder.castView(view, R.id.sender_service_receiver_subtitle_text, "field 'mSubtitle'");
    view = finder.findRequiredView(source, R.id.sender_service_receiver_subtitle, "field 'mSubtitleLayout'");
    target.mSubtitleLayout = finder.castView(view, R.id.sender_service_receiver_subtitle, "field 'mSubtitleLayout'");
    view = finder.findRequiredView(source, R.id.sender_service_sender_info_subtitle_require, "field 'mSenderInfoRequireHint'");
    target.mSenderInfoRequireHint = finder.castView(view, R.id.sender_service_sender_info_subtitle_require, "field 'mSenderInfoRequireHint'");
    view = finder.findRequiredView(source, R.id.sender_service_receiver_info_subtitle_optional, "field 'mReceiverInfoOptionalHint'");
    target.mReceiverInfoOptionalHint = finder.castView(view, R.id.sender_service_receiver_info_subtitle_optional, "field 'mReceiverInfoOptionalHint'");
    view = finder.findRequiredView(source, R.id.receiver_address_btn, "field 'mReceiverAddressBtn'");
    target.mReceiverAddressBtn = finder.castView(view, R.id.receiver_address_btn, "field 'mReceiverAddressBtn'");
    view = finder.findRequiredView(source, R.id.sender_service_receiver_name, "field 'mReceiverName'");
    target.mReceiverName = finder.castView(view, R.id.sender_service_receiver_name, "field 'mReceiverName'");
    view = finder.findRequiredView(source, R.id.sender_service_receiver_phone, "field 'mReceiverPhone'");
    target.mReceiverPhone = finder.castView(view, R.id.sender_service_receiver_phone, "field 'mReceiverPhone'");
    view = finder.findRequiredView(source, R.id.sender_service_receiver_area, "field 'mReceiverArea'");
    target.mReceiverArea = finder.castView(view, R.id.sender_service_receiver_area, "field 'mReceiverArea'");
    view = finder.findRequiredView(source, R.id.sender_service_receiver_area_id, "field 'mReceiverAreaId'");
    target.mReceiverAreaId = finder.castView(view, R.id.sender_service_receiver_area_id, "field 'mReceiverAreaId'");
    view = finder.findRequiredView(source, R.id.sender_service_receiver_area_detail, "field 'mReceiverAreaDetail'");
    target.mReceiverAreaDetail = finder.castView(view, R.id.sender_service_receiver_area_detail, "field 'mReceiverAreaDetail'");
    view = finder.findRequiredView(source, R.id.sender_service_receiver_goods_type, "field 'mReceiverGoodsType'");
    target.mReceiverGoodsType = finder.castView(view, R.id.sender_service_receiver_goods_type, "field 'mReceiverGoodsType'");
    view = finder.findRequiredView(source, R.id.sender_service_receiver_next_step, "field 'mNextStep'");
    target.mNextStep = finder.castView(view, R.id.sender_service_receiver_next_step, "field 'mNextStep'");
    // The city picker is bound like any other view. Its listener is attached later by the
    // fragment's initCityPicker, which needs this field to be set first.
    view = finder.findRequiredView(source, R.id.sender_service_receiver_citypicker, "field 'mCityPicker'");
    target.mCityPicker = finder.castView(view, R.id.sender_service_receiver_citypicker, "field 'mCityPicker'");
    view = finder.findRequiredView(source, R.id.sender_service_sender_name, "field 'mSenderName'");
    target.mSenderName = finder.castView(view, R.id.sender_service_sender_name, "field 'mSenderName'");
    view = finder.findRequiredView(source, R.id.sender_service_sender_phone, "field 'mSenderPhone'");
    target.mSenderPhone = finder.castView(view, R.id.sender_service_sender_phone, "field 'mSenderPhone'");
    view = finder.findRequiredView(source, R.id.chk_agree, "field 'mChkAgree'");
    target.mChkAgree = finder.castView(view, R.id.chk_agree, "field 'mChkAgree'");
    view = finder.findRequiredView(source, R.id.declaration_btn, "field 'mDeclarationBtn'");
    target.mDeclarationBtn = finder.castView(view, R.id.declaration_btn, "field 'mDeclarationBtn'");
    view = finder.findRequiredView(source, R.id.send_area_vg, "field 'mSendAreaVG'");
    target.mSendAreaVG = finder.castView(view, R.id.send_area_vg, "field 'mSendAreaVG'");
    view = finder.findRequiredView(source, R.id.sender_service_sender_area, "field 'mSenderArea'");
    target.mSenderArea = finder.castView(view, R.id.sender_service_sender_area, "field 'mSenderArea'");
    view = finder.findRequiredView(source, R.id.sender_service_sender_area_detail, "field 'mSenderAreaDetail'");
    target.mSenderAreaDetail = finder.castView(view, R.id.sender_service_sender_area_detail, "field 'mSenderAreaDetail'");
    view = finder.findRequiredView(source, R.id.sender_address_btn, "field 'mSenderAddressBtn'");
    target.mSenderAddressBtn = finder.castView(view, R.id.sender_address_btn, "field 'mSenderAddressBtn'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the fragment holds no view references once
   * the layout is released.
   */
  @Override public void unbind(T target) {
    // The base fields are cleared before this class's own fields, matching the order used in bind.
    super.unbind(target);

    target.mStationPickupVG = null;
    target.mStationPickupCKB = null;
    target.mPickupTV = null;
    target.mSubtitleIcon = null;
    target.mSubtitle = null;
    target.mSubtitleLayout = null;
    target.mSenderInfoRequireHint = null;
    target.mReceiverInfoOptionalHint = null;
    target.mReceiverAddressBtn = null;
    target.mReceiverName = null;
    target.mReceiverPhone = null;
    target.mReceiverArea = null;
    target.mReceiverAreaId = null;
    target.mReceiverAreaDetail = null;
    target.mReceiverGoodsType = null;
    target.mNextStep = null;
    target.mCityPicker = null;
    target.mSenderName = null;
    target.mSenderPhone = null;
    target.mChkAgree = null;
    target.mDeclarationBtn = null;
    target.mSendAreaVG = null;
    target.mSenderArea = null;
    target.mSenderAreaDetail = null;
    target.mSenderAddressBtn = null;
  }
}
