/*
 * Resolves mini app plugin packages through zcache, keyed by the plugin's app id and package URL.
 * isAvailable and getInstallPath treat a non-empty ZCacheUtils path as present. downloadApp asks
 * IZCacheProxy for a remote update and, on errCode 0, returns the zcache path, otherwise an empty
 * string. downloadAppAsync runs that same waiting download on the URGENT_DISPLAY executor and
 * reports the result through InnerPluginDownloadCallback.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.resource.InnerPluginDownloadCallback;
import com.alibaba.triver.resource.PluginResourceDelegate;

public class ZCachePluginResourceDelegateImpl implements PluginResourceDelegate {
    @Override
    public boolean isAvailable(PluginModel pluginModel) {
        // A plugin without a package URL is never available, even if a path exists for its app id.
        if (pluginModel != null && !TextUtils.isEmpty(pluginModel.getPackageUrl())) {
            if (!TextUtils.isEmpty(ZCacheUtils.getZCachePath(pluginModel.getAppId(), pluginModel.getPackageUrl(), ""))) {
                RVLogger.d("ZCachePluginResourceDelegateImpl", "" + pluginModel.getAppId() + " plugin isAvailable use zcache fallback");
                return true;
            }
        }
        return false;
    }

    @Override
    public String downloadApp(PluginModel pluginModel) {
        if (pluginModel == null) {
            // An empty string means failure to callers; downloadAppAsync checks for exactly that.
            return "";
        }

        String res = "";
        Bundle bundle = RVProxy.get(IZCacheProxy.class).updatePackRemote(
                pluginModel.getPackageUrl(),
                "",
                6);

        // Success needs an error entry whose errCode is 0; a null bundle or a missing entry leaves
        // the result empty.
        if (bundle != null && bundle.get("error") != null
                && ((com.taobao.zcachecorewrapper.model.Error) bundle.get("error")).errCode == 0) {
            RVLogger.d("ZCachePluginResourceDelegateImpl", "" + pluginModel.getAppId() + " downloadPlugin use zcache fallback succ.");
            // An empty path here is treated the same as a failed update by downloadAppAsync.
            res = ZCacheUtils.getZCachePath(pluginModel.getAppId(), pluginModel.getPackageUrl(), "");
        }
        return res;
    }

    @Override
    public String downloadAppAsync(final PluginModel pluginModel, final InnerPluginDownloadCallback innerPluginDownloadCallback) {
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.URGENT_DISPLAY).execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread, so the wait inside downloadApp does not block the
                // caller of downloadAppAsync.
                String res = downloadApp(pluginModel);
                if (TextUtils.isEmpty(res)) {
                    // Every failure is reported with code 1 and this fixed message.
                    innerPluginDownloadCallback.onFail(pluginModel, 1, "basic download failed");
                } else {
                    innerPluginDownloadCallback.onSuccess(pluginModel);
                }
            }
        });
        // Returns null at once; the result reaches the caller only through the callback.
        return null;
    }

    @Override
    public String getInstallPath(PluginModel pluginModel) {
        String res = null;

        // A null model or empty URL gives null here, whereas downloadApp returns an empty string.
        if (pluginModel != null && !TextUtils.isEmpty(pluginModel.getPackageUrl())) {
            res = ZCacheUtils.getZCachePath(pluginModel.getAppId(), pluginModel.getPackageUrl(), "");
        }
        return res;
    }
}
