/*
 * Holds one mutable static app id, null until assigned.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class AppConfigHolder {
    public static transient volatile IpChange $ipChange;
    //AppId
    public static String pendingAppId = null;


}
