package com.milavan.wireless.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

/**
 * The message center keeps a marketing message it is given and hands it back with the saved
 * marketing messages; the saved file is the app's own, not one on the shared storage.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterUtilsTest {

    @Test
    public void aMarketingMessageIsKeptInTheAppsOwnFiles() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MCMessageInfo message = new MCMessageInfo();
        message.msgType = MessageCenterUtils.Constants.MESSAGE_TYPE_activity;
        message.msgTitle = "Spring sale";
        message.gmtCreate = "2026-03-01 10:00:00";

        assertTrue(MessageCenterUtils.persistMarketingMessage(message));
        List<MCMessageInfo> saved = MessageCenterUtils.getMarketingMessages();
        assertEquals(1, saved.size());
        assertEquals("Spring sale", saved.get(0).msgTitle);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "guoguo/messagecenter").exists());
    }
}
