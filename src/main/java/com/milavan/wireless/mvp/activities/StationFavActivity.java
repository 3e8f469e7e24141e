/*
 * Shows the user's favourite stations in a pull-to-refresh list. StationFavPresenter does the
 * loading and reports back through IStationFavView. onCreate binds the views, links the presenter,
 * sets up the list, adapter and empty view, and starts a login if the user is not signed in. Loads
 * start from the adapter's onLoadNewPage callback or from a pull. Every result callback hides the
 * progress dialog, ends the refresh and marks the list as ended. Failures also clear the rows and
 * attach the empty view.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.StationResultListAdapter;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.activities.listener.StationResultListItemClickListener;
import com.milavan.wireless.mvp.presenter.StationFavPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IStationFavView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.List;

public class StationFavActivity extends BaseActivity implements IAdapterCallback,IStationFavView{

    @Bind(R.id.station_fav_activity_titleBarView)
    TitleBarView mTitleBarView;

    @Bind(R.id.listView_station_fav)
    ListView mListView;

    @Bind(R.id.station_fav_ptr_frame)
    PtrBirdFrameLayout mPtrFrame;

    @Bind(R.id.station_fav_empty)
    EmptyResultView listEmptyView;

    @Bind(R.id.station_fav_loading_mask)
    View mLoadingMask;

    StationResultListAdapter mAdapter;

    /**
     * Created with the activity. setView in onCreate links it back to this view before any load
     * can start.
     */
    private StationFavPresenter mPresenter = new StationFavPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.station_fav_activity);
        // Removes the window background, so only the layout draws behind the list.
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        mPresenter.setView(this);
        initTitleBar();
        initUI();
    }

    private void initTitleBar() {
        if (mTitleBarView != null) {
            mTitleBarView.updateTitle(R.string.station_fav);
            mTitleBarView.hiddenRightButton(true);
        }
    }

    private void initUI() {
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the adapter with false, unlike the true used on failure, to restart
                // loading. The delayed refreshComplete below ends the spinner after 5000 ms even
                // if no result callback arrives.
                mAdapter.reset(false);
                frame.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                }, 5000l);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks mListView rather than the content view passed in, so pulling depends on
                // the list's own scroll state.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        // Passes this activity as the adapter's IAdapterCallback, so the adapter's onLoadNewPage
        // requests come back to queryFavStations. The list starts flagged as cached until a result
        // arrives.
        mAdapter = new StationResultListAdapter(this, 1, this);
        mAdapter.setmIsListCached(true);
        mListView.setOnItemClickListener(new StationResultListItemClickListener(this));
        mListView.setAdapter(mAdapter);
        listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.empty_fav_station), R.drawable.station_result_empty);

        // When the user is not signed in, login is started, and queryFavStations skips loading
        // until isLogin returns true.
        if(!RuntimeUtils.isLogin()){
            RuntimeUtils.login();
        }
    }

    public void onPullRefreshComplete() {
        mPtrFrame.refreshComplete();
    }

    private void queryFavStations() {
        // No query without a login, because the user id read below is needed for it.
        if (!RuntimeUtils.isLogin() || null == mPresenter) {
            return;
        }

        // The blocking progress dialog appears only when the list is empty. Refreshing a populated
        // list relies on the pull header instead.
        if (mAdapter != null && mAdapter.getCount() == 0) {
            showProgressMask(true);
        }
        mPresenter.retrieveFavStations(RuntimeUtils.getInstance().getUserId());
    }


    @Override
    public void onLoadNewPage() {
        queryFavStations();
    }


    /**
     * 显示loading背景
     */
    @Override
    public void showProgressMask(boolean show) {
        if (show) {
            mProgressDialog.showDialog();
        } else {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showRetrieveFavStationsFailure() {
        // On failure: hide progress, stop the pull header, clear the rows, stop further paging,
        // and set the empty view as the list's placeholder.
        showProgressMask(false);
        onPullRefreshComplete();
        mAdapter.reset(true);
        mAdapter.setIsEnd(true);
        mAdapter.setmIsListCached(false);
        mListView.setEmptyView(listEmptyView);
    }

    @Override
    public void showRetrieveFavStationsSuccess(List<StationStationDTO> retrieveFavStationsResponse) {
        showProgressMask(false);
        onPullRefreshComplete();
        // Replaces the rows with the fetched stations and clears the cached flag set in initUI. It
        // also marks the list as ended, so no further page is requested.
        mAdapter.changeData(retrieveFavStationsResponse);
        mAdapter.setmIsListCached(false);
        mAdapter.setIsEnd(true);
    }

    @Override
    public void loadCatchDataSuccess(List<StationStationDTO> retrieveFavStationsResponse) {
        showProgressMask(false);
        onPullRefreshComplete();
        mAdapter.changeData(retrieveFavStationsResponse);
        mAdapter.setmIsListCached(false);
        mAdapter.setIsEnd(true);
    }

    @Override
    public void loadCatchDataFailure() {
        showProgressMask(false);
        onPullRefreshComplete();
        mAdapter.reset(true);
        mAdapter.setmIsListCached(false);
        mAdapter.setIsEnd(true);
        mListView.setEmptyView(listEmptyView);
    }

    @Override
    public void setEnd(boolean isEnd) {
        mAdapter.setIsEnd(isEnd);
    }
}
