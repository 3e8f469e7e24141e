/*
 * Lists the user's pickup orders in a pull-to-refresh list and lets each row expand to show its
 * station info. Loading is driven by onResume, which reloads page 1 on every return to the screen;
 * pull down also reloads page 1, and pull up requests the next page and appends it. Replies arrive
 * as CNStationOrderRes or QueryStationOrdersErrorEvent, and both close the refresh indicator and
 * the progress dialog opened in onCreate. The one empty view is reconfigured for each outcome: a
 * plain empty look, or a network error with a retry action.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.CNStationOrder;
import com.milavan.wireless.mtop.business.datamodel.CNStationOrderRes;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.LoginManager;
import unnamed.OrderListApi;
import unnamed.PullToRefreshHelper;
import unnamed.QueryStationOrdersErrorEvent;
import unnamed.RetryClickListener;
import unnamed.SelfPickBagsAdapter;
import com.milavan.wireless.utils.SharedPreUtils;
import unnamed.StatisticsUtil;
import unnamed.ToastUtils;

/**
 * Activity显示当前的待取货信息
 */
@ContentView(R.layout.self_pick_bags_activity)
public class SelfPickBagsActivity extends BaseRoboActivity implements PullToRefreshHelper.PullToRefreshListener {

    @InjectView(R.id.self_pick_bags_activity_titleBarView)
    private TitleBarView titleBarView;

    @InjectView(R.id.self_pick_bags_empty)
    private EmptyResultView emptyView;

    @InjectView(R.id.listView_selfpickbags)
    private TListView listView;

    private SelfPickBagsAdapter adapter;
    @Inject
    private OrderListApi orderApi;
    @Inject
    private SharedPreUtils sharedPreUtils;

    private PullToRefreshHelper pullToRefreshHelper;

    /**
     * pageNo counts from 1. refreshMode stays -1 until a pull or reload sets it, and it decides
     * whether a reply replaces or extends the list.
     */
    private int pageNo = 1;
    private int refreshMode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No request is sent here; the first one comes from onResume, which always follows
        // onCreate, and its reply closes this dialog.
        setLoading(true);
        initTitleBar();
        initListView();
        sharedPreUtils.markSelfPickViewed();
    }

    private void initTitleBar() {
        if (titleBarView != null) {
            titleBarView.setTitle(R.string.i_want_to_pickup);
            titleBarView.setBackEnabled(true);
        }
    }

    private void initListView() {
        listView.setOnItemClickListener(new ExpandItemClickListener());

        if (pullToRefreshHelper == null) {
            pullToRefreshHelper = new PullToRefreshHelper(this);
            pullToRefreshHelper.setPullDownEnabled(true);
            pullToRefreshHelper.setPullUpEnabled(true);
            listView.setPullToRefreshHelper(pullToRefreshHelper);
            pullToRefreshHelper.setListener(this);
        }

        adapter = new SelfPickBagsAdapter(this);
        listView.setAdapter(adapter);
        emptyView.setText(R.string.empty_self_pick);
        emptyView.setImageResurce(R.drawable.empty_package);
        
        if (!LoginManager.isLoggedIn()) {
            LoginManager.login();
        }
    }

    /**
     * Resets paging and switches refreshMode to pull down so page 1 replaces the list.
     */
    @Override
    public void reloadFirstPage() {
        pageNo = 1;
        refreshMode = DOWN_REFRESH;
        loadOrders();
    }

    private void loadOrders() {
        // Does nothing until both the helper and the injected API exist.
        if (pullToRefreshHelper != null && orderApi != null) {
            if (refreshMode == DOWN_REFRESH || refreshMode == -1) {
                pullToRefreshHelper.showPullDownRefreshing();
            } else if (refreshMode == UP_REFRESH) {
                pullToRefreshHelper.showPullUpRefreshing();
            }

            // Requests page pageNo with 10L as the first argument; for example, a second pull up
            // after a reload asks for page 3.
            orderApi.queryOrders(10L, pageNo);
        }
    }

    public void onEvent(CNStationOrderRes res) {
        setLoading(false);
        pullToRefreshHelper.onRefreshComplete();

        List<CNStationOrder> orders = new ArrayList<CNStationOrder>();
        // A null response or null orders list counts as an empty page.
        if (res != null && res.orders != null) {
            orders.addAll(res.orders);
        }

        if (refreshMode == DOWN_REFRESH || refreshMode == -1) {

            adapter.setData(orders);

            if (orders.isEmpty()) {
            	
            	// The empty view is reset here because an earlier error may have left it in
            	// network-error form with a retry listener.
            	emptyView.setText(R.string.empty_self_pick);
                emptyView.setImageResurce(R.drawable.empty_package);
            	emptyView.setReloadListener(null);
                listView.setEmptyView(emptyView);
            }
        } else if (refreshMode == UP_REFRESH) {
            adapter.appendData(orders);

            if (orders.isEmpty()) {
                ToastUtils.show(this, getString(R.string.not_any_more_data));
            }
        }
    }

    public void onEvent(QueryStationOrdersErrorEvent event) {
        Log.e("parcelapp", "QueryStationOrdersErrorEvent ");

        setLoading(false);
        pullToRefreshHelper.onRefreshComplete();
        // A failed pull up steps pageNo back, for example from 3 to 2, so the next pull up retries
        // page 3.
        if (refreshMode == UP_REFRESH && pageNo > 1) {
            pageNo--;
        }
        // Network errors show the error image and a retry action; other errors restore the plain
        // empty look and, if the event asks for it, reload page 1 at once.
        if (event.networkError) {
            emptyView.setText(R.string.common_network_error);
            emptyView.setImageResurce(R.drawable.common_network_error_bg);
            emptyView.setReloadListener(new RetryClickListener(this));
        } else {
        	emptyView.setText(R.string.empty_self_pick);
            emptyView.setImageResurce(R.drawable.empty_package);
        	emptyView.setReloadListener(null);
            if(event.shouldReload()){
            	reloadFirstPage();
            }
        }
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, which also covers the first display after onCreate.
        reloadFirstPage();
    }

    private static final int UP_REFRESH = 1;
    private static final int DOWN_REFRESH = 0;
    
    @Override
    public void onPullDownToRefresh() {
        // reloadFirstPage sets DOWN_REFRESH and page 1 again, so this assignment only repeats it.
        refreshMode = DOWN_REFRESH;
        reloadFirstPage();
    }

    @Override
    public void onPullUpToRefresh() {
        // The page is advanced before the request, and the error handler undoes this if the
        // request fails.
        refreshMode = UP_REFRESH;
        pageNo++;
        loadOrders();
    }

    private void setLoading(boolean loading) {
        if (loading) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    // 点击条目展开或收起站点信息
    class ExpandItemClickListener implements AdapterView.OnItemClickListener {
        private ExpandItemClickListener() {}

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Toggles the tapped row's station info between GONE and VISIBLE and swaps the arrow
            // image to match; the tracking event fires only on expanding. Rows without the info
            // view are left alone.
            if (view != null) {
                ImageView imageView = (ImageView) view.findViewById(R.id.self_pick_bags_updown);
                View itemView = view.findViewById(R.id.self_pick_bags_station_info);
                if (itemView != null) {
                    if (itemView.getVisibility() == View.GONE) {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.up));
                        itemView.setVisibility(View.VISIBLE);
                        StatisticsUtil.trackEvent("tackpackage_info");
                    } else if (itemView.getVisibility() == View.VISIBLE) {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.drop_down));
                        itemView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
