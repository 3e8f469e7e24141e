/*
 * Lets the user pick a cabinet from history and nearby lists and returns the choice to the host
 * activity. The previous choice and a sender address come in through the arguments. After the view
 * is created, the fragment gets a location, either cached or freshly located, and asks the
 * presenter for cabinets. The presenter answers through onGetCabinetsSuccess or
 * onGetCabinetsFailed, which rebuild the list adapter. A row tap sets the activity result and
 * finishes; onDestroy cancels any locate still running.
 */
package com.milavan.wireless.cabinet.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cabinet.data.entity.CabinetInfo;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;

import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.CabinetListAdapter;
import unnamed.CabinetQueryEvent;
import unnamed.CabinetQueryPresenter;
import unnamed.CabinetQueryView;

/**
 * 用于从附近柜子列表中选择柜子的页面
 */

public class CabinetOrderChooseCabinetFragment
        extends BaseFragment
        implements CabinetQueryView {

    private ListView mCabinetListView;
    /**
     * Starts as the cabinet passed in the arguments, so the adapter can mark it, and is replaced
     * by the tapped cabinet just before the result is returned.
     */
    private CabinetInfo mSelectedCabinet;
    private CabinetListAdapter mCabinetListAdapter;
    private TitleBarView mTitleBar;
    private CabinetQueryPresenter mPresenter = new CabinetQueryPresenter();
    private CNLocationManager mLocationManager;
    private String mDetailAddress;
    public static final int QUERY_CABINET_LIST = 6000;
    /**
     * Serves as both the argument key for the current choice and the result-intent key for the new
     * one.
     */
    public static final String KEY_SELECTED_CABINET = "selected_cabinet";
    public static final String KEY_SENDER_ADDRESS = "sender_address";
    /**
     * Set only when a fresh locate is started; release uses it to cancel that locate.
     */
    private CNLocateToken mCurrLocateToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutIds.cabinet_order_choose_cabinet, container, false);
        setSpmCntValue("a312p.8259758");

        findViewByIds(view);
        // The presenter and location manager are set up here, before onViewCreated runs the query
        // that depends on both.
        mPresenter.attachView(this);
        mLocationManager = CNLocationManager.getInstance(MilavanApplication.getInstance());
        return view;
    }

    private void findViewByIds(View view) {
        mTitleBar = (TitleBarView) view.findViewById(AppResources.ViewIds.cabinet_order_choose_cabinet_title_bar);
        mCabinetListView = (ListView) view.findViewById(AppResources.ViewIds.cabinet_order_choose_cabinet_list_item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
        initData();
        queryHistoryAndNearbyCabinets();
    }

    private void initTitleBar() {
        mTitleBar.setTitle(AppResources.StringIds.choose_cabinet);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments are optional; with no bundle, nothing is preselected and the address
            // stays null.
            mSelectedCabinet = bundle.getParcelable(KEY_SELECTED_CABINET);
            mDetailAddress = bundle.getString(KEY_SENDER_ADDRESS);
        }
    }

    /**
     * Runs again on every query answer, replacing the adapter and click listener. The preselecting
     * constructor is used only when a cabinet came in through the arguments.
     */
    private void initAdapter(List<CabinetInfo> historyBoxes, List<CabinetInfo> nearbyBoxes) {
        if (mSelectedCabinet != null) {
            mCabinetListAdapter = new CabinetListAdapter(getActivity(), mSelectedCabinet, historyBoxes, nearbyBoxes);
        } else {
            mCabinetListAdapter = new CabinetListAdapter(getActivity(), historyBoxes, nearbyBoxes);
        }
        mCabinetListView.setAdapter(mCabinetListAdapter);
        mCabinetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object itemObj = parent.getAdapter().getItem(position);
                // Rows whose item is not a CabinetInfo are ignored, so only a real cabinet ends
                // the page.
                if (itemObj instanceof CabinetInfo) {
                    CabinetInfo cabinetInfo = (CabinetInfo) itemObj;
                    mSelectedCabinet = cabinetInfo;
                    Intent intent = new Intent();
                    // The cast selects the Parcelable overload of putExtra; it throws at runtime
                    // if CabinetInfo is not Parcelable.
                    intent.putExtra(KEY_SELECTED_CABINET, (Parcelable) mSelectedCabinet);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Every branch ends in queryCabinets. Offline, or when locating fails or times out, the
     * longitude and latitude are sent as the strings "0.0".
     */
    public void queryHistoryAndNearbyCabinets() {
        if (DroidUtils.isNetworkAvailable(getActivity())) {
            showProgressMask(true);

            // 获得此前的位置信息，如果没有时间或者时间太长则重新查询
            if (mLocationManager.getLatestLocation() == null || mLocationManager.isLatestLocationTimeout(60 * 60 * 1000)) {
                // Keeps the token returned by the locate call so release can cancel it if the
                // fragment is destroyed before any callback fires.
                mCurrLocateToken = mLocationManager.startLocating(new CNLocationListener() {
                    @Override
                    public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                        mPresenter.queryCabinets(mDetailAddress, String.valueOf(cnGeoLocation2D.longitude), String.valueOf(cnGeoLocation2D.latitude));
                    }

                    @Override
                    public void onLocateFail(CNLocateError cnLocateError) {
                        mPresenter.queryCabinets(mDetailAddress, "0.0", "0.0");
                    }

                    @Override
                    public void onLocateTimeout() {
                        mPresenter.queryCabinets(mDetailAddress, "0.0", "0.0");
                    }
                }, 5 * 1000, false);
            } else {
                CNGeoLocation2D cnGeoLocation2D = mLocationManager.getLatestLocation();
                mPresenter.queryCabinets(mDetailAddress, String.valueOf(cnGeoLocation2D.longitude), String.valueOf(cnGeoLocation2D.latitude));
            }
        } else {
            mPresenter.queryCabinets(mDetailAddress, "0.0", "0.0");
        }
    }

    @Override
    public void onGetCabinetsSuccess(CabinetQueryEvent event) {
        initAdapter(event.histories, event.nearbies);
        // A server message replaces the adapter's default empty text only when nearbies is
        // non-null and empty, the code is one of the three listed, and the message has text. For
        // example, no nearby cabinets with code NOT_OPEN_GPS and a message shows that message; a
        // null nearbies list shows none.
        if (event.nearbies != null && event.nearbies.size() == 0) {
            String msgCode = event.getMsgCode();
            if (("NOT_IN_SERVICE_CITY_LIST".equals(msgCode) ||
                    "NOT_FOUND_AVAILABLE_BOX".equals(msgCode) ||
                    "NOT_OPEN_GPS".equals(msgCode)) &&
                    !TextUtils.isEmpty(event.getMessage())) {
                mCabinetListAdapter.setEmptyMessage(event.getMessage());
            }
        }
    }

    @Override
    public void onGetCabinetsFailed(CabinetQueryEvent event) {
        // On failure, the list is rebuilt with no history or nearby cabinets, and the event's
        // message, if it has one, becomes the empty text.
        initAdapter(null, null);
        if (!TextUtils.isEmpty(event.getMessage())) {
            mCabinetListAdapter.setEmptyMessage(event.getMessage());
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    public void release() {
        // Cancels only a locate that was started and has not finished yet.
        if (mCurrLocateToken != null && !mLocationManager.isLocateFinished(mCurrLocateToken)) {
            mLocationManager.cancelLocating(mCurrLocateToken);
        }
    }

}
