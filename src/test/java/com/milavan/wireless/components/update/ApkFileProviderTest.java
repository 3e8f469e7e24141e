package com.milavan.wireless.components.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A downloaded update is handed to the package installer through ApkFileProvider, the manifest's
 * "<package>.fileprovider": UpdateUtils puts the provider's address of the APK on the install
 * intent, and the installer finds the APK's name and size through it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkFileProviderTest {

    @Before
    public void forgetEarlierTestsFolders() throws Exception {
        // The support library keeps each provider's roots for the process; Robolectric gives each
        // test new folders, so the roots an earlier test's provider found are dropped.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void installerFindsTheDownloadedApkThroughTheProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getExternalCacheDir(), "milavan-7.6.2.apk");
        byte[] bytes = "PK\u0003\u0004 update 7.6.2".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(bytes);
        }

        Intent install = new Intent(Intent.ACTION_VIEW);
        UpdateUtils.setInstallIntentData(app, apk, install);
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());

        try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("milavan-7.6.2.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
