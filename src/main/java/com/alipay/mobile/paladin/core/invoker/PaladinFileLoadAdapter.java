/*
 * Loads a file for a Paladin engine instance by asking the engine's resource loading extension for
 * it and returns the resulting stream. It finds the engine registered under "PALADIN" for the
 * given instance id. Paths that are not http or https URLs are first joined with the engine's
 * "onlineHost" start parameter. It returns null when no engine is found or the loader yields no
 * resource.
 */
package com.alipay.mobile.paladin.core.invoker;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.EngineStack;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.paladin.core.api.adaptor.IPaladinFileLoadAdapter;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;
import com.alipay.mobile.paladin.core.utils.PaladinUtils;

import java.io.InputStream;

public class PaladinFileLoadAdapter implements IPaladinFileLoadAdapter {

    private static final String TAG = "PaladinFileLoadAdapter";
    private static final String ONLINE_HOST = "onlineHost";

    @Override
    public InputStream loadFile(String path, String instanceId) {
        PaladinLogger.d(TAG, "start load: " + path);

        // Engines are looked up by instance id under the "PALADIN" type. Without a match nothing
        // is loaded and the caller gets null.
        RVEngine engineProxy = EngineStack.getInstance().getByInstanceId("PALADIN", instanceId);
        if (engineProxy == null) {
            RVLogger.d(TAG, "load fail engine proxy is null " + path);
            return null;
        }

        String onlineUrl = path;
        // Only relative paths are rewritten, using the host from the start parameters; absolute
        // http or https paths are loaded exactly as given.
        if (!isOnlineUrl(path)) {
            Bundle bundle = engineProxy.getStartParams();
            String onlineHost = BundleUtils.getString(bundle, ONLINE_HOST);
            onlineUrl = PaladinUtils.createMainResourceUrl(onlineHost, path);
            // An empty result is only logged, and loading still goes ahead with that value.
            if (TextUtils.isEmpty(onlineUrl)) {
                PaladinLogger.e(TAG, "PaladinUtils.createMainResourceUrl failed, origin url=" + path + " " + onlineHost);
            }
        }

        // The loader is bound to the engine's node, and the same URL is passed as both the parsed
        // URI and the origin URL.
        Resource loadRes = ExtensionPoint.as(ResourceLoadPoint.class).node(engineProxy.getNode())
                .create().load(ResourceLoadContext.newBuilder()
                        .uri(Uri.parse(onlineUrl))
                        .sourceNode(engineProxy.getNode())
                        .originUrl(onlineUrl)
                        .build());

        PaladinLogger.d(TAG, "load success: " + onlineUrl);
        return loadRes == null ? null : loadRes.getStream();
    }

    private boolean isOnlineUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
