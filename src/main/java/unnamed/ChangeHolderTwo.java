/*
 * Declares only a static volatile IpChange hook field, with no logic.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class ChangeHolderTwo {

    public transient static volatile IpChange $ipChange;
}
