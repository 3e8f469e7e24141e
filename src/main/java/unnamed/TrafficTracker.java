package unnamed;

/**
 * 统计流量
 */
public class TrafficTracker {

    private TrafficCounter wifi = null;
    private TrafficCounter mobile = null;

    /**
     * One snapshot is shared by wifi and mobile, so a mobile reading that follows a wifi reading
     * is diffed against the wifi values.
     */
    private TrafficCounter lastSnapshot = null;

    public TrafficTracker() {
        wifi = new TrafficCounter();
        mobile = new TrafficCounter();
    }

    public synchronized TrafficCounter getWifi() {
        return wifi;
    }

    public synchronized TrafficCounter getMobile() {
        return mobile;
    }

    public void updateWifi(TrafficCounter counter) {
        synchronized (this) {
            if (null != counter) {
                if (null != lastSnapshot) {
                    long rx = counter.getRxBytes() - lastSnapshot.getRxBytes();
                    long tx = counter.getTxBytes() - lastSnapshot.getTxBytes();
                    // Both deltas must be positive. If last was rx 1000/tx 200 and the new reading
                    // is rx 1500/tx 200, the 500 received bytes are not added, yet the snapshot
                    // still advances.
                    if (tx > 0 && rx > 0) {
                        wifi.addRxBytes(rx);
                        wifi.addTxBytes(tx);
                    }
                }
                // The first reading after construction or clear only sets the baseline.
                lastSnapshot = counter;
            }
        }
    }

    public void updateMobile(TrafficCounter counter) {
        synchronized (this) {
            if (null != counter) {
                if (null != lastSnapshot) {
                    long rx = counter.getRxBytes() - lastSnapshot.getRxBytes();
                    long tx = counter.getTxBytes() - lastSnapshot.getTxBytes();
                    if (tx > 0 && rx > 0) {
                        mobile.addRxBytes(rx);
                        mobile.addTxBytes(tx);
                    }
                }
                lastSnapshot = counter;
            }
        }
    }

    public void clear() {
        synchronized (this) {
            if (null != wifi) {
                wifi.setRxBytes(0);
                wifi.setTxBytes(0);
            }
            if (null != mobile) {
                mobile.setRxBytes(0);
                mobile.setTxBytes(0);
            }
            // With no snapshot, the next update only sets a new baseline.
            lastSnapshot = null;
        }
    }
}
