// Stand-in for the gateway SDK's device id store (mtopsdk.mtop.deviceid): the device id kept on
// this install, one per app key; it is the install's UTDevice id (no device id server here).
package mtopsdk.mtop.deviceid;

import android.content.Context;

import com.ut.device.UTDevice;

import java.util.concurrent.ConcurrentHashMap;

public class DeviceIDManager {
    private static final DeviceIDManager INSTANCE = new DeviceIDManager();
    private final ConcurrentHashMap<String, String> deviceIds = new ConcurrentHashMap<String, String>();

    public static DeviceIDManager getInstance() {
        return INSTANCE;
    }

    public String getLocalDeviceID(Context context, String appKey) {
        String key = appKey == null ? "" : appKey;
        String deviceId = deviceIds.get(key);
        if (deviceId == null) {
            deviceId = UTDevice.getUtdid(context);
            deviceIds.put(key, deviceId);
        }
        return deviceId;
    }
}
