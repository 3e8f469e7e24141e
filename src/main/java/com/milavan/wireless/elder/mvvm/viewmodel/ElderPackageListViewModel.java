/*
 * Holds the package list, action bar model, message box status and gray-mode flag for an elder
 * home screen, and exposes each one as MutableLiveData for a view to observe. initialize must run
 * first. It registers with the default EventBus and builds a PackageListJsManager that calls back
 * into this object as both the package list view and the action bar view. It also binds the
 * homepage DX JS event listener so item events reach that manager. Package data arriving through
 * packageListChange is handed to a TaskManager runnable, which strips placeholder items, binds the
 * data for the scene and merges it into packageList at a position computed from counted banner and
 * kingkong items. onCleared detaches the listener, destroys the manager and leaves the EventBus.
 */
package com.milavan.wireless.elder.mvvm.viewmodel;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.event.AuthStatusChangeEvent;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.cubex.CubexDxManager;
import com.milavan.wireless.cubex.utils.DxDataBinder;
import com.milavan.wireless.elder.IElderPackageListView;
import com.milavan.wireless.graymode.GrayModeFlags;
import com.milavan.wireless.homepage.actions.IPackageJSEvent;
import com.milavan.wireless.homepage.actions.JsEventForwarder;
import com.milavan.wireless.homepage.entity.ClickActionBean;
import com.milavan.wireless.homepage.entity.HomeActionBarModel;
import com.milavan.wireless.homepage.entity.HomeMessageBoxStatusEntity;
import com.milavan.wireless.homepage.view.widget.IHomeActionBarView;
import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.utils.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implementing both view interfaces lets the JS manager push list and action bar data straight
 * into this object. The interface methods that would touch a real view return null or have empty
 * bodies, so results reach the UI only through the LiveData getters.
 */
public class ElderPackageListViewModel extends ViewModel implements IElderPackageListView, IHomeActionBarView {

    /**
     * Static hook that every method below checks first, except ipc$super and super$onCleared. When
     * it holds an IpChange, the method hands its receiver and arguments to ipc$dispatch under a
     * string key, returns that result and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Values of an item's "type" key. Items of the first five types are dropped by
     * removePlaceholderItems before new data is merged, and packageLoadingType marks the loading
     * item.
     */
    private final String packageItemType= "elder_package_item";

    private final String pendingPackageNumType = "elder_pending_package_num";

    private final String emptyPackageType = "elder_empty_package";

    private final String unauthorisedEmptyType = "elder_unauthorised_empty";

    private final String unauthorisedBannerType = "elder_unauthorised_banner";

    /**
     * Items of these two types are counted by countSpecialItems, and the counts decide where
     * getInsertPosition puts newly bound data.
     */
    private final String marketingBannerType = "elder_marketing_banner";

    private final String kingkongType = "elder_kingkong";

    private final String packageLoadingType = "elder_package_loading";

    private final String TAG = ElderPackageListViewModel.class.getSimpleName();

    private PackageListJsManager packageListJsManager;

    private JsEventForwarder jsEventForwarder;

    private MutableLiveData<HomeActionBarModel> actionBarModelLiveData = new MutableLiveData<>();

    private MutableLiveData<JSONArray> packageListLiveData = new MutableLiveData<>();

    private MutableLiveData<HomeMessageBoxStatusEntity> messageBoxStatusLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> grayModeLiveData = new MutableLiveData<>();

    /**
     * dx merged data
     */
    private JSONArray packageList;

    /**
     * Result of the latest DxDataBinder.bindDxData call. getInsertPosition reads its first item,
     * and setPackageListData inserts it again after packageList has been replaced.
     */
    private JSONArray newPackageList;

    /**
     * When true and packageList already exists, postPackageListData inserts new data into it. When
     * false, the existing list is posted again without the new data.
     */
    private boolean appendMode;

    private boolean fromCache;

    /**
     * Set when removePlaceholderItems drops a loading item and never reset in this class, so every
     * later setPackageListData call also scans for loading items.
     */
    private boolean hasLoadingItem;

    private boolean isLoading = false;

    /**
     * Scene passed to DxDataBinder.bindDxData; it stays null until setSceneName is called.
     */
    private String mSceneName;

    /**
     * Recomputed from scratch by countSpecialItems each time setPackageListData runs, and 0 if
     * that has never happened.
     */
    private int marketingBannerCount = 0;

    private int kingkongCount = 0;

    /**
     * Static accessor used by the anonymous JS event callback; it returns null before initialize
     * has created the manager.
     */
    public static PackageListJsManager getJsManager(ElderPackageListViewModel model){

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (PackageListJsManager) ipChange.ipc$dispatch("a2b69261", new Object[]{model});
        }

        return model.packageListJsManager;
    }

    /**
     * Entry point for the TaskManager runnable in packageListChange. The work runs on whatever
     * thread TaskManager uses, which is why the LiveData is updated with postValue, the LiveData
     * call that may be made from a background thread.
     */
    public static void setPackageListFromJs(ElderPackageListViewModel viewModel, JSONArray packageList){

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a63e2c6d", new Object[]{viewModel, packageList});
            return;
        }

        viewModel.postPackageListData(packageList);
    }

    public void initialize(Context context) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("e6b91d18", new Object[]{this, context});
            return;
        }

        // The guard keeps a second initialize call from registering twice, which EventBus rejects
        // with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // The manager gets a "home" type and the app's debug flag as its start parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "home");
        params.put("isDebug", AppUtils.isDebugMode);

        packageListJsManager = new PackageListJsManager(context, params);
        packageListJsManager.initForElder();
        // Passing this object as both the package list view and the action bar view routes
        // packageListChange and actionBarDataChanged callbacks back into this class.
        packageListJsManager.setElderPackageList(this);
        packageListJsManager.setActionBarView(this);

        bindDxJSEvent();
    }

    /**
     * bind dx imoudle js events
     */
    private void bindDxJSEvent() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("cdbe3ff4", new Object[]{this});
            return;
        }

        // Looks up the "ggJsEvent" listener of the "homepage" CubexDxManager. A callback is
        // installed only when that listener is a JsEventForwarder; otherwise nothing is bound and
        // item events are not forwarded here.
        try {
            CubexDxManager instance = CubexDxManager.getInstance("homepage");
            ArrayMap<String, CNDxManager.DXEventListener> eventListeners = instance.eventListeners;
            if(null != eventListeners){
                CNDxManager.DXEventListener eventListener = eventListeners.get("ggJsEvent");
                if(eventListener instanceof JsEventForwarder){
                    jsEventForwarder = (JsEventForwarder)eventListener;
                    jsEventForwarder.setJsEvent(new IPackageJSEvent() {
                        @Override
                        public void JSEvent(String event) {

                            IpChange ipChange = $ipChange;
                            if(ipChange instanceof IpChange){
                                ipChange.ipc$dispatch("36f1b6a2", new Object[]{this, event});
                                return;
                            }

                            // The manager is fetched when the event fires rather than captured at
                            // bind time, so events go to whichever manager the field holds at that
                            // moment.
                            getJsManager(ElderPackageListViewModel.this).fireItemEvent(event);
                        }
                    });
                }
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "bindDxJSEvent setIPackageButtonClick error!!!!!!!");
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage, "PackageListElder", e ,null);
        }
    }

    public void refreshActionBarData() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("ca9b043b", new Object[]{this});
            return;
        }

        // Checked because this may be called before initialize has created the manager.
        if(null != packageListJsManager){
            packageListJsManager.queryHomeActionBarDataDataSource();
        }
    }

    private void postActionBarModel(HomeActionBarModel actionBarModel) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("718698fa", new Object[]{this, actionBarModel});
            return;
        }

        // Both branches post the argument unchanged, so a null model reaches observers as null.
        if(null != actionBarModel){
            actionBarModelLiveData.postValue(actionBarModel);
        } else {
            actionBarModelLiveData.postValue(null);
        }
    }

    private void postMessageBoxStatus(HomeMessageBoxStatusEntity messageBoxStatusEntity) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("f8a42a2d", new Object[]{this, messageBoxStatusEntity});
            return;
        }

        if(null != messageBoxStatusEntity){
            messageBoxStatusLiveData.postValue(messageBoxStatusEntity);
        } else {
            messageBoxStatusLiveData.postValue(null);
        }
    }

    private void postPackageListData(JSONArray packageList) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("99024d29", new Object[]{this, packageList});
            return;
        }

        // Merges a list delivered from JS into the current one and publishes the result. A null
        // list publishes null and leaves both packageList and newPackageList as they were.
        try {
            if(null != packageList){
                // Placeholder and loading items are stripped before binding, so fresh data
                // replaces them instead of sitting next to them.
                removePlaceholderItems();
                newPackageList = DxDataBinder.bindDxData(mSceneName, packageList);

                // On the first delivery the bound data becomes packageList itself. Later
                // deliveries are inserted into it only in append mode.
                if(null != this.packageList){
                    //append data
                    if(appendMode){
                        // addAll inserts at the index from getInsertPosition. An index larger than
                        // the list size throws IndexOutOfBoundsException, which the catch below
                        // records.
                        this.packageList.addAll(getInsertPosition(), newPackageList);
                    }
                } else {
                    this.packageList = newPackageList;
                }
                packageListLiveData.postValue(this.packageList);
            }else{
                packageListLiveData.postValue(null);
            }
        }catch (Throwable t){
            MilavanLog.e(TAG, "postPackageListData error:" + t.getMessage());
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage, "PackageListElder", t ,null);
        }
    }

    /**
     * Decides the index in packageList where newly bound data goes, based on the first new item
     * and the counts from countSpecialItems. For example, with 1 marketing banner and 2 kingkong
     * items, a first item of type "elder_package_item" gives 2, while "elder_empty_package" gives
     * 1 + 2 = 3.
     */
    private int getInsertPosition() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return ((Number) ipChange.ipc$dispatch("caa91baf", new Object[]{this})).intValue();
        }

        try {
            // Empty or missing bound data falls back to index 1, which is also the result when
            // reading the first item fails.
            if(this.newPackageList == null || this.newPackageList.isEmpty()){
                return 1;
            }
            JSONObject first = this.newPackageList.getJSONObject(0);
            String type = first.getString("type");
            // Non-empty package data goes directly after the kingkong items. The two empty-state
            // types go after both the banners and the kingkong items.
            if (!emptyPackageType.equals(type) && !unauthorisedEmptyType.equals(type)) {
                return kingkongCount;
            } else {
                return marketingBannerCount + kingkongCount;
            }
        } catch (Exception ex) {
            MilavanLog.e(TAG, "markPosInArray error=" + ex.getMessage());
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage, "PackageListElder", ex ,null);
        }
        return 1;
    }

    private void removePlaceholderItems() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("cab7333d", new Object[]{this});
            return;
        }

        // Iterator.remove deletes items in place during the scan. Every element is cast to
        // JSONObject, so an element of another type throws ClassCastException, which
        // postPackageListData catches.
        if(null != packageList && !packageList.isEmpty()){
            Iterator<Object> it = packageList.iterator();
            while(it.hasNext()){
                JSONObject item = (JSONObject) it.next();
                if(packageItemType.equals(item.getString("type")) ||
                        pendingPackageNumType.equals(item.getString("type")) ||
                        emptyPackageType.equals(item.getString("type")) ||
                        unauthorisedEmptyType.equals(item.getString("type")) ||
                        unauthorisedBannerType.equals(item.getString("type"))){
                    it.remove();
                }
                // The loading item is removed as well, and hasLoadingItem records that it was
                // seen. The type values are distinct, so at most one of the two checks matches any
                // item.
                if(packageLoadingType.equals(item.getString("type"))){
                    it.remove();
                    hasLoadingItem = true;
                }
            }
        }
    }

    /**
     * Replaces packageList with the caller's array without copying it, so the loading-item removal
     * and insertion below change that same array.
     */
    public void setPackageListData(JSONArray packageList, boolean fromCache) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("8b8131c0", new Object[]{this, packageList, new Boolean(fromCache)});
            return;
        }

        this.packageList = packageList;
        this.fromCache = fromCache;
        // Only scans for loading items once removePlaceholderItems has seen one.
        if(hasLoadingItem){
            removeLoadingItem();
        }
        // Counting runs before the insertion below, so getInsertPosition sees the counts for the
        // newly supplied list.
        countSpecialItems();

        // The last bound JS data is inserted again, so a replacement list still carries the data
        // that arrived before it.
        if(null != newPackageList && !newPackageList.isEmpty()){
            this.packageList.addAll(getInsertPosition(), newPackageList);
        }
    }

    private void removeLoadingItem() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("cac54abe", new Object[]{this});
            return;
        }

        // Only loading items are removed here; other placeholder types stay in the list.
        if(null != packageList && !packageList.isEmpty()){
            Iterator<Object> it = packageList.iterator();
            while(it.hasNext()){
                JSONObject item = (JSONObject) it.next();
                if(packageLoadingType.equals(item.getString("type"))){
                    it.remove();
                }
            }
        }
    }

    private void countSpecialItems(){

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("cad3623f", new Object[]{this});
            return;
        }

        // Both counts are reset before scanning, so repeated calls don't add up. Null entries are
        // skipped.
        marketingBannerCount = 0;
        kingkongCount = 0;

        for(int i=0; i < packageList.size(); i++){
            JSONObject item = packageList.getJSONObject(i);
            if(null != item){
                if(marketingBannerType.equals(item.getString("type"))){
                    marketingBannerCount ++;
                }
                if(kingkongType.equals(item.getString("type"))){
                    kingkongCount ++;
                }
            }
        }
    }

    public void queryPackageList(){

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("cae179c0", new Object[]{this});
            return;
        }

        // Requests the package list source with the argument "3" and three nulls. The manager
        // isn't null-checked here, so initialize must have run first. The AuthStatusChangeEvent
        // handler also calls this.
        packageListJsManager.getPackageListSource("3", null, null, null);
    }

    public void actionBarActionClick(ClickActionBean actionBean){

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("dc1dc310", new Object[]{this, actionBean});
            return;
        }

        // Clicks are dropped when there is no manager yet or no action bean.
        if(null != packageListJsManager && actionBean != null){
            packageListJsManager.actionBarActionClick(actionBean);
        }
    }

    public void setAppendMode(boolean appendMode){

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("949df909", new Object[]{this, new Boolean(appendMode)});
            return;
        }

        // Takes effect on the next postPackageListData call; it has no effect on data already
        // merged.
        this.appendMode = appendMode;
    }

    public MutableLiveData<HomeActionBarModel> getActionBarModelLiveData() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (MutableLiveData<HomeActionBarModel>) ipChange.ipc$dispatch("244a4c86", new Object[]{this});
        }

        // Within this class, each LiveData returned by these getters is updated only through
        // postValue.
        return actionBarModelLiveData;
    }

    public MutableLiveData<JSONArray> getPackageListLiveData() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (MutableLiveData<JSONArray>) ipChange.ipc$dispatch("e736b5e5", new Object[]{this});
        }

        return packageListLiveData;
    }

    public MutableLiveData<HomeMessageBoxStatusEntity> getMessageBoxStatusLiveData() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (MutableLiveData<HomeMessageBoxStatusEntity>) ipChange.ipc$dispatch("aa231f44", new Object[]{this});
        }

        return messageBoxStatusLiveData;
    }

    public MutableLiveData<Boolean> getGrayModeLiveData() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (MutableLiveData<Boolean>) ipChange.ipc$dispatch("6d0f88a3", new Object[]{this});
        }

        return grayModeLiveData;
    }

    @Override
    public void onCleared() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("dbc3bad4", new Object[]{this});
            return;
        }

        // Clearing the forwarder's callback stops DX events from reaching a cleared model.
        // Destroying the manager and unregistering from EventBus stop further data and events from
        // arriving.
        super.onCleared();
        if(null != jsEventForwarder){
            jsEventForwarder.setJsEvent(null);
            jsEventForwarder = null;
        }
        if(null != packageListJsManager){
            packageListJsManager.destroy();
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void actionBarDataChanged(@Nullable HomeActionBarModel actionBarModel) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("68fc67cf", new Object[]{this, actionBarModel});
            return;
        }

        // Forwards the possibly null model to postActionBarModel unchanged.
        postActionBarModel(actionBarModel);
    }

    @Override
    public void packageListChange(JSONArray list) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("3963da83", new Object[]{this, list});
            return;
        }

        // The list is handed to a TaskManager runnable, which calls setPackageListFromJs and from
        // there postPackageListData.
        TaskManager.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {

                IpChange ipChange = $ipChange;
                if(ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                setPackageListFromJs(ElderPackageListViewModel.this, list);
            }
        });
    }

    /**
     * EventBus delivers events to methods named onEventMainThread on the main thread. Messages
     * with null or empty args are ignored.
     */
    public void onEventMainThread(EventMessage eventMessage){

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("988acdb", new Object[]{this, eventMessage});
            return;
        }

        if(eventMessage.args != null && eventMessage.args.size() != 0){
            try {
                // The args are serialised to a JSON string and parsed back into
                // HomeMessageBoxStatusEntity, which maps them onto its fields by name. A parse
                // failure is logged as a warning and nothing is posted.
                String argString = JSON.toJSONString(eventMessage.args);
                HomeMessageBoxStatusEntity messageBoxStatusEntity = JSON.parseObject(argString, HomeMessageBoxStatusEntity.class);
                postMessageBoxStatus(messageBoxStatusEntity);
            } catch (Exception e) {
                e.printStackTrace();
                MilavanLog.w(TAG ,"parse message box refresh error :" + e.getMessage());
            }
        }
    }

    public void onEventMainThread(AuthStatusChangeEvent authStatusChangeEvent){

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("affae352", new Object[]{this, authStatusChangeEvent});
            return;
        }

        // A change in authorisation status triggers a fresh package list query.
        queryPackageList();
    }

    public void onEventMainThread(GrayModeFlags grayModeFlags){

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("357329a", new Object[]{this, grayModeFlags});
            return;
        }

        // Posts true for every GrayModeFlags event, without reading any field of the event.
        if(null != grayModeLiveData){
            grayModeLiveData.postValue(true);
        }
    }

    public void setSceneName(String sceneName){

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("4e6b77c6", new Object[]{this, sceneName});
            return;
        }

        // Must be set before package data arrives, because postPackageListData passes it to
        // bindDxData at binding time.
        this.mSceneName = sceneName;
    }

    /**
     * Accepts one method name, checked by its hash code, and runs ViewModel.onCleared through
     * super$onCleared. Any other name throws InstantReloadException with the name and its hash in
     * the message.
     */
    public static Object ipc$super(ElderPackageListViewModel viewModel, String methodName, Object... args) throws InstantReloadException {
        if(methodName.hashCode() != -607929644){
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/elder/mvvm/viewmodel/a"));
        }
        viewModel.super$onCleared();
        return null;
    }

    @Override
    public Context getViewContext() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (Context) ipChange.ipc$dispatch("75a2de93", new Object[]{this});
        }

        // Returns null; this object provides no Context to the manager.
        return null;
    }

    @Override
    public Activity getViewActivity() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (Activity) ipChange.ipc$dispatch("2f3d7877", new Object[]{this});
        }

        // Returns null; this object provides no Activity.
        return null;
    }

    /**
     * Past the hook check, this method and the dialog, progress-mask and toast methods below have
     * empty bodies, so these calls from the manager have no effect here.
     */
    @Override
    public void finish() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("44908f9a", new Object[]{this});
            return;
        }

    }

    /**
     * Has no effect on the message, which is not shown.
     */
    @Override
    public void showMessageDialog(String message) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("8ba48943", new Object[]{this, message});
            return;
        }

    }

    /**
     * The callback is never invoked.
     */
    @Override
    public void showMessageDialog(String tipMessage, Function<Void, Void> callback) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("7527aa53", new Object[]{this, tipMessage, callback});
            return;
        }

    }

    /**
     * Each showProgressMask overload ignores its flags.
     */
    @Override
    public void showProgressMask(boolean show) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("1e3eca97", new Object[]{this, new Boolean(show)});
            return;
        }

    }

    @Override
    public void showProgressMask(boolean show, String message) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("8e251ca1", new Object[]{this, new Boolean(show), message});
            return;
        }

    }

    @Override
    public void showProgressMask(boolean show, boolean cancelable) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a99b3b1d", new Object[]{this, new Boolean(show), new Boolean(cancelable)});
            return;
        }

    }

    @Override
    public void showProgressMask(boolean show, boolean cancelable, boolean outsideCancelable) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("89ccdb57", new Object[]{this, new Boolean(show), new Boolean(cancelable), new Boolean(outsideCancelable)});
            return;
        }

    }

    /**
     * Each showToast overload ignores its message.
     */
    @Override
    public void showToast(int message) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("42438872", new Object[]{this, new Integer(message)});
            return;
        }

    }

    @Override
    public void showToast(String message) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("e1afc03b", new Object[]{this, message});
            return;
        }

    }

    /**
     * Lets the static ipc$super reach ViewModel.onCleared, because a static method cannot call
     * super directly.
     */
    private void super$onCleared() {
        super.onCleared();
    }
}
