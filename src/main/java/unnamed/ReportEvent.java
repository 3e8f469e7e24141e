/*
 * Carries one trace event: a foreground flag, an extra flag and an optional text payload, which it
 * serialises into a byte body. The timestamp is taken once, when the instance is created.
 */
package unnamed;

import com.ali.ha.fulltrace.IReportRawByteEvent;

public class ReportEvent implements IReportRawByteEvent {


    public boolean foreground;
    public String  payload;
    public boolean hasExtra = false;
    //事件产生时间
    public long time = com.ali.ha.fulltrace.i.currentTimeMillis();

    public ReportEvent() {
    }

    public long getTime() {
        return this.time;
    }

    public short getType() {
        return com.ali.ha.fulltrace.g.kX;
    }

    public byte[] getBody() {
        // The first two bytes are the foreground and hasExtra flags, each 1 or 0.
        byte[] body = new byte[]{
                (byte) (this.foreground ? 1 : 0),
                (byte) (this.hasExtra ? 1 : 0),

        };
        byte[] payloadByte;
        if (this.payload != null && this.payload.length() != 0) {
            // The length passed to int2Bytes is the byte count in the platform default charset.
            // That count can exceed payload.length() for non-ASCII text.
            byte[] blockData = this.payload.getBytes();
            payloadByte = com.ali.ha.fulltrace.b.merge(com.ali.ha.fulltrace.b.int2Bytes(blockData.length), blockData);
        } else {
            payloadByte = com.ali.ha.fulltrace.b.int2Bytes(0);
        }
        return com.ali.ha.fulltrace.b.merge(body, payloadByte);
    }


}
