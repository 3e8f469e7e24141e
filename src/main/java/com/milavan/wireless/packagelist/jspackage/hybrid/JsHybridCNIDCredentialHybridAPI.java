/*
 * Exposes certificate photo counts to JavaScript through a bridge module named
 * "CNIDCredentialHybridAPI". One call answers at once through its callback with {"count": n} read
 * from CertificateManager. Another call registers the module on the default EventBus, so each
 * later PhotoCountChangedEvent pushes a "credentialPhotoCountChanged" event with the same payload.
 * destroy unregisters it.
 */
package com.milavan.wireless.packagelist.jspackage.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridBaseModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.CertificateManager;
import unnamed.PhotoCountChangedEvent;

public class JsHybridCNIDCredentialHybridAPI extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNIDCredentialHybridAPI";
    }

    @JSAsyncHybrid
    public void getSavedCredentialCount(String action, JsCallback callback) {
        int count = CertificateManager.getInstance(MilavanApplication.getInstance().getApplicationContext()).getCertificateCount();
        Map<String, Object> data = new HashMap<>();
        data.put("count", count);
        callback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSAsyncHybrid(supportEventNames = {"credentialPhotoCountChanged"})
    public void startObservingPhotoCountChange(String action, JsCallback callback) {
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus finds this handler by the public onEvent name; the count is read again from
     * CertificateManager, not taken from the event.
     */
    public void onEvent(PhotoCountChangedEvent event) {
        int count = CertificateManager.getInstance(MilavanApplication.getInstance().getApplicationContext()).getCertificateCount();
        Map<String, Object> data = new HashMap<>();
        data.put("count", count);
        sendEventToJs("credentialPhotoCountChanged", ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering ends event delivery to a destroyed module.
        EventBus.getDefault().unregister(this);
    }
}
