package com.milavan.wireless.postman.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * "Tell the receiver", guoguo://go/postman_notify_receiver, as the rush order page opens it: the
 * page names the receiver and the sender, refuses an empty message, and for a signed-in user sends
 * the message to the gateway and offers the link it answers in the share panel, whose SMS entry
 * opens the message editor with it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverScreenTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void sendsTheMessageAndSharesTheLinkTheGatewayGives() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.nborderfront.NBMailShareService.insert.json"))) {
            out.write("{\"api\":\"mtop.nborderfront.NBMailShareService.insert\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"result\":\"https://m.milavan.com/notice/30001\"}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        Application app = StartedApp.start();
        StartedApp.signIn("1001:tester");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/postman_notify_receiver"))
                .setPackage(app.getPackageName())
                .putExtra("orderId", "30001").putExtra("receiverName", "Li Lei").putExtra("senderName", "Han Mei");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(NotifyReceiverActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        NotifyReceiverActivity page = Robolectric.buildActivity(NotifyReceiverActivity.class, intent).setup().get();

        assertEquals(page.getString(R.string.notify_receiver_receiver_name, "Li Lei"),
                ((TextView) page.findViewById(R.id.receiver_name_textview)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.sender_name_textview)).getText().toString().contains("Han Mei"));
        EditText content = page.findViewById(R.id.content_edittext);
        assertEquals(page.getString(R.string.notify_receiver_content_default), content.getText().toString());

        // An empty message is refused on the page.
        content.setText("");
        page.findViewById(R.id.send_button).performClick();
        assertEquals(page.getString(R.string.notify_receiver_verify_content), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getLatestPopupWindow() == null || !shadowOf(app).getLatestPopupWindow().isShowing());

        content.setText("Your parcel is on its way");
        page.findViewById(R.id.send_button).performClick();
        idle();

        PopupWindow panel = shadowOf(app).getLatestPopupWindow();
        assertNotNull(panel);
        assertTrue(panel.isShowing());
        // The panel lists QQ, WeChat and SMS, in that order.
        panel.getContentView().findViewById(R.id.share_main_menu3).performClick();
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertNotNull(sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("https://m.milavan.com/notice/30001"));
        assertTrue(sms.getStringExtra("sms_body").contains("Li Lei"));
    }
}
