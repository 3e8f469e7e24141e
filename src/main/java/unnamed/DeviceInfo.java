/*
 * Mutable record of device and user fields that DeviceInfoUploader serializes to JSON.
 */
package unnamed;

public class DeviceInfo {
    public String utdid;
    public String ttid;
    public String user_id;
    public boolean notificationEnabled;
    public Integer type;
}
