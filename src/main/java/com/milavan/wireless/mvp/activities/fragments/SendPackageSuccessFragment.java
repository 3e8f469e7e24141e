/*
 * Shows the result screen after a package send order. It fills the subtitles and a station card
 * from a StationStationDTO taken from the arguments, and wires click actions for the station, its
 * phone, the record button and an optional request-pickup button. onCreateView inflates and binds
 * the views. onViewCreated then reads the arguments, sets the listeners and decides on the pickup
 * button, in that order, because the last step reads mStationDTO. The listener classes $1 to $4
 * read mStationDTO, mOrderBaseInfo and userId from this fragment when clicked.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.config.CNConfigContainer;
import com.milavan.wireless.utils.config.PickTestConfig;
import com.pnf.dex2jar0;

import java.util.List;

public class SendPackageSuccessFragment extends BaseFragment {

    @Bind(R.id.sender_service_success_subtitle)
    TextView mSubTitle;

    @Bind(R.id.sender_service_success_subtitle2)
    TextView mSubTitle2;

    @Bind(R.id.sender_service_success_subtitle3)
    TextView mSubTitle3;

    @Bind(R.id.sender_service_success_subtitle_tips)
    TextView mSubTitleTips;

    @Bind(R.id.show_station)
    RelativeLayout show_station;

    @Bind(R.id.sender_service_success_station_name)
    TextView mStationName;

    @Bind(R.id.sender_service_success_station_address)
    TextView mStationAddress;

    @Bind(R.id.sender_service_success_station_phone)
    TextView mStationPhone;

    @Bind(R.id.sender_service_success_station_open_time)
    TextView mStationOpenTime;

    @Bind(R.id.sender_service_success_go_to_record)
    Button mGoToRecordButton;

    @Bind(R.id.request_button1)
    Button requestPickButton;

    /**
     * Never assigned in this class. It must be set before onViewCreated runs for the pickup or
     * send-code subtitles to appear, and the record button's listener reads it again at click
     * time.
     */
    public TBSenderOrderInfoItem.OrderBaseInfo mOrderBaseInfo;

    /**
     * Read once when the fragment object is constructed, not when its view is created, and sent as
     * consumerId by the request-pickup listener.
     */
    final String userId = RuntimeUtils.getInstance().getUserId();


    /**
     * Stays null until getArgument finds it. Every use checks for null first, except the pickup
     * listener, which is attached only after such a check.
     */
    StationStationDTO mStationDTO;
    @Override
    public BasePresenter getPresenter() {
        // No presenter backs this screen, so the fragment does its own view logic.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View view = inflater.inflate(R.layout.sender_service_success_fragment, container, false);
        // Binding must happen here, before onViewCreated, because getArgument and initData write
        // to the bound views.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArgument must run first because it sets mStationDTO, which initRequestPickButton
        // checks.
        getArgument();
        initListener();
        initRequestPickButton();
    }

    private static final String PROFILE_URL = "http://h5.m.taobao.com/lnn/lnn-profile.html";

    private void initRequestPickButton() {


        // Config holding the station ids, as strings, for which the request-pickup button is
        // offered.
        PickTestConfig stationIDs = CNConfigContainer.getInstance().getStationIDs();

        // Each early return leaves the button as the layout declares it, with no listener
        // attached. A station id of 0 and an empty id list are treated the same as missing data.
        if (mStationDTO == null || stationIDs == null || stationIDs.id == null) {
            return;
        }
        if (mStationDTO.stationId == 0) {
            return;
        }
        if (stationIDs.id.size() <= 0) {
            return;
        }
        Boolean isRight = isRightStation(mStationDTO.stationId, stationIDs.id);
        if (!isRight) {
            return;
        }
        requestPickButton.setVisibility(View.VISIBLE);
        requestPickButton.setOnClickListener(new SendPackageSuccessFragment$1(this));
    }

    /**
     * Linear scan that compares the decimal string of stationId exactly with each entry and
     * returns on the first match. For example, 1001 matches "1001" but not "01001" or " 1001", and
     * an empty list yields false.
     */
    private Boolean isRightStation(long stationId, List<String> ids) {
        for (int i = 0;i < ids.size();i++) {
            if (ids.get(i).equals("" + stationId)) {
                return true;
            }
        }
        return false;
    }

    private void getArgument() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, or no value under this key, mStationDTO stays null, initData is
            // skipped and the station views keep their layout contents.
            mStationDTO = arguments.getParcelable("key_station_station_dto");
            if (mStationDTO != null) {
                initData(mStationDTO);
            }
        }

        // Runs even when no station was found, so the button label is always set. The Alipay label
        // needs a station that reports Alipay support.
        if (mStationDTO != null && mStationDTO.isSupportAlipay()) {
            mGoToRecordButton.setText(R.string.go_to_send_record_with_alipay);
        } else {
            mGoToRecordButton.setText(R.string.go_to_send_record);
        }
    }

    /**
     * Picks one subtitle arrangement by the first matching case, in this priority: pickup service
     * on the order, waybill support, school paper or Alipay support, a non-blank send code,
     * otherwise the unsupported text. It then fills the station name, address, phone and open
     * time.
     */
    private void initData(StationStationDTO dto) {
        if (dto != null) {
            // For example, an order with a pickup service and send code 123456 shows the pickup
            // notice with the code appended and the tips line visible. With a blank code, the tips
            // line is hidden instead.
            if (null != mOrderBaseInfo && !TextUtils.isEmpty(mOrderBaseInfo.getPickupService())) { //驿站上门取件
                String tipStr = "已通知驿站上门取件，您还可以主动联系下驿站哟！";
                if (StringUtil.isNotBlank(mOrderBaseInfo.getSendCode())) {

                    tipStr += "寄件码：" + mOrderBaseInfo.getSendCode();

                    mSubTitleTips.setVisibility(View.VISIBLE);
                } else {
                    mSubTitleTips.setVisibility(View.GONE);
                }

                mSubTitle.setText(tipStr);
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle2.setVisibility(View.GONE);
                mSubTitle3.setVisibility(View.GONE);
            } else if (dto.isSupportWayBill()) {
                String supportText = getResources().getString(R.string.send_package_order_success_subtitle_support);
                mSubTitle.setText(supportText);
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle2.setVisibility(View.GONE);
                mSubTitle3.setVisibility(View.GONE);
            } else if (dto.isSchoolPaperAbility() || dto.isSupportAlipay()) {
                mSubTitle.setVisibility(View.GONE);
                mSubTitle2.setVisibility(View.VISIBLE);
                mSubTitle3.setVisibility(View.VISIBLE);
            } else if (mOrderBaseInfo != null && StringUtil.isNotBlank(mOrderBaseInfo.getSendCode())) {
                String sendCodeTitle = getResources().getString(R.string.sender_detail_title_sendcode);
                String sendCodeStr = mOrderBaseInfo.getSendCode();

                SpannableString spannableString = new SpannableString(sendCodeTitle + sendCodeStr + ",  " +
                        getResources().getString(R.string.send_package_order_success_subtitle_support));
                // Span offsets are character indices into the combined string. A title of length 4
                // and code "123456" give start 4 and end 10, which covers just the code.
                int start = sendCodeTitle.length();
                int end = start + sendCodeStr.length();
                // 寄件码高亮加粗
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkgray_text)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSubTitle.setText(spannableString);
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitleTips.setVisibility(View.VISIBLE);
                mSubTitle2.setVisibility(View.GONE);
                mSubTitle3.setVisibility(View.GONE);
            }
            else {
                mSubTitle.setText(getResources().getString(R.string.send_package_order_success_subtitle_unsupport));
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle2.setVisibility(View.GONE);
                mSubTitle3.setVisibility(View.GONE);
            }

            // Name and address are set only when present, so an empty value keeps whatever text
            // the layout gives.
            if (!TextUtils.isEmpty(dto.stationName)) {
                mStationName.setText(dto.stationName);
            }

            if (!TextUtils.isEmpty(dto.deliveryAddress)) {
                // The address shown is the station's delivery address after
                // StringUtil.replaceStationAddress, not the raw value.
                String userDefinedAddress = StringUtil.replaceStationAddress(dto.deliveryAddress);
                mStationAddress.setText(userDefinedAddress);
            }

            // Mobile is preferred over landline. When both are empty, the default text is shown in
            // its layout color and no click listener is attached here.
            String phoneToShow = getString(R.string.default_phone);
            boolean canTell = false;
            if (!TextUtils.isEmpty(dto.mobile)) {
                phoneToShow = dto.mobile;
                canTell = true;
            } else if (!TextUtils.isEmpty(dto.telephone)) {
                phoneToShow = dto.telephone;
                canTell = true;
            }
            if (canTell) {
                mStationPhone.setOnClickListener(new SendPackageSuccessFragment$2(this, phoneToShow));
                mStationPhone.setTextColor(getResources().getColor(R.color.blue2));
            }
            mStationPhone.setText(phoneToShow);

            // Office hours fall back to a default string when empty.
            String openTimeToShow = getString(R.string.default_open_time);
            if (!TextUtils.isEmpty(dto.officeTime)) {
                openTimeToShow = dto.officeTime;
            }
            mStationOpenTime.setText(openTimeToShow);
        }
    }

    /**
     * Both listeners are attached unconditionally, and each reads the fragment's fields when
     * clicked rather than when attached.
     */
    private void initListener() {
        show_station.setOnClickListener(new SendPackageSuccessFragment$3(this));

        mGoToRecordButton.setOnClickListener(new SendPackageSuccessFragment$4(this));
    }

}
