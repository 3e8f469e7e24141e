/*
 * JS bridge for mini app page controls: share info, launcher loading, web view position and
 * background, pull-down refresh, config reading and relaunch. Each method first requires the
 * caller's context to be a ContainerPage and otherwise fails with INVALID_OPERATION. Most methods
 * then read params, hand the work to the page, its router or DeviceUtil, and answer success with
 * null. When a helper returns false, the call fails with NOT_SUPPORTED and a message in extra
 * info. Bad argument values fail with PARAM_ERROR or PARAM_ERR.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.common.ShareInfoModel;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.router.AnimType;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.HashMap;
import java.util.Map;

import unnamed.ContainerPage;
import unnamed.PageRouter;
import unnamed.DeviceUtil;
import unnamed.BridgeCallback;

public class MiniAppBridge extends ContainerBaseBridge {

    @JSBridgeMethod(uiThread = true)
    public void setAppShareInfo(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {

            // check params
            if (params == null || params.isEmpty()) {
                // error params
                callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
                return;
            }

            ContainerPage page = (ContainerPage) context.getContext();
            // Each share field is optional and stays null when absent; title, description and
            // imageUrl must be strings and extraParams a fastjson JSONObject, because each is cast
            // directly.
            String title = (null == params.get("title")) ? null : (String) params.get("title");
            String desc = (null == params.get("description")) ? null : (String) params.get("description");
            String imageUrl = (null == params.get("imageUrl")) ? null : (String) params.get("imageUrl");
            JSONObject extraParams = (null == params.get("extraParams")) ? null : (JSONObject) params.get("extraParams");

            ShareInfoModel model = new ShareInfoModel();
            model.title = title;
            model.description = desc;
            model.imageUrl = imageUrl;
            model.extraParams = extraParams;

            if (null != page.getRouter()) {
                // Share info is registered against the router's current page; without a router the
                // call fails instead.
                page.addShareInfo(page.getRouter().getCurrentPage(), model);
                context.success(null);
            } else {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "获取不到router");
            }
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void hideLauncherLoading(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            ContainerPage page = (ContainerPage) context.getContext();
            // No params are read here, so any params passed in are ignored.
            page.hideProgress();
            context.success(null);
        } else {
            // 容器外调用
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void setWebViewTop(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            // params is read without a null check, so callers must pass a map; a missing animated
            // value becomes the string "null" through String.valueOf.
            String position = (String) params.get("position");
            String animated = String.valueOf(params.get("animated"));
            // DeviceUtil receives the raw context along with both strings.
            DeviceUtil.setWebViewTop(context.getContext(), position, animated);
            context.success(null);
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void setWebViewBackgroundImage(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            // All three values are passed on as they are and may be null when absent.
            String imgUrl = (String) params.get("imgUrl");
            String color = (String) params.get("color");
            String resize = (String) params.get("resize");
            DeviceUtil.setWebViewBackground(context.getContext(), imgUrl, color, resize);
            context.success(null);
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    @JSBridgeMethod
    public void getConfig(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            ContainerPage page = (ContainerPage) context.getContext();
            try {
                // The page's config.json entry is cast to String and parsed with fastjson; any
                // exception from the cast or the parse is reported as JSON_PARSE_ERROR.
                context.success(JSONObject.parse((String) page.getLocalStorage("config.json")));
            } catch (Exception e) {
                e.printStackTrace();
                callError(context, WMLError.ErrorType.JSON_PARSE_ERROR.errorCode, "获取配置失败");
            }
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void setWebViewParams(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            // String.valueOf turns a missing canPullDown into "null", which passes the empty check
            // and parses as false, so leaving it out disables pull-down; only a value that reads
            // "true", in any case, enables it.
            String canPullDown = String.valueOf(params.get("canPullDown"));
            if (!TextUtils.isEmpty(canPullDown)) {
                if (Boolean.parseBoolean(canPullDown)) {
                    DeviceUtil.setCanPullDown(context.getContext(), true);
                } else {
                    DeviceUtil.setCanPullDown(context.getContext(), false);
                }
            }
            // Success is answered for every ContainerPage call, whether or not pull-down was
            // changed.
            context.success(null);
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void reLaunch(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            // check params
            if (params == null || params.isEmpty()) {
                // error params
                callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
                return;
            }
            // url is required, and an entry that is present but null counts as missing.
            if (null == params.get("url")) {
                callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数url");
                return;
            }
            String url = (String) params.get("url");
            // A null router fails with an invalid-operation error before the url is used.
            PageRouter router = ((ContainerPage) context.getContext()).getRouter();
            if (null == router) {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "无效的操作");
            } else {
                // relaunch uses the POP animation; a false result fails the call with an
                // invalid-page error.
                if (router.relaunch(AnimType.POP, url)) {
                    context.success(null);
                } else {
                    callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "无效的页面");
                }
            }
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void stopPullDownRefresh(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            // A false result is reported as NOT_SUPPORTED, with the pull-refresh message in
            // extraInfo.
            if (DeviceUtil.stopPullDownRefresh(context.getContext())) {
                context.success(null);
            } else {
                Map<String, Object> extraInfo = new HashMap<String, Object>();
                extraInfo.put("message", "当前页面暂不支持pullrefresh");
                context.failedWithStatus(Status.NOT_SUPPORTED, extraInfo);
            }
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void startPullDownRefresh(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            // Works like stopPullDownRefresh: true answers success and false answers
            // NOT_SUPPORTED.
            if (DeviceUtil.startPullDownRefresh(context.getContext())) {
                context.success(null);
            } else {
                Map<String, Object> extraInfo = new HashMap<String, Object>();
                extraInfo.put("message", "当前页面暂不支持pullrefresh");
                context.failedWithStatus(Status.NOT_SUPPORTED, extraInfo);
            }
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void setBackgroundTextStyle(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            String textStyle = (String) params.get("textStyle");
            // Only the exact, case-sensitive strings dark or light pass; anything else, including
            // a missing value, fails with PARAM_ERR naming the value, for example textStyle=null.
            if (TextUtils.equals(textStyle, "dark") || TextUtils.equals(textStyle, "light")) {
                // A false return from DeviceUtil yields NOT_SUPPORTED rather than success.
                if (DeviceUtil.setBackgroundTextStyle(textStyle, context.getContext())) {
                    context.success(null);
                } else {
                    Map<String, Object> extraInfo = new HashMap<String, Object>();
                    extraInfo.put("message", "当前页面暂不支持pullrefresh");
                    context.failedWithStatus(Status.NOT_SUPPORTED, extraInfo);
                }
            } else {
                Map<String, Object> extraInfo = new HashMap<String, Object>();
                extraInfo.put("message", "参数错误：textStyle=" + textStyle);
                context.failedWithStatus(Status.PARAM_ERR, extraInfo);
            }
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void setBackgroundColor(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            String color = (String) params.get("backgroundColor");
            // A missing or empty color fails with PARAM_ERR; otherwise the color goes through the
            // same background helper as setWebViewBackgroundImage, with image and resize left
            // null.
            if (!TextUtils.isEmpty(color)) {
                DeviceUtil.setWebViewBackground(context.getContext(), null, color, null);

                context.success(null);
            } else {
                Map<String, Object> extraInfo = new HashMap<String, Object>();
                extraInfo.put("message", "参数错误：backgroundColor=" + color);
                context.failedWithStatus(Status.PARAM_ERR, extraInfo);
            }
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }
}
