/*
 * Holds the mutable per-context state of the logistics detail page: load and refresh flags, retry
 * count, degrade flag, current package data and the UI protocol model. ContextLeakRefManager
 * supplies one shared instance. Some fields are public and written directly, while others go
 * through accessors. setProtocolModel also stores an accepted model in LogisticDetailCacheManager
 * under cacheKey, so cacheKey should be set first. enableDegrade rebuilds the package's cards and
 * needs packageDO already set. cleanAllUnderContext resets most of the fields.
 */
package com.taobao.cainiao.logistic.ui.view.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageModelInfo;
import com.taobao.cainiao.logistic.ui.view.preload.LogisticDetailCacheManager;
import com.taobao.cainiao.service.manager.leak.ContextLeakRefManager;
import com.taobao.cainiao.service.manager.leak.ISingleContextLeakRef;

import java.util.HashMap;

import com.taobao.milavan.logistic.hybrid.degrade.LogisticDetailGoodsCardDegradeManager;
import com.taobao.milavan.logistic.hybrid.degrade.LogisticDetailServiceCardDegradeManager;

public class LogisticDetailState implements ISingleContextLeakRef {
    public static final String OFF_ONLINE_REASON = "off_online";
    public static final String REQUEST_TIMEOUT_REASON = "request_timeout";
    public static final String SERVER_ERROR_REASON = "server_error";
    public static transient volatile IpChange $ipChange = null;
    public String bizAdData;
    public String bizType;
    public String cacheKey;
    public boolean loadFailed;
    public boolean loading = false;
    public boolean refreshing = false;
    private JSONObject extraJson;
    public boolean needLoad = true;
    private LogisticsPackageDO packageDO;
    /**
     * This public field is separate from protocolModel below, which is written only through the
     * checks in setProtocolModel.
     */
    public LogisticMtopUIPageProtocolModel pageProtocolData;
    private LogisticMtopUIPageProtocolModel protocolModel;
    public String queryMode = "";
    public boolean autoRefresh = false;
    public boolean enableCache = true;
    /**
     * Boxed Boolean that isDegrade unboxes, so it must not be null; each assignment here sets true
     * or false.
     */
    private Boolean degrade = false;
    /**
     * Grows only through incrementRetryCount and returns to 0 in cleanAllUnderContext.
     */
    private int retryCount = 0;
    public String showMapMode;

    public static LogisticDetailState getInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ContextLeakRefManager.getInstanceOf(LogisticDetailState.class) : (LogisticDetailState) ipChange.ipc$dispatch("c893f004", new Object[0]);
    }

    /** Whether the page's data is loading (the loading field, read as a property). */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Whether the page's data is being refreshed (the refreshing field, read as a property). */
    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /** Whether the page refreshes by itself (the autoRefresh field, read as a property). */
    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setPackageDO(LogisticsPackageDO logisticsPackageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("791fdd56", new Object[]{this, logisticsPackageDO});
        } else {
            this.packageDO = logisticsPackageDO;
        }
    }

    public LogisticsPackageDO getPackageDO() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.packageDO : (LogisticsPackageDO) ipChange.ipc$dispatch("b3369ba3", new Object[]{this});
    }

    public boolean isDegrade() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.degrade.booleanValue() : ((Boolean) ipChange.ipc$dispatch("db9891f7", new Object[]{this})).booleanValue();
    }

    public void enableDegrade() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bec546e4", new Object[]{this});
            return;
        }
        // The flag is set before the cards are rebuilt. getPackageDO must be non-null here, or the
        // next line throws NullPointerException.
        this.degrade = true;
        LogisticsPackageDO packageDO2 = getPackageDO();
        // Any earlier templateInfoData is replaced outright, and only the goods and service card
        // models are filled, from the package's own data.
        packageDO2.templateInfoData = new LogisticsPackageModelInfo();
        packageDO2.templateInfoData.goodsCardModel = LogisticDetailGoodsCardDegradeManager.getGoodsCardData(packageDO2);
        packageDO2.templateInfoData.serviceCardModel = LogisticDetailServiceCardDegradeManager.getServiceCardData(packageDO2);
        // The same object is stored again, through the hook-aware setter.
        setPackageDO(packageDO2);
    }

    public void setProtocolModel(LogisticMtopUIPageProtocolModel logisticMtopUIPageProtocolModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7057ede4", new Object[]{this, logisticMtopUIPageProtocolModel});
        } else if (logisticMtopUIPageProtocolModel != null && logisticMtopUIPageProtocolModel.globalData != null && logisticMtopUIPageProtocolModel.globalData.formerModel != null && logisticMtopUIPageProtocolModel.uiProtocolData != null && logisticMtopUIPageProtocolModel.uiProtocolData.body != null) {
            this.protocolModel = logisticMtopUIPageProtocolModel;
            // The cache key is whatever cacheKey holds at this moment; "" after a reset.
            LogisticDetailCacheManager.addProtocolInCache(this.cacheKey, this.protocolModel);
        }
    }

    public HashMap<String, String> buildPackageParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (HashMap) ipChange.ipc$dispatch("d1cba488", new Object[]{this});
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // With no package the map is empty; with a package each of the four keys is present,
        // though its value may be null.
        if (this.packageDO != null) {
            hashMap.put("mailNo", this.packageDO.mailNo);
            hashMap.put("brandCodeOrResCode", this.packageDO.brandCodeOrResCode);
            hashMap.put("orderCode", this.packageDO.orderCode);
            hashMap.put("tradeId", this.packageDO.tradeId);
        }
        return hashMap;
    }

    public void setExtraJson(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7a1014e6", new Object[]{this, jSONObject});
            return;
        }
        this.extraJson = jSONObject;
    }

    public JSONObject getExtraJson() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.extraJson : (JSONObject) ipChange.ipc$dispatch("9bdf0906", new Object[]{this});
    }

    public void incrementRetryCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("beef8d67", new Object[]{this});
            return;
        }
        // There is no upper bound here; limiting retries is left to callers of getRetryCount.
        this.retryCount++;
    }

    public int getRetryCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.retryCount;
        }
        return ((Number) ipChange.ipc$dispatch("befda4db", new Object[]{this})).intValue();
    }

    @Override // com.taobao.cainiao.service.manager.leak.ISingleContextLeakRef
    public void cleanAllUnderContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ef9cc776", new Object[]{this});
            return;
        }
        // Text fields go back to "" rather than null. loading, refreshing, autoRefresh,
        // enableCache, bizAdData, extraJson and pageProtocolData are left as they are.
        this.retryCount = 0;
        this.degrade = false;
        this.bizType = "";
        this.loadFailed = false;
        this.needLoad = true;
        this.queryMode = "";
        this.cacheKey = "";
        this.showMapMode = "";
        setPackageDO(null);
        setProtocolModel(null);
    }
}
