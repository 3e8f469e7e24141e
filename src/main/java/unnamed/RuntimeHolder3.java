/*
 * Holds only the static volatile IpChange hook field and has no other members.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class RuntimeHolder3 {

    public static transient volatile IpChange $ipChange;
}
