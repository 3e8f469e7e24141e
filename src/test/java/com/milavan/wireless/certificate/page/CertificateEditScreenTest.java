package com.milavan.wireless.certificate.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;

import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.ggcompat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CertificateManager;

/**
 * "My certificates" (CertificateEditActivity, declared in the manifest): with no saved certificate
 * it shows the upload guide; once one is saved it shows the saved pictures instead.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateEditScreenTest {

    @Test
    public void guideUntilACertificateIsSavedThenThePictures() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CertificateEditActivity.class);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        CertificateManager certificates = CertificateManager.getInstance(app);
        for (CertificateViewPageAdapter.PageItem kept : certificates.getCertificates()) {
            certificates.removeCertificate(kept);
        }

        CertificateEditActivity empty = Robolectric.buildActivity(CertificateEditActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.certificate_guide_container).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.certificate_context_container).getVisibility());

        CertificateViewPageAdapter.PageItem item = new CertificateViewPageAdapter.PageItem();
        item.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        certificates.saveCertificate(item);

        CertificateEditActivity saved = Robolectric.buildActivity(CertificateEditActivity.class, intent).setup().get();
        assertEquals(View.GONE, saved.findViewById(R.id.certificate_guide_container).getVisibility());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.certificate_context_container).getVisibility());
    }
}
