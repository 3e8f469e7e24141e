package com.milavan.commonlibrary.net.request.sentrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * A failed send-record request reaches the page's handler as a message with the request's tag,
 * also once the listener's shared handler has been cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SendOrderListBusinessListenerTest {

    @Test
    public void errorReachesThePageHandlerWhenTheSharedHandlerIsCleared() {
        final List<Integer> tags = new ArrayList<>();
        Handler page = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                tags.add(msg.what);
            }
        };
        SendOrderListBusinessListener listener = new SendOrderListBusinessListener(page, RuntimeEnvironment.getApplication());
        listener.mHandler = null;

        listener.onError(80023, new MtopResponse("FAIL_SYS_SERVICE_NOT_EXIST", "no service"), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, tags.size());
        assertEquals(80023, (int) tags.get(0));
    }
}
