/*
 * Exposes native logistics-detail services to page script under the module name HandlerManager.
 * Methods marked JSSyncHybrid return a response map directly, and those marked JSAsyncHybrid
 * answer through a JsCallback. A typical method parses its JSON parameter into a model with
 * JsParamParserUtils, looks up a business service from CNBusinessManager by interface name, and
 * wraps the outcome with ProtocolHelper.getJsResponseData. A missing model or service gives a
 * failure response rather than an exception, and thrown exceptions are caught and turned into
 * failure responses. Sync methods fail with the parameter-exception code, while async methods fail
 * with the error code.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.jsModule;

import android.support.v4.app.FragmentActivity;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.OperationButtonInfoGetModel;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.RecentQueryModel;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.RemarkInfoModel;
import com.taobao.milavan.logistic.bifrost.hybrid.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.OperationDO;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailDataManager;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.business.LogisticDataCrawlerProcess;
import com.taobao.cainiao.service.business.LogisticDataRemarkCallback;
import com.taobao.cainiao.service.business.LogisticDetailFeedsListAdapterListener;
import com.taobao.cainiao.service.business.LogisticDetailGoodsViewListener;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.taobao.cainiao.service.support.EnvironmentSupport;

import java.util.HashMap;
import java.util.Map;

public class JsHybridHandlerManagerModule extends BaseHybridModule {

    /**
     * Reports mapEnabled as the inverse of the map degrade switch, so a degraded map reads false
     * to the page.
     */
    @JSSyncHybrid
    public Map mapEnabled(String parameter) {
        try {
            Boolean openMap = !LogisticDetailDataUtil.isMapOrangeDegrade();
            Map map = new HashMap();
            map.put("mapEnabled", openMap);
            Map responseData = ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
            return responseData;
        } catch (Exception e) {
            Map errorData = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            return errorData;
        }
    }

    /**
     * Always reports isGood as true because no device check is made, so the catch branch runs only
     * if building the response throws.
     */
    @JSSyncHybrid
    public Map deviceMemoryIsGood(String parameter) {
        try {
            Boolean isGood = true;

            Map map = new HashMap();
            map.put("isGood", isGood);

            Map responseData = ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
            return responseData;
        } catch (Exception e) {
            Map errorData = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            return errorData;
        }
    }

    /**
     * The answer travels in the success flag rather than in a data field: it is true when a
     * LogisticDetailGuoguoBusiness service is registered, and the data map is null either way.
     */
    @JSSyncHybrid
    public Map canQueryThirdPartyLogisticsDetail(String parameter) {
        try {
            Boolean openMap = !LogisticDetailDataUtil.isMapOrangeDegrade();
            Map map = null;
            return ProtocolHelper.getJsResponseData(getGuoguoBusinessService() != null, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            Map errorData = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            return errorData;
        }
    }

    /**
     * Parses the package, asks the business service to crawl for it, and replies only once
     * afterCrawler fires. The reply holds the package's detailList and its first goods item, which
     * is null when goodsList is null or empty.
     */
    @JSAsyncHybrid
    public void queryThirdPartyLogisticsDetail(String parameter, final JsCallback callback) {
        try {
            final LogisticsPackageDO packageItemModel = JsParamParserUtils.parseObject(parameter,LogisticsPackageDO.class);
            LogisticDetailGuoguoBusiness guoguoBusinessService = getGuoguoBusinessService();


            if (packageItemModel != null && guoguoBusinessService != null) {
                guoguoBusinessService.getLogisticsDataFromCrawler(packageItemModel, new LogisticDataCrawlerProcess() {
                    @Override
                    public void afterCrawler() {
                        // If the hosting activity is finishing by the time crawling completes, the
                        // callback is never invoked, so the page receives no reply for this call.
                        if(mContainerContext instanceof FragmentActivity &&((FragmentActivity)mContainerContext).isFinishing()){
                            return;
                        }
                        Map map = new HashMap();
                        // These fields are read only after the crawl completes, from the same
                        // object that was passed to getLogisticsDataFromCrawler.
                        map.put("detailList",packageItemModel.detailList);
                        map.put("goodItem",packageItemModel.goodsList != null && !packageItemModel.goodsList.isEmpty() ? packageItemModel.goodsList.get(0) : null);
                        callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                    }
                });
            }else{
                // Reached when the parameter parsed to no model or when no business service is
                // registered.
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }


    /**
     * Passes the mail number, company name and company code to the business service and reports
     * success as soon as that call returns. The reply carries no data.
     */
    @JSAsyncHybrid
    public void saveSearchHistory(String parameter, final JsCallback callback) {
        try {
            RecentQueryModel queryModel = JsParamParserUtils.parseObject(parameter,RecentQueryModel.class);
            LogisticDetailGuoguoBusiness guoguoBusinessService = getGuoguoBusinessService();
            if (queryModel != null && guoguoBusinessService != null) {
                guoguoBusinessService.saveHistoryRecentQuery(queryModel.mailNo,queryModel.companyName,queryModel.companyCode);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            }else{
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Resolves the OperationDO for the button info through the feeds-list listener and returns its
     * title. A missing listener, model or operationButtonInfo gives a parameter-exception
     * response. A null OperationDO makes the title read throw, which lands in the catch and
     * returns the same code.
     */
    @JSSyncHybrid
    public Map getOperationButtonInfo(String parameter) {
        try {
            OperationButtonInfoGetModel getModel = JsParamParserUtils.parseObject(parameter,OperationButtonInfoGetModel.class);
            LogisticDetailFeedsListAdapterListener feedsListAdapterListener = getFeedsListAdapterListener();
            if (feedsListAdapterListener != null && getModel != null && getModel.operationButtonInfo != null) {
                OperationDO operationDO = feedsListAdapterListener.getOperationInfoByBiz(getModel.operationButtonInfo);
                Map map = new HashMap();
                map.put("title",operationDO.title);
                Map responseData = ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
                return responseData;
            }
            Map responseData = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            return responseData;
        } catch (Exception e) {
            Map errorData = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            return errorData;
        }
    }

    /**
     * Forwards the button info and customPackageItem to the listener's click handler and returns
     * its Boolean result under needReloadWhenAppear. Missing inputs give an error response.
     */
    @JSAsyncHybrid
    public void operationButtonClick(String parameter, final JsCallback callback) {
        try {
            OperationButtonInfoGetModel getModel = JsParamParserUtils.parseObject(parameter,OperationButtonInfoGetModel.class);
            LogisticDetailFeedsListAdapterListener feedsListAdapterListener = getFeedsListAdapterListener();
            if (feedsListAdapterListener != null && getModel != null && getModel.operationButtonInfo != null) {
                Boolean need = feedsListAdapterListener.clickOperationInfoByBiz(getModel.operationButtonInfo,getModel.customPackageItem);
                Map map = new HashMap();
                map.put("needReloadWhenAppear",need);
                callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Both lookups go through the CNBusinessManager singleton keyed by the interface's class name,
     * and callers treat a null result as no registered service.
     */
    private LogisticDetailFeedsListAdapterListener getFeedsListAdapterListener(){
        return (LogisticDetailFeedsListAdapterListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailFeedsListAdapterListener.class.getName());
    }

    private LogisticDetailGuoguoBusiness getGuoguoBusinessService() {
        return  (LogisticDetailGuoguoBusiness) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
    }

    /**
     * This is the module name reported through the base class. The other modules here use
     * NativeHelper and Network.
     */
    @Override
    public String moduleName() {
        return "HandlerManager";
    }


    /**
     * Ignores jsonStr and hands the package currently held by LogisticDetailDataManager to the
     * goods-view listener. It reports success even when no listener is registered and the click is
     * skipped.
     */
    @JSAsyncHybrid
    public void goAliOrderDetail(String jsonStr, final JsCallback callback) {
        try{
            LogisticDetailGoodsViewListener listener = (LogisticDetailGoodsViewListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailGoodsViewListener.class.getName());
            LogisticsPackageDO packageData = LogisticDetailDataManager.getPackageData();
            if (listener != null) {
                listener.goodsPictureClick(packageData);
            }
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        }catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Starts the remark flow through the business service with the container context, and the
     * reply is deferred until onResult is called.
     */
    @JSAsyncHybrid
    public void remarkPackage(String jsonStr, final JsCallback callback) {
        try{
            RemarkInfoModel model = JsParamParserUtils.parseObject(jsonStr,RemarkInfoModel.class);
            LogisticDetailGuoguoBusiness guoguoBusinessService = getGuoguoBusinessService();
            if (model != null && guoguoBusinessService != null) {
                guoguoBusinessService.clickToRemarkResultCallback(mContainerContext, model
                        , new LogisticDataRemarkCallback() {
                            @Override
                            public void onResult(RemarkInfoModel remarkInfoModel) {
                                Map map = new HashMap();
                                // A null result still reports success, but with an empty map, so
                                // the page has to look for remarkInfo or the success key rather
                                // than the response flag. That key holds the string "true", not a
                                // Boolean.
                                if (remarkInfoModel != null) {
                                    map.put("remarkInfo", remarkInfoModel);
                                    map.put("success","true");
                                }
                                callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                            }
                        });
            }else{
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Reports true only when the environment's container type is GUOGUO.
     */
    @JSSyncHybrid
    public Map canRemarkPackage(String jsonStr) {
        try {
            Map map = new HashMap();
            map.put("canRemarkPackage", EnvironmentSupport.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.GUOGUO);

            Map responseData = ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
            return responseData;
        } catch (Exception e) {
            Map errorData = ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            return errorData;
        }
    }

}
