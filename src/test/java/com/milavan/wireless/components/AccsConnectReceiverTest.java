package com.milavan.wireless.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.milavan.wireless.components.init.Initscheduler.initjob.AccsInitJob;
import com.milavan.wireless.utils.DeviceHardwareHelper;
import com.taobao.accs.base.TaoBaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push channel's set-up (AccsInitJob) registers AccsConnectReceiver for the channel's
 * connection broadcast; the receiver keeps the channel's state for the device report.
 */
@RunWith(RobolectricTestRunner.class)
public class AccsConnectReceiverTest {

    @Test
    public void connectionBroadcastSetsTheChannelState() {
        Application app = RuntimeEnvironment.getApplication();
        new AccsInitJob().execute("");

        TaoBaseService.ConnectInfo up = new TaoBaseService.ConnectInfo();
        up.connected = true;
        send(app, up);
        assertEquals("onConnected", DeviceHardwareHelper.accsStatus);

        TaoBaseService.ConnectInfo down = new TaoBaseService.ConnectInfo();
        down.isInapp = true;
        down.errorCode = -9;
        send(app, down);
        assertEquals("onDisconnected isInapp:true errorCode:-9", DeviceHardwareHelper.accsStatus);
    }

    private void send(Application app, TaoBaseService.ConnectInfo info) {
        app.sendBroadcast(new Intent("com.taobao.accs.intent.action.CONNECTINFO").putExtra("connect_info", info));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
