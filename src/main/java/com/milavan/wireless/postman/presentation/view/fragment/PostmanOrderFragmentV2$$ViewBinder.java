/*
 * Binds the order form's views onto the fragment's fields after its layout is inflated, and clears
 * them again in unbind. bind lets the parent binder fill the base fields first. It then looks up
 * each view by resource id through the ButterKnife finder and casts it to the field's declared
 * type. unbind nulls the same fields after the parent has cleared its own. The click listeners and
 * handler for this fragment dereference these fields, so they rely on them being non-null, which
 * holds only between bind and unbind.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

/**
 * Generic over T so one binder serves PostmanOrderFragmentV2 and any subclass; it writes straight
 * into the target's fields, so those fields cannot be private.
 */
public class PostmanOrderFragmentV2$$ViewBinder<T extends PostmanOrderFragmentV2> extends BaseFragment$$ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from source, so every layout used for this
     * fragment must contain each id listed here; the quoted string names the field in that error
     * message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The parent runs first so the base fragment's fields are set before this fragment's own.
        super.bind(finder, target, source);
        // castView checks the found view against the field type, so a layout element of the wrong
        // kind fails here with the field name instead of later at first use.
        target.mReservationViewGroup = finder.<ViewGroup>castView((View)finder.findRequiredView(source, R.id.reservation_view_group, "field 'mReservationViewGroup'"), R.id.reservation_view_group, "field 'mReservationViewGroup'");
        target.mReservationTextView = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.reservation_text_view, "field 'mReservationTextView'"), R.id.reservation_text_view, "field 'mReservationTextView'");
        target.mAgingChoiceGroup = finder.<ViewGroup>castView((View)finder.findRequiredView(source, R.id.aging_choice_group, "field 'mAgingChoiceGroup'"), R.id.aging_choice_group, "field 'mAgingChoiceGroup'");
        target.mAgingChoiceTextView = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.aging_choice_text_view, "field 'mAgingChoiceTextView'"), R.id.aging_choice_text_view, "field 'mAgingChoiceTextView'");
        target.mSenderAddressName = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.sender_name, "field 'mSenderAddressName'"), R.id.sender_name, "field 'mSenderAddressName'");
        target.mSenderDetailAddress = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.sender_detail_address, "field 'mSenderDetailAddress'"), R.id.sender_detail_address, "field 'mSenderDetailAddress'");
        target.mSenderBookAddress = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.sender_book_address, "field 'mSenderBookAddress'"), R.id.sender_book_address, "field 'mSenderBookAddress'");
        target.mSenderAddressArea = finder.<ViewGroup>castView((View)finder.findRequiredView(source, R.id.sender_address_area, "field 'mSenderAddressArea'"), R.id.sender_address_area, "field 'mSenderAddressArea'");
        target.mReceiveAddressName = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.receiver_name, "field 'mReceiveAddressName'"), R.id.receiver_name, "field 'mReceiveAddressName'");
        target.mReceiverDetailAddress = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.receiver_detail_address, "field 'mReceiverDetailAddress'"), R.id.receiver_detail_address, "field 'mReceiverDetailAddress'");
        target.mReceiverBookAddress = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.receiver_book_address, "field 'mReceiverBookAddress'"), R.id.receiver_book_address, "field 'mReceiverBookAddress'");
        target.mReceiverAddressArea = finder.<ViewGroup>castView((View)finder.findRequiredView(source, R.id.receiver_address_area, "field 'mReceiverAddressArea'"), R.id.receiver_address_area, "field 'mReceiverAddressArea'");
        target.mGoodsViewGroup = finder.<ViewGroup>castView((View)finder.findRequiredView(source, R.id.goods_view_group, "field 'mGoodsViewGroup'"), R.id.goods_view_group, "field 'mGoodsViewGroup'");
        target.mGoodsTextView = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.goods_text_view, "field 'mGoodsTextView'"), R.id.goods_text_view, "field 'mGoodsTextView'");
        target.mChoosePostmanTextView = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.choose_postman_text_view, "field 'mChoosePostmanTextView'"), R.id.choose_postman_text_view, "field 'mChoosePostmanTextView'");
        target.mProtocolViewGroup = finder.<ViewGroup>castView((View)finder.findRequiredView(source, R.id.protocol_view_group, "field 'mProtocolViewGroup'"), R.id.protocol_view_group, "field 'mProtocolViewGroup'");
        // The protocol toggle is bound as CheckBox, so the layout element with this id must be a
        // CheckBox or a subclass of it.
        target.mProtocolCheckBox = finder.<CheckBox>castView((View)finder.findRequiredView(source, R.id.protocol_check_box, "field 'mProtocolCheckBox'"), R.id.protocol_check_box, "field 'mProtocolCheckBox'");
        target.mProtocolTextView = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.protocol_text_view, "field 'mProtocolTextView'"), R.id.protocol_text_view, "field 'mProtocolTextView'");
        target.mFreightAndCouponViewGroup = finder.<ViewGroup>castView((View)finder.findRequiredView(source, R.id.freight_and_coupon_view_group, "field 'mFreightAndCouponViewGroup'"), R.id.freight_and_coupon_view_group, "field 'mFreightAndCouponViewGroup'");
        target.mFreightAndCouponTextView = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.freight_and_coupon_text_view, "field 'mFreightAndCouponTextView'"), R.id.freight_and_coupon_text_view, "field 'mFreightAndCouponTextView'");
        target.mReckonFreightTextView = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.reckon_freight_text_view, "field 'mReckonFreightTextView'"), R.id.reckon_freight_text_view, "field 'mReckonFreightTextView'");
        target.mSubmitButton = finder.<Button>castView((View)finder.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton'"), R.id.submit_button, "field 'mSubmitButton'");
        // mLine is declared as a plain View, as is mTabMarginResverationView below, so no cast is
        // made and any view type with that id is accepted.
        target.mLine = (View)finder.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mAnnouncementAreaViewGroup = finder.<ViewGroup>castView((View)finder.findRequiredView(source, R.id.announcement_area_view_group, "field 'mAnnouncementAreaViewGroup'"), R.id.announcement_area_view_group, "field 'mAnnouncementAreaViewGroup'");
        target.mAnnouncementAreaCloseImageView = finder.<ImageView>castView((View)finder.findRequiredView(source, R.id.announcement_area_close_imageview, "field 'mAnnouncementAreaCloseImageView'"), R.id.announcement_area_close_imageview, "field 'mAnnouncementAreaCloseImageView'");
        target.mAnnouncementAreaTextView = finder.<TextView>castView((View)finder.findRequiredView(source, R.id.announcement_area_text_view, "field 'mAnnouncementAreaTextView'"), R.id.announcement_area_text_view, "field 'mAnnouncementAreaTextView'");
        target.mTabMarginResverationView = (View)finder.findRequiredView(source, R.id.postman_tab_margin_reservation_view, "field 'mTabMarginResverationView'");
    }
    
    /**
     * Nulls every field set in bind so the fragment keeps no view references once its view is
     * gone; a field added to bind needs a matching line here.
     */
    @Override
    public void unbind(final T target) {
        // The parent clears its fields first, in the same order bind filled them.
        super.unbind(target);
        target.mReservationViewGroup = null;
        target.mReservationTextView = null;
        target.mAgingChoiceGroup = null;
        target.mAgingChoiceTextView = null;
        target.mSenderAddressName = null;
        target.mSenderDetailAddress = null;
        target.mSenderBookAddress = null;
        target.mSenderAddressArea = null;
        target.mReceiveAddressName = null;
        target.mReceiverDetailAddress = null;
        target.mReceiverBookAddress = null;
        target.mReceiverAddressArea = null;
        target.mGoodsViewGroup = null;
        target.mGoodsTextView = null;
        target.mChoosePostmanTextView = null;
        target.mProtocolViewGroup = null;
        target.mProtocolCheckBox = null;
        target.mProtocolTextView = null;
        target.mFreightAndCouponViewGroup = null;
        target.mFreightAndCouponTextView = null;
        target.mReckonFreightTextView = null;
        target.mSubmitButton = null;
        target.mLine = null;
        target.mAnnouncementAreaViewGroup = null;
        target.mAnnouncementAreaCloseImageView = null;
        target.mAnnouncementAreaTextView = null;
        target.mTabMarginResverationView = null;
    }
}
