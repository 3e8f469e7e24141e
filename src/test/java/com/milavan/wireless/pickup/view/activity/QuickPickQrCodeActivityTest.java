package com.milavan.wireless.pickup.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.milavan.wireless.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * guoguo://go/quick_pick_qrcode, the batch pickup code: the page shows the batch code it is given
 * as a QR code for the station's scanner, and closes when it is given none.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPickQrCodeActivityTest {

    private Intent route(String input) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/quick_pick_qrcode")).setPackage(app.getPackageName());
        if (input != null) {
            intent.putExtra("input", input);
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(QuickPickQrCodeActivity.class.getName(), info.activityInfo.name);
        return intent.setClassName(app, info.activityInfo.name);
    }

    @Test
    public void showsTheBatchCodeAsAQrCodeAndClosesWithoutOne() throws Exception {
        JSONObject batch = new JSONObject();
        batch.put("batchCode", "QP20261215A7");
        batch.put("count", 3);
        JSONObject request = new JSONObject();
        request.put("stationId", "3001");
        request.put("mailNoList", "[\"SF1001\",\"SF1002\",\"SF1003\"]");
        JSONObject input = new JSONObject();
        input.put("batchCodeInfoDTO", batch.toJSONString());
        input.put("batchCodeReq", request.toJSONString());

        QuickPickQrCodeActivity page = Robolectric.buildActivity(QuickPickQrCodeActivity.class,
                route(input.toJSONString())).setup().get();
        assertFalse(page.isFinishing());
        ImageView code = page.findViewById(R.id.iv_qrcode);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("QP20261215A7", read);

        QuickPickQrCodeActivity empty = Robolectric.buildActivity(QuickPickQrCodeActivity.class, route(null)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
