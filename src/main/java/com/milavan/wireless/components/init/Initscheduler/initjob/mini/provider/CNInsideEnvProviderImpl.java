package com.milavan.wireless.components.init.Initscheduler.initjob.mini.provider;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alipay.mobile.antui.utils.ToolUtils;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.transport.utils.ReadSettingServerUrl;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.locale.LocaleHelper;
import com.alipay.mobile.nebula.provider.H5EnvProvider;
import com.alipay.mobile.nebula.provider.H5LoginProvider;
import com.alipay.mobile.nebula.util.H5UrlHelper;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.api.H5AppProxyUtil;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mini.CNMiniConfig;
import com.milavan.wireless.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CNInsideEnvProviderImpl implements H5EnvProvider {

    /**
     * These fixed app ids are added on top of the configured plugin list each time handleAlipayUri
     * checks an appId.
     */
    private static final List<String> allowedAppIds = new ArrayList<>();

    static {
        allowedAppIds.add("60000157");
        allowedAppIds.add("20000125");
        allowedAppIds.add("2021001151613508");
    }

    /**
     * Returning false here means no outer scheme goes through verifyOuterScheme.
     */
    @Override
    public boolean isOuterSchemeNeedVerify(String outerScheme) {
        Log.d("testScheme","isOuterSchemeNeedVerify: " + outerScheme);
        return false;
    }

    @Override
    public void verifyOuterScheme(Uri outerUri, H5schemeVerifyCallback callback, int action) {
        Log.d("testScheme","verifyOuterScheme: " + outerUri.toString());
    }

    @Override
    public String getProductName() {
        return "CN";
    }

    @Override
    public String getProductVersion() {
        // Reads the version name of the running application through AppUtils.
        return AppUtils.getAppVerName(MilavanApplication.getInstance());
    }

    @Override
    public String getRpcUrl() {
        // Looks up the gateway URL from the server-URL settings, using the launcher application
        // context.
        return ReadSettingServerUrl.getInstance().getGWFURL(LauncherApplicationAgent.getInstance().getApplicationContext());
    }

    /**
     * Reads the locale description and returns it with a leading space, falling back to English.
     * For example, "zh-Hans" gives " Language/zh-Hans", while an empty value or "error" gives "
     * Language/en".
     */
    @Override
    public String getLanguage() {
        if (TextUtils.isEmpty(LocaleHelper.getInstance().getAlipayLocaleDes())) {
            return " Language/" + "en";
        } else if (LocaleHelper.getInstance().getAlipayLocaleDes().equals("error")) {
            return " Language/" + "en";
        } else {
            return " Language/" + LocaleHelper.getInstance().getAlipayLocaleDes();
        }
    }

    @Override
    public boolean isConcaveScreen() {
        // Any Throwable from the screen check is swallowed, so the result falls back to false.
        boolean isConcave = false;
        try {
            isConcave = ToolUtils.isConcaveScreen(H5Utils.getContext());
        } catch (Throwable e) {
            //ignore
        }
        return isConcave;
    }

    @Override
    public String getLoginId() {
        // The login id comes from whichever H5LoginProvider is registered; with none registered
        // the result is null.
        H5LoginProvider provider = (H5LoginProvider) H5Utils.getProvider(H5LoginProvider.class.getName());
        if (provider != null) {
            return provider.getLoginId();
        }
        return null;
    }

    @Override
    public String getmDid() {
        return DeviceInfo.getInstance().getmDid();
    }


    /**
     * The three overloads without a node pass a null Node to their node-based counterparts.
     */
    @Override
    public boolean goToSchemeService(String scheme) {
        return goToSchemeService((Node) null, scheme);
    }

    @Override
    public boolean goToSchemeService(String scheme, String token, String trigerBy) {
        return goToSchemeService((Node) null, scheme, token, trigerBy);
    }

    @Override
    public boolean goToSchemeService(String scheme, Bundle bundle) {
        return goToSchemeService((Node) null, scheme, bundle);
    }

    @Override
    public boolean goToSchemeService(@Nullable Node node, String s) {
        Log.d("testScheme111","goToSchemeService: " + s);
        if (!TextUtils.isEmpty(s) && s.startsWith("alipay")) {
            Uri uri = H5UrlHelper.parseUrl(s);
            if (s.startsWith("alipaym://")) {
                return false;
            } else {
                H5AppProxyUtil.goToSchemeService(node, uri);
                return true;
            }
        }

        return false;
    }

    /**
     * Both extra strings are dropped here; only the node and the scheme reach the two-argument
     * handler.
     */
    @Override
    public boolean goToSchemeService(@Nullable Node node, String s, String trigerBy, String token) {
        return goToSchemeService(node, s);
    }

    /**
     * Like the two-argument handler, but it can open whitelisted app ids externally and passes
     * chosen bundle keys on to the proxy.
     */
    @Override
    public boolean goToSchemeService(@Nullable Node node, String s, Bundle bundle) {
        Log.d("testScheme","goToSchemeService: " + s);
        if (!TextUtils.isEmpty(s) && s.startsWith("alipay")) {
            if (s.startsWith("alipaym://")) {
                return false;
            } else {
                // Without a bundle there is nothing to copy, so the simpler handler decides the
                // result, and handleAlipayUri is never tried.
                if (bundle == null) {
                    return goToSchemeService(node, s);
                }
                Uri uri = H5UrlHelper.parseUrl(s);

                // If handleAlipayUri returns true, the proxy call is skipped. If it returns false,
                // for example for an appId not on the whitelist, a missing Application or a caught
                // failure, the scheme still goes to the proxy.
                if (handleAlipayUri(uri)) return true;

                boolean flag = H5Utils.getBoolean(bundle, "isOriginStartFromExternal", false);
                // Only four keys are copied into the new bundle: isOriginStartFromExternal
                // (default false), url, and the share token and source package name when these are
                // non-empty.
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isOriginStartFromExternal", flag);
                bundle1.putString("url", H5Utils.getString(bundle, "url"));
                if (!TextUtils.isEmpty(H5Utils.getString(bundle, "sceneparams_sharetoken")))
                    bundle1.putString("sceneparams_sharetoken", H5Utils.getString(bundle, "sceneparams_sharetoken"));

                if (!TextUtils.isEmpty(H5Utils.getString(bundle, "sourcePackageName")))
                    bundle1.putString("sourcePackageName", H5Utils.getString(bundle, "sourcePackageName"));

                H5AppProxyUtil.goToSchemeService(node, uri, bundle1);
                return true;
            }
        }

        return false;
    }

    /**
     * Opens whitelisted app ids in the external app; shows a toast when no app can handle the uri.
     */
    private boolean handleAlipayUri(Uri uri) {
        // A missing appId query parameter makes the check below fail, so the method returns false.
        String appId = uri.getQueryParameter("appId");
        // A null plugin list is replaced by an empty one, so the whitelist is never null before
        // the fixed ids are added.
        List<String> list = CNMiniConfig.getInstance().getPluginList();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(allowedAppIds);
        if (!TextUtils.isEmpty(appId) && list.contains(appId)) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Application application = CNMiniConfig.getInstance().getApplication();
                if (application != null) {
                    // The package manager is asked first, so startActivity is only called when at
                    // least one activity matches the VIEW intent.
                    List<ResolveInfo> list1 = application.getPackageManager().queryIntentActivities(intent, 0);
                    if (list1 != null && list1.size() != 0) {
                        application.startActivity(intent);
                    } else {
                        // The toast is posted to the main looper so that it can be shown even when
                        // this code runs on a thread without a looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Application application1 = CNMiniConfig.getInstance().getApplication();
                                if (application1 != null) {
                                    Toast.makeText(application1, "您尚未安装支付宝", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    // Returns true whether the activity started or only the toast was shown, so
                    // the caller does not also forward the scheme.
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Application application = CNMiniConfig.getInstance().getApplication();
                        if (application != null) {
                            Toast.makeText(application, "您尚未安装支付宝", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
        return false;
    }

    @Override
    public boolean updateStagesForTool() {
        return false;
    }

    @Override
    public String getSnapshotJsapiSavePath() {
        // Returns a fixed folder path for snapshots saved through the JS API.
        return "/DCIM/milavan/";
    }
}
