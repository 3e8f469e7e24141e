/*
 * Overrides the Ariver mini-app authentication proxy so that URL-scheme checks can be relaxed for
 * each app. interceptSchemeForTiny takes the parent's verdict. Unless that verdict is already
 * IGNORE, it reads the URL's scheme and changes the verdict to IGNORE when the scheme appears in
 * the app's whitelist, which getSchemeWhiteList reads from OrangeConfig. The other two overrides
 * return the parent's result unchanged. Every method first checks the static $ipChange dispatcher,
 * and ipc$super with the private super$ methods lets that dispatcher reach the parent
 * implementations.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.proxy;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult;
import com.alibaba.ariver.permission.service.DefaultAuthenticationProxyImpl;
import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationProxyImpl extends DefaultAuthenticationProxyImpl {
    // Hot-patch dispatcher; when set, calls are routed through it instead of the local code.
    public static transient volatile IpChange $ipChange;
    /**
     * JSON array passed to OrangeConfig as the default, so an app without its own key still has
     * one whitelisted scheme.
     */
    private static final String DEFAULT_SCHEME_WHITE_LIST = "[\"tbopen\"]";
    private final String TAG = getClass().getSimpleName();

    @Override // com.alibaba.ariver.permission.service.DefaultAuthenticationProxyImpl
    public boolean shouldInterceptWebViewNaviJsApi(String containerType, String jsApi) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("shouldInterceptWebViewNaviJsApi.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, containerType, jsApi})).booleanValue();
        }
        return super.shouldInterceptWebViewNaviJsApi(containerType, jsApi);
    }

    @Override // com.alibaba.ariver.permission.service.DefaultAuthenticationProxyImpl
    public ApiPermissionCheckResult interceptUrlForTiny(String url, String appId, Page page, boolean isIndexPage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ApiPermissionCheckResult) ipChange.ipc$dispatch("interceptUrlForTiny.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/ariver/app/api/Page;Z)Lcom/alibaba/ariver/kernel/api/security/ApiPermissionCheckResult;", new Object[]{this, url, appId, page, new Boolean(isIndexPage)});
        }
        // The parent's result is returned as is; no local rule changes it here.
        ApiPermissionCheckResult checkResult = super.interceptUrlForTiny(url, appId, page, isIndexPage);
        ApiPermissionCheckResult ignoreResult = ApiPermissionCheckResult.IGNORE;
        return checkResult;
    }

    @Override // com.alibaba.ariver.permission.service.DefaultAuthenticationProxyImpl
    public ApiPermissionCheckResult interceptSchemeForTiny(String url, Page page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ApiPermissionCheckResult) ipChange.ipc$dispatch("interceptSchemeForTiny.(Ljava/lang/String;Lcom/alibaba/ariver/app/api/Page;)Lcom/alibaba/ariver/kernel/api/security/ApiPermissionCheckResult;", new Object[]{this, url, page});
        }
        ApiPermissionCheckResult checkResult = super.interceptSchemeForTiny(url, page);
        // Only verdicts other than IGNORE are examined again; an IGNORE from the parent passes
        // straight through without reading config.
        if (checkResult != ApiPermissionCheckResult.IGNORE) {
            Uri uri = Uri.parse(url);
            List<String> schemeWhitelist = getSchemeWhiteList(page);
            String scheme = uri.getScheme();
            MilavanLog.i(TAG, "appid:" + page.getApp().getAppId() + ",config schemeWhiteList:" + JSON.toJSONString(schemeWhitelist) + ",current scheme:" + scheme);
            if (schemeWhitelist.contains(scheme)) {
                return ApiPermissionCheckResult.IGNORE;
            }
        }
        return checkResult;
    }

    /**
     * Builds the key from the page's app id and reads it from OrangeConfig. For example, appId 123
     * reads "intercept_scheme_whiteList_123", and the default array is passed to getConfig. An
     * empty value, JSON that fails to parse, or an empty array each give a new empty list, so the
     * caller never receives null.
     */
    private List<String> getSchemeWhiteList(Page page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("f.(Lcom/alibaba/ariver/app/api/Page;)Ljava/util/List;", new Object[]{this, page});
        }
        String appId = page.getApp().getAppId();
        String schemeKey = "intercept_scheme_whiteList_" + appId;
        String schemeWhiteList = OrangeConfig.getInstance().getConfig("guoguo_mini_app", schemeKey, DEFAULT_SCHEME_WHITE_LIST);
        if (!TextUtils.isEmpty(schemeWhiteList)) {
            List<String> urlList = null;
            try {
                // Parsed as a raw List, so the elements are whatever fastjson produces; a
                // non-string entry such as a number never equals a scheme string.
                urlList = JSON.parseObject(schemeWhiteList, List.class);
            } catch (Exception e) {
            }
            if (urlList == null || urlList.size() <= 0) {
                return new ArrayList();
            }
            return urlList;
        }
        return new ArrayList();
    }

    /**
     * Lets the hot-patch dispatcher invoke a parent method. The hashCode of the method-signature
     * string selects one of three super$ bridges, and the arguments are unpacked from objArr by
     * position. The boolean result is boxed, and an unrecognised string throws
     * InstantReloadException.
     */
    public static Object ipc$super(AuthenticationProxyImpl instance, String str, Object... objArr) throws InstantReloadException {
        int hashCode = str.hashCode();
        if (hashCode == 1231928803) {
            return instance.super$interceptSchemeForTiny((String) objArr[0], (Page) objArr[1]);
        }
        if (hashCode == 1280549760) {
            return new Boolean(instance.super$shouldInterceptWebViewNaviJsApi((String) objArr[0], (String) objArr[1]));
        }
        if (hashCode == 1596320809) {
            return instance.super$interceptUrlForTiny((String) objArr[0], (String) objArr[1], (Page) objArr[2], ((Boolean) objArr[3]).booleanValue());
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/components/init/Initscheduler/initjob/mini/proxy/AuthenticationProxyImpl"));
    }

    /**
     * These bridges exist because a super call cannot be made from outside the class; each one
     * only forwards to the parent.
     */
    private ApiPermissionCheckResult super$interceptUrlForTiny(String url, String appId, Page page, boolean isIndexPage) {
        return super.interceptUrlForTiny(url, appId, page, isIndexPage);
    }

    private boolean super$shouldInterceptWebViewNaviJsApi(String containerType, String jsApi) {
        return super.shouldInterceptWebViewNaviJsApi(containerType, jsApi);
    }

    private ApiPermissionCheckResult super$interceptSchemeForTiny(String url, Page page) {
        return super.interceptSchemeForTiny(url, page);
    }
}
