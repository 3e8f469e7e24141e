// Stand-in for the mini-app container's default permission proxy
// (com.alibaba.ariver.permission.service): no permission server or app permission config is here,
// so no URL, scheme or navigation call is intercepted (IGNORE, false) and a user has granted an app
// nothing yet (an empty map).
package com.alibaba.ariver.permission.service;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.HashMap;
import java.util.Map;

public class DefaultAuthenticationProxyImpl implements AuthenticationProxy {

    @Override
    public boolean shouldInterceptWebViewNaviJsApi(String containerType, String jsApi) {
        return false;
    }

    @Override
    public ApiPermissionCheckResult interceptUrlForTiny(String url, String appId, Page page, boolean isIndexPage) {
        return ApiPermissionCheckResult.IGNORE;
    }

    @Override
    public ApiPermissionCheckResult interceptSchemeForTiny(String url, Page page) {
        return ApiPermissionCheckResult.IGNORE;
    }

    @Override
    public Map<String, Boolean> getAllPermissions(String userId, String appId, AppModel appModel) {
        return new HashMap<String, Boolean>();
    }
}
