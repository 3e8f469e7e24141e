/*
 * Rewrites an intent's URI to a configured redirect target, keyed by the URI with its query string
 * removed. Candidate targets come in turn from the guoguo_redirect Orange group (skipped for
 * blacklisted keys), the city gray-scale config, GuoGuoCubeXRedirectUrl and the resource router
 * mapping. Each non-empty candidate replaces the one before, and a logistic rule can then override
 * all of them. When the result is empty, GuoGuoDefaultRedirectUrl supplies a fallback. The
 * original query parameters are copied onto whichever target wins, and the method returns true on
 * every path, including errors.
 */
package com.milavan.commonlibrary.router.processor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.biz.GuoGuoCubeXRedirectUrl;
import com.milavan.commonlibrary.router.biz.GuoGuoDefaultRedirectUrl;
import com.milavan.commonlibrary.router.manager.IRouterProvider;
import com.milavan.commonlibrary.router.manager.RouterManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepage.manager.HomepageManager;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 重定向处理
 */
public class RedirectProcessor extends BaseRouterProcessor {
    public static final String TAG = RouterManager.TAG;
    private static final List<String> orangeBlackList = new ArrayList<>();

    static {

        // These keys never take a value from the guoguo_redirect group. The gray, CubeX,
        // router-mapping and default sources can still redirect them.
        orangeBlackList.add("guoguo://go/my_binding_page");
        orangeBlackList.add("guoguo://go/bindphone");
        orangeBlackList.add("guoguo://go/input_mobile_number");
    }

    private Context mContext;

    public RedirectProcessor(IRouterProvider routerProvider, Context context) {
        super(routerProvider);
        mContext = context;
    }

    @Override
    public boolean beforeNavTo(Intent intent, String bizType) {
        try {
            Uri uri = intent.getData();
            // A missing data string gives an empty key, and the intent is left untouched.
            String redirectKey = getRedirectKey(intent.getDataString());
            if (TextUtils.isEmpty(redirectKey)) {
                return true;
            }
            String redirectUrl = getRedirectValue(redirectKey);
            String newUri = getGrayRedictUrl(redirectKey);
            if (!TextUtils.isEmpty(newUri)) {
                // 命中灰度时优先使用灰度地址
                redirectUrl = newUri;
            }
            // Later sources win: a CubeX default replaces any Orange or gray value, and a router
            // mapping replaces that in turn.
            if (!TextUtils.isEmpty(GuoGuoCubeXRedirectUrl.getDefaultRedirectUrl(redirectKey))) {
                redirectUrl = GuoGuoCubeXRedirectUrl.getDefaultRedirectUrl(redirectKey);
            }
            String routerMapping = ServiceLocator.INSTANCE.getResource2().getRouterMapping(redirectKey);
            if (!StringUtil.isBlank(routerMapping)) {
                redirectUrl = routerMapping;
            }
            if (redirectKey.contains("guoguo://go/logistic")) {
                String key = "uiTestVersion";
                String configValue = "";
                if (uri != null) {
                    configValue = uri.getQueryParameter(key);
                }
                if (!TextUtils.isEmpty(configValue)) {
                    if (!TextUtils.equals(configValue, "1")) {
                        redirectUrl = "guoguo://go/logistic_new";
                    }
                } else {
                    if (HomepageManager.getInstance().hitNewVersion()) {
                        redirectUrl = "guoguo://go/logistic_new";
                    }
                }
            }
            if (!TextUtils.isEmpty(redirectUrl)) {
                Log.i(TAG, "redirect start");
                Uri redirectedUri = Uri.parse(redirectUrl);
                Uri resultUri = copyQueryParams(redirectedUri, uri);
                intent.setData(resultUri);
                Log.i(TAG, "redirect result:" + uri + " >>> " + resultUri);
            } else {
                // The built-in default is consulted only when every configured source, and the
                // logistic rule, left the target empty.
                String newUrl = GuoGuoDefaultRedirectUrl.getDefaultRedirectUrl(redirectKey);
                if (!TextUtils.isEmpty(newUrl)) {
                    Uri newUri1 = copyQueryParams(Uri.parse(newUrl), uri);
                    intent.setData(newUri1);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null intent, keeps whatever was set so far and still returns
            // true.
            Log.i(TAG, "redirect error:" + e);
        }
        return true;
    }

    private String getRedirectKey(String originUrl) {
        String redirectKey = originUrl;
        if (!TextUtils.isEmpty(originUrl)) {
            int pos = originUrl.indexOf("?");
            if (pos > 0) {
                redirectKey = originUrl.substring(0, pos);
            }
        }
        return redirectKey;
    }

    private Uri copyQueryParams(Uri newUri, Uri originUri) {
        if (newUri == null || originUri == null) {
            return newUri;
        }
        Uri.Builder uriBuilder = newUri.buildUpon();
        Set<String> queryKeys = originUri.getQueryParameterNames();
        // getQueryParameterNames yields each name once and getQueryParameter gives its first
        // value, so a=1&a=2 is copied as a=1. Names already on the target are appended again
        // rather than replaced.
        for (String key : queryKeys) {
            uriBuilder.appendQueryParameter(key, String.valueOf(originUri.getQueryParameter(key)));
        }
        return uriBuilder.build();
    }

    private String getRedirectValue(String orangeKey) {
        if (isInOrangeBlackList(orangeKey)) {
            return "";
        } else {
            return getOrangeRedirectValue(orangeKey);
        }
    }

    private String getOrangeRedirectValue(String orangeKey) {
        return OrangeConfig.getInstance().getConfig("guoguo_redirect", orangeKey, "");
    }

    public static final String GROUP_HYBRID_GRAY_SCALE = "HybridGrayScale"; //灰度配置组
    public static final String HYBRID_GRAY_SCALE_KEY_CITY_GRAY = "city_gray"; //城市灰度对应的配置组
    public static final String CURRENT_CITY_ID = "CURRENT_CITY_ID";


    private String getGrayRedictUrl(String oragenUrl) {
        String redirectUrl = "";
        String cityId = SharedPreUtils.getInstance().getStringStorage(CURRENT_CITY_ID);
        // Without a stored city, no gray lookup is made and the empty string is returned.
        if (TextUtils.isEmpty(cityId)) {
            return redirectUrl;
        }
        // 先从orange配置中找出城市对应的id,如果有走灰度则返回相应的orange配置组名，城市必须在这些orange配置组中
        String cityGrayscaleContent = OrangeConfig.getInstance().getConfig(GROUP_HYBRID_GRAY_SCALE,
                HYBRID_GRAY_SCALE_KEY_CITY_GRAY, "");
        if (!TextUtils.isEmpty(cityGrayscaleContent)) {
            try {
                HashMap<String, List<String>> redirectUrlListHashMap = JSON.parseObject(cityGrayscaleContent, HashMap.class);
                List<String> orangeKeys;
                if (redirectUrlListHashMap.containsKey(cityId)) {
                    orangeKeys = redirectUrlListHashMap.get(cityId);

                    if (orangeKeys != null && orangeKeys.size() > 0) {
                        // All listed entries are scanned, so when several contain the key, the
                        // last non-empty url wins.
                        for (String ok : orangeKeys) {
                            String orangeContent = OrangeConfig.getInstance().getConfig(GROUP_HYBRID_GRAY_SCALE, ok, "");
                            if (!TextUtils.isEmpty(orangeContent)) {
                                JSONObject orangeJOb = JSON.parseObject(orangeContent);
                                if (orangeJOb.containsKey("redirectUrlList")) {
                                    String urlListContent = orangeJOb.getString("redirectUrlList");
                                    if (!TextUtils.isEmpty(urlListContent)) {
                                        JSONObject redirectUrlListJob = JSON.parseObject(urlListContent);
                                        if (redirectUrlListJob.containsKey(oragenUrl)) {
                                            JSONObject redirectJOb = redirectUrlListJob.getJSONObject(oragenUrl);
                                            String hybridUrl = redirectJOb.getString("url");
                                            if (!TextUtils.isEmpty(hybridUrl)) {
                                                redirectUrl = hybridUrl;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // 解析失败时返回已取得的结果
            }
        }

        return redirectUrl;
    }

    /**
     * Exact string match against the key, which already has its query removed.
     */
    private boolean isInOrangeBlackList(String orangeKey) {
        return orangeBlackList.contains(orangeKey);
    }
}
