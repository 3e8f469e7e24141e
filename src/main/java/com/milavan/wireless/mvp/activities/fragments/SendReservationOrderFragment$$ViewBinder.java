/*
 * Connects the fragment's view fields to the views of an inflated layout, and later drops those
 * references. bind first lets the base binder fill the inherited fields. It then looks up each
 * resource id in source through the finder, casts the view to the field's declared type and stores
 * it on the target. unbind calls the base unbind and then nulls the same sixteen fields. The
 * quoted field name passed with each lookup is the description the finder puts in its error
 * message, so it should match the field it labels.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CityPicker;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.milavan.wireless.uikit.view.component.ClearEditText;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

/**
 * Generic over T so a subclass of the fragment can reuse this binder; T must expose the
 * package-visible view fields assigned below.
 */
public class SendReservationOrderFragment$$ViewBinder<T extends SendReservationOrderFragment> extends BaseFragment$$ViewBinder<T> {

   /**
    * Every lookup here is required, so a layout that lacks one of these ids makes findRequiredView
    * throw instead of leaving a field null. Removing a view from the layout therefore also means
    * removing its field and its line here and in unbind.
    */
   @Override
   public void bind(ButterKnife.Finder finder, final T target, Object source) {
      dex2jar0.b(dex2jar0.a() ? 1 : 0);
      // The base binder runs first, so inherited fields are set before this fragment's own.
      super.bind(finder, target, source);
      target.mUSPBannerView = (ImageLoadBanner)finder.castView((View)finder.findRequiredView(source, R.id.usp_banner_view, "field 'mUSPBannerView'"), R.id.usp_banner_view, "field 'mUSPBannerView'");
      target.mCityPicker = (CityPicker)finder.castView((View)finder.findRequiredView(source, R.id.city_picker, "field 'mCityPicker'"), R.id.city_picker, "field 'mCityPicker'");
      target.mTitleBar = (TitleBarView)finder.castView((View)finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
      target.mSenderNameET = (ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.sender_name_et, "field 'mSenderNameET'"), R.id.sender_name_et, "field 'mSenderNameET'");
      target.mSenderPhoneET = (ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.sender_phone_et, "field 'mSenderPhoneET'"), R.id.sender_phone_et, "field 'mSenderPhoneET'");
      target.mSenderAreaTV = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.sender_area_tv, "field 'mSenderAreaTV'"), R.id.sender_area_tv, "field 'mSenderAreaTV'");
      target.mSenderAreaDetailET = (ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.sender_area_detail_et, "field 'mSenderAreaDetailET'"), R.id.sender_area_detail_et, "field 'mSenderAreaDetailET'");
      target.mSenderAddressBtn = (ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.sender_address_btn, "field 'mSenderAddressBtn'"), R.id.sender_address_btn, "field 'mSenderAddressBtn'");
      target.mReceiverAddressBtn = (ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.receiver_address_btn, "field 'mReceiverAddressBtn'"), R.id.receiver_address_btn, "field 'mReceiverAddressBtn'");
      target.mReceiverNameET = (ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.receiver_name_et, "field 'mReceiverNameET'"), R.id.receiver_name_et, "field 'mReceiverNameET'");
      target.mReceiverPhoneET = (ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.receiver_phone_et, "field 'mReceiverPhoneET'"), R.id.receiver_phone_et, "field 'mReceiverPhoneET'");
      target.mReceiverAreaTV = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.receiver_area_tv, "field 'mReceiverAreaTV'"), R.id.receiver_area_tv, "field 'mReceiverAreaTV'");
      target.mReceiverAreaDetailET = (ClearEditText)finder.castView((View)finder.findRequiredView(source, R.id.receiver_area_detail_et, "field 'mReceiverAreaDetailET'"), R.id.receiver_area_detail_et, "field 'mReceiverAreaDetailET'");
      target.mSubmitOrderBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.submit_order_btn, "field 'mSubmitOrderBtn'"), R.id.submit_order_btn, "field 'mSubmitOrderBtn'");
      // The mask field is declared as a plain View, so this is the only lookup with no castView
      // step.
      target.mServiceDisableMask = (View)finder.findRequiredView(source, R.id.hint_mask, "field 'mServiceDisableMask'");
      target.mServiceDisableImgv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.send_reserva_serivce_disable_imgv, "field 'mServiceDisableImgv'"), R.id.send_reserva_serivce_disable_imgv, "field 'mServiceDisableImgv'");
   }

   /**
    * Nulling each field lets the old view tree be collected while the fragment object lives on. A
    * field added to bind needs a matching line here.
    */
   @Override
   public void unbind(T target) {
      super.unbind(target);
      target.mUSPBannerView = null;
      target.mCityPicker = null;
      target.mTitleBar = null;
      target.mSenderNameET = null;
      target.mSenderPhoneET = null;
      target.mSenderAreaTV = null;
      target.mSenderAreaDetailET = null;
      target.mSenderAddressBtn = null;
      target.mReceiverAddressBtn = null;
      target.mReceiverNameET = null;
      target.mReceiverPhoneET = null;
      target.mReceiverAreaTV = null;
      target.mReceiverAreaDetailET = null;
      target.mSubmitOrderBtn = null;
      target.mServiceDisableMask = null;
      target.mServiceDisableImgv = null;
   }
}
