/*
 * Lists the user's packages waiting for evaluation, fetched page by page, ten items per page,
 * through the time-express service API and shown with pull-down and pull-up refresh. Each query
 * records its direction in pullType and its page in currentPage. The ExpressQueryEvent reply uses
 * them to replace the list on a pull-down, append to it on a pull-up, or roll back the page after
 * a failed pull-up. The first load happens on the first resume while logged in. An
 * EvaluateSuccessEvent marks the matching package as evaluated in place without reloading.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.constants.EvaluationConstants;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;
import com.milavan.wireless.uikit.view.TListView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import unnamed.ExpressQueryEvent;
import unnamed.TimeExpressServiceApi;
import unnamed.WaitingEvaluationAdapter;
import unnamed.ItemClickListener;
import unnamed.EvaluateSuccessEvent;
import unnamed.StatisticsUtil;
import unnamed.PullToRefreshHelper;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import unnamed.LoginManager;
import unnamed.AddressUtils;
import unnamed.ToastUtils;

/**
 * 待评价列表fragment
 *
 */
public class WaitingEvaluationListFragment extends BaseRoboFragment implements
        PullToRefreshHelper.PullToRefreshListener {

    private final static int PAGE_SIZE = 10;
    /**
     * Stays true until a resume finds the user logged in, so the first load waits for login.
     */
    private boolean needRefresh = true;
    /**
     * One-based page number sent with each query; reset by pull-down and advanced by pull-up.
     */
    private int currentPage = 1;
    // -1: 未知, 0: 下拉, 1: 上拉
    private int pullType = -1;

    @SuppressWarnings("rawtypes")
    @InjectView(R.id.waiting_evaluation_listview)
    private TListView mWaitingEvaluationList;

    @InjectView(R.id.area_empty_wrapper)
    private View areaEmptyWrapper;

    /**
     * 列表没数据时显示的文字信息
     **/
    @InjectView(R.id.waiting_evaluation_empty)
    private EmptyResultView listEmptyView;

    @Inject
    public CpcodeToCpInfoUtil cpInfoUti;

    public WaitingEvaluationAdapter mWaitingEvaluationListAdapter;

    /**
     * 物流数据
     */
    private List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> mListData = new ArrayList<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo>();
    private PullToRefreshHelper mPullToRefreshFeature;
    @Inject
    TimeExpressServiceApi logisticTimeExpressServiceAPI;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_waiting_evaluation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared because onCreateView always inflates a new list, so initTListView must attach a
        // fresh refresh helper to it.
        mPullToRefreshFeature = null;
        initTListView();
    }

    private void queryTBlogisticPackages() {
        // Nothing is queried before initTListView has created the helper. The progress dialog is
        // shown only while the list is empty; otherwise the pull indicator alone shows progress.
        if (mPullToRefreshFeature != null) {
            if (mWaitingEvaluationListAdapter != null
                    && mWaitingEvaluationListAdapter.getCount() == 0) {
                mProgressDialog.show();
            }

            // 按照拉的方式设置不同的文描
            if (pullType == 0
                    || pullType == -1) {
                mPullToRefreshFeature.setDownRefreshing();
            } else if (pullType == 1) {
                mPullToRefreshFeature.setUpRefreshing();
            }
            logisticTimeExpressServiceAPI.queryUnevaluatedPackages(currentPage, PAGE_SIZE);
        }
    }

    private void initTListView() {
        if (mPullToRefreshFeature == null) {
            mPullToRefreshFeature = new PullToRefreshHelper(getActivity());
            mPullToRefreshFeature.enablePullDownToRefresh(true);
            mPullToRefreshFeature.enablePullUpToRefresh(true);
            mWaitingEvaluationList.addFeature(mPullToRefreshFeature);

            mPullToRefreshFeature.setOnPullToRefreshListener(this);
        }
        // The empty view starts invisible and is shown only once a reply arrives, so the no-data
        // text does not appear before loading finishes.
        listEmptyView.setVisibility(View.INVISIBLE);
        listEmptyView.setText(R.string.empty_wait_for_eval);
        listEmptyView.setImageResurce(R.drawable.empty_package);
        mWaitingEvaluationList.setEmptyView(areaEmptyWrapper);

        mWaitingEvaluationListAdapter = new WaitingEvaluationAdapter(
                getActivity(), cpInfoUti, mListData);
        mWaitingEvaluationList.setAdapter(mWaitingEvaluationListAdapter);
        mWaitingEvaluationList.setOnItemClickListener(new ItemClickListener(this));
    }

    public void onEvent(ExpressQueryEvent event) {
        mProgressDialog.dismiss();
        mPullToRefreshFeature.onPullRefreshComplete();
        listEmptyView.setVisibility(View.VISIBLE);
        if (event != null && event.isSuccess()) {
            List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> packageList = event.data.unEvaluatePackageList;
            // Pull-down or unknown direction replaces the list; pull-up appends, and an empty page
            // only shows a no-more-data toast.
            if (pullType == 0 || pullType == -1) {
                updateListData(packageList, true);
            } else if (pullType == 1) {
                if (packageList != null && packageList.size() > 0) {
                    updateListData(packageList, false);
                } else {
                    ToastUtils.show(getActivity(), getResources().getString(R.string.not_any_more_data));
                }
            }
        } else {
            // A retryable failure restarts from page 1 as a pull-down. Otherwise a failed pull-up
            // undoes its page increment; e.g. a failed request for page 3 sets currentPage back to
            // 2, so the next pull-up asks for page 3 again.
            if (event.needsRetry()) {
                this.onPullDownToRefresh();
            } else {
                if (pullType == 1 && currentPage > 1) {
                    currentPage--;
                }
                ToastUtils.show(getActivity(), LOAD_DATA_FAILED);
            }
        }
    }

    public void onEvent(EvaluateSuccessEvent event) {
        // The statistic is sent for every event, even when no mail number is given.
        StatisticsUtil.sendCustomEvent("evaluate_success");
        if (AddressUtils.isEmpty(event.mailNo)) {
            return;
        }
        for (MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo expressItemInfo : mListData) {
            // Matches the mail number ignoring case, and the partner code ignoring case or with
            // both partner codes null. Only the first match is updated, and it stays in the list
            // with its status changed.
            if (!AddressUtils.isEmpty(expressItemInfo.mailNo) && expressItemInfo.mailNo.equalsIgnoreCase(event.mailNo) && (
                    (expressItemInfo.partnerCode != null && expressItemInfo.partnerCode.equalsIgnoreCase(event.partnerCode)) ||
                            (expressItemInfo.partnerCode == null && event.partnerCode == null))) {
                expressItemInfo.evaluateStatus = EvaluationConstants.ALREADY_EVALUATE.getValue();
                mWaitingEvaluationListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void updateListData(List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> dataList,
                                boolean isNeedClearOldData) {
        // A null page leaves the list untouched; with isNeedClearOldData false, the page is
        // appended after the existing items.
        if (dataList != null) {
            if (mWaitingEvaluationListAdapter != null) {
                if (isNeedClearOldData) {
                    mListData.clear();
                }
                mListData.addAll(dataList);
                mWaitingEvaluationListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        needUnregisteOnPause = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When not logged in nothing loads and needRefresh stays true, so a later resume after
        // login loads page 1.
        if (LoginManager.isLoggedIn()) {
            if (needRefresh) {
                needRefresh = false;
                this.onPullDownToRefresh();
            }
        }
    }

    @Override
    public void onPullDownToRefresh() {
        pullType = 0;
        currentPage = 1;
        queryTBlogisticPackages();
    }

    @Override
    public void onPullUpToRefresh() {
        pullType = 1;
        // The page is advanced before the query, e.g. from 1 to 2; a non-retryable failure moves
        // it back.
        currentPage++;
        queryTBlogisticPackages();
    }
}
