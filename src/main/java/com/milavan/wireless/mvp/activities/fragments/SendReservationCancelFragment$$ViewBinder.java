/*
 * Copies view references from the fragment's inflated layout into the fields of a
 * SendReservationCancelFragment, and clears them again when the view is torn down. bind first lets
 * the base binder fill the base class's fields. Then, for each layout id, it asks the finder for a
 * required view and casts it to the field's declared type. unbind calls the base first and then
 * nulls the same fourteen fields. bind must run once the layout exists and before any bound field
 * is read, and unbind pairs with it.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

public class SendReservationCancelFragment$$ViewBinder<T extends com.milavan.wireless.mvp.activities.fragments.SendReservationCancelFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        // Base-class fields are bound before this subclass's fields, so both sets are ready when
        // bind returns.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted field text
        // names the field in that error. castView casts to the target field's type, so a layout
        // widget of the wrong class fails here rather than later.
        view = finder.findRequiredView(source, R.id.fragment_company_header_icon, "field 'mCPIconIV'");
        target.mCPIconIV = finder.castView(view, R.id.fragment_company_header_icon, "field 'mCPIconIV'");
        view = finder.findRequiredView(source, R.id.cp_name_tv, "field 'mCPNameTV'");
        target.mCPNameTV = finder.castView(view, R.id.cp_name_tv, "field 'mCPNameTV'");
        view = finder.findRequiredView(source, R.id.cp_phone_tv, "field 'mCPPhoneTV'");
        target.mCPPhoneTV = finder.castView(view, R.id.cp_phone_tv, "field 'mCPPhoneTV'");
        view = finder.findRequiredView(source, R.id.recorddetail_receiver_name_txtview, "field 'mtvReceiverName'");
        target.mtvReceiverName = finder.castView(view, R.id.recorddetail_receiver_name_txtview, "field 'mtvReceiverName'");
        view = finder.findRequiredView(source, R.id.recorddetail_receiver_phone_txtview, "field 'mtvReceiverPhone'");
        target.mtvReceiverPhone = finder.castView(view, R.id.recorddetail_receiver_phone_txtview, "field 'mtvReceiverPhone'");
        view = finder.findRequiredView(source, R.id.recorddetail_receiver_addrarea_txtview, "field 'mtvReceiverAddrArea'");
        target.mtvReceiverAddrArea = finder.castView(view, R.id.recorddetail_receiver_addrarea_txtview, "field 'mtvReceiverAddrArea'");
        view = finder.findRequiredView(source, R.id.order_code_tv, "field 'mOrderCodeTV'");
        target.mOrderCodeTV = finder.castView(view, R.id.order_code_tv, "field 'mOrderCodeTV'");
        view = finder.findRequiredView(source, R.id.recorddetail_recordtime_txtview, "field 'mtvRecordTime'");
        target.mtvRecordTime = finder.castView(view, R.id.recorddetail_recordtime_txtview, "field 'mtvRecordTime'");
        view = finder.findRequiredView(source, R.id.area_order_mailno, "field 'mAreaOrderMailno'");
        // This field is declared as a plain View, so it is assigned without a cast.
        target.mAreaOrderMailno = view;
        view = finder.findRequiredView(source, R.id.recorddetail_mailno_txtview, "field 'mtvOrderMailno'");
        target.mtvOrderMailno = finder.castView(view, R.id.recorddetail_mailno_txtview, "field 'mtvOrderMailno'");
        view = finder.findRequiredView(source, R.id.recorddetail_cancel, "field 'mbtnCancelOrder'");
        target.mbtnCancelOrder = finder.castView(view, R.id.recorddetail_cancel, "field 'mbtnCancelOrder'");
        view = finder.findRequiredView(source, R.id.complaint_btn, "field 'mComplaintBtn'");
        target.mComplaintBtn = finder.castView(view, R.id.complaint_btn, "field 'mComplaintBtn'");
        view = finder.findRequiredView(source, R.id.complain_hint_tv, "field 'mComplainHintTv'");
        target.mComplainHintTv = finder.castView(view, R.id.complain_hint_tv, "field 'mComplainHintTv'");
        view = finder.findRequiredView(source, R.id.complain_hint, "field 'mtvComplainHint'");
        target.mtvComplainHint = finder.castView(view, R.id.complain_hint, "field 'mtvComplainHint'");
    }

    @Override
    public void unbind(T target) {
        // Fields are nulled so the fragment does not keep views from a destroyed layout; any
        // access between unbind and the next bind sees null.
        super.unbind(target);

        target.mCPIconIV = null;
        target.mCPNameTV = null;
        target.mCPPhoneTV = null;
        target.mtvReceiverName = null;
        target.mtvReceiverPhone = null;
        target.mtvReceiverAddrArea = null;
        target.mOrderCodeTV = null;
        target.mtvRecordTime = null;
        target.mAreaOrderMailno = null;
        target.mtvOrderMailno = null;
        target.mbtnCancelOrder = null;
        target.mComplaintBtn = null;
        target.mComplainHintTv = null;
        target.mtvComplainHint = null;
    }
}
