/*
 * Connects the fragment's view fields to its inflated layout and later releases them. bind lets
 * the parent binder fill the base fragment's fields first. It then finds each view by resource id
 * inside the source view and stores it, cast to the field's declared type, in the matching
 * package-visible field of the fragment. unbind reverses this by clearing the same eighteen
 * fields. The fragment calls ButterKnife.bind when its view is created or reused, and
 * ButterKnife.unbind from onDestroyView, so these two methods bracket every period in which the
 * fields can be used.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

public class SendRecordDetailCancelFragment$$ViewBinder<T extends SendRecordDetailCancelFragment> extends BaseFragment$$ViewBinder<T> {
    /**
     * Every lookup is required: ButterKnife's finder throws when an id is not found in the source,
     * and the quoted field description is what appears in that error. A layout that drops any of
     * these ids therefore fails here at bind time rather than at first use in the fragment.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The parent binder runs first so fields declared on the base fragment are set before this
        // class's own fields.
        super.bind(finder, target, source);
        // The two station panels and the two order areas are kept as plain View, so a lookup alone
        // is enough. Fields typed TextView, Button or LinearLayout also go through castView, which
        // fails with the same description if the view found has a different type.
        target.mPanelStationName = (View) finder.findRequiredView(source, R.id.sendrecord_panel_station_name, "field 'mPanelStationName'");
        target.mtvStationName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recorddetail_stationname_txtview, "field 'mtvStationName'"), R.id.recorddetail_stationname_txtview, "field 'mtvStationName'");
        target.mtvStationAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recorddetail_stationaddress_txtview, "field 'mtvStationAddress'"), R.id.recorddetail_stationaddress_txtview, "field 'mtvStationAddress'");
        target.mPanelStationPhone = (View) finder.findRequiredView(source, R.id.sendrecord_panel_station_phone, "field 'mPanelStationPhone'");
        target.mtvStationPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recorddetail_stationphone_txtview, "field 'mtvStationPhone'"), R.id.recorddetail_stationphone_txtview, "field 'mtvStationPhone'");
        target.mtvStationOpenTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recorddetail_station_open_time, "field 'mtvStationOpenTime'"), R.id.recorddetail_station_open_time, "field 'mtvStationOpenTime'");
        target.mtvReceiverName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recorddetail_receiver_name_txtview, "field 'mtvReceiverName'"), R.id.recorddetail_receiver_name_txtview, "field 'mtvReceiverName'");
        target.mtvReceiverPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recorddetail_receiver_phone_txtview, "field 'mtvReceiverPhone'"), R.id.recorddetail_receiver_phone_txtview, "field 'mtvReceiverPhone'");
        target.mtvReceiverAddrArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recorddetail_receiver_addrarea_txtview, "field 'mtvReceiverAddrArea'"), R.id.recorddetail_receiver_addrarea_txtview, "field 'mtvReceiverAddrArea'");
        target.mtvRecordTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recorddetail_recordtime_txtview, "field 'mtvRecordTime'"), R.id.recorddetail_recordtime_txtview, "field 'mtvRecordTime'");
        target.mAreaOrderSendcode = (View) finder.findRequiredView(source, R.id.area_order_sendcode, "field 'mAreaOrderSendcode'");
        target.mtvOrderSendcode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recorddetail_sendcode_txtview, "field 'mtvOrderSendcode'"), R.id.recorddetail_sendcode_txtview, "field 'mtvOrderSendcode'");
        target.mAreaOrderMailno = (View) finder.findRequiredView(source, R.id.area_order_mailno, "field 'mAreaOrderMailno'");
        target.mtvOrderMailno = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recorddetail_mailno_txtview, "field 'mtvOrderMailno'"), R.id.recorddetail_mailno_txtview, "field 'mtvOrderMailno'");
        target.mbtnCancelOrder = (Button) finder.castView((View) finder.findRequiredView(source, R.id.recorddetail_cancel, "field 'mbtnCancelOrder'"), R.id.recorddetail_cancel, "field 'mbtnCancelOrder'");
        target.mbtnOnlinePay = (Button) finder.castView((View) finder.findRequiredView(source, R.id.recorddetail_online_pay, "field 'mbtnOnlinePay'"), R.id.recorddetail_online_pay, "field 'mbtnOnlinePay'");
        target.mtvSenderDetailTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sender_detail_title_text, "field 'mtvSenderDetailTitle'"), R.id.sender_detail_title_text, "field 'mtvSenderDetailTitle'");
        target.mllSenderDetailTitleBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.sender_detail_title_bg, "field 'mllSenderDetailTitleBg'"), R.id.sender_detail_title_bg, "field 'mllSenderDetailTitleBg'");
    }

    /**
     * Clears every field that bind set, after the parent binder clears its own; any read of these
     * fields between this call and the next bind sees null.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mPanelStationName = null;
        target.mtvStationName = null;
        target.mtvStationAddress = null;
        target.mPanelStationPhone = null;
        target.mtvStationPhone = null;
        target.mtvStationOpenTime = null;
        target.mtvReceiverName = null;
        target.mtvReceiverPhone = null;
        target.mtvReceiverAddrArea = null;
        target.mtvRecordTime = null;
        target.mAreaOrderSendcode = null;
        target.mtvOrderSendcode = null;
        target.mAreaOrderMailno = null;
        target.mtvOrderMailno = null;
        target.mbtnCancelOrder = null;
        target.mbtnOnlinePay = null;
        target.mtvSenderDetailTitle = null;
        target.mllSenderDetailTitleBg = null;
    }
}
