package com.taobao.cainiao.logistic.ui.view.preload;

import android.text.TextUtils;

import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;

import unnamed.OrangeProxy;

/**
 * Preloads the logistic detail page: when the same package (by the entry's cache key) was opened
 * before in this process, its page protocol and package are taken from LogisticDetailCacheManager
 * so that the page draws before the answer comes. Remembers what the last opening hit, for the
 * start monitor and the page's tracking.
 */
public class LogisticDetailPreLoadManager {

    public enum PrefetchType {
        NONE, MEMORY
    }

    private static final LogisticDetailPreLoadManager sInstance = new LogisticDetailPreLoadManager();

    /** Whether the page being opened was drawn from preloaded data. */
    public boolean isPreModeForTimeCompute;
    /** Which cache the preloaded data came from (a PrefetchType name). */
    public String hitCacheDataFlag = PrefetchType.NONE.toString();

    private PrefetchType prefetchType = PrefetchType.NONE;
    private LogisticsPackageDO currentPreData;

    public static LogisticDetailPreLoadManager getInstance() {
        return sInstance;
    }

    /** Preloading is on unless the config turns it off. */
    public boolean checkPreLoadMode() {
        return !TextUtils.equals("false", OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_detail_preload_mode", "true"));
    }

    /** The cached page protocol for the entry, or null when there is none (or no entry). */
    public LogisticMtopUIPageProtocolModel generateNewPreData(LogisticDetailEntryParam entryParam) {
        String cacheKey = entryParam == null ? null : entryParam.getCacheKey();
        LogisticMtopUIPageProtocolModel model = LogisticDetailCacheManager.getProtocolFromCache(cacheKey);
        currentPreData = model == null ? null : LogisticDetailCacheManager.getFromCache(cacheKey);
        prefetchType = model == null ? PrefetchType.NONE : PrefetchType.MEMORY;
        isPreModeForTimeCompute = model != null;
        hitCacheDataFlag = prefetchType.toString();
        return model;
    }

    public PrefetchType getPrefetchType() {
        return prefetchType;
    }

    public LogisticsPackageDO getCurrentPreData() {
        return currentPreData;
    }
}
