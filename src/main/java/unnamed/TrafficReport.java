/*
 * Copies a tracker's mobile and wifi byte counts into counters of its own, so later tracker
 * updates don't change the report. It exposes per-network and combined totals.
 */
package unnamed;

/**
 * 流量统计的快照
 */
public class TrafficReport {

    private TrafficCounter mobile = null;
    private TrafficCounter wifi = null;

    public TrafficReport(TrafficTracker tracker) {
        // The tracker argument must not be null. A missing counter yields a zeroed one, so the
        // getters never meet null.
        if (null != tracker.getMobile()) {
            mobile = new TrafficCounter();
            mobile.setRxBytes(tracker.getMobile().getRxBytes());
            mobile.setTxBytes(tracker.getMobile().getTxBytes());
        } else {
            mobile = new TrafficCounter();
        }

        if (null != tracker.getWifi()) {
            wifi = new TrafficCounter();
            wifi.setRxBytes(tracker.getWifi().getRxBytes());
            wifi.setTxBytes(tracker.getWifi().getTxBytes());
        } else {
            wifi = new TrafficCounter();
        }
    }

    public long getMobileTotal() {
        return mobile.getTotal();
    }

    public long getWifiTotal() {
        return wifi.getTotal();
    }

    /**
     * Sums both networks: wifi 300 rx + 200 tx and mobile 50 in total give 550.
     */
    public long getTotal() {
        return wifi.getTotal() + mobile.getTotal();
    }

    public long getMobileRxBytes() {
        return mobile.getRxBytes();
    }

    public long getMobileTxBytes() {
        return mobile.getTxBytes();
    }

    public long getWifiRxBytes() {
        return wifi.getRxBytes();
    }

    public long getWifiTxBytes() {
        return wifi.getTxBytes();
    }
}
