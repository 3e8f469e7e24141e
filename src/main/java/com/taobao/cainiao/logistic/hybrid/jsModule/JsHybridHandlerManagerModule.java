/*
 * Bridges JavaScript calls in the logistics detail page to native handlers, registered under the
 * module name "HandlerManager". Synchronous methods return a response map built by ProtocolHelper,
 * and asynchronous methods send that map through the JsCallback they receive. Most methods follow
 * the same steps: parse the JSON parameter into a model with JsParamParserUtils, look up a
 * business interface by its class name through ServiceManager, then delegate to it. A null model,
 * a missing service or a thrown exception turns into a failure response, so script callers always
 * get a result map instead of an exception.
 */
package com.taobao.cainiao.logistic.hybrid.jsModule;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.hybrid.model.OperationButtonInfoGetModel;
import com.taobao.cainiao.logistic.hybrid.model.RecentQueryModel;
import com.taobao.cainiao.logistic.hybrid.model.RemarkInfoModel;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.response.model.OperationDO;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.business.LogisticDataRemarkCallback;
import com.taobao.cainiao.service.business.LogisticDetailBusinessViewListener;
import com.taobao.cainiao.service.business.LogisticDetailFeedsListAdapterListener;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;

import java.util.HashMap;
import java.util.Map;

import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;
import unnamed.ServiceManager;
import unnamed.LogisticDetailContainer;
import unnamed.EnvironmentServiceProxy;

/**
 * 跟HandlerManager相关的一些接口
 *
 */
public class JsHybridHandlerManagerModule extends BaseHybridModule {

    /**
     * Script callers use this string to reach the methods below, so renaming it changes how they
     * must address the module.
     */
    @Override
    public String moduleName() {
        return "HandlerManager";
    }

    /**
     * 判断地图是否可用
     */
    @JSSyncHybrid
    public Map mapEnabled(String paramJsonStr) {
        try {
            // The flag is the inverse of the no-map check, so in no-map mode the script receives
            // mapEnabled false.
            Boolean enable = !LogisticsPackageUtil2.isNoMapMode();
            Map data = new HashMap();
            data.put("mapEnabled", enable);
            return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            // Synchronous failures here report the parameter-exception code, while the
            // asynchronous methods below report the generic error code.
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @JSSyncHybrid
    public Map deviceMemoryIsGood(String paramJsonStr) {
        try {
            Map data = new HashMap();
            data.put("isGood", true);
            return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    /**
     * 保存到搜索记录
     */
    @JSAsyncHybrid
    public void saveSearchHistory(String paramJsonStr, JsCallback callback) {
        try {
            // A null model counts as failure, just like a missing business service.
            RecentQueryModel model = JsParamParserUtils.parseObject(paramJsonStr, RecentQueryModel.class);
            LogisticDetailGuoguoBusiness guoguoBusiness = getGuoguoBusinessService();
            if (model != null && guoguoBusiness != null) {
                // Only mailNo, companyName and companyCode are passed on; any other fields in the
                // parsed model are ignored.
                guoguoBusiness.saveHistoryRecentQuery(model.mailNo, model.companyName, model.companyCode);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }

        } catch (Exception e) {
            // Exceptions from parsing or from saving the record are caught, so the callback still
            // receives a failure result.
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }


    @JSSyncHybrid
    public Map getOperationButtonInfo(String paramJsonStr) {
        OperationButtonInfoGetModel getModel;
        try {
            getModel = JsParamParserUtils.parseObject(paramJsonStr, OperationButtonInfoGetModel.class);
            LogisticDetailFeedsListAdapterListener feedsListAdapterListener = getFeedsListAdapterListener();
            // All three values are checked before operationButtonInfo is dereferenced, and any
            // failed check returns early with the parameter-exception code.
            if (feedsListAdapterListener == null || getModel == null || getModel.operationButtonInfo == null) {
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            }
            OperationDO operationDO = feedsListAdapterListener.getOperationInfoByBiz(getModel.operationButtonInfo);
            Map data = new HashMap();
            // Only the title of the resolved operation goes back to the script. If operationDO is
            // null, this line throws and the catch below returns the failure map.
            data.put("title", operationDO.title);
            return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @JSAsyncHybrid
    public void operationButtonClick(String paramJsonStr, JsCallback callback) {
        try {
            OperationButtonInfoGetModel getModel = JsParamParserUtils.parseObject(paramJsonStr, OperationButtonInfoGetModel.class);
            LogisticDetailFeedsListAdapterListener feedsListAdapterListener = getFeedsListAdapterListener();
            if (feedsListAdapterListener != null && getModel != null && getModel.operationButtonInfo != null) {
                // customPackageItem is passed through unchecked, so it may be null. The Boolean
                // the listener returns is stored as is under needReloadWhenAppear.
                Boolean needReloadWhenAppear = feedsListAdapterListener.clickOperationInfoByBiz(getModel.operationButtonInfo, getModel.customPackageItem);
                Map data = new HashMap();
                data.put("needReloadWhenAppear", needReloadWhenAppear);
                callback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                // This branch is reached when the listener lookup fails, when parsing yields null,
                // or when the request has no operationButtonInfo.
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * 获得FeedsListAdapter的Listener
     */
    private LogisticDetailFeedsListAdapterListener getFeedsListAdapterListener() {
        // Looks the service up by the interface's fully qualified name and casts the result, and
        // each caller null-checks the value before using it.
        return (LogisticDetailFeedsListAdapterListener) ServiceManager.getInstance().findServiceByInterface(LogisticDetailFeedsListAdapterListener.class.getName());
    }

    private LogisticDetailGuoguoBusiness getGuoguoBusinessService() {
        return (LogisticDetailGuoguoBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
    }

    @JSAsyncHybrid
    public void goAliOrderDetail(String paramJsonStr, JsCallback callback) {
        try {
            // Both the business view listener and the current page data must be present before
            // navigation is attempted.
            LogisticDetailBusinessViewListener logisticDetailBusinessViewListener = (LogisticDetailBusinessViewListener) ServiceManager.getInstance().findServiceByInterface(LogisticDetailBusinessViewListener.class.getName());
            LogisticMtopUIPageProtocolModel pageProtocolData = LogisticDetailContainer.getInstance().getCurrentData();
            // Checks each link of the chain from the page data through globalData to formerModel,
            // so that none is dereferenced while null.
            if (logisticDetailBusinessViewListener != null && pageProtocolData != null && pageProtocolData.globalData != null && pageProtocolData.globalData.formerModel != null) {
                // The order detail is opened by passing the stored formerModel to the goods
                // picture click handler.
                logisticDetailBusinessViewListener.goodsPictureClick(pageProtocolData.globalData.formerModel);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }

        } catch (Exception ignored) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSSyncHybrid
    public Map canRemarkPackage(String paramJsonStr) {
        try {
            Map data = new HashMap();
            // The answer is true only when the environment reports the GUOGUO container type, and
            // false for any other container.
            data.put("canRemarkPackage", EnvironmentServiceProxy.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.GUOGUO);
            return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @JSAsyncHybrid
    public void remarkPackage(String paramJsonStr, JsCallback callback) {
        try {
            // The parsed remark model is serialized back to a JSON string and handed to the
            // business service in that form.
            RemarkInfoModel remarkInfoModel = JsParamParserUtils.parseObject(paramJsonStr, RemarkInfoModel.class);
            LogisticDetailGuoguoBusiness guoguoBusiness = getGuoguoBusinessService();
            if (remarkInfoModel != null && guoguoBusiness != null) {
                // The callback is not invoked here but later inside onResult, once the business
                // service reports the remark outcome.
                guoguoBusiness.clickToRemarkResultCallback(mContainerContext, JSON.toJSONString(remarkInfoModel), new LogisticDataRemarkCallback() {
                    @Override
                    public void onResult(RemarkInfoModel model) {
                        Map data = new HashMap();
                        // A null result still produces a success response, but its data map is
                        // empty. The success flag is sent as the string "true", not a boolean.
                        if (model != null) {
                            data.put("remarkInfo",model);
                            data.put("success","true");
                        }
                        callback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
                    }
                });

            } else {
                // Parsing failed or no business service was found, so the script is told right
                // away instead of waiting for onResult.
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }

        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }
}
