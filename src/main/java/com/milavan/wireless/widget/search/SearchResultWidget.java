package com.milavan.wireless.widget.search;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * desc   : 不同业务的搜索提示控件
 */
public abstract class SearchResultWidget extends FrameLayout{

    /*搜索中间状态*/
    public final static int SEARCH_STATUS_INIT = 0;  //第一次初始化状态
    /**
     * These values are compared with ">" in hasSearchCompleted, so new statuses must keep finished
     * states numbered above this one.
     */
    public final static int SEARCH_STATUS_SEARCHING = 1;  //搜索中
    public final static int SEARCH_STATUS_HAS_RESULT = 2;  //有搜索结果
    public final static int SEARCH_STATUS_EMPTY = 3;  //搜索结果为空

    private SearchEvent searchEvent;
    public int searchStatus = SEARCH_STATUS_INIT;

    public SearchResultWidget(@NonNull Context context) {
        this(context, null);
    }

    public SearchResultWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 当前是否已经有完整的搜索过程（搜索到结果 or 搜索到结果个数为零）
     * @return
     */
    public boolean hasSearchCompleted(){
        // Completion is detected by numeric order: HAS_RESULT (2) and EMPTY (3) both sort above
        // SEARCHING (1), so any new status must keep that order.
        return getSearchStatus() > SEARCH_STATUS_SEARCHING;
    }

    public void setSearchEvent(SearchEvent searchEvent){
        this.searchEvent = searchEvent;
    }

    public interface SearchEvent{
        /**
         * 通知监听者 即将进入搜索状态
         * @param keywords
         */
        void onPreSearch(SearchResultWidget widget, String keywords);

        /**
         * 通知监听者搜索结束
         * @param keywords
         */
        void onSearchComplete(SearchResultWidget widget, String keywords, boolean hasResult);
    }


    public void notifyOnPreSearch(String keywords){
        // The status is set before the listener runs, so getSearchStatus() inside onPreSearch
        // already returns SEARCHING.
        searchStatus = SEARCH_STATUS_SEARCHING;
        if(searchEvent != null){
            searchEvent.onPreSearch(this, keywords);
        }
    }

    public void notifyOnSearchComplete(String keywords, boolean hasResult){
        // A null or empty list both arrive here as false and end in EMPTY, which still counts as
        // completed.
        if(hasResult){
            searchStatus = SEARCH_STATUS_HAS_RESULT;
        }else{
            searchStatus = SEARCH_STATUS_EMPTY;
        }
        if(searchEvent != null){
            searchEvent.onSearchComplete(this, keywords, hasResult);
        }
    }



    /**
     * 搜索关键词
     * @param keywords
     * @param option 搜索参数
     */
    @CallSuper
    public void searchByKeywords(String keywords, Map<String, String> option){
        notifyOnPreSearch(keywords);
    }

    /**
     * The host's search call: widgets that search under searchByKeywords and those that follow
     * the keywords (onKeywordsChanged) both get it.
     */
    @CallSuper
    public void search(String keywords, Map<String, String> extParams) {
        startQuery(keywords, extParams);
        onKeywordsChanged(keywords, extParams);
    }

    /**
     * The query the host starts: widgets that query for themselves start theirs after this.
     */
    @CallSuper
    public void startQuery(String keywords, Map<String, String> extParams) {
        searchByKeywords(keywords, extParams);
    }

    /** The search so far is dropped: a widget clears what it shows. */
    @CallSuper
    public void onClear() {
    }

    /** The host page is shown again. */
    public void onPageResume() {
        onVisible();
    }

    /** The widget is in view again. */
    @CallSuper
    public void onVisible() {
    }

    /** A click in the widget, logged under the widget's page. */
    public void ctrlClick(String logKey) {
    }

    /** The widget's own query ended: with or without a result. */
    public void onSearchResult(String keywords, boolean hasResult) {
        notifyOnSearchComplete(keywords, hasResult);
    }

    public boolean isSearchComplete() {
        return hasSearchCompleted();
    }

    public void searchKeyword(String keywords, Map<String, String> extParams) {
        search(keywords, extParams);
    }

    public void onKeywordsChanged(String keywords, Map<String, String> bizContext) {
    }

    /** The widget's own search ends: stopSearch hands on here. */
    public void clearSearch() {
        onClear();
    }

    public void resetSearch() {
        stopSearch();
    }

    public void notifyResult(String keywords, boolean hasResult) {
        notifyOnSearchComplete(keywords, hasResult);
    }

    public void showSearchResult(String keywords, boolean hasResult) {
        notifyOnSearchComplete(keywords, hasResult);
    }

    /**
     * 重试
     */
    public void onResearch(){
    }

    /**
     * 销毁
     */
    @CallSuper
    public void onDestroy(){
        // Going back to INIT makes hasSearchCompleted() false again, so a destroyed widget reports
        // no earlier result.
        searchStatus = SEARCH_STATUS_INIT;
    }

    /**
     * 返回当前控件的搜索状态
     * @return
     */
    public int getSearchStatus(){
        return searchStatus;
    }

    /**
     * 停止搜索
     */
    @CallSuper
    public void stopSearch(){
        // The widget clears first, so a result it reports while clearing does not outlast the
        // stop.
        clearSearch();
        // A stopped search also returns to INIT rather than EMPTY, so it is not counted as a
        // completed search.
        searchStatus = SEARCH_STATUS_INIT;
    }
}
