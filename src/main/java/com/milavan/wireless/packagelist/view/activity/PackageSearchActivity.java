/*
 * Lets the user search packages by keyword and switches between a list of recent keywords and a
 * results list. The search bar's edit text drives the result view, and the result view's
 * SearchEvent callbacks switch visibility: an empty key brings back the history list, while a
 * non-empty key shows the results. A keyword is saved to history only when a result item is
 * tapped. History is stored in SharedPreferences as a JSON string array, newest first and capped
 * at 20 entries. The searchHistory field is shared: resetSearchView reloads it from storage,
 * saveSearchHistory edits it in place, and clearing replaces it with an empty list.
 */
package com.milavan.wireless.packagelist.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.dpl.widget.CNSearchBar;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.packagelist.entity.search.SearchPackageModel;
import com.milavan.wireless.widget.view.PackageSearchHistoryView;
import com.milavan.wireless.widget.view.PackageSearchResultView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

@TryCatchMonitor(moduleName = "QueryPackage")
public class PackageSearchActivity extends BaseFragmentActivity {
    /**
     * Intent extra key whose value prefills the search bar at start; it is also reused as the
     * parameter key in tracking events.
     */
    public static final String BUNDLE_KEYWORDS = "keywords";
    private static final String PAGE_NAME = "Page_SearchPackage";
    /**
     * Serves as both the SharedPreferences file name and the key of the JSON string stored inside
     * that file.
     */
    private static final String SEARCH_HISTORY_SP_NAME = "search_history";
    private static final String TAG = "PackageSearchActivity";
    /**
     * When an add makes the list 21 entries long, the last (oldest) entry is dropped.
     */
    private static final int SEARCH_HISTORY_MAX = 20;
    private PackageSearchResultView searchResultView;
    private PackageSearchHistoryView historyView;
    /**
     * In-memory history, newest first, loaded by resetSearchView during onCreate.
     */
    private List<String> searchHistory;
    private CNSearchBar mCNSearchBar;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_package_search);
        mCNSearchBar = (CNSearchBar) findViewById(R.id.cn_search_bar);
        searchResultView = (PackageSearchResultView) findViewById(R.id.package_search_result_view);
        historyView = (PackageSearchHistoryView) findViewById(R.id.package_search_history_view);
        // The delete action wipes all stored history, and tapping an entry passes its keyword to
        // the search bar.
        historyView.setOnHistoryEventClickListener(new PackageSearchHistoryView.OnHistoryEventClickListener() {
            @Override
            public void onDeleteClick() {
                clickSearchHistory();
            }

            @Override
            public void onItemClick(String keywords) {
                if (!TextUtils.isEmpty(keywords) && mCNSearchBar != null){
                    mCNSearchBar.updateSearchText(keywords);
                }
            }
        });
        // The result view watches this edit text, which is how typed text reaches the SearchEvent
        // callbacks below.
        searchResultView.attachToSearchEditText(mCNSearchBar.getEditText());
        searchResultView.setSearchEvent(new PackageSearchResultView.SearchEvent() {
            @Override
            public boolean onPreSearch(String key) {
                if (mCNSearchBar != null) {
                    // INVISIBLE rather than GONE keeps the clear button's space in the layout
                    // while it is hidden.
                    mCNSearchBar.setClearVisible(TextUtils.isEmpty(key) ? View.INVISIBLE : View.VISIBLE);
                }
                if (!TextUtils.isEmpty(key)){
                    HashMap<String,String> map = new HashMap<>();
                    map.put(BUNDLE_KEYWORDS,key);
                    StatisticsTracker.ctrlClick(PAGE_NAME,"search_inputuser_click",map);
                }
                return false;
            }

            @Override
            public void onItemClick(SearchPackageModel packageModel) {
                //点击搜索结果,保存搜索记录
                saveSearchHistory(packageModel);
            }

            @Override
            public void onSearchComplete(String key,boolean isSuccess) {
                // An emptied query returns to the history view, re-reading storage so that
                // keywords saved by result taps show up.
                if (TextUtils.isEmpty(key)) {
                    resetSearchView();
                } else {
                    historyView.setVisibility(View.GONE);
                    searchResultView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mCNSearchBar != null){
                    // Any scroll of the results list dismisses the keyboard.
                    mCNSearchBar.hiddenKeyBoard();
                }
            }
        });
        // Listeners are wired first, then stored history is shown, and only after that are intent
        // keywords applied to the bar.
        initEditText();
        resetSearchView();

        String keywords = getBundleKeyWords();
        if (mCNSearchBar != null){
            // Without prefilled keywords the keyboard opens at once; with them, the text is put
            // into the bar instead.
            if (TextUtils.isEmpty(keywords)) {
                mCNSearchBar.showKeyBoard();
            }else {
                mCNSearchBar.updateSearchText(keywords);
            }
        }
    }

    private String getBundleKeyWords(){
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra(BUNDLE_KEYWORDS) : null;
    }

    private void clickSearchHistory() {
        // A fresh empty list keeps later saves from writing the cleared entries back.
        searchHistory = new ArrayList<>();
        try {
            SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY_SP_NAME, 0);
            // Only the history key is removed; apply writes asynchronously.
            sp.edit().remove(SEARCH_HISTORY_SP_NAME).apply();
        } catch (Throwable throwable) {
            TryCatchExceptionHandler.process(throwable,"com/milavan/wireless/packagelist/view/activity/PackageSearchActivity", "", "clickSearchHistory", 0);
            MilavanLog.e(TAG, "saveSearchHistory error");
        }
        historyView.setVisibility(View.GONE);
    }

    private void saveSearchHistory(SearchPackageModel packageModel) {
        if (packageModel == null) {
            return;
        }
        String keywords = packageModel.keywords;
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        // Guard so that a save still works if history was never loaded.
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        try {
            SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY_SP_NAME, 0);
            // Removing and re-inserting at index 0 moves a repeated keyword to the front instead
            // of duplicating it, e.g. [a, b, c] after tapping b becomes [b, a, c].
            searchHistory.remove(keywords);
            searchHistory.add(0, keywords);
            if (searchHistory.size() > SEARCH_HISTORY_MAX) {
                searchHistory.remove(searchHistory.size() - 1);
            }
            // The whole list is rewritten each time as one JSON array string.
            sp.edit().putString(SEARCH_HISTORY_SP_NAME, JSON.toJSONString(searchHistory)).apply();
        } catch (Throwable throwable) {
            TryCatchExceptionHandler.process(throwable,"com/milavan/wireless/packagelist/view/activity/PackageSearchActivity", "", "saveSearchHistory", 0);
            MilavanLog.e(TAG, "saveSearchHistory error");
        }
    }

    private void initEditText() {
        this.mCNSearchBar.setOnActionListener(new CNSearchBar.OnActionListener() {
            @Override
            public void onTapSearch() {
                StatisticsTracker.ctrlClickOn(PAGE_NAME,"search_input_click");
            }

            @Override
            public void onClose() {
                mCNSearchBar.hiddenKeyBoard();
                // finish runs 50 ms after the keyboard hide is requested, posted on the search
                // bar's view.
                mCNSearchBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 50);
                StatisticsTracker.ctrlClickOn(PAGE_NAME,"search_inputcancel_click");
            }

            @Override
            public void onClear() {
                StatisticsTracker.ctrlClickOn(PAGE_NAME,"search_inputdelete_click");
            }
        });
    }

    private void resetSearchView() {
        searchResultView.setVisibility(View.GONE);
        searchHistory = getSearchHistoryFromSp();
        if (searchHistory.size() > 0) {
            historyView.setVisibility(View.VISIBLE);
            historyView.setHistoryKeywords(searchHistory);
        } else {
            historyView.setVisibility(View.GONE);
        }
    }

    private List<String> getSearchHistoryFromSp() {
        String historyStr;
        SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY_SP_NAME, 0);
        // A missing value reads as an empty string and is skipped; a parse failure is logged. Both
        // cases end in an empty list, so callers never get null.
        historyStr = sp.getString(SEARCH_HISTORY_SP_NAME, "");
        List<String> historyArray = null;
        if (!TextUtils.isEmpty(historyStr)) {
            try {
                historyArray = JSON.parseArray(historyStr, String.class);
            } catch (Throwable throwable) {
                TryCatchExceptionHandler.process(throwable,"com/milavan/wireless/packagelist/view/activity/PackageSearchActivity", "", "getSearchHistoryFromSp", 0);
                MilavanLog.e(TAG, "saveSearchHistory parse error");
            }
        }
        if (historyArray == null){
            historyArray = new ArrayList<>();
        }
        return historyArray;
    }

    @Override
    public void finish() {
        super.finish();
        // The alpha fade transition applies to every finish, including the delayed one from
        // onClose.
        overridePendingTransition(R.anim.anim_alpha_show_delay, R.anim.anim_alpha_hide_delay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard again in case the activity is destroyed while it is open.
        if (mCNSearchBar != null){
            mCNSearchBar.hiddenKeyBoard();
        }
    }
}
