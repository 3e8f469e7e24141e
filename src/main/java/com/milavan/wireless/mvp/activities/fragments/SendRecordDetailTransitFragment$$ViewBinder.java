/*
 * Binds the fragment's view fields to views found by resource id when its layout is attached, and
 * clears them again on unbind. bind lets the base binder handle inherited fields first, then looks
 * up each required view in the source and casts it to the field's declared type. unbind mirrors
 * this by calling the base unbind and nulling the same ten fields.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

/**
 * The type bound T lets this binder write the package-private fields of
 * SendRecordDetailTransitFragment, or of any subclass, directly.
 */
public class SendRecordDetailTransitFragment$$ViewBinder<T extends SendRecordDetailTransitFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so fields declared in the base fragment are bound before
        // this class's own fields.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws, quoting the field description, when the id is not found in the
        // source, so every id used here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.senddetail_order_code, "field 'mtvOrderCode'");
        target.mtvOrderCode = finder.castView(view, R.id.senddetail_order_code, "field 'mtvOrderCode'");
        // The company-info panel is declared as a plain View, so it is assigned without a cast,
        // unlike the other fields.
        view = finder.findRequiredView(source, R.id.recorddetail_cpinfo_panel, "field 'mPanelCpInfo'");
        target.mPanelCpInfo = view;
        view = finder.findRequiredView(source, R.id.fragment_company_header_icon, "field 'mImgCpIcon'");
        target.mImgCpIcon = finder.castView(view, R.id.fragment_company_header_icon, "field 'mImgCpIcon'");
        view = finder.findRequiredView(source, R.id.fragment_company_header_name, "field 'mtvCpName'");
        target.mtvCpName = finder.castView(view, R.id.fragment_company_header_name, "field 'mtvCpName'");
        view = finder.findRequiredView(source, R.id.fragment_company_header_mailno, "field 'mtvMailNo'");
        target.mtvMailNo = finder.castView(view, R.id.fragment_company_header_mailno, "field 'mtvMailNo'");
        view = finder.findRequiredView(source, R.id.recorddetail_receiver_name_txtview, "field 'mtvReceiverName'");
        target.mtvReceiverName = finder.castView(view, R.id.recorddetail_receiver_name_txtview, "field 'mtvReceiverName'");
        view = finder.findRequiredView(source, R.id.recorddetail_receiver_phone_txtview, "field 'mtvReceiverPhone'");
        target.mtvReceiverPhone = finder.castView(view, R.id.recorddetail_receiver_phone_txtview, "field 'mtvReceiverPhone'");
        view = finder.findRequiredView(source, R.id.recorddetail_receiver_addrarea_txtview, "field 'mtvReceiverAddrArea'");
        target.mtvReceiverAddrArea = finder.castView(view, R.id.recorddetail_receiver_addrarea_txtview, "field 'mtvReceiverAddrArea'");
        view = finder.findRequiredView(source, R.id.complaint_btn, "field 'mComplaintBtn'");
        target.mComplaintBtn = finder.castView(view, R.id.complaint_btn, "field 'mComplaintBtn'");
        view = finder.findRequiredView(source, R.id.complain_hint_tv, "field 'mComplainHintTV'");
        target.mComplainHintTV = finder.castView(view, R.id.complain_hint_tv, "field 'mComplainHintTV'");
    }

    @Override
    public void unbind(T target) {
        // Inherited fields are cleared by the base unbind before this class's own fields.
        super.unbind(target);

        // Nulls exactly the fields that bind assigned, so the fragment keeps no references to
        // views that are being released.
        target.mtvOrderCode = null;
        target.mPanelCpInfo = null;
        target.mImgCpIcon = null;
        target.mtvCpName = null;
        target.mtvMailNo = null;
        target.mtvReceiverName = null;
        target.mtvReceiverPhone = null;
        target.mtvReceiverAddrArea = null;
        target.mComplaintBtn = null;
        target.mComplainHintTV = null;
    }
}
