// Stand-in for the mini-app container's permission proxy (com.alibaba.ariver.permission.api.proxy):
// the checks the container asks before it opens a URL or scheme or lets a page call a navigation
// API, and the permissions a user granted an app.
package com.alibaba.ariver.permission.api.proxy;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult;
import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.Map;

public interface AuthenticationProxy {
    boolean shouldInterceptWebViewNaviJsApi(String containerType, String jsApi);

    ApiPermissionCheckResult interceptUrlForTiny(String url, String appId, Page page, boolean isIndexPage);

    ApiPermissionCheckResult interceptSchemeForTiny(String url, Page page);

    Map<String, Boolean> getAllPermissions(String userId, String appId, AppModel appModel);
}
