/*
 * Exposes page navigation to mini program JavaScript through bridge methods that run on the UI
 * thread. Most methods follow the same path: check that the caller's context is a ContainerPage,
 * get its PageRouter, validate the needed parameters, then call one router operation and report an
 * empty success. Failures at each step go through callError, with PARAM_ERROR for bad input and
 * INVALID_OPERATION for the wrong context or a missing router. open and close only forward to push
 * and pop. The two cross-program methods skip the router and hand the whole parameter map to a
 * MiniProgramNavigationService.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.text.TextUtils;

import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.ContainerPage;
import unnamed.MiniProgramNavigationService;
import unnamed.PageRouter;
import unnamed.PageStack;
import unnamed.ServiceContainer;
import unnamed.ServiceLocator2;

/**
 * 页面跳转JSBridge
 */
public class Navigator extends ContainerBaseBridge {

    /**
     * 跳转新小程序页面
     */
    @JSBridgeMethod(uiThread = true)
    public void push(Map<String, Object> params, BridgeCallback context) {
        // A null or empty map fails here with the generic PARAM_ERROR message before the context
        // is looked at. A map that has only animationType passes this check and then fails below
        // on the missing url.
        if (params != null && !params.isEmpty()) {
            // Only a ContainerPage context supplies a router, so any other context is treated as a
            // call from outside a mini program.
            if (context.getContext() instanceof ContainerPage) {
                //noinspection ConstantConditions
                PageRouter router = ((ContainerPage)context.getContext()).getRouter();
                // The early return matters because the router is used without further checks
                // below.
                if (router == null) {
                    callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                            "获取不到router");
                    return;
                }
                // Both values are cast directly, so a non-String url or animationType throws
                // ClassCastException rather than producing a bridge error.
                String url = (String)params.get("url");
                String animationType = (String)params.get("animationType");
                if (!TextUtils.isEmpty(url)) {
                    // Only the exact value "secondFloor" takes the second-floor path. For example,
                    // "fade", an empty string or a missing key all fall through to a plain
                    // openUrl.
                    if (!TextUtils.isEmpty(animationType) && TextUtils.equals(animationType, "secondFloor")) {
                        router.pushSecondFloor(url);
                    } else {
                        router.openUrl(url);
                    }
                    // Success is reported as soon as the router call returns. Nothing here waits
                    // for the new page to finish opening.
                    context.success("");
                } else {
                    callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode,
                            "缺少必要的参数url");
                }
            } else {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                        "该方法在小程序外调用无效");
            }
        } else {
            callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode,
                    WMLError.ErrorType.PARAM_ERROR.errorMsg);
        }
    }

    /**
     * Uses the same guard sequence as push, but with no animation option. The url is handed to
     * switchTabTo.
     */
    @JSBridgeMethod(uiThread = true)
    public void switchTab(Map<String, Object> params, BridgeCallback context) {
        if (params != null && !params.isEmpty()) {
            if (context.getContext() instanceof ContainerPage) {
                //noinspection ConstantConditions
                PageRouter router = ((ContainerPage)context.getContext()).getRouter();
                if (router == null) {
                    callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                            "获取不到router");
                    return;
                }
                String url = (String)params.get("url");
                if (!TextUtils.isEmpty(url)) {
                    router.switchTabTo(url);
                    context.success("");
                } else {
                    callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode,
                            "缺少必要的参数url");
                }
            } else {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                        "该方法在小程序外调用无效");
            }

        } else {
            callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode,
                    WMLError.ErrorType.PARAM_ERROR.errorMsg);
        }
    }

    /**
     * Uses the same guards as push, but the url goes to router.redirectTo. There is no
     * animationType branch.
     */
    @JSBridgeMethod(uiThread = true)
    public void redirectTo(Map<String, Object> params, BridgeCallback context) {
        if (params != null && !params.isEmpty()) {
            if (context.getContext() instanceof ContainerPage) {
                //noinspection ConstantConditions
                PageRouter router = ((ContainerPage)context.getContext()).getRouter();
                if (router == null) {
                    callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                            "获取不到router");
                    return;
                }
                String url = (String)params.get("url");
                if (!TextUtils.isEmpty(url)) {
                    router.redirectTo(url);
                    context.success("");
                } else {
                    callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode,
                            "缺少必要的参数url");
                }
            } else {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                        "该方法在小程序外调用无效");
            }
        } else {
            callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode,
                    WMLError.ErrorType.PARAM_ERROR.errorMsg);
        }
    }

    /**
     * Alias of push, with identical parameters, errors and success value.
     */
    @JSBridgeMethod(uiThread = true)
    public void open(Map<String, Object> params, BridgeCallback context) {
        push(params, context);
    }

    /**
     * 关闭小程序页面
     */
    @JSBridgeMethod(uiThread = true)
    public void pop(Map<String, Object> params, BridgeCallback context) {
        // Unlike push, there is no required url, so the context check comes first.
        if (context.getContext() instanceof ContainerPage) {
            //noinspection ConstantConditions
            PageRouter router = ((ContainerPage)context.getContext()).getRouter();
            if (router == null) {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                        "获取不到router");
                return;
            }
            // When animationType is exactly "secondFloor", the second floor is popped. Any other
            // value, including a missing one, performs a normal navigateBack.
            String animationType = (String)params.get("animationType");
            if (!TextUtils.isEmpty(animationType) && TextUtils.equals(animationType, "secondFloor")) {
                router.popSecondFloor();
            } else {
                router.navigateBack();
            }
            context.success("");
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                    "该方法在小程序外调用无效");
        }
    }

    /**
     * Alias of pop, with the same parameters and outcomes.
     */
    @JSBridgeMethod(uiThread = true)
    public void close(Map<String, Object> params, BridgeCallback context) {
        pop(params, context);
    }

    /**
     * The target is the message URL from the page's app info, so the params map is never read.
     */
    @JSBridgeMethod(uiThread = true)
    public void openMessagePage(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            //noinspection ConstantConditions
            ContainerPage containerPage = (ContainerPage)context.getContext();
            PageRouter router = containerPage.getRouter();
            if (router == null) {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                        "获取不到router");
                return;
            }
            AppInfoModel appInfoModel = containerPage.getAppInfo();
            // The chain is tested left to right so no null is dereferenced. A missing model, a
            // missing appInfo or an empty messageUrl all produce the same error.
            if (appInfoModel == null || appInfoModel.appInfo == null || TextUtils.isEmpty(appInfoModel.appInfo.messageUrl)) {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                        "无法获取到消息Url, 打开失败");
                return;
            }
            router.openUrl(appInfoModel.appInfo.messageUrl);
            // Success is reported with null here, whereas the other navigation methods pass an
            // empty string.
            context.success(null);
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                    "该方法在小程序外调用无效");
        }
    }

    /**
     * 获取存储在路由栈中的页面信息
     */
    @JSBridgeMethod(uiThread = true)
    public void getBackStack(Map<String, Object> params, BridgeCallback context) {
        // Reports the router's page stack to JavaScript as text. The params map is not read.
        if (context.getContext() instanceof ContainerPage) {
            //noinspection ConstantConditions
            PageRouter router = ((ContainerPage)context.getContext()).getRouter();
            if (router == null) {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                        "获取不到router");
                return;
            }
            PageStack stack = router.getPageStack();
            Map<String, String> result = new HashMap<>();
            // The result always has a "data" key: the stack's toString form, or "" when the router
            // has no stack.
            if (stack != null) {
                result.put("data", stack.toString());
            } else {
                result.put("data", "");
            }
            context.success(result);
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                    "该方法在小程序外调用无效");
        }
    }

    /**
     * 返回首页
     */
    @JSBridgeMethod(uiThread = true)
    public void popToHome(Map<String, Object> params, BridgeCallback context) {
        // Goes back to the home page through the router. The params map is not read.
        if (context.getContext() instanceof ContainerPage) {
            //noinspection ConstantConditions
            PageRouter router = ((ContainerPage)context.getContext()).getRouter();
            if (router == null) {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                        "获取不到router");
                return;
            }
            router.popToHome();
            context.success("");
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                    "该方法在小程序外调用无效");
        }
    }

    /**
     * 重新加载当前浏览页面
     */
    @JSBridgeMethod(uiThread = true)
    public void reloadPage(Map<String, Object> params, BridgeCallback context) {
        // Reloads the current page through router.reloadPage. The params map is not read.
        if (context.getContext() instanceof ContainerPage) {
            //noinspection ConstantConditions
            PageRouter router = ((ContainerPage)context.getContext()).getRouter();
            if (router == null) {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                        "获取不到router");
                return;
            }
            router.reloadPage();
            context.success("");
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                    "该方法在小程序外调用无效");
        }
    }

    /**
     * 在应用内打开小程序页面
     */
    @JSBridgeMethod(uiThread = true)
    public void pushInApp(Map<String, Object> params, BridgeCallback context) {
        // Has the same guards as push, but the url is given to router.openPage, and animationType
        // is not read.
        if (params != null && !params.isEmpty()) {
            if (context.getContext() instanceof ContainerPage) {
                //noinspection ConstantConditions
                PageRouter router = ((ContainerPage)context.getContext()).getRouter();
                if (router == null) {
                    callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                            "获取不到router");
                    return;
                }
                String url = (String)params.get("url");
                if (!TextUtils.isEmpty(url)) {
                    router.openPage(url);
                    context.success("");
                } else {
                    callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode,
                            "缺少必要的参数url");
                }
            } else {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                        "该方法在小程序外调用无效");
            }
        } else {
            callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode,
                    WMLError.ErrorType.PARAM_ERROR.errorMsg);
        }
    }

    /**
     * 关闭当前小程序，返回上一个小程序
     */
    @JSBridgeMethod(uiThread = true)
    public void navigateBackMiniProgram(Map<String, Object> params, BridgeCallback context) {
        // No ContainerPage check is made here. The raw context and the full params map go to the
        // service obtained from ServiceLocator2.
        if (params != null && !params.isEmpty()) {
            MiniProgramNavigationService wmMiniProgramNavigationAdapter = ServiceLocator2.getService(MiniProgramNavigationService.class);
            boolean handled = wmMiniProgramNavigationAdapter.navigateBack(context.getContext(), params);
            // A false result from the service is reported as Status.NOT_SUPPORTED through fail,
            // not through callError.
            if (handled) {
                context.success("");
            } else {
                context.fail(Status.NOT_SUPPORTED);
            }
        } else {
            callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
        }
    }

    /**
     * 跳转到其他小程序
     */
    @JSBridgeMethod(uiThread = true)
    public void navigateToMiniProgram(Map<String, Object> params, BridgeCallback context) {
        if (params != null && !params.isEmpty()) {
            // Only the presence of the key is tested, so an appId mapped to null still passes. The
            // whole map is then forwarded to the service.
            if (params.containsKey("appId")) {
                String appId = (String)params.get("appId");
                // The service comes from ServiceContainer rather than ServiceLocator2. A missing
                // service leaves handled false, which produces the failure error below.
                MiniProgramNavigationService navigationAdapter =
                        ServiceContainer.getInstance().getService(MiniProgramNavigationService.class);
                boolean handled = false;
                if (navigationAdapter != null) {
                    handled = navigationAdapter.navigateTo(context.getContext(), params);
                }
                if (handled) {
                    context.success(null);
                } else {
                    callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "跳转失败");
                }
            } else {
                callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数appId");
            }
        } else {
            callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode,
                    WMLError.ErrorType.PARAM_ERROR.errorMsg);
        }
    }
}
