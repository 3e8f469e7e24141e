/*
 * Lists company entries for sending by order and records the one the user picks. On creation it
 * fills the list from the adapter and requests company info for the stored CP codes. The reply
 * arrives as a CpChangedEvent, and when updateCpInfo returns true a fresh adapter replaces the old
 * one. selectedCpCode is set from outside through the static accessor; onCpCodeSelected saves that
 * field and flags a refresh, which the next onResume applies by refreshing the adapter and
 * scrolling to the top.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.CpChangedEvent;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import unnamed.QueryCompanyInfoApi;
import unnamed.SendByOrderAdapter;
import unnamed.SendByOrderItemClickListener;
import unnamed.SendOrderContract;
import com.milavan.wireless.utils.SharedPreUtils;
import unnamed.StatisticsUtil;

@ContentView(R.layout.activity_send_by_order)
public class SendByOrderActivity extends BaseRoboActivity implements SendOrderContract.Listener {
    @InjectView(R.id.send_by_order_activity_titleBarView)
    private TitleBarView titleBarView;
    @InjectView(R.id.send_by_order_listView)
    private ListView listView;
    private SendByOrderAdapter adapter;

    private String selectedCpCode;
    @Inject
    private CpcodeToCpInfoUtil mCpcodeToCpInfoUtil;
    @Inject
    QueryCompanyInfoApi mQueryCompanyInfoAPI;
    @Inject
    private SharedPreUtils mSharedPreUtils;

    private Boolean needsRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initAdapter();
        initItemClick();
        mQueryCompanyInfoAPI.query(mCpcodeToCpInfoUtil.getCpCodes());
    }

    private void initTitleBar() {
        titleBarView.setTitle(R.string.send_by_order);
        titleBarView.setBackEnabled(true);
    }

    private void initAdapter() {
        adapter = new SendByOrderAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initItemClick() {
        listView.setOnItemClickListener(new SendByOrderItemClickListener(this));
    }

    /**
     * Static setter for code outside the activity; it returns the value it stored.
     */
    public static String setSelectedCpCode(SendByOrderActivity activity, String val) {
        activity.selectedCpCode = val;
        return val;
    }

    public static SendByOrderAdapter getAdapter(SendByOrderActivity activity) {
        return activity.adapter;
    }

    @Override
    public void onCpCodeSelected(String s) {
        // Saves the field set through setSelectedCpCode, not the argument s.
        mSharedPreUtils.saveCpCode(selectedCpCode);
        needsRefresh = true;
    }

    @Override
    public void onCpCodeCancelled(String s) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs once per selection, after which the flag is cleared.
        if (needsRefresh) {
            adapter.refresh();
            listView.setSelection(0);
            needsRefresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatisticsUtil.trackEvent("back");
    }

    // 公司信息更改的时候刷新物流公司名字
    public void onEvent(CpChangedEvent event) {
        if (null == event) {
            return;
        }
        if (event.isSuccess()) {
            // The adapter is rebuilt only when updateCpInfo returns true, so the list shows the
            // updated company info.
            if (mCpcodeToCpInfoUtil.updateCpInfo(event.getData())) {
                adapter = new SendByOrderAdapter(this);
                listView.setAdapter(adapter);
            }
        }
    }
}
