package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A logged protocol record: when it happened, whether it was sent or received, and its sequence id.
 */
public class ProtocolRecord {

    /** Formats the record time for its text form, e.g. "05-21 14:03:07.125". */
    protected final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    private long time;

    private boolean send;

    private long seqId;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }
}
