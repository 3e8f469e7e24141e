/*
 * Holds the elder home page's state for the UI: an action bar model, a message box status and a
 * package list, each published through MutableLiveData. initialize registers on EventBus and
 * creates a PackageListJsManager that calls back into this object as its elder package list view
 * and action bar view. It also routes DX JS item events into that manager. Package lists from the
 * manager are posted on a Coordinator task, merged into the current list after old placeholder
 * items are dropped, and published as a clone. setPackageListData replaces the list and re-inserts
 * the last rendered packages after the banner and kingkong items. onCleared destroys the manager
 * and unregisters from EventBus.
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
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.event.AuthStatusChangeEvent;
import com.milavan.wireless.components.event.NotificationCenterEvent;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.cubex.CubexDxManager;
import com.milavan.wireless.cubex.utils.CubeXRenderDataHelper;
import com.milavan.wireless.elder.IElderPackageListView;
import com.milavan.wireless.homepage.actions.DXJSEvent;
import com.milavan.wireless.homepage.actions.IPackageJSEvent;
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

public class ElderHomeViewModel extends ViewModel implements IElderPackageListView, IHomeActionBarView {
    public static transient volatile IpChange $ipChange;

    private final String TAG = ElderHomeViewModel.class.getSimpleName();
    //actionBar 的数据模型
    private MutableLiveData<HomeActionBarModel> actionBarLiveData = new MutableLiveData<>();
    //packageList数据模型
    private MutableLiveData<JSONArray> packageListLiveData = new MutableLiveData<>();
    //消息条改变时的数据回调
    private MutableLiveData<HomeMessageBoxStatusEntity> messageBoxLiveData = new MutableLiveData<>();

    /**
     * Created in initialize. refreshPackageList and the DX event listener use it without a null
     * check, so initialize must run before them.
     */
    private PackageListJsManager packageListJsManager;

    //页面目前展示的数据
    private JSONArray packageListData;

    //dx 渲染数据
    private JSONArray renderedPackageData;

    private boolean isLoading = false;

    //是否还存在更多数据
    private boolean hasMore;

    //各种占位item的type常量
    private final String packageItemType = "elder_package_item";
    /**
     * These type strings are matched against each item's "type" field. Package, pending-count,
     * empty and loading items are removed whenever a new package list is posted. Banner and
     * kingkong items are counted to decide where packages are inserted.
     */
    private final String pendingPackageNumType = "elder_pending_package_num";
    private final String emptyPackageType = "elder_empty_package";
    private final String marketingBannerType = "elder_marketing_banner";
    private final String kingkongType = "elder_kingkong";
    private final String packageLoadingType = "elder_package_loading";

    /**
     * Set by setLoadingMore. While true, postPackageListData inserts a new rendered batch into the
     * existing list rather than only publishing it.
     */
    private boolean loadingMore;

    /**
     * Set when a loading placeholder is removed in removeLoadingAndPlaceholderItems. When set, it
     * makes setPackageListData strip loading items from the list it receives.
     */
    private boolean hasLoadingItem;

    /**
     * Counts of banner and kingkong items in packageListData. countSpecialItems recomputes them on
     * each setPackageListData, and getInsertPosition reads them.
     */
    private int bannerCount = 0;
    private int kingkongCount = 0;

    /**
     * Passed to CubeXRenderDataHelper.bindRenderData for every posted batch, so setSceneName
     * should be called before lists arrive.
     */
    private String mSceneName;

    public ElderHomeViewModel() {
    }

    public void initialize(Context context) {
        // As in every method of this class, a set $ipChange hook receives the call and the local
        // body is skipped.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a8ab6ff4", new Object[]{this, context});
            return;
        }
        // The registration check keeps a repeated initialize from registering twice. EventBus then
        // delivers the onEventMainThread handlers below on the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Map<String, Object> configs = new HashMap<>();
        configs.put("type", "home");
        configs.put("isDebug", AppUtils.isDebugMode);
        // A manager left from an earlier initialize is destroyed before it is replaced.
        if (null != packageListJsManager) {
            packageListJsManager.destroy();
        }
        // The manager is built for the home type with the debug flag and the V9 package list
        // version. It is then set up for elder mode and given this object as the receiver of
        // package list and action bar callbacks.
        packageListJsManager = new PackageListJsManager(context, configs, true, PackageListJsManager.PACKAGE_LIST_VERSION_V9);
        packageListJsManager.initForElder();
        packageListJsManager.setElderPackageList(this);
        packageListJsManager.setActionBarView(this);

        // Binding comes last because the listener forwards to packageListJsManager, which must
        // already exist.
        bindDxJsEvent();
    }

    /*
     * 绑定dx的js事件
     */
    private void bindDxJsEvent() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c70553a5", new Object[]{this});
            return;
        }

        try {
            ArrayMap<String, CNDxManager.DXEventListener> dxEventListeners = CubexDxManager.
                    getInstance("homepage").eventListeners;

            // The instanceof check also fails when no ggJsEvent listener is registered, and then
            // nothing is bound.
            if (null != dxEventListeners && dxEventListeners.get("ggJsEvent") instanceof DXJSEvent) {

                ((DXJSEvent) dxEventListeners.get("ggJsEvent")).setJsEventListener(new IPackageJSEvent() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void JSEvent(String event) {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("36f1b6a2", new Object[]{this, event});
                            return;
                        }

                        // The field is read on each event, so after a later initialize, events
                        // reach the new manager.
                        ElderHomeViewModel.this.packageListJsManager.fireItemEvent(event);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while binding is only logged; the page then runs without item events
            // reaching the manager.
            MilavanLog.e(TAG, "bindDxJSEvent setIPackageButtonClick error!!!!!!!");
        }
    }

    /**
     * 查询顶部action数据
     */
    public void queryHomeActionBarData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c7136b26", new Object[]{this});
            return;
        }
        // Before initialize has run, this call does nothing.
        if (null != packageListJsManager) {
            packageListJsManager.queryHomeActionBarDataDataSource();
        }
    }

    /**
     * post actionBar的数据模型 数据不为null则需要显示
     *
     * @param actionBarModel
     */
    private void postActionBarModel(HomeActionBarModel actionBarModel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("718698fa", new Object[]{this, actionBarModel});
            return;
        }
        // Both branches post the argument as it is, so a null model is delivered to observers too.
        // postValue hands the value to the main thread, where a later post can replace one that
        // has not been delivered yet.
        if (null != actionBarModel) {
            actionBarLiveData.postValue(actionBarModel);
        } else {
            actionBarLiveData.postValue(null);
        }
    }

    /**
     * post 消息条数据
     *
     * @param messageBoxStatus
     */
    private void postMessageBoxStatus(HomeMessageBoxStatusEntity messageBoxStatus) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f8a42a2d", new Object[]{this, messageBoxStatus});
            return;
        }
        // As with the action bar, null is posted through unchanged.
        if (messageBoxStatus != null) {
            messageBoxLiveData.postValue(messageBoxStatus);
        } else {
            messageBoxLiveData.postValue(null);
        }
    }

    /**
     * post 包裹列表的数据
     *
     * @param packageList
     */
    private synchronized void postPackageListData(JSONArray packageList) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("722ce89a", new Object[]{this, packageList});
            return;
        }
        try {
            // A null list publishes null and leaves packageListData and renderedPackageData
            // untouched.
            if (null != packageList) {
                // Old package, pending-count, empty and loading items are dropped first, so the
                // new batch does not sit beside the items it replaces.
                removeLoadingAndPlaceholderItems();
                // The rendered batch is kept in renderedPackageData so that setPackageListData can
                // re-insert it into a later list.
                renderedPackageData = CubeXRenderDataHelper.bindRenderData(mSceneName, packageList);

                // With no current list, the batch becomes the list itself. With a current list,
                // the batch is inserted at getInsertPosition only while loadingMore is true.
                if (packageListData != null) {
                    if (loadingMore) {
                        packageListData.addAll(getInsertPosition(), renderedPackageData);
                    }
                } else {
                    // Here packageListData and renderedPackageData refer to the same array, so a
                    // change through one shows in the other.
                    packageListData = renderedPackageData;
                }

                // A separate cloned array is posted, so later merges into packageListData do not
                // alter what observers already hold.
                packageListLiveData.postValue((JSONArray) packageListData.clone());
            } else {
                packageListLiveData.postValue(null);
            }
        } catch (Throwable e) {
            MilavanLog.e(TAG, "postPackageListData error:" + e.getMessage());
        }
    }


    /***
     * 获取要插入的位置，有可能第一个是空态
     */
    private int getInsertPosition() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("c721829a", new Object[]{this})).intValue();
        }
        try {

            // With no rendered batch, the position falls back to 1.
            if (renderedPackageData == null || renderedPackageData.isEmpty()) {
                return 1;
            }
            JSONObject jsonObject = renderedPackageData.getJSONObject(0);
            // A batch that starts with the empty-state item goes after both the banners and the
            // kingkong items. Otherwise it goes at kingkongCount. For example, 1 banner and 2
            // kingkong items give index 3 for an empty state and index 2 for packages.
            if (emptyPackageType.equals(jsonObject.getString("type"))) {
                return bannerCount + kingkongCount;
            }

            return kingkongCount;
        } catch (Exception e) {
            // Any exception is logged and the position falls back to 1.
            MilavanLog.e(TAG, "markPosInArray error=" + e.getMessage());
        }
        return 1;
    }

    /**
     * 刷新时移除之前的包裹、待取数量、空态及加载中的占位数据
     */
    private void removeLoadingAndPlaceholderItems() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c72f9a28", new Object[]{this});
            return;
        }
        if (null != packageListData && !packageListData.isEmpty()) {
            // Items are removed through the iterator so the list can shrink while it is walked.
            // Each element is cast to JSONObject, so a non-object element throws to the caller's
            // catch.
            Iterator<Object> iterator = packageListData.iterator();
            while (iterator.hasNext()) {
                JSONObject jsonObject = (JSONObject) iterator.next();
                // The two checks match different type strings, so no item can meet both and remove
                // is never called twice for one element.
                if (packageItemType.equals(jsonObject.getString("type")) ||
                        pendingPackageNumType.equals(jsonObject.getString("type")) ||
                        emptyPackageType.equals(jsonObject.getString("type"))
                ) {
                    iterator.remove();

                }

                if (packageLoadingType.equals(jsonObject.getString("type"))) {
                    iterator.remove();
                    // This records that a loading item was on screen, so the next
                    // setPackageListData also strips loading items from its new list.
                    hasLoadingItem = true;
                }
            }
        }
    }


    /**
     * 设置packageList的数据
     *
     * @param packageList 包裹列表list
     * @param hasMore     是否还存在更多数据
     */
    public synchronized void setPackageListData(JSONArray packageList, boolean hasMore) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c8dbf882", new Object[]{this, packageList, new Boolean(hasMore)});
            return;
        }
        // The caller's array is stored directly and changed in place below. It must be non-null,
        // because countSpecialItems walks it.
        packageListData = packageList;
        this.hasMore = hasMore;
        // Loading items are removed before counting and inserting, so they do not shift the
        // computed insert position.
        if (hasLoadingItem) {
            removeLoadingItem();
        }
        // The counts must be current before getInsertPosition reads them on the next line.
        countSpecialItems(); //统计轮播图/金刚位数量
        // The last rendered batch, if any, is re-inserted so that its packages stay in the new
        // list. This method itself posts nothing to packageListLiveData.
        if (null != renderedPackageData && !renderedPackageData.isEmpty()) {
            packageListData.addAll(getInsertPosition(), renderedPackageData);
        }
    }

    /**
     * 移除加载中的占位数据
     */
    private void removeLoadingItem() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c73db1a9", new Object[]{this});
            return;
        }
        if (null != packageListData && !packageListData.isEmpty()) {
            Iterator<Object> iterator = packageListData.iterator();
            while (iterator.hasNext()) {
                JSONObject jsonObject = (JSONObject) iterator.next();
                if (packageLoadingType.equals(jsonObject.getString("type"))) {
                    iterator.remove();
                }
            }
        }
    }

    private void countSpecialItems() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c74bc92a", new Object[]{this});
            return;
        }
        // The counts reset on each call, so they reflect only the current list. Null entries are
        // skipped, and each item counts toward at most one type.
        bannerCount = 0;
        kingkongCount = 0;
        for (int i = 0; i < packageListData.size(); i++) {
            JSONObject jsonObject = packageListData.getJSONObject(i);
            if (jsonObject == null) {
                continue;
            }
            if (marketingBannerType.equals(jsonObject.getString("type"))) {
                bannerCount++;
                continue;
            }
            if (kingkongType.equals(jsonObject.getString("type"))) {
                kingkongCount++;
            }
        }
    }

    public void refreshPackageList() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c759e0ab", new Object[]{this});
            return;
        }
        // Requests the list from the manager with "3" as the first argument and null for the rest.
        // Before initialize, the manager is null and this call throws.
        packageListJsManager.getPackageListSource("3", null, null, null);
    }

    /**
     * 点击action事件
     *
     * @param clickActionBean 点击事件的数据模型 不为null才需要回调
     */
    public void actionBarActionClick(ClickActionBean clickActionBean) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dc1dc310", new Object[]{this, clickActionBean});
            return;
        }
        // A null click model or a missing manager makes this a no-op.
        if (null != packageListJsManager && null != clickActionBean) {
            packageListJsManager.actionBarActionClick(clickActionBean);
        }
    }


    /**
     * 设置分页加载更多的状态
     *
     * @param loadingMore
     */
    public void setLoadingMore(boolean loadingMore) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d57f3379", new Object[]{this, new Boolean(loadingMore)});
            return;
        }
        // The value persists across posts: every later postPackageListData merges its batch into
        // the current list while the value is true.
        this.loadingMore = loadingMore;
    }

    /**
     * 获取当前的主页actionBar的livedata数据
     */
    public MutableLiveData<HomeActionBarModel> getActionBarLiveData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MutableLiveData<HomeActionBarModel>) change.ipc$dispatch("7747433b", new Object[]{this});
        }
        return actionBarLiveData;
    }

    /**
     * 获取当前主页面的packageList数据
     */
    public MutableLiveData<JSONArray> getPackageListLiveData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MutableLiveData<JSONArray>) change.ipc$dispatch("3a33ac9a", new Object[]{this});
        }
        return packageListLiveData;
    }

    /**
     * 消息条回调数据
     */
    public MutableLiveData<HomeMessageBoxStatusEntity> getMessageBoxLiveData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MutableLiveData<HomeMessageBoxStatusEntity>) change.ipc$dispatch("fd2015f9", new Object[]{this});
        }
        return messageBoxLiveData;
    }

    @Override
    public void onCleared() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dbc3bad4", new Object[]{this});
            return;
        }
        // Undoes initialize by destroying the manager and unregistering from EventBus, checking
        // first so that a ViewModel never initialized is handled.
        super.onCleared();
        if (null != packageListJsManager) {
            packageListJsManager.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void actionBarDataChanged(@Nullable HomeActionBarModel actionBarModel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("68fc67cf", new Object[]{this, actionBarModel});
            return;
        }
        // This is the manager's action bar callback; the model, null included, goes straight to
        // actionBarLiveData.
        postActionBarModel(actionBarModel);
    }

    @Override
    public void packageListChange(final JSONArray packageList) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3963da83", new Object[]{this, packageList});
            return;
        }
        // The list is merged on a Coordinator task rather than on the calling thread.
        // postPackageListData and setPackageListData are both synchronized on this object, so a
        // merge and a replacement never interleave.
        Coordinator.getInstance().submitRunnable(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange runChange = $ipChange;
                if (runChange != null && runChange instanceof IpChange) {
                    runChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                postPackageListData(packageList);
            }
        });
    }

    ///////事件监听  接收
    public void onEventMainThread(NotificationCenterEvent event) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b90ca3e8", new Object[]{this, event});
            return;
        }
        // Events with null or empty args are ignored. Otherwise the args are serialized to JSON
        // and parsed as the message box status, which assumes their keys match that entity's
        // fields.
        if ((event.args != null) && (0 != event.args.size())) {
            try {
                postMessageBoxStatus(JSON.parseObject(JSON.toJSONString(event.args), HomeMessageBoxStatusEntity.class));
            } catch (Exception e) {
                // On a parse failure, the error is printed and logged, and the message box keeps
                // its last posted value.
                e.printStackTrace();
                MilavanLog.w(TAG, "parse message box refresh error :" + e.getMessage());
            }
        }
    }

    public void onEventMainThread(AuthStatusChangeEvent event) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("affae352", new Object[]{this, event});
            return;
        }
        // A login state change reloads the package list through the manager.
        refreshPackageList();
    }

    public void setSceneName(String sceneName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4e6b77c6", new Object[]{this, sceneName});
            return;
        }
        // Read by bindRenderData each time a package list is posted.
        mSceneName = sceneName;
    }

    @Override
    public void finish() {
        // This and the remaining view callbacks have no local body and act only when the hook is
        // set; getViewActivity and getViewContext otherwise return null.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("44908f9a", new Object[]{this});
        }
    }

    @Override
    public Activity getViewActivity() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Activity) change.ipc$dispatch("2f3d7877", new Object[]{this});
        }
        return null;
    }

    @Override
    public Context getViewContext() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("75a2de93", new Object[]{this});
        }
        return null;
    }

    @Override
    public void showMessageDialog(String message) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8ba48943", new Object[]{this, message});
        }
    }

    @Override
    public void showMessageDialog(String message, Function<Void, Void> function) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7527aa53", new Object[]{this, message, function});
        }
    }

    @Override
    public void showProgressMask(boolean show) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1e3eca97", new Object[]{this, new Boolean(show)});
        }
    }

    @Override
    public void showProgressMask(boolean show, String message) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8e251ca1", new Object[]{this, new Boolean(show), message});
        }
    }

    @Override
    public void showProgressMask(boolean show, boolean cancelable) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a99b3b1d", new Object[]{this, new Boolean(show), new Boolean(cancelable)});
        }
    }

    @Override
    public void showProgressMask(boolean show, boolean cancelable, boolean flag) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("89ccdb57", new Object[]{this, new Boolean(show), new Boolean(cancelable), new Boolean(flag)});
        }
    }

    @Override
    public void showToast(int resId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("42438872", new Object[]{this, new Integer(resId)});
        }
    }

    @Override
    public void showToast(String message) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e1afc03b", new Object[]{this, message});
        }
    }
}
