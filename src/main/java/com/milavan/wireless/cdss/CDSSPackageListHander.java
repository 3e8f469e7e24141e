/*
 * Copies server-side package list changes into the local PackageInfoDO table. hander walks the
 * update's child rows. ADD and MODIFY rows are parsed as PackageInfoDTO, converted, stamped with
 * the current user id and inserted or replaced; DELETE rows remove the record keyed by the row's
 * uuid; rows with any other method are skipped. The DAO comes from the application's DaoSession
 * when the singleton is first created, so that session must exist by then.
 */
package com.milavan.wireless.cdss;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.bean.PackageInfoDO;
import com.milavan.wireless.cdss.core.enums.DataSyncMethod;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.dao.PackageInfoDODao;
import com.milavan.wireless.eventbus.event.PackageListDataRefreshEvent;
import com.milavan.wireless.components.dao.DataTranslator;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 代发货列表数据处理
 */
public class CDSSPackageListHander {
    private PackageInfoDODao packageInfoDTODao = MilavanApplication.getInstance().getDaoSession().getPackageInfoDODao();
    private static CDSSPackageListHander instance;
    private final static String TAG = CDSSPackageListHander.class.getName();


    public static synchronized CDSSPackageListHander getInstance() {
        if (instance == null) {
            instance = new CDSSPackageListHander();
        }
        return instance;
    }

    public void hander(String errorCode, UpdateInfoDO updateInfo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Log.d(TAG, "errorCode:" + errorCode);
        if (updateInfo != null && !TextUtils.isEmpty(updateInfo.data)) {
            List<DataRowDO> childList = updateInfo.getChildList();
            if (childList != null) {
                for (DataRowDO dataRowDO : childList) {
                    if (dataRowDO.method == DataSyncMethod.ADD.getMethod() || dataRowDO.method == DataSyncMethod.MODIFY.getMethod()) {
                        handerBizDataAdd(dataRowDO.data);
                    } else if (dataRowDO.method == DataSyncMethod.DELETE.getMethod()) {
                        handlerBizDataDelete(dataRowDO.uuid);
                    }
                }
            }
            // The refresh event is posted for any non-empty list, even when every row was skipped
            // or rejected.
            if (childList != null && !childList.isEmpty()) {
                EventBus.getDefault().post(new PackageListDataRefreshEvent(true));
            }
        } else {
            MilavanLog.d(TAG, "updateInfo is null");
        }
    }

    /**
     * 处理删除类型的数据
     */
    private void handlerBizDataDelete(String data) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (!TextUtils.isEmpty(data)) {
            // Starting from 0 makes an unparseable id fail the positive check below. For example,
            // "abc" is logged and nothing is deleted, and "-5" parses but is skipped in the same
            // way.
            Long packageId = 0L;
            try {
                packageId = Long.parseLong(data);
            } catch (NumberFormatException e) {
                Log.e(TAG, "invalid package id:" + data, e);
            }
            if (packageId != null && packageId > 0) {
                AppMonitor.Counter.a("PackageList", "CDSSPackageDataDelete", 1.0);
                packageInfoDTODao.deleteByKey(packageId);
            }
        }
    }

    /**
     * 处理插入的代发货数据
     */
    private void handerBizDataAdd(String data) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String userId = RuntimeUtils.getInstance().getUserId();
        Log.i("cdss_package_list", "handerPackage data" + data);
        // Rows are stored only under a known user, so a missing user id or empty data raises an
        // alarm instead.
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(userId)) {
            PackageInfoDTO t = JSON.parseObject(data, PackageInfoDTO.class);
            PackageInfoDO packageInfoDO = DataTranslator.convert2PackageDO(t);
            packageInfoDO.setUserId(userId);
            // insertOrReplace makes a repeated ADD, or a MODIFY, for the same key overwrite the
            // stored row.
            long ret = packageInfoDTODao.insertOrReplace(packageInfoDO);
            Log.i("cdss_package_list", "insert result:" + ret);
            AppMonitor.Counter.a("PackageList", "CDSSPackageDataAdd", 1.0);
        } else {
            AppMonitor.Alarm.a("PackageList", "CDSSPackageDataAddError", "data is null", "data=" + data + " user=" + userId);
        }
    }
}
