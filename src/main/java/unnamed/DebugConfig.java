/*
 * Holds one public compile-time boolean constant, DEBUG_ENABLED, set to true.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class DebugConfig {
    public static transient volatile IpChange $ipChange;
    public static final boolean DEBUG_ENABLED = true;
}
