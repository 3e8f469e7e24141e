/*
 * Lists the user's favorite stations with pull-to-refresh. onCreate sets up the list, adapter and
 * empty view, starts login if needed, and loads favorites. onResume and a pull-down load them
 * again. The request goes through StationFavAPI.queryFavorites, and the result arrives as
 * StationFavListEvent, which stops both loading indicators and fills the adapter.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.StationItemClickListener;
import unnamed.StationFavAPI;
import unnamed.NearbyStationAdapter;
import unnamed.StationFavListEvent;
import unnamed.PullToRefreshHelper;
import unnamed.LoginManager;

@ContentView(R.layout.station_fav_activity)
public class StationFavActivity extends BaseRoboActivity implements
		PullToRefreshHelper.PullToRefreshListener {

	// view fields
	@InjectView(R.id.station_fav_activity_titleBarView)
	private TitleBarView titleBarView;
	@InjectView(R.id.listView_station_fav)
	private TListView listView;
	private NearbyStationAdapter adapter;
	@InjectView(R.id.station_fav_empty)
	private EmptyResultView emptyView;
	/**
	 * Created once in initListView, before any load; loadFavorites sends nothing while it is null.
	 */
	private PullToRefreshHelper pullToRefreshHelper;
	
	@Inject
	private StationFavAPI mStationFavAPI;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//1. 初始化titleBar
		initTitleBar();
        
		//2. 初始化ListView
        initListView();
        
        //3. 刷新收藏列表内容
        refreshFavorites();
	}
	
	private void initTitleBar() {
		if(titleBarView != null){
			titleBarView.setTitle(R.string.station_fav);
	        titleBarView.hideRightButton(true);	
		}		
	}

	private void initListView() {
		if (pullToRefreshHelper == null) {
			pullToRefreshHelper = new PullToRefreshHelper(StationFavActivity.this);
			pullToRefreshHelper.setPullEnabled(true);
			listView.setPullToRefreshHelper(pullToRefreshHelper);
			pullToRefreshHelper.setPullToRefreshListener(this);
		}
		adapter = new NearbyStationAdapter(this, 1);
        listView.setOnItemClickListener(new StationItemClickListener(this));
        listView.setAdapter(adapter);
        emptyView.setText(R.string.empty_fav_station);
        emptyView.setImageResurce(R.drawable.station_empty);

		// Login only starts here, and loading needs a logged-in user. When the user comes back to
		// this screen, onResume calls refreshFavorites again and the list loads.
		if (!LoginManager.isLogin()) {
			LoginManager.login();
		}
	}

	private void refreshFavorites() {
		// Starts the refresh indicator only when loadFavorites can send a request.
		if (LoginManager.isLogin()) {
			pullToRefreshHelper.startRefresh();
		}
		loadFavorites();
	}

	private void loadFavorites() {
		if (LoginManager.isLogin() && pullToRefreshHelper != null
				&& mStationFavAPI != null) {
			// The full-screen progress dialog appears only when the list is empty; otherwise the
			// pull indicator alone shows the reload.
			if ((adapter != null) && (adapter.getCount() == 0)) {
				showLoading(true);
			}
			pullToRefreshHelper.startRefresh();
			mStationFavAPI.queryFavorites(LoginManager.getInstance().getUserId());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first opening sends the query twice.
		refreshFavorites();
	}

	public void onEvent(StationFavListEvent event) {
		// Both indicators are stopped on every event, including a null or invalid one, so neither
		// stays on after a failed query.
		showLoading(false);
		pullToRefreshHelper.onRefreshComplete();
		// An empty result clears the adapter; an invalid or null result keeps the adapter's previous
		// data. Both show the empty view.
		if (event != null && event.isValid() && event.getStations() != null && !event.getStations().isEmpty()) {
			if (event != null && event.getStations() != null) {
				adapter.setData(event.getStations());
			}
		} else {
			if (event != null && event.isValid() && event.getStations() != null) {
				adapter.setData(event.getStations());
			}
			listView.setEmptyView(emptyView);
		}
	}

	@Override
	public void onPullDownToRefresh() {
		loadFavorites();
	}

	@Override
	public void onPullUpToRefresh() {
	}
	
	private void showLoading(boolean visibility){
		if(visibility)
			mProgressDialog.showProgress();
		else
			mProgressDialog.dismissProgress();		
	}

}
