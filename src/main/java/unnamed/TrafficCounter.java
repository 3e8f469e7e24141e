/*
 * Mutable running totals of received and sent bytes. The add methods accumulate deltas, the
 * setters overwrite, and getTotal sums both directions.
 */
package unnamed;

/**
 * 收包，发包流量
 */
public class TrafficCounter {

    private long txBytes = 0;
    private long rxBytes = 0;

    public long getTxBytes() {
        return txBytes;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void addRxBytes(long rx) {
        rxBytes += rx;
    }

    public void addTxBytes(long tx) {
        txBytes += tx;
    }

    public long getTotal() {
        return this.rxBytes + this.txBytes;
    }
}
