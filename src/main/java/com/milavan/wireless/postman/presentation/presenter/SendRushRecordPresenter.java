/*
 * Drives a paged list of send records. queryRecords asks for a page; on a first load it shows the
 * cached copy before the request goes out. updateData merges each result into the shared list,
 * caches page 1 and advances mCurrentPage. reset and the two refresh events restart from page 1 as
 * a pull to refresh. getJumpUrlPrefix picks a jump-prefix entry by order type from a config string
 * and hands it to the view. deleteRecord remembers an id, and the delete result removes the
 * matching row locally; setView must run before any call that reaches mView.
 */
package com.milavan.wireless.postman.presentation.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.MilavanApplication;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.eventbus.event.RefreshSendRecordListEvent;
import com.milavan.wireless.eventbus.event.RushRecordRefreshEvent;
import com.milavan.wireless.mvp.model.orange.SendRecordJumpPrefix;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IDeleteRecordApi;
import com.milavan.wireless.postman.data.api.IQueryOrderRecordAPI;
import com.milavan.wireless.postman.data.api.apievent.DeleteRecordEvent;
import com.milavan.wireless.postman.data.api.apievent.QueryOrderRecordEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.postman.data.api.impl.DeleteRecordApi;
import com.milavan.wireless.postman.data.api.impl.QueryOrderRecordAPI;
import com.milavan.wireless.postman.presentation.view.ISendRushRecordView;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.acache.ACache;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRushRecordPresenter extends BasePresenter {
    /**
     * Sent with every page query; only page 1 also brings in unfinished orders.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Key under which page 1 rows, marker rows included, are stored as a JSON array.
     */
    public static final String CACHE_KEY = "com.milavan.wireless.cache.SendRushRecord";

    /**
     * Order type whose entry getNeedSendRecordJumpUrlPrefixConfig reads when the requested type's
     * value comes back null.
     */
    public static final int OUT_ORDER_TYPE_NORAML = 0;
    /**
     * Bundled JSON file whose contents serve as the default jump-prefix config and as the retry
     * source.
     */
    private static final String POSTMAN_SEND_RECORD_JUMP_PREFIX_FILE_NAME = "postman_send_record_jump_prefix.json";

    private ISendRushRecordView mView;
    /**
     * True while a reset is pending: queryRecords then skips the cache and updateData replaces the
     * list instead of appending; it is cleared only when a response yields rows.
     */
    private boolean mIsPullToRefresh = false;

    /**
     * Rows handed to the view, marker rows included; replaced on page 1 or refresh, appended on
     * later pages, and edited in place on delete.
     */
    private List<PostmanOrderInfoEntity> list = new ArrayList<>();

    private IQueryOrderRecordAPI mQueryOrderRecordAPI;
    private IDeleteRecordApi mDeleteRecordApi;

    /**
     * Id of the last record sent for deletion, matched when the delete result arrives.
     */
    private String mOrderId;

    /**
     * Next page to request, starting at 1; it moves forward only when a response yields rows.
     */
    private int mCurrentPage = 1;

    public SendRushRecordPresenter() {
        this.mQueryOrderRecordAPI = QueryOrderRecordAPI.getInstance();
        this.mDeleteRecordApi = DeleteRecordApi.getInstance();
    }

    public void setView(ISendRushRecordView view) {
        this.mView = view;
    }

    /**
     * On a first load (page 1, not a refresh) a non-empty cache is shown at once and marked as
     * list end, but the request still goes out and its page 1 result replaces the cached rows.
     */
    public void queryRecords() {
        if(mCurrentPage == 1 && !mIsPullToRefresh){
            List<PostmanOrderInfoEntity> cache = getDataFromCache();

            if(cache != null && cache.size() > 0){
                this.list.clear();
                this.list.addAll(cache);
                mView.setListEnd(true);
                mView.swapData(this.list, true);
            }
        }
        mQueryOrderRecordAPI.queryOrderRecord(PAGE_SIZE, mCurrentPage);
    }

    /**
     * Returns null when nothing is stored; a stored "[]" parses to an empty list, which
     * queryRecords treats the same as no cache.
     */
    private List<PostmanOrderInfoEntity> getDataFromCache(){
        ACache sAcache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        String json = sAcache.getAsString(CACHE_KEY);

        if(TextUtils.isEmpty(json)){
            return null;
        }

        return JSON.parseArray(json, PostmanOrderInfoEntity.class);
    }

    /**
     * The view jumps only when the chosen entry parses; a null or unparsable entry leaves the view
     * untouched.
     */
    public void getJumpUrlPrefix(int outOrderType, int position){
        // The config string comes from OrangeConfig under the "postman" namespace and this key,
        // with the bundled file contents passed as the third argument.
        SendRecordJumpPrefix sendRecordJumpPrefix = parseSendRecordJumpUrlPrefixConfigJson(
                getNeedSendRecordJumpUrlPrefixConfig(
                        outOrderType,
                        OrangeConfig.a()
                                .a("postman",
                                        "postman_send_record_jump_prefix_361",
                                        getDefaultSendRecordJumpUrlPrefixConfig()
                                )
                )
        );

         if (sendRecordJumpPrefix != null) {
             mView.jump(position, sendRecordJumpPrefix);
         }
    }

    private String getDefaultSendRecordJumpUrlPrefixConfig() {
        return JsonSaveUtil.getInstance(MilavanApplication.getInstance()).getJsonFromFile(POSTMAN_SEND_RECORD_JUMP_PREFIX_FILE_NAME);
    }

    //第一次取到配置可能里面没有这个key
    //第二次取默认配置文件
    private String getNeedSendRecordJumpUrlPrefixConfig(int outOrderType, String config) {
        String needConfig = "";
        try {
            // A config that is not a JSON object, or that lacks a key for the order type, throws
            // JSONException here.
            JSONObject jsonObject = new JSONObject(config);
            needConfig = jsonObject.getString(String.valueOf(outOrderType));
            if (needConfig == null) {
                needConfig = jsonObject.getString(String.valueOf(OUT_ORDER_TYPE_NORAML));
            }
        } catch (JSONException e){
            MilavanLog.e(getClass().getSimpleName(), e.getMessage());
            // The retry uses the same order type against the bundled file contents, once only.
            String defaultConfig = getDefaultSendRecordJumpUrlPrefixConfig();
            // Returning null when config already equals the file contents stops the recursion: a
            // config missing key "2" retries with the file, and if the file also lacks "2", the
            // second pass returns null.
            needConfig = TextUtils.equals(config, defaultConfig) ? null : getNeedSendRecordJumpUrlPrefixConfig(outOrderType, defaultConfig);
        }

        return needConfig;
    }

    /**
     * Turns the chosen entry into SendRecordJumpPrefix; any failure is logged and yields null.
     */
    private SendRecordJumpPrefix parseSendRecordJumpUrlPrefixConfigJson(String jsonString){
        SendRecordJumpPrefix config = null;
        try {
            com.alibaba.fastjson.JSONObject jsonObjectConfig = JSON.parseObject(jsonString);
            config = JSON.toJavaObject(jsonObjectConfig, SendRecordJumpPrefix.class);
        } catch (Exception e) {
            MilavanLog.e(getClass().getSimpleName(), e.getMessage());
        }

        return config;
    }

    public void onEvent(QueryOrderRecordEvent event){
        // The refresh indicator is closed before merging, on success and failure alike.
        mView.pullRefreshComplete();
        updateData(event);
    }

    private void updateData(QueryOrderRecordEvent event){
        if(event.isSuccess()){
            mView.showEmptyNormalLayout();
            // On page 1 each non-empty group is led by a marker row with orderId "unfinished" or
            // "finished". For example, 2 unfinished and 3 finished orders give 7 rows: marker, 2
            // orders, marker, 3 orders. Page 2 with 3 finished orders gives just those 3.
            List<PostmanOrderInfoEntity> data = new ArrayList<>();
            if(mCurrentPage == 1) {
                if(event.data != null && event.data.unfinishOrders != null && event.data.unfinishOrders.size() > 0){
                    PostmanOrderInfoEntity unfinished = new PostmanOrderInfoEntity();
                    unfinished.setOrderId("unfinished");
                    data.add(unfinished);
                    data.addAll(event.data.unfinishOrders);
                }
            }
            if(event.data != null && event.data.finishedOrders != null  && event.data.finishedOrders.size() > 0){
                if(mCurrentPage == 1){
                    PostmanOrderInfoEntity finished = new PostmanOrderInfoEntity();
                    finished.setOrderId("finished");
                    data.add(finished);
                }
                data.addAll(event.data.finishedOrders);
            }

            if(mCurrentPage == 1){
                // Only page 1 is cached, and it is cached even when empty, so the cache mirrors
                // the first screen including markers.
                cacheData(data);
            }

            if(data != null && data.size() > 0){
                // Page 1 or a pending refresh replaces the list and reopens loading more; later
                // pages append.
                if(mCurrentPage == 1 || mIsPullToRefresh){
                    mIsPullToRefresh = false;
                    this.list.clear();
                    this.mView.setListEnd(false);
                }

                this.list.addAll(data);
                // Advanced only after rows arrive, so an empty page keeps the same number and
                // marks the list end instead.
                mCurrentPage++;
                mView.swapData(this.list, false);
            } else {
                mView.setListEnd(true);
                mView.notifyDataChanged();
            }
        } else {
            // A failure with nothing shown gets the full error layout; with rows shown, only the
            // list's error state is set, so the rows stay visible.
            if(this.list.size() == 0) {
                mView.showEmptyErrorLayout();
            } else {
                mView.setListError(true);
                mView.notifyDataChanged();
            }
        }

        AppMonitor.Stat.b("responseTime", "queryOrderRecord", "totalTime");
    }

    private void cacheData(List<PostmanOrderInfoEntity> data){
        ACache sAcache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        sAcache.put(CACHE_KEY, JSON.toJSONString(data));
    }

    public void onEvent(RushRecordRefreshEvent event){
        reset();
    }

    /**
     * Restarts at page 1 as a refresh, so queryRecords skips the cache and the result replaces
     * list.
     */
    public void reset(){
        this.mIsPullToRefresh = true;
        this.mCurrentPage = 1;
        queryRecords();
    }

    /**
     * mOrderId holds only the latest id, and the delete result is matched against whatever it
     * holds when that result arrives.
     */
    public void deleteRecord(String orderId) {
        this.mOrderId = orderId;
        mView.showProgressMask(true);
        mDeleteRecordApi.delete(orderId);
    }

    public void onEventMainThread(RefreshSendRecordListEvent refreshSendRecordListEvent) {
        // Restarts the same way as the RushRecordRefreshEvent handler.
        reset();
    }

    public void onEvent(DeleteRecordEvent event) {
        if (event.isSuccess()) {
            //如果删除成功，本地也有要删除的记录
            Iterator<PostmanOrderInfoEntity> iterator = this.list.iterator();
            while (iterator.hasNext()) {
                PostmanOrderInfoEntity postmanOrderInfo = iterator.next();
                if (postmanOrderInfo.getOrderId().equals(this.mOrderId)) {
                    iterator.remove();
                    break;
                }
            }
            this.mView.showProgressMask(false);
            this.mView.swapData(this.list, false);
        } else {
            // On failure the list is left as is and the event's message is toasted.
            this.mView.showProgressMask(false);
            this.mView.showToast(event.getMessage());
        }
    }
}
