/*
 * Shows a station's details after an offline package send, taken from a StationStationDTO passed
 * in the fragment arguments. onCreateView inflates and binds the views, then onViewCreated reads
 * the arguments and fills the texts, wires the station-name area to a profile web page, and
 * finally decides whether the pick request button is shown. mStationDTO is the state shared by all
 * three steps, so the argument read must come first. The button appears only when the station id
 * is listed in the remotely configured PickTestConfig ids.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.config.CNConfigContainer;
import com.milavan.wireless.utils.config.PickTestConfig;
import com.milavan.wireless.utils.url.GetPickUrl;
import com.pnf.dex2jar0;
import com.taobao.orange.OrangeConfig;

import java.util.List;

public class SendPackageOfflineSuccessFragment extends BaseFragment {

    /**
     * Fallback used when the remote config has no "station"/"stationProfile" value; the station id
     * is appended to whichever URL is chosen.
     */
    private static final String PROFILE_URL = "http://h5.m.taobao.com/lnn/lnn-profile.html";

    @Bind(R.id.sender_package_offline_success_station_name)
    TextView mStationName;

    @Bind(R.id.sender_package_offline_success_station_address)
    TextView mStationAddress;

    @Bind(R.id.sender_package_offline_success_station_phone)
    TextView mStationPhone;

    @Bind(R.id.sender_package_offline_success_station_open_time)
    TextView mStationOpenTime;

    @Bind(R.id.station_name_vg)
    ViewGroup mStationNameVG;

    @Bind(R.id.request_button2)
    Button requestPickButton;

    /**
     * Set only by getArgument; it stays null when the arguments or the parcelable are missing,
     * which leaves the pick button untouched and makes name-area clicks do nothing.
     */
    StationStationDTO mStationDTO;

    /**
     * Read once when the fragment instance is constructed, so clicks use the user id from that
     * moment, not from click time.
     */
    final String userId = RuntimeUtils.getInstance().getUserId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View v = inflater.inflate(R.layout.fragment_send_package_offline_success, container, false);
        // Binding must follow inflation so the @Bind fields are non-null before onViewCreated
        // fills them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgument();
        initListener();
        initRequestPickButton();
    }

    /**
     * Makes the button visible and clickable only when the DTO exists, its stationId is nonzero
     * and that id is in a non-empty configured list; for example, stationId 1234 with ids ["88",
     * "1234"] shows it, and otherwise the layout's own visibility is kept.
     */
    private void initRequestPickButton() {
        PickTestConfig stationIDs = CNConfigContainer.getInstance().getStationIDs();
        if (null != mStationDTO && null != stationIDs && null != stationIDs.id
                && 0 != mStationDTO.stationId && stationIDs.id.size() > 0 && isRightStation(mStationDTO.stationId, stationIDs.id)) {
            requestPickButton.setVisibility(View.VISIBLE);
            requestPickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    String url = "";
                    // The URL is built from an empty string, so it holds only what appendParams
                    // produces for these three parameters; only the first call passes true.
                    url = GetPickUrl.appendParams(url, "deliveryFlag", "2", true);
                    url = GetPickUrl.appendParams(url, "stationId", mStationDTO.stationId + "", false);
                    url = GetPickUrl.appendParams(url, "consumerId", userId + "", false);
                    WVNavhelper.gotoWVWebView(getActivity(), url);
                }
            });
        }
    }

    /**
     * Linear scan comparing the decimal text of stationId with each entry by exact string
     * equality, so an entry "01234" does not match id 1234.
     */
    private Boolean isRightStation(long stationId, List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(stationId + "")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    private void getArgument() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Bundle args = getArguments();

        if (args != null) {
            // initData runs only when the DTO is present; otherwise the views keep their layout
            // text.
            mStationDTO = args.getParcelable("key_station_station_dto");
            if (mStationDTO != null) {
                initData(mStationDTO);
            }
        }
    }

    /**
     * Empty name or address leave the layout text in place. The phone shown is the mobile number,
     * else the telephone number, else a default string; only a real number gets the click listener
     * and blue color.
     */
    private void initData(StationStationDTO stationDTO) {
        if (stationDTO != null) {
            if (!TextUtils.isEmpty(stationDTO.stationName)) {
                mStationName.setText(stationDTO.stationName);
            }

            if (!TextUtils.isEmpty(stationDTO.deliveryAddress)) {
                String address = StringUtil.replaceStationAddress(stationDTO.deliveryAddress);
                mStationAddress.setText(address);
            }

            String phone = getString(R.string.default_phone);
            boolean canCall = false;
            if (!TextUtils.isEmpty(stationDTO.mobile)) {
                phone = stationDTO.mobile;
                canCall = true;
            } else if (!TextUtils.isEmpty(stationDTO.telephone)) {
                phone = stationDTO.telephone;
                canCall = true;
            }

            if (canCall) {
                // Copied into a final local so the anonymous listener can capture it.
                final String phoneNumber = phone;
                mStationPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        MilavanStatistics.ctrlClick("noeco_phone");
                        PhoneCallConfirmDialog.showDialog(getActivity(), phoneNumber, null);
                    }
                });

                mStationPhone.setTextColor(getResources().getColor(R.color.blue2));
            }

            // The text is set in every case, so the default placeholder still appears, just
            // without a click action.
            mStationPhone.setText(phone);

            String openTime = getString(R.string.default_open_time);
            if (!TextUtils.isEmpty(stationDTO.officeTime)) {
                openTime = stationDTO.officeTime;
            }
            mStationOpenTime.setText(openTime);
        }
    }

    private void initListener() {
        // 查看驿站信息
        mStationNameVG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // Guards against missing arguments; the click then logs nothing and opens nothing.
                if (mStationDTO != null) {
                    MilavanStatistics.ctrlClick("noeco_station");
                    long stationId = mStationDTO.stationId;
                    String uri = OrangeConfig.getInstance().getConfig("station",
                            "stationProfile", PROFILE_URL);
                    // The id is appended as a query starting with "?", giving for example the
                    // profile URL followed by ?stationId=1234.
                    uri = uri
                            + "?stationId="
                            + stationId;
                    WVNavhelper.gotoWVWebView(getActivity(), uri);
                }
            }
        });
    }

}
