/*
 * Shows the details of the station an order was sent to, after a successful send. onViewCreated
 * reads a StationStationDTO from the arguments under "key_station_station_dto" and fills the
 * subtitle, name, address, phone and opening time from it. It picks the record button's label by
 * Alipay support, then attaches click listeners to the station name and that button. Missing
 * fields fall back to default strings or keep the layout's text.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;

import roboguice.inject.InjectView;

import unnamed.PhoneClickListener;
import unnamed.StationNameClickListener;
import unnamed.GoToRecordClickListener;
import unnamed.AddressUtils;

/**
 * 寄件成功页面
 */
public class SendPackageSuccessFragment extends BaseRoboFragment {

    @InjectView(R.id.sender_service_success_subtitle)
    private TextView    mSubTitle;

    @InjectView(R.id.sender_service_success_station_name)
    private TextView    mStationName;

    @InjectView(R.id.sender_service_success_station_address)
    private TextView    mStationAddress;

    @InjectView(R.id.sender_service_success_station_phone)
    private TextView    mStationPhone;

    @InjectView(R.id.sender_service_success_station_open_time)
    private TextView    mStationOpenTime;

    @InjectView(R.id.sender_service_success_go_to_record)
    private Button      mGoToRecordButton;


    /**
     * Stays null when there are no arguments or the parcelable is missing. In that case the text
     * views keep their layout text and the button gets the plain label.
     */
    public StationStationDTO mStationDTO;

    public TBSenderOrderInfoItem.OrderBaseInfo  mOrderBaseInfo;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.sender_service_success_fragment, viewGroup, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getArgument();
        initListener();
    }

    private void getArgument(){
        Bundle bdl = getArguments();
        if (bdl != null) {
            mStationDTO = (StationStationDTO) bdl.getParcelable("key_station_station_dto");
            if (mStationDTO != null){
                initData(mStationDTO);
            }
        }
        // Runs even without arguments, so the button label is always set.
        if (mStationDTO != null && mStationDTO.isSupportAlipay()){
            mGoToRecordButton.setText(R.string.go_to_send_record_with_alipay);
        } else {
            mGoToRecordButton.setText(R.string.go_to_send_record);
        }

    }

    private void initData(StationStationDTO stationDTO){
        if (stationDTO != null){
            // The subtitle depends only on waybill support.
            if (stationDTO.isSupportWayBill()){
                String subtitle = getResources().getString(R.string.send_package_order_success_subtitle_support);
                mSubTitle.setText(subtitle);
            } else {
                String subtitle = getResources().getString(R.string.send_package_order_success_subtitle_unsupport);
                mSubTitle.setText(subtitle);
            }


            if (!TextUtils.isEmpty(stationDTO.stationName)){
                mStationName.setText(stationDTO.stationName);
            }

            if (!TextUtils.isEmpty(stationDTO.deliveryAddress)){
                String str = AddressUtils.formatAddress(stationDTO.deliveryAddress);
                mStationAddress.setText(str);
            }

            // Mobile takes precedence over telephone. Example: an empty mobile with a set
            // telephone shows the telephone. Only a found number gets the click listener and blue
            // colour. Otherwise the default_phone text is shown and is not clickable.
            boolean hasPhone = false;
            String phoneStr = getString(R.string.default_phone);
            if (!TextUtils.isEmpty(stationDTO.mobile)){
                hasPhone = true;
                phoneStr = stationDTO.mobile;
            } else if (!TextUtils.isEmpty(stationDTO.telephone)){
                hasPhone = true;
                phoneStr = stationDTO.telephone;
            }
            if (hasPhone){
                String phoneStrFinal = new String(phoneStr);
                mStationPhone.setOnClickListener(new PhoneClickListener(this, phoneStrFinal));
                mStationPhone.setTextColor(getResources().getColor(R.color.blue2));
            }
            mStationPhone.setText(phoneStr);

            // Falls back to default_open_time when officeTime is empty.
            String timeStr = getString(R.string.default_open_time);
            if (!TextUtils.isEmpty(stationDTO.officeTime)){
                timeStr = stationDTO.officeTime;
            }
            mStationOpenTime.setText(timeStr);
        }
    }

    /**
     * Attached even when no station was passed.
     */
    private void initListener() {
        mStationName.setOnClickListener(new StationNameClickListener(this));
        mGoToRecordButton.setOnClickListener(new GoToRecordClickListener(this));
    }
}
