/*
 * Shows a station's evaluations in a list that is loaded through the presenter ten items per page;
 * the station id comes from the launching intent. pageIndex holds the next page to request and is
 * incremented after each query, while pullType tells getMyEvaluationList whether to replace the
 * list, append to it or mark its end. Pull-to-refresh waits three seconds and then restarts from
 * page 1, and the adapter asks for further pages through onLoadNewPage. A failed load or an empty
 * first result swaps the list for an empty view.
 */
package com.milavan.cainiaostation.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.cainiaostation.activitys.adapter.EvaluationContentAdapter;
import com.milavan.cainiaostation.activitys.adapter.base.IStationAdapterCallback;
import com.milavan.cainiaostation.activitys.presenter.impl.StationMyEvaluationPresentImpl;
import com.milavan.cainiaostation.activitys.view.IMyEvaluationView;
import com.milavan.cainiaostation.net.domain.TopEvaluationDTO;
import com.milavan.cainiaostation.net.request.StationMyEvaluationBusiness;
import com.milavan.cainiaostation.view.StationEmptyResultView;
import com.milavan.commonsharelibrary.activity.BaseActivity;
import com.milavan.commonsharelibrary.base.BaseImpl;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.wireless.R;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.PtrDefaultHandler;

import java.util.List;

/**
 *我的评价界面
 */
public class MyEvaluationActivity extends BaseActivity implements IStationAdapterCallback, IMyEvaluationView {

    private LinearLayout leftMainLayout;
    private StationEmptyResultView emptyResultView;
    private PtrBirdFrameLayout ptrBirdFrameLayout;
    private ListView myEvaluationListView;
    private EvaluationContentAdapter evaluationContentAdapter;
    private TextView evaluationMyTitleView;

    /**
     * The first query sends page 1 and leaves 2; each later call sends pageIndex and then adds
     * one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private final static int NO_PULL = -1;
    private final static int PULL_DOWN = 0;
    private final static int PULL_UP = 1;
    /**
     * Starts at -1, the NO_PULL value, so a result that arrives with no pull in progress replaces
     * the list.
     */
    private int pullType = -1;

    private long stationId;

    private StationMyEvaluationPresentImpl presenter;
    private StationMyEvaluationBusiness business;

    @Override
    public BaseMTopBusiness getMtopBusiness() {
        return business;
    }

    @Override
    public BaseImpl getPresenter() {
        return this.presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_activity_my_evaluation_layout);
        setPageName("Page_CNStationMyComments");
        setSpmCntValue("a312p.8573511");
        // The presenter is created first because the business is taken from it and cast to
        // StationMyEvaluationBusiness.
        presenter = new StationMyEvaluationPresentImpl(this);
        presenter.setView(this);
        business = (StationMyEvaluationBusiness)presenter.getBusiness();
        initView();
        initData();
    }

    private void initView() {
        leftMainLayout = (LinearLayout) findViewById(R.id.st_my_evaluation_left_main_layout);
        myEvaluationListView = (ListView) findViewById(R.id.st_my_evaluation_list_view);
        evaluationMyTitleView = (TextView) findViewById(R.id.st_evaluation_my_title_view);
        ptrBirdFrameLayout = (PtrBirdFrameLayout)findViewById(R.id.st_my_evaluation_ptr_frame);
        emptyResultView = (StationEmptyResultView)findViewById(R.id.st_my_evaluation_find_station_empty);
        ptrBirdFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, myEvaluationListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload runs 3000 ms after the pull starts: the header is closed first, then
                // the adapter is cleared and page 1 is queried, leaving pageIndex at 2.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrBirdFrameLayout.refreshComplete();
                        evaluationContentAdapter.reset(false);
                        pageIndex = 1;
                        pullType = PULL_DOWN;
                        queryMyEvaluationData();
                        pageIndex++;
                    }
                }, 3000);
            }
        });

        leftMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The id comes from the long extra "station_id"; when that is missing or not positive, the
        // string extra "stationId" is parsed instead. With no extras or a non-numeric string,
        // stationId stays at or below 0.
        if (bundle != null) {
            stationId = bundle.getLong("station_id");
            if (stationId <= 0) {
                try {
                    stationId = Long.parseLong(bundle.getString("stationId", "0"));
                } catch (NumberFormatException ex) {

                }
            }
        }
        // The adapter is attached only after stationId has been read.
        evaluationContentAdapter = new EvaluationContentAdapter(this, this, 1);
        myEvaluationListView.setAdapter(evaluationContentAdapter);
    }

    private void queryMyEvaluationData() {
        presenter.getMyEvaluationList(stationId, pageIndex, pageSize);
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
    public void getMyEvaluationList(List<TopEvaluationDTO> topEvaluationDTOList) {
        // A non-empty page replaces the rows for NO_PULL or PULL_DOWN and is appended for PULL_UP,
        // and the list is shown in place of the empty view.
        if (topEvaluationDTOList != null && topEvaluationDTOList.size() > 0) {
            emptyResultView.setVisibility(View.GONE);
            myEvaluationListView.setVisibility(View.VISIBLE);
            if (pullType == PULL_DOWN || pullType == NO_PULL) {
                evaluationContentAdapter.changeData(topEvaluationDTOList);
            } else if (pullType == PULL_UP) {
                evaluationContentAdapter.addData(topEvaluationDTOList);
            }
        } else {
            // A null or empty page when the adapter already holds more than one row only marks the
            // end and keeps the current rows; otherwise the empty view replaces the list. For
            // example, an empty page 3 after 20 rows just sets the end flag.
            if (evaluationContentAdapter.getCount() > 1
                && (topEvaluationDTOList == null || topEvaluationDTOList.size() == 0)) {
                evaluationContentAdapter.setIsEnd(true);
                return;
            }
            myEvaluationListView.setVisibility(View.GONE);
            emptyResultView.setVisibility(View.VISIBLE);
            emptyResultView.setText(R.string.st_home_not_evaluation_msg_txt);
            emptyResultView.setImageResurce(R.drawable.st_bd_icon_package_empty);
            emptyResultView.setReloadListener(null);
        }
    }

    @Override
    public void getMyEvaluationListFailed() {
        // Every failure hides the list and shows the same no-evaluation message as an empty first
        // page, with no reload action.
        myEvaluationListView.setVisibility(View.GONE);
        emptyResultView.setVisibility(View.VISIBLE);
        emptyResultView.setText(R.string.st_home_not_evaluation_msg_txt);
        emptyResultView.setImageResurce(R.drawable.st_bd_icon_package_empty);
        emptyResultView.setReloadListener(null);
    }

    @Override
    public void onLoadNewPage() {
        // The adapter's next-page request sends pageIndex and then advances it, so after a refresh
        // it sends page 2 and leaves 3.
        pullType = PULL_UP;
        queryMyEvaluationData();
        pageIndex++;
    }
}
