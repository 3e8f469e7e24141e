package unnamed;

import com.milavan.wireless.packagelist.remark.RemarkInfo;

/**
 * Posted when the mail number to query changed, with the remark that goes with it.
 */
public class MailNoChangedEvent {

    public String mailNo;
    public RemarkInfo remarkInfo;

    public MailNoChangedEvent(String mailNo) {
        this.mailNo = mailNo;
    }
}
