/*
 * Prepares an intent for routing. Bundle extras and URI query parameters are first merged in both
 * directions, then the page type found in the query picks the target. A native type leaves the
 * intent alone. An h5 type swaps the data for the web container URI and adds a bundle built from
 * the merged URL. A weex type is only tracked and answered with false. The constructor loads two
 * shared lists that decide which keys the merge skips.
 */
package com.milavan.commonlibrary.router.processor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.manager.IRouterProvider;
import com.milavan.commonlibrary.router.manager.RouterManager;
import com.milavan.wireless.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.StatisticsTracker;

/**
 * 对链接,参数进行处理
 * 1. 将bundle中的键值对添加到uri中
 * 2. 如果不在orange或者白名单中，默认的参数返回值全部填充到uri中
 * 3. 根据type填充转发信息
 */
public class UrlParseProcessor extends BaseRouterProcessor {
    public static final String TAG = RouterManager.TAG;

    /**
     * Static and added to on each construction without clearing, so all instances share the
     * entries.
     */
    private static List<String> sIgnoreAppendParams = new ArrayList<>();
    private static List<String> blackUriList = new ArrayList<>();

    public UrlParseProcessor(IRouterProvider routerProvider) {
        super(routerProvider);
        // The default array names cnTransition and cnTinyClose.
        String ignoreAppendParamsJsonArrayStr = ServiceLocator.INSTANCE.getConfig3()
                .getString("common", "ignore_append_key", "[\"cnTransition\",\"cnTinyClose\"]");
        if (!TextUtils.isEmpty(ignoreAppendParamsJsonArrayStr)) {
            List<String> params = JSON.parseArray(ignoreAppendParamsJsonArrayStr, String.class);
            if (params != null && params.size() > 0) {
                sIgnoreAppendParams.addAll(params);
            }
        }

        // URI prefixes for which no key is skipped. The default list is empty.
        String ignoreAppendParamsUri = ServiceLocator.INSTANCE.getConfig3()
                .getString("common", "ignore_append_black_uri", "[]");
        if (!TextUtils.isEmpty(ignoreAppendParamsUri)) {
            List<String> uris = JSON.parseArray(ignoreAppendParamsUri, String.class);
            if (uris != null && uris.size() > 0) {
                blackUriList.addAll(uris);
            }
        }
    }

    @Override
    public boolean beforeNavTo(Intent intent, String bizType) {
        Log.i(TAG, "solve start");
        try {
            // 合并bundle和uri中的键值对
            mergeBundleAndQueryParams(intent);
            Uri data = intent.getData();
            // Read after the merge, so the h5 bundle below is built from a URL that already
            // carries the bundle extras.
            String uriString = intent.getDataString();

            // 获取页面类型
            String pageType = data.getQueryParameter(mRouterProvider.getNavTypeQueryKey());
            if (TextUtils.isEmpty(pageType)) {
                // Falls back to the literal navtype key when the provider's key is absent.
                pageType = data.getQueryParameter("navtype");
            }

            // 获取页面业务参数
            String bizTypeParam = data.getQueryParameter(mRouterProvider.getBizTypeQueryKey());
            if (!TextUtils.isEmpty(bizTypeParam)) {
                // A bizType in the query overrides the one passed in, and it is the value the
                // container lookups below receive.
                bizType = bizTypeParam;
            }

            Log.i(TAG, "solve pageType:" + pageType);

            if (TextUtils.isEmpty(pageType)) {
                return true;
            } else if ("native".equalsIgnoreCase(pageType)) {
                // 原生页面
                Log.i(TAG, "solve result: native");
            } else if ("h5".equalsIgnoreCase(pageType)) {
                // h5页面
                intent.setData(mRouterProvider.getWebContainerUri(bizType));
                intent.putExtras(mRouterProvider.getWebContainerBundle(uriString, bizType));
                Log.i(TAG, "solve result: h5 containerUri=" + mRouterProvider.getWebContainerUri(bizType));
            } else if ("weex".equalsIgnoreCase(pageType)) {
                Uri nav = mRouterProvider.getWeexContainerUri(bizType);
                HashMap<String, String> params = new HashMap<>();
                if (nav != null && !TextUtils.isEmpty(nav.toString())) {
                    params.put("url", nav.toString());
                }
                StatisticsTracker.ctrlClick("Page_CNWeex", "router_hit_weex", params);
                // Weex only records the hit with the container URL and returns false. Any other
                // unknown type falls through to true.
                return false;
            }
        } catch (Exception e) {
            // An intent without data throws during the merge. It ends here and
            // navigation continues.
            Log.i(TAG, "solve error:" + e);
        }

        return true;
    }

    private boolean isIgnoreAppendParams(String key, Uri data) {
        String uriString = data.toString();
        //如果是黑名单就处理
        if (blackUriList.size() > 0) {
            for (String item : blackUriList) {
                if (uriString.startsWith(item)) {
                    return false;
                }
            }
        }
        return sIgnoreAppendParams.contains(key);
    }

    private Intent mergeBundleAndQueryParams(Intent intent) {
        Uri data = intent.getData();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Names are taken from the original data, so values appended from the bundle below are not
        // copied back.
        Set<String> queryKeys = data.getQueryParameterNames();
        Uri.Builder uriBuilder = data.buildUpon();
        for (String key : bundle.keySet()) {
            if (isIgnoreAppendParams(key, data)) {
                continue;
            }
            // String.valueOf turns any extra into text, and a null extra becomes "null".
            uriBuilder.appendQueryParameter(key, String.valueOf(bundle.get(key)));
        }
        for (String key : queryKeys) {
            if (isIgnoreAppendParams(key, data)) {
                continue;
            }
            String value = data.getQueryParameter(key);
            // Example: extras {id: 5} and ?id=7&flag=TRUE give the URI ?id=7&flag=TRUE&id=5. The
            // bundle gets id as the string "7" and flag as boolean true. So the query value wins
            // in the bundle, while the URI keeps both ids.
            if ("false".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value)) {
                bundle.putBoolean(key, Boolean.valueOf(value));
            } else {
                bundle.putString(key, value);
            }
        }
        intent.setData(uriBuilder.build());
        intent.putExtras(bundle);
        return intent;
    }
}
