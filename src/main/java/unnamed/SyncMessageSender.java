package unnamed;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.message.HandshakeRequest;
import com.alibaba.ariver.tools.message.HandshakeResponse;
import com.alibaba.ariver.tools.message.MessageHelper;
import com.alibaba.ariver.tools.message.MessageType;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Sends a request to the tool server and waits for its answer of the same message type.
 */
public class SyncMessageSender {

    private static final String TAG = "RVTools:SyncMessageSender";

    /**
     * Null when the request could not be sent, no handshake answer came within timeoutMillis, or
     * the answer did not parse.
     */
    public static HandshakeResponse sendAndWait(WebSocketWrapper webSocketWrapper, HandshakeRequest request, long timeoutMillis) {
        final CountDownLatch answered = new CountDownLatch(1);
        final String[] answer = new String[1];
        WebSocketWrapper.MessageListener listener = new WebSocketWrapper.MessageListener() {
            @Override
            public void onMessage(String message) {
                try {
                    if (MessageHelper.parseMessageType(message) == MessageType.HANDSHAKE && answer[0] == null) {
                        answer[0] = message;
                        answered.countDown();
                    }
                } catch (RuntimeException e) {
                    RVLogger.e(TAG, "bad message " + message, e);
                }
            }
        };
        webSocketWrapper.addMessageListener(listener);
        try {
            if (!webSocketWrapper.send(request.toJsonString())) {
                return null;
            }
            if (!answered.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                return null;
            }
            return HandshakeResponse.parse(answer[0]);
        } catch (InterruptedException e) {
            return null;
        } catch (RuntimeException e) {
            RVLogger.e(TAG, "bad handshake answer", e);
            return null;
        } finally {
            webSocketWrapper.removeMessageListener(listener);
        }
    }
}
