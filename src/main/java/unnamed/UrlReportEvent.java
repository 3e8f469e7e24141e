/*
 * Trace event carrying a URL: getBody writes the byte count from int2Bytes followed by the URL
 * bytes, and time is fixed in the constructor.
 */
package unnamed;

import com.ali.ha.fulltrace.IReportRawByteEvent;

public class UrlReportEvent implements IReportRawByteEvent {

    public String url;
    public long time;

    public UrlReportEvent() {
        time = com.ali.ha.fulltrace.i.currentTimeMillis();
    }

    @Override
    public byte[] getBody() {
        if (url == null || url.length() == 0) {
            return com.ali.ha.fulltrace.b.int2Bytes(0);
        }

        // getBytes uses the platform default charset and the length counts bytes, so a non-ASCII
        // character can add more than one.
        byte[] bytes = url.getBytes();
        byte[] ret = com.ali.ha.fulltrace.b.merge(com.ali.ha.fulltrace.b.int2Bytes(bytes.length), bytes);
        return ret;

    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return com.ali.ha.fulltrace.g.kZ;
    }


}
