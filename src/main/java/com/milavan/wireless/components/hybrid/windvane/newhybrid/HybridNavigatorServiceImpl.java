/*
 * Carries out navigation requests from hybrid pages against their host Activity. Each
 * callback-taking method first checks that the Activity is an IBaseHybridInterface. That page then
 * supplies the spm value for HybridNavigatorUtils, or takes the alias or the go-back catcher
 * directly; if the check fails, the method changes nothing. popWindow and popTo turn their JSON
 * params into a NavigatorGoBackModel and pass it, serialized again, to goBack. The forms without a
 * callback delegate with null.
 */
package com.milavan.wireless.components.hybrid.windvane.newhybrid;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.weex.model.NavigatorGoBackModel;
import com.milavan.wireless.weex.model.PageAliasModel;
import com.milavan.wireless.components.hybrid.utils.HybridNavigatorUtils;
import com.milavan.wireless.hybrid.service.NavigatorService;
import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;

import unnamed.CallbackHelper;
import unnamed.NavigationService;

/**
 * One object serves both NavigatorService, whose methods take a callback and return a result, and
 * NavigationService, whose methods return nothing.
 */
public class HybridNavigatorServiceImpl implements NavigatorService, NavigationService {

    /** The older bridge's forms (CNNavigator through NavigationHolder): no callback, the plug-in answers. */
    @Override
    public void pushWindow(String params, Activity activity) {
        pushWindow(params, activity, null);
    }

    @Override
    public void popWindow(String params, Activity activity) {
        popWindow(params, activity, null);
    }

    @Override
    public void setPageAlias(String params, Activity activity) {
        setPageAlias(params, activity, null);
    }

    @Override
    public void popTo(String params, Activity activity) {
        popTo(params, activity, null);
    }

    /**
     * Opens the URL only when the host Activity is an IBaseHybridInterface, passing its spm value. Otherwise
     * nothing happens and no callback fires, yet true is still returned, unlike the other methods.
     */
    @Override
    public boolean pushWindow(String targetUrl, Activity context, WVCallBackContext callbackContext) {
        IBaseHybridInterface page = null;
        if (context instanceof IBaseHybridInterface) {
            page = (IBaseHybridInterface) context;
        }

        if (page != null) {
            // targetUrl is handed to openUrl as given rather than parsed as JSON like the params
            // of the other methods, and the success callback follows the call.
            HybridNavigatorUtils.getInstance().openUrl(context, targetUrl, page.getSpmCnt());
            CallbackHelper.callSuccess(callbackContext);
        }

        return true;
    }

    /**
     * Always goes back exactly one layer and forwards only the "data" field of params. Returns
     * false with no callback when the host is not an IBaseHybridInterface.
     */
    @Override
    public boolean popWindow(String params, Activity context, WVCallBackContext callbackContext) {
        IBaseHybridInterface page = null;
        if (context instanceof IBaseHybridInterface) {
            page = (IBaseHybridInterface) context;
        }

        if (page == null) {
            return false;
        } else {
            // A null parse result is allowed here: backData then stays null, and the go-back still
            // happens with one layer.
            JSONObject result = JSON.parseObject(params);
            NavigatorGoBackModel goBackModel = new NavigatorGoBackModel();
            goBackModel.backLayersNumber = 1;
            goBackModel.backData = result != null ? result.getString("data") : null;

            // goBack receives the model re-serialized as JSON, not the caller's params, so any
            // field other than data never reaches it.
            HybridNavigatorUtils.getInstance().goBack(context, JSON.toJSONString(goBackModel), page.getSpmCnt());
            CallbackHelper.callSuccess(callbackContext);
            return true;
        }
    }

    @Override
    public boolean setPageAlias(String params, Activity context, WVCallBackContext callbackContext) {
        IBaseHybridInterface page = null;
        if (context instanceof IBaseHybridInterface) {
            page = (IBaseHybridInterface) context;
        }

        if (page == null) {
            return false;
        } else {
            // params must parse to an object; aliasName is the only field read, and it is set on
            // the page before success is reported.
            PageAliasModel pageAliasModel = JSON.parseObject(params, PageAliasModel.class);
            page.setAliasName(pageAliasModel.aliasName);
            CallbackHelper.callSuccess(callbackContext);
            return true;
        }
    }

    @Override
    public boolean popTo(String params, Activity context, WVCallBackContext callbackContext) {
        IBaseHybridInterface page = null;
        if (context instanceof IBaseHybridInterface) {
            page = (IBaseHybridInterface) context;
        }

        if (page == null) {
            return false;
        } else {
            // Unlike popWindow, this method needs params to parse to a non-null object, and it
            // reads three fields from it. getIntValue yields 0 when "level" is missing. For
            // example, {"level":2,"data":"x"} gives backLayersNumber 2, backData "x" and
            // backToAlias null.
            JSONObject result = JSON.parseObject(params);
            NavigatorGoBackModel goBackModel = new NavigatorGoBackModel();
            goBackModel.backLayersNumber = result.getIntValue("level");
            goBackModel.backData = result.getString("data");
            goBackModel.backToAlias = result.getString("aliasName");

            HybridNavigatorUtils.getInstance().goBack(context, JSON.toJSONString(goBackModel), page.getSpmCnt());
            CallbackHelper.callSuccess(callbackContext);
            return true;
        }
    }

    @Override
    public boolean registerGoBackCatcher(String params, Activity context, WVCallBackContext callbackContext) {
        IBaseHybridInterface page = null;
        if (context instanceof IBaseHybridInterface) {
            page = (IBaseHybridInterface) context;
        }

        if (page == null) {
            return false;
        } else {
            // Turns the native go-back catcher on with a null second argument. params are ignored,
            // and unlike the navigation methods no success callback is sent.
            page.setNativeGoBackCatcher(true, null);
            return true;
        }
    }

    /**
     * Mirrors registerGoBackCatcher: no callback either way, and false only when the host is not
     * an IBaseHybridInterface.
     */
    @Override
    public boolean unregisterGoBackCatcher(String params, Activity context, WVCallBackContext callbackContext) {
        IBaseHybridInterface page = null;
        if (context instanceof IBaseHybridInterface) {
            page = (IBaseHybridInterface) context;
        }

        if (page != null) {
            page.setNativeGoBackCatcher(false, null);
            return true;
        } else {
            return false;
        }
    }
}
