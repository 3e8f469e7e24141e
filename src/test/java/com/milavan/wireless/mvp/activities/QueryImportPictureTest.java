package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.widget.view.PackageImportEdit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The query page in its import mode (guoguo://go/querypackage?operationType=1): its picture option
 * opens the album, the chosen picture's bar code is read (ZXing), and the mail number found fills
 * the input, which queries it: the result card shows the gateway's answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QueryImportPictureTest {

    private static final String MAIL_NO = "YT1234567890123";

    /** The phone's media store: the picked picture's file. */
    public static class PhoneMedia extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{path});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopTheApp() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    private void answer(String api, String data) throws Exception {
        Files.write(new File(folder.getRoot(), api + ".json").toPath(),
                ("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void mailNumberReadFromAPictureFillsTheInputAndIsQueried() throws Exception {
        System.setProperty("mtop.responses.dir", folder.getRoot().getAbsolutePath());
        answer("mtop.taobao.logisticsDetailTraceQueryService.queryCpByMailNo", "{\"result\":[{\"tpCode\":\"YTO\",\"tpName\":\"YTO Express\"}]}");
        answer("mtop.milavan.nbopen.miniapp.package.search", "{\"data\":{\"mailNo\":\"" + MAIL_NO + "\",\"title\":\"In transit\","
                + "\"packageInfo\":{\"partnerCode\":\"YTO\",\"partnerName\":\"YTO Express\"}}}");
        PhoneMedia.path = picture(MAIL_NO);
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
        StartedApp.start();
        StartedApp.signIn("2001:alice");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri("guoguo://go/querypackage?operationType=1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(from).getNextStartedActivity();
        assertNotNull(route);
        QueryPackageProActivity page = Robolectric.buildActivity(QueryPackageProActivity.class, route).setup().get();
        StartedApp.idle();

        // The picture option (1) of the option handler the page gives its input.
        PackageImportEdit input = page.findViewById(R.id.package_query_import_edit_layout);
        Field options = PackageImportEdit.class.getDeclaredField("inputEvent");
        options.setAccessible(true);
        ((PackageImportEdit.PackageInputEvent) options.get(input)).onOptionItemClick(1);
        StartedApp.idle();
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(album);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        for (int i = 0; i < 5; i++) {
            StartedApp.idle();
        }

        assertEquals(MAIL_NO, ((EditText) input.findViewById(R.id.package_import_edit_text)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.package_query_import_logistic_card).getVisibility());
    }

    /** A PNG file holding the Code 128 bar code of text, as a parcel label carries it. */
    private String picture(String text) throws Exception {
        BitMatrix code = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 480, 160);
        Bitmap bitmap = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < code.getWidth(); x++) {
            for (int y = 0; y < code.getHeight(); y++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = folder.newFile("label.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric's native graphics set up their JNI constants on the first file decode, which
        // aborts the process off the main thread; the app decodes the picture on a worker.
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
        return file.getPath();
    }
}
