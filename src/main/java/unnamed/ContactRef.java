/*
 * Pairs a contact id with a formatted label, storing both exactly as passed in public mutable
 * fields.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class ContactRef {
    public static transient volatile IpChange $ipChange;
    public String cid;
    public String formattedLabel;

    public ContactRef(String cid, String formattedLabel) {
        this.cid = cid;
        this.formattedLabel = formattedLabel;
    }
}
