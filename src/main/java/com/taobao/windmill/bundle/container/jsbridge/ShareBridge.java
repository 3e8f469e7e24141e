/*
 * Builds share parameters from the calling page's app info and the JavaScript request, then passes
 * them to a ShareService2 from ServiceContainer. App fields come from the ContainerPage. Title,
 * image, description, targets and the link come from the request, and the link is either an
 * explicit url or one built from a page path. Any RuntimeException while building reports
 * EXCEPTION. A missing service or a non-ContainerPage context reports NOT_SUPPORTED.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.ArrayList;

import unnamed.BridgeCallback;
import unnamed.ContainerPage;
import unnamed.ServiceContainer;
import unnamed.ShareService2;
import unnamed.UrlBuilder;

public class ShareBridge extends JSBridge {
    @JSBridgeMethod
    public void doShare(JSONObject params, BridgeCallback callback) {

        ShareService2 shareService = ServiceContainer.getInstance().getService(ShareService2.class);
        if (shareService != null && callback.getContext() instanceof ContainerPage) {
            try {
                ShareService2.ShareParams shareParams = new ShareService2.ShareParams();

                ContainerPage containerPage = (ContainerPage) callback.getContext();
                AppInfoModel appInfoModel = containerPage.getAppInfo();
                // appInfoModel and appInfo are dereferenced without checks. A null here throws a
                // NullPointerException, which the outer catch turns into Status.EXCEPTION.
                shareParams.frameTempType = appInfoModel.appInfo.frameTempType;
                shareParams.appDesc = appInfoModel.appInfo.appDesc;
                shareParams.appKey = appInfoModel.appInfo.appKey;
                shareParams.appLogo = appInfoModel.appInfo.appLogo;
                shareParams.appName = appInfoModel.appInfo.appName;
                shareParams.appVersion = appInfoModel.appInfo.version;
                shareParams.appId = appInfoModel.appInfo.appId;

                // type is set only when extraParams is present. In that case it defaults to
                // "default" if the request has no type key.
                if (params.containsKey("extraParams")) {
                    shareParams.type = params.containsKey("type") ? params.getString("type") : "default";
                }
                shareParams.title = params.getString("title");
                // "image" wins over "imageUrl" whenever the key exists, even with a null value.
                // The same rule picks "text" over "desc" below.
                shareParams.imageUrl = params.containsKey("image") ? params.getString("image") : params.getString("imageUrl");
                shareParams.url = params.containsKey("url") ? params.getString("url") : "";
                // A link is built from the path only when no usable url was given and a "path" key
                // exists. For example, {path: null} takes the router's current page, and
                // UrlBuilder.build then combines the app code with that path.
                if (TextUtils.isEmpty(shareParams.url) && params.containsKey("path")) {
                    shareParams.path = params.getString("path");
                    if (containerPage.getRouter() != null && shareParams.path == null) {
                        shareParams.path = containerPage.getRouter().getCurrentPage();
                    }
                    Uri uri = UrlBuilder.build(containerPage.getAppCode(), shareParams.path, null);
                    // A null Uri from UrlBuilder leaves the url as an empty string.
                    shareParams.url = uri != null ? uri.toString() : "";
                }

                shareParams.description = params.containsKey("text") ? params.getString("text") : params.getString("desc");
                // The whole request map is passed along, including keys already copied into the
                // fields above.
                shareParams.extraParams = params;
                JSONArray array;
                try{
                    // A targets value that cannot be read as an array becomes an empty list
                    // instead of failing the share.
                    array = params.containsKey("targets") ? params.getJSONArray("targets") : new JSONArray();
                }catch (Exception e){
                    array = new JSONArray();
                }


                ArrayList<String> list = new ArrayList<>();
                for(int i=0; i< array.size(); i++){
                    list.add(array.getString(i));
                }
                shareParams.targets = list;

                // An empty ShareCallback is passed. This method sends no success reply to
                // JavaScript; only the failure branches call the bridge callback.
                shareService.share(callback.getContext(), shareParams, new ShareService2.ShareCallback() {});
            } catch (RuntimeException e) {
                Log.e("Bridge", Log.getStackTraceString(e));
                callback.fail(Status.EXCEPTION);
            }
        } else {
            callback.fail(Status.NOT_SUPPORTED);
        }
    }
}
