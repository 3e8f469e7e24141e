package com.alipay.mobile.paladin.component.receiver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.liteprocess.ipc.IpcMsgServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The framework's "brought to foreground" broadcast reaches the receiver the manifest declares,
 * which registers the Paladin components' IPC handler, on the main looper, once.
 */
@RunWith(RobolectricTestRunner.class)
public class PaladinComponentReceiverTest {

    @Test
    @SuppressWarnings("unchecked")
    public void foregroundBroadcastRegistersTheComponentIpcHandler() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND"));
        shadowOf(Looper.getMainLooper()).idle();

        // The IPC server stand-in keeps the registered handlers; nothing in one process reads them.
        Field handlers = IpcMsgServer.class.getDeclaredField("HANDLERS");
        handlers.setAccessible(true);
        Handler handler = ((Map<String, Handler>) handlers.get(null)).get("PldComponentIpcMain");
        assertNotNull(handler);
        assertSame(Looper.getMainLooper(), handler.getLooper());
    }
}
