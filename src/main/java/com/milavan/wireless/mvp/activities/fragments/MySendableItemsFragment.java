/*
 * Lists the user's sendable orders and lets the user send the selected one either via a station or
 * via an order or reservation flow. The presenter is attached in onCreate. After the views are
 * bound, onViewCreated builds the adapter over the current list, wires both buttons and asks the
 * presenter to query orders. The presenter answers through updateList or showNetworkError. Row
 * taps store a selection in the adapter, and onClick reads it back to choose the order passed on
 * in the extras.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.MySendableItemListAdapter;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.CNSendableOrder;
import com.milavan.wireless.mtop.business.response.data.CNSendableOrderData;
import com.milavan.wireless.mvp.activities.SendPackageActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.MySendableItemsPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IMySendableItemsView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.ReservationConfigUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.navigation.Nav;

import java.util.ArrayList;
import java.util.List;

public class MySendableItemsFragment extends BaseFragment implements View.OnClickListener, IMySendableItemsView {
    @BindString(R.string.network_error)
    String NETWORK_ERROR;

    public static final String COMPANY_NAME = "company_name";
    public static final String COMPANY_MAIL_NO = "mail_number";
    public static final String COMPANY_ICON = "company_icon";

    /**
     * Starts empty so the adapter always gets a non-null list and onClick does nothing until a
     * result arrives; updateList replaces the reference wholesale.
     */
    private List<CNSendableOrder> mDataList = new ArrayList<CNSendableOrder>();

    @Bind(R.id.my_sendable_button_sendby_station)
    View mStationBtn;

    @Bind(R.id.my_sendable_button_sendby_order)
    View mReservationBtn;

    @Bind(R.id.my_sendable_item_listView)
    ListView mProudctList;
    @Bind(R.id.empty_result_view)
    EmptyResultView mEmptyView;


    /**
     * Package-private so the row click listener can call selectItem on it.
     */
    MySendableItemListAdapter mListAdapter;

    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    private MySendableItemsPresenter mPresenter = new MySendableItemsPresenter();

    public MySendableItemsFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached early, but no query is issued until the list adapter exists in
        // onViewCreated.
        mPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mysendableitems, container, false);
        // Bound fields stay null until this call, so nothing may touch them before onCreateView
        // returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments bundle is ignored; this only builds the adapter and list listener.
        updateView(this.getArguments());
        mStationBtn.setOnClickListener(this);
        mReservationBtn.setOnClickListener(this);
        // The query comes after initList so that updateListData finds a non-null adapter when
        // results come back.
        mPresenter.queryOrders();
    }

    @Override
    public void onClick(View v) {
        // Without loaded orders neither button does anything.
        if (null != mDataList && mDataList.size() > 0) {
            // The index comes from the last row tap; for example, tapping the third row calls
            // selectItem(2), so mDataList.get(2) is sent.
            CNSendableOrder order = mDataList.get(mListAdapter.getmSelectedItem());
            Bundle bundle = new Bundle();
            bundle.putSerializable("sendableOrder", order);
            if (mStationBtn == v) {
                MilavanStatistics.ctrlClick("mysend_station");
                startActivity(new Intent(getActivity(), SendPackageActivity.class).putExtras(bundle));
            } else if (mReservationBtn == v) {
                // The reservation flow needs both a cached location and a city code that
                // ReservationConfigUtils reports as signed; otherwise the send-by-order page opens
                // without a city extra.
                if (mPresenter.isCachedLocation() && ReservationConfigUtils.isSignedCity(mSharedPreUtils.getCityCode())) {
                    MilavanStatistics.ctrlClick("mysend_sendorder");
                    bundle.putSerializable(
                            "city",
                            ReservationConfigUtils.getCity(mSharedPreUtils
                                    .getCityCode()));
                    Nav.from(getActivity()).withExtras(bundle).toUri("http://app.example/send_reservation");
                } else {
                    // Both branches log the same event and differ only in target page and the city
                    // extra.
                    MilavanStatistics.ctrlClick("mysend_sendorder");
                    Nav.from(getActivity()).withExtras(bundle).toUri("http://app.example/sender_by_order");
                }
            }
        }
    }

    public void updateView(Bundle bundle) {
        initList();
    }

    public void initList() {
        // Each call makes a fresh adapter over the same list reference and re-registers the row
        // listener.
        mListAdapter = new MySendableItemListAdapter(getActivity());
        mListAdapter.setDataList(mDataList);
        mProudctList.setAdapter(mListAdapter);
        mProudctList.setOnItemClickListener(new MySendableItemsFragment$1(this));
    }

    private void updateListData() {
        // Skipped while no adapter has been created yet.
        if (null != mListAdapter) {
            mListAdapter.setDataList(mDataList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNetworkError() {
        ToastUtil.show(getActivity(), R.string.network_error);
    }

    @Override
    public void updateList(CNSendableOrderData data) {
        // The list reference itself is replaced, so it must be handed to the adapter again rather
        // than just notifying it.
        this.mDataList = data.result;
        // On an empty result the list is still refreshed to clear old rows, then the empty-state
        // message is raised above it.
        if (mDataList.size() == 0) {
            updateListData();
            mEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.empty_my_sendable), R.drawable.empty_sendable);
            mEmptyView.bringToFront();
        } else {
            updateListData();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Hands the presenter to the base fragment.
        return this.mPresenter;
    }
}
