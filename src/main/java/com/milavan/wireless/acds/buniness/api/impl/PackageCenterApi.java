/*
 * Connects package data to the ACDS sync layer. The constructor registers a sync listener for
 * "guoguo"/"package" and a custom connection event listener, and destory removes only the sync
 * listener. queryPackage hands the category and sort to a Coordinator task named "queryPackage".
 * postPackage delivers a result list to the main thread through a main-looper Handler.
 */
package com.milavan.wireless.acds.buniness.api.impl;

import android.os.Handler;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.acds.buniness.api.IPackageCenterApi;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;
import com.milavan.wireless.task.Coordinator;
import com.taobao.acds.api.ACDS;
import com.taobao.acds.broadcast.ACDSConnBroadcaster;

import java.util.List;

import unnamed.PackageSyncEventListener;
import unnamed.CustomEventListener;
import unnamed.QueryPackageTask;
import unnamed.PackagesPostTask;

public class PackageCenterApi extends BaseACDSApi implements IPackageCenterApi {

    /**
     * Package groups numbered 1 to 3.
     */
    public static final int TODAY_NEXTDAY_PACKAGE = 1;
    public static final int OTHER_PACKAGE = 2;
    public static final int ABNORMAL_PACKAGE = 3;

    /**
     * Sort types 0 and 1, kept in non-final fields.
     */
    public static int SORT_BIZTIME = 0;
    public static int SORT_LOGISTICTIME = 1;


    /**
     * Category codes 100 to 103, kept apart from the group numbers 1 to 3.
     */
    public static int CATEGORY_DELETED = 100;
    public static int CATEGORY_TAOBAO = 101;
    public static int CATEGORY_ALL = 102;
    public static int CATEGORY_LASTED = 103;


    /**
     * Chinese text constants: a default goods name, plus tips for delivery expected today or
     * tomorrow, no successful delivery after more than two days, and no logistics information yet.
     */
    public static String PACKAGE_GOODS_NAME = "一个包裹～";
    public static String TODAY_PACKAGE_TIP = "预计今明日送达";
    public static String ABNORMAL_PACKAGE_TIP = "超2日未派送成功";
    public static String NO_LOGISTIC_TIP = "暂无物流信息";

    public static final String TAG = PackageCenterApi.class.getSimpleName();


    private Handler mMainHandler;




    public PackageCenterApi(){
        mMainHandler = new Handler(MilavanApplication.getInstance().getMainLooper());

        ACDS.addSyncEventListner("guoguo", "package", new PackageSyncEventListener(this));

        ACDSConnBroadcaster.setCustomEventListener(new CustomEventListener(this));

    }


    public void destory(){
        ACDS.removeSyncEventListner("guoguo", "package");
    }


    @Override
    public void queryPackage(int category, int sort) {
        Coordinator.postTask(new QueryPackageTask(this, "queryPackage", category, sort));
    }

    public final void postPackage(List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> list){

        mMainHandler.post(new PackagesPostTask(this, list));

    }


}
