/*
 * Turns successive cumulative byte readings for wifi and mobile into running totals. Each update
 * method diffs a reading against the previous reading of the same network and adds only positive
 * deltas to that network's counter. clear zeroes both totals and forgets both baselines. All state
 * changes happen under the instance lock.
 */
package unnamed;

/**
 * 统计流量
 */
public class TrafficTracker {

    private TrafficCounter wifi = null;
    private TrafficCounter mobile = null;

    /**
     * Wifi and mobile keep separate snapshots, so each reading is diffed against the previous
     * reading of the same kind.
     */
    private TrafficCounter lastSnapshot = null;
    private TrafficCounter lastMobileSnapshot = null;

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
                // The first reading after construction or clear only sets the baseline and adds
                // nothing.
                if (null != lastSnapshot) {
                    long rx = counter.getRxBytes() - lastSnapshot.getRxBytes();
                    long tx = counter.getTxBytes() - lastSnapshot.getTxBytes();
                    // Each delta is added on its own when it is positive.
                    if (rx > 0) {
                        wifi.addRxBytes(rx);
                    }
                    if (tx > 0) {
                        wifi.addTxBytes(tx);
                    }
                }
                // The passed counter itself becomes the baseline, even after a drop. With a
                // previous rx of 1000, a reading of 1500 adds 500, a reading of 200 adds nothing,
                // and the next reading is measured from 200.
                lastSnapshot = counter;
            }
        }
    }

    public void updateMobile(TrafficCounter counter) {
        synchronized (this) {
            if (null != counter) {
                // Same baseline rule as updateWifi, using the mobile snapshot.
                if (null != lastMobileSnapshot) {
                    long rx = counter.getRxBytes() - lastMobileSnapshot.getRxBytes();
                    long tx = counter.getTxBytes() - lastMobileSnapshot.getTxBytes();
                    if (rx > 0) {
                        mobile.addRxBytes(rx);
                    }
                    if (tx > 0) {
                        mobile.addTxBytes(tx);
                    }
                }
                lastMobileSnapshot = counter;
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
            lastSnapshot = null;
            lastMobileSnapshot = null;
        }
    }
}
