/*
 * Rewrites a navigation intent's target for A/B tests: when the intent's URI carries an abTestName
 * query parameter, the provider's group name and that test name give a bucket string, the JSON
 * config read under the ABTest group and the test name maps buckets to URLs, and the chosen URL
 * replaces the intent data with the original query parameters appended. Any missing piece or
 * thrown exception leaves the intent untouched, and navigation always proceeds.
 */
package com.milavan.commonlibrary.router.processor;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.manager.IRouterProvider;
import com.milavan.commonlibrary.router.manager.RouterManager;
import com.pnf.dex2jar2;
import com.taobao.abtest.ABTest;
import com.taobao.orange.OrangeConfig;

import java.util.Set;

/**
 * 处理ABTest跳转
 * 在URL中通过 abTestName=XXX 标识
 * ORANGE配置项：
 * GroupName：ABTest
 * KeyName：XXX（即ABTest的实验名）
 * Value：{"A":"URL", "B":"ULR2"} (JSON格式)
 * 其中分组名称即是Value中的最外面一层的Key值
 */

public class ABTestProcessor extends BaseRouterProcessor {
    public static final String TAG = RouterManager.TAG;
    public static final String ORANGE_GROUP_ABTEST = "ABTest";
    public static final String KEY_ABTEST_NAME = "abTestName";

    public ABTestProcessor(IRouterProvider provider) {
        super(provider);
    }

    /**
     * Every path returns true, so this step never blocks a jump; null intent data makes
     * getQueryParameter throw, which the catch below absorbs.
     */
    @Override
    public boolean beforeNavTo(Intent intent, String uri) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        try {
            //进行ABTest处理
            Uri originalUri = intent.getData();
            String abTestName = originalUri.getQueryParameter(KEY_ABTEST_NAME);
            if (!TextUtils.isEmpty(abTestName)) {
                Log.i(TAG, "ABTest start");
                ABTest abTestExpr = new ABTest(mRouterProvider.getABTestGroupName());

                String group = abTestExpr.a(abTestName);
                Log.i(TAG, "ABTest item: group="+mRouterProvider.getABTestGroupName() + " testName="+abTestName + " bucketName="+group);
                if (!TextUtils.isEmpty(group)) {
                    String abUrl = getABTestUrl(abTestName, group);
                    if (!TextUtils.isEmpty(abUrl)) {
                        Uri newUri = copyQueryParams(Uri.parse(abUrl), originalUri);
                        intent.setData(newUri);
                        Log.i(TAG, "ABTest result:" + originalUri + " >>> " + newUri);
                    }
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "ABTest error:"+e);
            //防止Orange和ABTest发生异常，一旦有问题，直接放行，让处理逻辑顺常进行
        }
        return true;
    }

    /**
     * 根据bucket获得ABTest的地址
     *
     * @param abTestName 即编辑ORANGE下的keyName
     * @param bucket     即ABTest测试中的比例名称
     */
    private String getABTestUrl(String abTestName, String bucket) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Starts empty so an absent or unparseable config yields an empty result; a bucket missing
        // from the JSON yields null, which the caller's isEmpty check treats the same way.
        String abUrl = "";
        String abTestConfig = OrangeConfig.a().a(ORANGE_GROUP_ABTEST, abTestName, "");
        if (!TextUtils.isEmpty(abTestConfig)) {
            try {
                JSONObject jsonObject = JSON.parseObject(abTestConfig);
                abUrl = jsonObject.getString(bucket);
            } catch (Exception e) {
                abUrl = "";
            }
        }
        return abUrl;
    }

    private Uri copyQueryParams(Uri newUri, Uri oldUri) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (newUri != null && oldUri != null) {
            Uri.Builder newUriBuilder = newUri.buildUpon();
            // Names are unique and getQueryParameter gives the first value, so a repeated key like
            // a=1&a=2 arrives as a=1 only; names already on the new URI are appended again rather
            // than replaced.
            Set<String> queryParams = oldUri.getQueryParameterNames();
            for (String queryParam : queryParams) {
                newUriBuilder.appendQueryParameter(queryParam, String.valueOf(oldUri.getQueryParameter(queryParam)));
            }
            return newUriBuilder.build();
        }
        return newUri;
    }
}
