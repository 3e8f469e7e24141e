/*
 * Sends logistics-detail ad events (click, close, show) to the AdvertisementService that
 * ApplicationServiceManager finds, through one lazily created instance. After the first display,
 * markAdsNoReport tags entities by appending NO_REPORT_MARKER to their utLdArgs. Show calls drop
 * tagged args, while click and close calls strip the marker and send what is left. Show events are
 * queued and go out only after setResumed(true) has been called and LogisticDetailContainer holds
 * an activity. A later show call, even one with empty args, then flushes the queue. When $ipChange
 * is set, each method passes its arguments to ipc$dispatch instead of running its body.
 */
package com.taobao.milavan.logistic.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.milavan.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.service.AdvertisementService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApplicationServiceManager;
import unnamed.LogisticDetailContainer;

public class AdsReporter {

    /**
     * When non-null, every method here forwards its arguments and a fixed string key to
     * ipc$dispatch and skips its own body. Instance methods pass this first; static methods pass
     * only their arguments.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Suffix appended to utLdArgs. Its presence makes show calls skip an entry, and it is removed
     * from the args before click and close reports.
     */
    private static final String NO_REPORT_MARKER = "page_refresh_not_need_report"; //刷新动画页不需要上报给战斧,添加此字段标识,上报之前去掉


    private static AdsReporter instance;
    private AdvertisementService mAdvertisementService;
    /**
     * Gate for flushing show events. It is set only through setResumed, which stores the flag and
     * sends nothing by itself.
     */
    private boolean resumed = false;

    /**
     * utLdArgs of show events waiting for the gate to open. The list is emptied only after it has
     * been handed to a service that was found.
     */
    private List<String> pendingAdIds = new ArrayList<>();
    /**
     * Extra values queued by reportAdShowWithArgs next to pendingAdIds; that method clears both
     * lists together when it flushes.
     */
    private List<String> pendingAdArgs = new ArrayList<>();


    private AdsReporter() {
    }

    public static AdsReporter getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AdsReporter) ipChange.ipc$dispatch("9df8951e", new Object[0]);
        }
        // Created on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new AdsReporter();
        }
        return instance;
    }

    /**
     * 上报广告点击事件
     */
    public void reportAdClick(Context context, String utLdArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7e6d2e19", new Object[]{this, context, utLdArgs});
        } else if (TextUtils.isEmpty(utLdArgs)) {
        } else {
            // The service is looked up again on each call, and if none is registered the click is
            // dropped. For example, args "a1page_refresh_not_need_report" reach the service as
            // "a1".
            this.mAdvertisementService = (AdvertisementService) ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
            if (this.mAdvertisementService != null) {
                this.mAdvertisementService.adsClickEventReport(utLdArgs.replace(NO_REPORT_MARKER, ""));
            }
        }
    }

    public void reportAdClickWithArg(Context context, String utLdArgs, String pacelMailNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("be9bee11", new Object[]{this, context, utLdArgs, pacelMailNo});
        } else if (TextUtils.isEmpty(utLdArgs)) {
        } else {
            // Same as reportAdClick, but pacelMailNo is passed to the service as well. Empty
            // utLdArgs send nothing.
            this.mAdvertisementService = (AdvertisementService) ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
            if (this.mAdvertisementService != null) {
                this.mAdvertisementService.adsClickEventReport(utLdArgs.replace(NO_REPORT_MARKER, ""), pacelMailNo);
            }
        }
    }

    public void reportAdCloseClick(Context context, String utLdArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b837cff8", new Object[]{this, context, utLdArgs});
            return;
        }
        if (TextUtils.isEmpty(utLdArgs)) {
            return;
        }
        // Close-button counterpart of reportAdClick: the marker is stripped, then
        // adsClickCloseEventReport is called if the service exists.
        this.mAdvertisementService = (AdvertisementService) ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        if (this.mAdvertisementService != null) {
            this.mAdvertisementService.adsClickCloseEventReport(utLdArgs.replace(NO_REPORT_MARKER, ""));
        }
    }


    public void reportAdShow(String utLdArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ced4a6d3", new Object[]{this, utLdArgs});
            return;
        }
        // Empty args queue nothing but still fall through to the flush step, so such a call can
        // send entries queued earlier.
        if (!TextUtils.isEmpty(utLdArgs)) {
            // A marked arg returns here before the flush step, so anything already queued stays
            // until the next call.
            if (utLdArgs.contains(NO_REPORT_MARKER)) {
                return;
            } else {
                pendingAdIds.add(utLdArgs);
            }
        }

        // Flushes only when resumed, when something is queued and when the detail container has an
        // activity. For example, two shows before setResumed(true) stay queued, and the next call
        // after it sends both in one batch.
        if (!this.resumed || this.pendingAdIds.size() == 0 || LogisticDetailContainer.getInstance().getActivity() == null) {
            return;
        }
        this.mAdvertisementService = (AdvertisementService) ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        if (this.mAdvertisementService != null) {
            this.mAdvertisementService.adsShowEventReport(this.pendingAdIds);
            // Cleared only after the call, so when the service is missing the entries are kept for
            // a later attempt.
            this.pendingAdIds.clear();
        }
    }

    public void reportAdShowWithArgs(String utLdArgs, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("308c0fde", new Object[]{this, utLdArgs, extra});
            return;
        }
        // Like reportAdShow, but extra is queued with each id, even when extra is null, and both
        // lists are sent together.
        if (!TextUtils.isEmpty(utLdArgs)) {
            if (utLdArgs.contains(NO_REPORT_MARKER)) {
                return;
            } else {
                pendingAdIds.add(utLdArgs);
                pendingAdArgs.add(extra);
            }
        }

        if (!this.resumed || this.pendingAdIds.size() == 0 || LogisticDetailContainer.getInstance().getActivity() == null) {
            return;
        }
        this.mAdvertisementService = (AdvertisementService) ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        if (this.mAdvertisementService != null) {
            this.mAdvertisementService.adsShowEventReport(this.pendingAdIds, this.pendingAdArgs);
            this.pendingAdIds.clear();
            this.pendingAdArgs.clear();
        }
    }

    /**
     * 第一次进入就上报一次,后面再次刷新动画就不上报了
     */
    public static void markAdsNoReport(List<LdAdsCommonEntity> adviList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7d8c41a1", new Object[]{adviList});
        } else if (adviList == null || adviList.size() == 0) {
        } else {
            // Null or empty lists and null elements are skipped. Only entities with non-empty args
            // whose pitTypeName is in LogisticDetailAdsTypeManager.commonTypeNames get tagged.
            for (LdAdsCommonEntity adv : adviList) {
                // The contains check stops repeated refreshes from appending the marker twice. For
                // example, "x1" becomes "x1page_refresh_not_need_report" once and then stays so.
                if (adv != null && !TextUtils.isEmpty(adv.utLdArgs) && !adv.utLdArgs.contains(NO_REPORT_MARKER) && LogisticDetailAdsTypeManager.commonTypeNames.contains(adv.pitTypeName)) {
                    adv.utLdArgs = adv.utLdArgs + NO_REPORT_MARKER;
                }
            }
        }
    }

    /**
     * 再次刷新轨迹,标记服务区,让他不上报服务曝光给战斧
     */
    public static void markPackageAds(LogisticsPackageDO logisticsPackageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5d5c8444", new Object[]{logisticsPackageDO});
        } else if (!LogisticsPackageUtil2.hasAdsService(logisticsPackageDO)) {
        } else {
            // Reached only when LogisticsPackageUtil2.hasAdsService accepts the package; the
            // ADS_SERVICE_V2 entities are tagged in place.
            markAdsNoReport(logisticsPackageDO.extPackageAttr.ADS_SERVICE_V2);
        }
    }

    public void setResumed(boolean resumed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("19aee6a5", new Object[]{this, Boolean.valueOf(resumed)});
        } else {
            // Queued shows go out on the next reportAdShow or reportAdShowWithArgs call after this
            // becomes true.
            this.resumed = resumed;
        }
    }

}
