/*
 * Sends request text through an ACCS client found by the stored id and then tells the listener.
 * Each send is tagged with a key built from the version and params. Nothing is sent while
 * CdssConfig.appContext is null.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.AccsException;

import java.nio.charset.Charset;

public class AccsChannel extends ChannelSender {
    private String accsId;

    public SendListener listener;

    public AccsChannel(String accsId) {
        this.accsId = accsId;
    }

    @Override
    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    @Override
    public void send(String requestContent, String version, String... params) {
        String tmpId = null;
        if (CdssConfig.appContext != null) {
            // The key from buildKey(version, params) becomes the last AccsRequest argument.
            tmpId = buildKey(version, params);
            try {
                // An empty user id only logs a warning; the request is still built and sent with
                // it.
                if (TextUtils.isEmpty(CdssConfig.getUserId())) {
                    LogUtil2.w("AccsChannel", "sendData but userId is empty!!!");
                }
                ACCSManager.AccsRequest request = new ACCSManager.AccsRequest
                        (CdssConfig.getUserId(), "dorado", requestContent.getBytes(Charset.forName("UTF-8")), tmpId);
                ACCSClient.getAccsClient(accsId).sendData(request);
                // The listener is told as soon as sendData returns, not when a reply arrives; an
                // AccsException skips this call and only logs.
                listener.onSendResult(requestContent, params, version);
            } catch (AccsException e) {
                LogUtil2.w("AccsChannel", "AccsException occur !!");
            }
        }
    }

    @Override
    public void sendAsync(String requestContent, String version) {
        // Always throws, so callers of this channel must use send.
        throw new RuntimeException("accs not support now");
    }

}
