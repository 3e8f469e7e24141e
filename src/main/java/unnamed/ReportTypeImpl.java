/*
 * Reports its type as the short constant g.lA, overriding ReportTypeBase.
 */
package unnamed;

import com.ali.ha.fulltrace.g;

public class ReportTypeImpl extends ReportTypeBase {
    @Override
    public short getType() {
        return g.lA;
    }
}
