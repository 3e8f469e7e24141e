package unnamed;

import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;

/**
 * Posted when a mail number was scanned or recognized, with its remark and the import tracer.
 */
public class PackageMailNoEvent {

    public String mailNo;
    public RemarkInfo remarkInfo;
    public PackageImportTracer tracer;

    public PackageMailNoEvent(String mailNo) {
        this.mailNo = mailNo;
    }

    public PackageMailNoEvent(String mailNo, RemarkInfo remarkInfo) {
        this.mailNo = mailNo;
        this.remarkInfo = remarkInfo;
    }

    public PackageMailNoEvent withTracer(PackageImportTracer tracer) {
        this.tracer = tracer;
        return this;
    }
}
