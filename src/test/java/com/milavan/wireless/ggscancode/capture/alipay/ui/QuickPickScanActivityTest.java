package com.milavan.wireless.ggscancode.capture.alipay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.ggscancode.capture.alipay.alipay.GuoGuoScanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Quick pick-up's scanner, guoguo://go/quick_pick_scan, as the pick-up page opens it with the
 * parcels' numbers under "input": a barcode that the scan view reads and that is one of them is
 * handed back as {"mailNo": ...} under "resultData", and the scanner closes.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPickScanActivityTest {

    private static Bitmap barcode(String text) throws Exception {
        BitMatrix bars = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 400, 120);
        int[] pixels = new int[bars.getWidth() * bars.getHeight()];
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                pixels[y * bars.getWidth() + x] = bars.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap picture = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        picture.setPixels(pixels, 0, bars.getWidth(), 0, 0, bars.getWidth(), bars.getHeight());
        return picture;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static QuickPickScanActivity open(String input) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/quick_pick_scan"))
                .setPackage(app.getPackageName())
                .putExtra("input", input);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(QuickPickScanActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        StartedImageLoader.start();
        QuickPickScanActivity page = Robolectric.buildActivity(QuickPickScanActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        return page;
    }

    @Test
    public void aScannedParcelOfTheListIsHandedBack() throws Exception {
        QuickPickScanActivity page = open("{\"mailNoList\":[\"SF1001\",\"SF1002\"]}");
        GuoGuoScanView scanner = page.findViewById(R.id.camera_view);
        scanner.decodeQRCode(barcode("SF1002"));
        idle();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("SF1002", JSON.parseObject(shadowOf(page).getResultIntent().getStringExtra("resultData")).getString("mailNo"));
    }

    @Test
    public void withNoParcelListedEachScanShowsTheMismatchHint() throws Exception {
        QuickPickScanActivity page = open("{\"mailNoList\":[]}");
        GuoGuoScanView scanner = page.findViewById(R.id.camera_view);
        TextView hint = page.findViewById(R.id.tv_error_tip);

        for (String mailNo : new String[] {"SF1001", "SF1002"}) {
            hint.setText("");
            scanner.decodeQRCode(barcode(mailNo));
            idle();
            assertEquals("不是你的包裹或不是包裹条形码", hint.getText().toString());
        }
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getResultIntent());
    }
}
