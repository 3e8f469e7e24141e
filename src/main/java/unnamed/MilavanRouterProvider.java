/*
 * Gives the router target URIs and argument bundles for web, Weex and RN containers, plus the AB
 * test group name. Each URI method returns a fixed address. Each bundle method carries the page
 * url, and the Weex and RN bundles also add an "ActivityName" taken from that url when one is
 * found.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.android.cnweexsdk.util.CNWXUrlParamUtil;
import com.milavan.commonlibrary.router.manager.BaseRouterProvider;

import java.util.Map;

public class MilavanRouterProvider extends BaseRouterProvider {

    @Override
    public Uri getWebContainerUri(String containerType) {
        // Matching ignores case, so "Station" also opens the station web view; any other type,
        // including null, gets the generic web container.
        if("station".equalsIgnoreCase(containerType)) {
            return Uri.parse("guoguo://go/stationWebView");
        } else {
            return Uri.parse("http://milavan.com/windvane_go");
        }
    }

    @Override
    public Bundle getWebContainerBundle(String url, String containerType) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }

    @Override
    public Uri getWeexContainerUri(String containerType) {
        return  Uri.parse("guoguo://go/weex/weexPage");
    }

    @Override
    public Bundle getWeexContainerBundle(String url, String containerType) {
        Bundle bundle = new Bundle();
        // The url is stored under both "bundleUrl" and "url".
        bundle.putString("bundleUrl", url);
        bundle.putString("url", url);
        Uri uri = Uri.parse(url);
        if (uri != null && !TextUtils.isEmpty(uri.getLastPathSegment())) {
            bundle.putString("ActivityName", uri.getLastPathSegment());
        }
        return bundle;
    }

    @Override
    public Uri getRNContainerUri(String containerType) {
        return  Uri.parse("http://milavan.com/rn_container");
    }

    @Override
    public Bundle getRNContainerBundle(String url, String containerType) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Query parameters are parsed from the url, and a "__md__" value becomes the name:
        // "…?__md__=Detail" gives ActivityName "Detail".
        Map<String, String> params = CNWXUrlParamUtil.saxURLRequest(url);
        if (params.containsKey("__md__")) {
            bundle.putString("ActivityName",params.get("__md__"));
        }
        return bundle;
    }

    /**
     * The experiments share their name with the config group that ABTestProcessor reads, as in
     * GuoGuoRouterProvider.
     */
    @Override
    public String getABTestGroupName() {
        return "ABTest";
    }

}
