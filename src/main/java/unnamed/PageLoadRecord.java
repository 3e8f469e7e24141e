/*
 * Page load event whose time is captured when it is created and which serializes its page name and
 * five float metrics into a raw byte body. getBody passes, in order, the name length, the name
 * bytes, and then converted metric2, metric3, metric4, metric1 and metric5 values into a single
 * merged array.
 */
package unnamed;

import com.ali.ha.fulltrace.IReportRawByteEvent;
import com.ali.ha.fulltrace.b;
import com.ali.ha.fulltrace.g;
import com.ali.ha.fulltrace.i;

public class PageLoadRecord implements IReportRawByteEvent{

    public long time;
    public String pageName;

    public float metric1;
    public float metric2;
    public float metric3;
    public float metric4;
    public float metric5;

    public PageLoadRecord() {
        time = i.currentTimeMillis();
    }

    @Override
    public byte[] getBody() {
        // A null page name gives a length of 0 and an empty name array, so the body still begins
        // with a length field.
        int nameLen = pageName == null ? 0 : pageName.length();

        byte[] nameBuffer = pageName == null ? new byte[0] : pageName.getBytes();

        byte[] buf2 = b.l(metric2);
        byte[] buf3 = b.l(metric3);
        byte[] buf4 = b.l(metric4);
        byte[] buf1 = b.l(metric1);
        byte[] buf5 = b.l(metric5);

        // The metric order here sets the body layout; any reader of the bytes depends on it.
        return b.merge(b.int2Bytes(nameLen), nameBuffer,
                buf2, buf3, buf4, buf1,
                buf5);
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return g.lb;
    }
}
