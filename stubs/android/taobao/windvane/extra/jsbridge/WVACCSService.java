/* Stand-in for WindVane's ACCS service: the ACCS stand-in hands it the data of the services a page
 * bound; it keeps the last data of each service (no server here, so none arrives on its own). */
package android.taobao.windvane.extra.jsbridge;

import com.taobao.accs.base.TaoBaseService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVACCSService extends TaoBaseService {

    private static final Map<String, byte[]> lastData = new ConcurrentHashMap<>();

    public static byte[] getLastData(String serviceId) {
        return lastData.get(serviceId);
    }

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo) {
        if (serviceId != null && data != null) {
            lastData.put(serviceId, data);
        }
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo) {
    }
}
