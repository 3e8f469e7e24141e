/*
 * Supplies the user id, device id, debug flag and app name that PegasusSdk.init copies into the
 * SDK.
 */
package unnamed;

public interface PegasusConfig {

    /**
     * 获取身份ID
     */
    String getUserId();

    /**
     * 获取设备ID
     */
    String getDeviceId();

    /**
     * 是否是debug模式
     */
    boolean isDebugMode();

    /**
     * APP名称
     */
    String getAppName();

}
