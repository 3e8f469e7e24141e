/*
 * Shows the list of items still awaiting evaluation at one station. onCreate builds the presenter,
 * registers this activity as its view and keeps the presenter's business object, which
 * getMtopBusiness returns. initView then binds the widgets, and initData reads the station id from
 * the intent extras and asks the presenter for the list. The presenter answers through
 * getNotEvaluationList or getNotEvaluationListFailed. A non-empty list fills the ListView;
 * otherwise the list is hidden and the empty-result view is shown.
 */
package com.milavan.cainiaostation.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.milavan.cainiaostation.activitys.adapter.NotEvaluationAdapter;
import com.milavan.cainiaostation.activitys.presenter.impl.StationNotEvaluationPresentImpl;
import com.milavan.cainiaostation.activitys.view.INotEvaluationView;
import com.milavan.cainiaostation.net.domain.NotEvaluationDTO;
import com.milavan.cainiaostation.net.request.StationNotEvaluationBusiness;
import com.milavan.cainiaostation.view.StationEmptyResultView;
import com.milavan.commonsharelibrary.activity.BaseActivity;
import com.milavan.commonsharelibrary.base.BaseImpl;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.wireless.R;

import java.util.List;

/**
 * 待评价Activity
 */
public class NotEvaluationActivity extends BaseActivity implements
        INotEvaluationView {

    private LinearLayout relativeLayout;
    private ListView evaluateNotListview;
    private StationEmptyResultView stationEmptyResultView;
    private StationNotEvaluationPresentImpl presenter;
    private StationNotEvaluationBusiness business;
    /**
     * Stays 0 when the intent has no extras, or when neither extra key yields a number.
     */
    private long stationId;
    /**
     * Nothing in this class assigns pageIndex or pageSize, so both keep Java's default of 0 when
     * passed to the presenter.
     */
    private int pageIndex;
    private int pageSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.st_activity_not_evaluation_layout);
        setPageName("Page_CNStationNoComments");
        setSpmCntValue("a312p.8573487");

        presenter = new StationNotEvaluationPresentImpl(
                NotEvaluationActivity.this);
        presenter.setView(this);
        // The cast requires the presenter's getBusiness to return a StationNotEvaluationBusiness;
        // any other type throws ClassCastException here.
        business = (StationNotEvaluationBusiness) presenter.getBusiness();

        initView();
        initData();
    }

    private void initView() {
        relativeLayout = (LinearLayout) findViewById(R.id.st_evaluation_left_main_layout);
        evaluateNotListview = (ListView) findViewById(R.id.st_evaluate_not_listview);

        stationEmptyResultView = (StationEmptyResultView) findViewById(R.id.st_not_evaluation_find_station_empty);

        // Tapping the top layout closes the activity.
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns 0 when the key is absent, which sends control to the string fallback
            // below.
            stationId = bundle.getLong("station_id");
            if (stationId <= 0) {
                try {
                    // The fallback reads the id as text, so "1024" becomes 1024. A non-numeric
                    // string throws NumberFormatException, which is swallowed, and stationId keeps
                    // the value from getLong.
                    stationId = Long.parseLong(bundle.getString("stationId", "0"));
                } catch (NumberFormatException e) {
                }
            }
        }

        // Runs even when there were no extras, in which case stationId is 0.
        presenter.getNotEvaluationList(stationId, pageIndex, pageSize);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public BaseMTopBusiness getMtopBusiness() {
        return business;
    }

    @Override
    public BaseImpl getPresenter() {
        return presenter;
    }

    @Override
    public void getNotEvaluationList(List<NotEvaluationDTO> list) {
        // A null list and an empty list both take the empty-state branch.
        if (null != list && list.size() > 0) {
            // Each callback creates a new adapter over the given list and replaces the old one.
            NotEvaluationAdapter notEvaluationAdapter = new NotEvaluationAdapter(
                    NotEvaluationActivity.this,
                    list);
            evaluateNotListview.setAdapter(notEvaluationAdapter);
            notEvaluationAdapter.notifyDataSetChanged();
        } else {
            evaluateNotListview.setVisibility(View.GONE);
            stationEmptyResultView.setVisibility(View.VISIBLE);
            stationEmptyResultView.setText(R.string.st_home_not_evaluation_msg_txt);
            stationEmptyResultView.setImageResurce(R.drawable.st_bd_icon_package_empty);
            stationEmptyResultView.setReloadListener(null);
        }
    }

    @Override
    public void getNotEvaluationListFailed() {
        // Sets the same text, image and null reload listener as the empty-list branch, so to the
        // user a failed request looks the same as an empty result.
        evaluateNotListview.setVisibility(View.GONE);
        stationEmptyResultView.setVisibility(View.VISIBLE);
        stationEmptyResultView.setText(R.string.st_home_not_evaluation_msg_txt);
        stationEmptyResultView.setImageResurce(R.drawable.st_bd_icon_package_empty);
        stationEmptyResultView.setReloadListener(null);
    }

}
