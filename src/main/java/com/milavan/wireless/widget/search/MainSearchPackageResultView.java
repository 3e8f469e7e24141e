/*
 * Shows a short home-page list of package search results and reports each search's progress to the
 * host through the base widget's status and events. Keywords from searchByKeywords go to a
 * PackageSearchManager made in the constructor. Its result and empty callbacks both end in
 * fillSearchResult, which fills the adapter, marks the search complete and shows either a more
 * button or a tips line. Stop, retry and destroy go to the same manager after the base class has
 * updated its status. Row clicks reach the manager first, then an optional PackageSearchEvent set
 * by the host.
 */
package com.milavan.wireless.widget.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.packagelist.entity.search.PackageSearchEmptyVo;
import com.milavan.wireless.packagelist.entity.search.SearchPackageModel;
import com.milavan.wireless.packagelist.view.activity.PackageSearchManager;
import com.milavan.wireless.packagelist.view.adapter.PackageSearchAdapter;

import java.util.List;
import java.util.Map;

/**
 *    desc   : 首页快速查询结果控件
 */
public class MainSearchPackageResultView extends SearchResultWidget {
    /**
     * Row cap handed to the adapter and the threshold for the more button: with 3 rows the tips
     * line shows, and with 4 or more the more button shows instead.
     */
    private static final int MAX_SHOW_SIZE = 4;
    private final Context mContext;

    private PackageSearchAdapter packageAdapter;
    private PackageSearchEvent packageSearchEvent;

    private RecyclerView recyclerView;
    private FrameLayout moreButton;
    private TextView tvTips;

    private PackageSearchManager searchManager;

    public interface PackageSearchEvent{
        void onItemClick(SearchPackageModel searchPackageModel);

        /** The row's company icon: the user picks another company for the package. */
        void onChangeCpCompanyClick(SearchPackageModel searchPackageModel);
    }

    public MainSearchPackageResultView(@NonNull Context context) {
        this(context, null);
    }

    public MainSearchPackageResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainSearchPackageResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating into this view must come before the findViewById calls below, since they look
        // the children up in this layout.
        LayoutInflater.from(context).inflate(R.layout.widget_main_search_package_result, this);

        recyclerView = (RecyclerView) findViewById(R.id.widget_package_search_result_list);
        moreButton = (FrameLayout) findViewById(R.id.widget_package_search_more);
        tvTips = (TextView) findViewById(R.id.widget_package_search_result_tips);

        //adapter
        initRecyclerView();

        //搜索管理
        searchManager = PackageSearchManager.create(context).setListener(new PackageSearchManager.PackageSearchListener() {
            @Override
            public void onSearchResult(String keywords, List<SearchPackageModel> list) {
                // A found list is shown as given, and hasResult follows from whether it holds any
                // rows.
                fillSearchResult(keywords, list);
            }

            @Override
            public void onSearchResultEmpty(String keywords, PackageSearchEmptyVo emptyModel) {
                // An empty result passes null, which fillSearchResult reports as hasResult false,
                // so the base status becomes SEARCH_STATUS_EMPTY.
                fillSearchResult(keywords, null);
            }
        });

        // 更多按钮
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转到搜索列表
                Bundle bundle = new Bundle();
                // Passes the current keywords so the full search page opens on the same query;
                // without a manager the bundle goes out empty.
                if(searchManager != null) {
                    bundle.putString("keywords", searchManager.getKeywords());
                }
                Router.from(context).withExtras(bundle).toUri("guoguo://go/package_search");
            }
        });
    }


    private void initRecyclerView(){
        packageAdapter = new PackageSearchAdapter();
        packageAdapter.setShowMaxPackageSize(MAX_SHOW_SIZE);
        packageAdapter.setHideTips(true); //首页不展示tips
        // Nested scrolling is turned off for the list inside its parent page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(packageAdapter);
        packageAdapter.setOnItemClickListener(new PackageSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchPackageModel model) {
                // The manager handles the click before the host's listener runs; there is no null
                // check on the manager here.
                searchManager.onButtonClick(model);
                //在外部监听点击事件
                if(packageSearchEvent != null){
                    packageSearchEvent.onItemClick(model);
                }
            }

            @Override
            public void onIconActionClick(SearchPackageModel model) {
                if (packageSearchEvent != null) {
                    packageSearchEvent.onChangeCpCompanyClick(model);
                }
            }
        });
    }

    /** The packages the last search found, as shown. */
    public List<SearchPackageModel> getSearchResult() {
        return packageAdapter.getList();
    }

    /** The shown packages changed (an import): the rows are drawn again. */
    public void notifyResultChanged() {
        packageAdapter.notifyDataSetChanged();
    }

    /**
     * 填充结果
     * @param list
     */
    public void fillSearchResult(String keywords, List<SearchPackageModel> list){
        packageAdapter.setList(list);
        // hasResult is true only for a non-null, non-empty list. This sets the base status to
        // SEARCH_STATUS_HAS_RESULT or SEARCH_STATUS_EMPTY and tells the SearchEvent listener.
        notifyOnSearchComplete(keywords, list != null && !list.isEmpty());

        // The count is read from the adapter after setList, so it reflects the new list rather
        // than the old one.
        if(packageAdapter.getItemCount() < MAX_SHOW_SIZE){
            moreButton.setVisibility(GONE);
            tvTips.setVisibility(VISIBLE);
        }else{
            moreButton.setVisibility(VISIBLE);
            tvTips.setVisibility(GONE);
        }
    }

    @Override
    public void searchByKeywords(String keywords, Map<String, String> option) {
        // The base call sets SEARCH_STATUS_SEARCHING and sends onPreSearch before the manager is
        // asked to search, so the host hears of the start first.
        super.searchByKeywords(keywords, option);
        if(searchManager != null){
            searchManager.scheduleSearch(keywords);
        }
    }

    @Override
    public void stopSearch() {
        // The base class runs clearSearch and resets the status to SEARCH_STATUS_INIT; only then
        // is the manager cleared.
        super.stopSearch();
        if(searchManager != null) {
            searchManager.clear();
        }
    }

    @Override
    public void onResearch() {
        super.onResearch();
        if(searchManager != null){
            // The base onResearch does nothing, so the whole retry lies with the manager.
            searchManager.retrySearch();
        }
    }

    @Override
    public void onDestroy() {
        // The status goes back to SEARCH_STATUS_INIT before the manager is released.
        super.onDestroy();
        if(searchManager != null){
            searchManager.release();
        }
    }

    /**
     * Optional: while it is null, row clicks still reach the manager and icon clicks are dropped.
     */
    public void setPackageSearchEvent(PackageSearchEvent packageSearchEvent){
        this.packageSearchEvent = packageSearchEvent;
    }


}
