/*
 * Shows stations near a saved search location in a pull-to-refresh list, ten per page. The saved
 * location and keyword are read from shared preferences once in onCreate, and every request is
 * built from them and the current pageNo. Pull down resets to page 1 and replaces the list, while
 * pull up moves to the next page and appends it; the initial load, with refreshMode still -1,
 * behaves like a pull down. Results and failures come back through the two onEvent methods, which
 * close both the refresh indicator and the progress dialog.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.util.Log;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.CNStationRes;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.PullToRefreshHelper;
import unnamed.SearchClickListener;
import unnamed.SearchLocation;
import unnamed.SearchStationsApi;
import unnamed.SearchStationsErrorEvent;
import unnamed.SearchStationsRequest;
import com.milavan.wireless.utils.SharedPreUtils;
import unnamed.StationItemClickListener;
import unnamed.ToastUtils;
import unnamed.NearbyStationAdapter;

@ContentView(R.layout.nearby_station_activity)
public class NearbyStationActivity extends BaseRoboActivity implements PullToRefreshHelper.PullToRefreshListener {
	
    @InjectView(R.id.listView_nearby_station)
    private TListView listView;
    
    @InjectView(R.id.nearby_station_activity_titleBarView)
    private TitleBarView titleBarView;
    
    @InjectView(R.id.nearby_stations_empty)
    private EmptyResultView emptyResultView;
    
    private PullToRefreshHelper pullToRefreshHelper;
    private NearbyStationAdapter adapter;
    @Inject
    private SharedPreUtils mSharedPreUtils;
    @Inject
    private SearchStationsApi searchStationsAPI;
    
    /**
     * pageNo counts from 1. refreshMode stays -1 until the first pull gesture and is then
     * DOWN_REFRESH or UP_REFRESH; it decides which indicator is shown and whether results replace
     * or extend the list.
     */
    private int pageNo=1;
    private int refreshMode = -1;
    /**
     * onCreate replaces this default instance with the location read from preferences.
     */
    private SearchLocation searchLocation = new SearchLocation();
    String keyword = null;  

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog stays up until a result or error event arrives.
        setLoading(true);
        searchLocation = mSharedPreUtils.getSearchLocation();
        keyword = mSharedPreUtils.getSearchKeyword();
        initTitleBar();
        initTitleBarSearch();
        initListView();
        loadStations();
    }

    private void initTitleBar() {
        if (titleBarView != null) {
            titleBarView.setTitle(R.string.nearby_station);
            titleBarView.setBackEnabled(false);
        }
    }
    private void initTitleBarSearch(){
    	if(titleBarView!=null){
    		titleBarView.setRightButton(R.drawable.icon_search_selector, new SearchClickListener(this));
    	}
    	
    }
    private void initListView() {
    	// Guarded so the helper and its listener are set up only once.
    	if(pullToRefreshHelper==null){
			pullToRefreshHelper = new PullToRefreshHelper(this);
			pullToRefreshHelper.setPullDownEnabled(true);
			pullToRefreshHelper.setPullUpEnabled(true);
    		listView.setPullToRefreshHelper(pullToRefreshHelper);
        	pullToRefreshHelper.setListener(this);
    	}
		
    	adapter = new NearbyStationAdapter(this, 0);
    	listView.setOnItemClickListener(new StationItemClickListener(this));
		listView.setAdapter(adapter);
		emptyResultView.setText(R.string.empty_find_station);
		emptyResultView.setImageResurce(R.drawable.station_empty);
    }
    private void requestStations() {
		// Only the indicator depends on refreshMode; the request always uses the current pageNo,
		// which the pull callbacks set before calling here. For example, after two pull ups the
		// request asks for page 3 with page size 10.
		if (refreshMode == DOWN_REFRESH || refreshMode == -1) {
			
			pullToRefreshHelper.showPullDownRefreshing();
		} else if(refreshMode==UP_REFRESH){
			pullToRefreshHelper.showPullUpRefreshing();
		}
        SearchStationsRequest request=new SearchStationsRequest();
        request.setKeyword(keyword);
        request.setPageSize(10);
        request.setPageNo(pageNo);
        request.setLongitude(searchLocation.getLongitude());
        request.setLatitude(searchLocation.getLatitude());
        searchStationsAPI.search(request);
    }
    private void loadStations() {
        requestStations();
    }
    public void onEvent(CNStationRes res){
   
    	 // A null response or null station list counts as an empty page. On a first-page load, an
    	 // empty result turns on the empty view; on a pull up, an empty page only shows the
    	 // no-more-data toast, and pageNo keeps its advanced value.
    	 setLoading(false);
         pullToRefreshHelper.onRefreshComplete();
         List<StationStationDTO> stations = new ArrayList<StationStationDTO>();
         if (res != null && res.getStations() != null) {
        	 stations.addAll(res.getStations());	
         }
         if (refreshMode == DOWN_REFRESH || refreshMode == -1) {
         
        	adapter.setData(stations);
			if (stations.isEmpty()) {
				listView.setEmptyView(emptyResultView);
			}
		} else if (refreshMode == UP_REFRESH) {
			
		
				adapter.appendData(stations);
				if (stations.isEmpty()) {
					ToastUtils.show(this, getString(R.string.not_any_more_data));
				}
			}		
    }
    
    
    public void onEvent(final SearchStationsErrorEvent event) {
        Log.e("parcelapp", "SearchStationsErrorEvent ");

        setLoading(false);
        pullToRefreshHelper.onRefreshComplete();
        // A failed pull up steps pageNo back, for example from 3 to 2, so the next pull up asks
        // for page 3 again; page 1 is never lowered.
        if (refreshMode == UP_REFRESH && pageNo > 1) {
            pageNo--;
        }
        listView.setEmptyView(emptyResultView);
    }
    
    private static final int UP_REFRESH = 1;
	private static final int DOWN_REFRESH = 0;
	@Override
	public void onPullDownToRefresh() {
		refreshMode = DOWN_REFRESH;
		pageNo=1;
		requestStations();
	}

	@Override
	public void onPullUpToRefresh() {
		refreshMode = UP_REFRESH;
		pageNo++;
		requestStations();
	}
	
    /**
     * Uses the progress dialog inherited from the base activity.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

}
