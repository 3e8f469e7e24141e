package com.milavan.wireless.packagelist.jspackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.certificate.page.CertificateViewPageAdapter;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsHybridCNIDCredentialHybridAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import unnamed.CertificateManager;
import unnamed.JsCallback;

/**
 * The package list's script asks "CNIDCredentialHybridAPI" (one of the modules PackageListJsPackage
 * hands the bridge) how many certificates the user has saved, and hears one more after a save.
 */
@RunWith(RobolectricTestRunner.class)
public class CredentialCountModuleTest {

    private Map<?, ?> answer;

    @Test
    public void scriptHearsTheSavedCertificateCount() {
        JsHybridCNIDCredentialHybridAPI module = null;
        for (BaseHybridModule m : new PackageListJsPackage().createHybridModules()) {
            if ("CNIDCredentialHybridAPI".equals(m.moduleName())) {
                module = (JsHybridCNIDCredentialHybridAPI) m;
            }
        }
        assertNotNull(module);

        CertificateManager certificates = CertificateManager.getInstance(RuntimeEnvironment.getApplication());
        module.getSavedCredentialCount("getSavedCredentialCount", new Answer());
        assertEquals(certificates.getCertificateCount(), ((Map<?, ?>) answer.get("data")).get("count"));
        int before = certificates.getCertificateCount();

        CertificateViewPageAdapter.PageItem item = new CertificateViewPageAdapter.PageItem();
        item.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        certificates.saveCertificate(item);
        module.getSavedCredentialCount("getSavedCredentialCount", new Answer());
        assertEquals(before + 1, ((Map<?, ?>) answer.get("data")).get("count"));
    }

    private class Answer implements JsCallback {
        @Override
        public void invoke(Map map) {
            answer = map;
        }
    }
}
