package unnamed;

import android.content.Context;

import com.taobao.accs.ACCSManager;

import java.net.URL;

/**
 * Sends a request over the push channel (ACCS), to a target service with an optional unit host
 * and business id.
 */
public class AccsClient {

    public static class Request extends ACCSManager.AccsRequest {
        public String target;
        public URL host;
        public String businessId;
        public int timeout;

        public Request(String userId, String serviceId, byte[] data, String dataId, String target, URL host,
                       String businessId) {
            super(userId, serviceId, data, dataId);
            this.target = target;
            this.host = host;
            this.businessId = businessId;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }

    public static String send(Context context, Request request) {
        return ACCSManager.a(context, request);
    }

    public static String sendForResult(Context context, Request request) {
        return ACCSManager.a(context, request);
    }
}
