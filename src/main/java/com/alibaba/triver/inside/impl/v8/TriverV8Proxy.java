/*
 * Supplies the V8 worker with its JS engine delegate and with the bootstrap scripts read from the
 * app's bundled assets. Both script getters follow the same path. Each reads its asset as text and
 * reports a missing or empty asset to RVMonitor as an abnormal page, with the file name as
 * resourceUrl. Each returns bytes in either case.
 */
package com.alibaba.triver.inside.impl.v8;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.triver.triver_worker.v8worker.V8Proxy;
import com.alipay.mobile.jsengine.Delegate;

import java.util.HashMap;
import java.util.Map;
import com.alibaba.triver.triver_worker.v8worker.TriverJSEngineDelegate;

public class TriverV8Proxy implements V8Proxy {
    @Override
    public Delegate generateDelegate() {
        return new TriverJSEngineDelegate();
    }

    @Override
    public byte[] getV8JS() {
        String v8Content = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null), "workerjs_v8.js");
        byte[] v8Bytes;
        if (TextUtils.isEmpty(v8Content)) {
            Map<String, Object> errParams = new HashMap<>();
            errParams.put("resourceUrl", "workerjs_v8.js");
            RVProxy.get(RVMonitor.class).error(null, "RV_PAGE_ABNORMAL", "-600003", "页面资源丢失，页面白屏", new HashMap<>(), errParams);
            // An unreadable asset still yields a non-empty script, the four bytes of the literal
            // null, so both getters always return a byte array and never null.
            v8Bytes = "null".getBytes();
        } else {
            // String.getBytes uses the platform default charset, which on Android is UTF-8.
            v8Bytes = v8Content.getBytes();
        }
        return v8Bytes;
    }

    @Override
    public byte[] getMultiWorkerJS() {
        // Same steps as getV8JS, applied to the multi-worker script asset.
        String multiworkerContent = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null), "workerjs_multiworker.js");
        byte[] multiworkerBytes;
        if (TextUtils.isEmpty(multiworkerContent)) {
            Map<String, Object> errParams = new HashMap<>();
            errParams.put("resourceUrl", "workerjs_multiworker.js");
            RVProxy.get(RVMonitor.class).error(null, "RV_PAGE_ABNORMAL", "-600003", "页面资源丢失，页面白屏", new HashMap<>(), errParams);
            multiworkerBytes = "null".getBytes();
        } else {
            multiworkerBytes = multiworkerContent.getBytes();
        }
        return multiworkerBytes;
    }
}
