package com.alibaba.android.shareframework.plugin.wechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A share picture saved in the share picture folder goes to WeChat as a content URI of the
 * plug-in's provider, not as a path.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatSharePluginTest {

    @Test
    public void sharePictureGetsTheProvidersContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The public Pictures folder as a device lays it out: Robolectric puts its own elsewhere.
        File dir = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_PICTURES + "/milavan/images/shareInvitate");
        dir.mkdirs();
        File picture = new File(dir, "invite.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        WeChatSharePlugin plugin = new WeChatSharePlugin() {
            @Override
            public String getAppId() {
                return "wx5a1f3c";
            }
        };

        Uri uri = Uri.parse(plugin.getFileUri(app, picture));
        assertEquals("content", uri.getScheme());
        assertEquals("com.milavan.wireless.third.share.fileprovider", uri.getAuthority());
        assertEquals("/share_pictures/shareInvitate/invite.png", uri.getPath());
    }
}
