/*
 * Copies the fragment's views out of its inflated layout into the fragment's fields, and clears
 * those fields again later. bind runs the parent binder first. It then looks up each of eleven
 * views by resource id with findRequiredView and casts each one to its field's type with castView.
 * unbind runs the parent's unbind and sets the same eleven fields to null. The ids and field names
 * here mirror the fragment's @Bind annotations. A field that is added, renamed or retyped there
 * must be changed here too, in both methods.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

/**
 * T is bounded by the fragment so these package-private fields can be written directly, which
 * needs the binder to live in the fragment's package.
 */
public class SendPackageSuccessFragment$$ViewBinder<T extends SendPackageSuccessFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.bind(finder, target, source);
        // findRequiredView throws with a message naming the field when the id is absent from the
        // layout, and castView throws when the view has the wrong type. A layout change that drops
        // or retypes any of these views therefore fails at bind time instead of leaving a null
        // field.
        target.mSubTitle = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.sender_service_success_subtitle, "field 'mSubTitle'"),
                R.id.sender_service_success_subtitle, "field 'mSubTitle'");
        target.mSubTitle2 = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.sender_service_success_subtitle2, "field 'mSubTitle2'"),
                R.id.sender_service_success_subtitle2, "field 'mSubTitle2'");
        target.mSubTitle3 = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.sender_service_success_subtitle3, "field 'mSubTitle3'"),
                R.id.sender_service_success_subtitle3, "field 'mSubTitle3'");
        target.mSubTitleTips = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.sender_service_success_subtitle_tips, "field 'mSubTitleTips'"),
                R.id.sender_service_success_subtitle_tips, "field 'mSubTitleTips'");
        target.show_station = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.show_station, "field 'show_station'"),
                R.id.show_station, "field 'show_station'");
        target.mStationName = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.sender_service_success_station_name, "field 'mStationName'"),
                R.id.sender_service_success_station_name, "field 'mStationName'");
        target.mStationAddress = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.sender_service_success_station_address, "field 'mStationAddress'"),
                R.id.sender_service_success_station_address, "field 'mStationAddress'");
        target.mStationPhone = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.sender_service_success_station_phone, "field 'mStationPhone'"),
                R.id.sender_service_success_station_phone, "field 'mStationPhone'");
        target.mStationOpenTime = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.sender_service_success_station_open_time, "field 'mStationOpenTime'"),
                R.id.sender_service_success_station_open_time, "field 'mStationOpenTime'");
        target.mGoToRecordButton = (Button) finder.castView((View) finder.findRequiredView(source,
                R.id.sender_service_success_go_to_record, "field 'mGoToRecordButton'"),
                R.id.sender_service_success_go_to_record, "field 'mGoToRecordButton'");
        target.requestPickButton = (Button) finder.castView((View) finder.findRequiredView(source,
                R.id.request_button1, "field 'requestPickButton'"),
                R.id.request_button1, "field 'requestPickButton'");
    }

    @Override
    public void unbind(T target) {
        // Parent fields are released first. Then each field bound above is nulled so the fragment
        // keeps no reference to the old view hierarchy, which means every field set in bind must
        // also be cleared here.
        super.unbind(target);
        target.mSubTitle = null;
        target.mSubTitle2 = null;
        target.mSubTitle3 = null;
        target.mSubTitleTips = null;
        target.show_station = null;
        target.mStationName = null;
        target.mStationAddress = null;
        target.mStationPhone = null;
        target.mStationOpenTime = null;
        target.mGoToRecordButton = null;
        target.requestPickButton = null;
    }
}
