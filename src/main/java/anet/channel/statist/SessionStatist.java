/*
 * Holds per-session metrics, mostly as public fields that the session code fills in, seeded from a
 * ConnInfo with host, ip, port, heartbeat and connection type. toString renders them as one
 * comma-separated key=value line that begins with sdkv. commit logs that line and sends it through
 * UTAdapter under "Page_Network" with the host, "ip:port" and ret, but only while
 * NetworkStatusHelper reports a connection. Any Throwable raised during commit is logged and
 * swallowed.
 */
package anet.channel.statist;

import anet.channel.entity.ConnInfo;
import anet.channel.util.ALog;
import anet.channel.util.NetworkStatusHelper;
import anet.channel.util.UTAdapter;

/**
 * 数据统计类
 */
public class SessionStatist {
    public long connectionTime;
    public long liveTime = 0;
    /**
     * Starts at 1 rather than 0, so the session's first request is already counted.
     */
    public long requestCount = 1;
    public long sendSizeCount;
    public long recvSizeCount;
    public long inceptCount;
    /**
     * ackTime is private and never assigned in this class, so it always prints as 0.
     */
    private long ackTime;
    public String closeReason;
    public long ppkgCount;
    public long pRate;
    public long retryTimes;
    public long errorCode;
    private String conntype;
    public int ret;
    public String utdid;
    public String sessionid;
    public boolean isBackground;
    public String isProxy;
    public String isTunnel;
    public long authTime;
    public long sslTime;
    public long isKL;
    public long sslCalTime;
    public int lastPingInterval;

    String host;
    private String ip;
    private int port;

    public SessionStatist(ConnInfo at) {
        this.host = at.getHost();
        this.ip = at.getIp();
        this.port = at.getPort();
        // pRate holds the heartbeat value from the ConnInfo.
        this.pRate = at.getHeartbeat();
        this.retryTimes = 0;
        // Concatenating with "" turns the connection type into its string form, and a null type
        // becomes "null".
        this.conntype = "" + at.getConnType();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("sdkv").append("=").append("1.0.9999").append(",");
        stringBuilder.append("connectionTime").append("=").append("" + this.connectionTime).append(",");
        stringBuilder.append("liveTime").append("=").append("" + this.liveTime).append(",");
        stringBuilder.append("requestCount").append("=").append("" + this.requestCount).append(",");
        stringBuilder.append("sendSizeCount").append("=").append("" + this.sendSizeCount).append(",");
        stringBuilder.append("recvSizeCount").append("=").append("" + this.recvSizeCount).append(",");
        stringBuilder.append("inceptCount").append("=").append("" + this.inceptCount).append(",");
        stringBuilder.append("ackTime").append("=").append("" + this.ackTime).append(",");
        // Unset string fields such as closeReason print as "null", because "" + null yields that
        // text.
        stringBuilder.append("closeReason").append("=").append("" + this.closeReason).append(",");
        stringBuilder.append("ppkgCount").append("=").append("" + this.ppkgCount).append(",");
        stringBuilder.append("pRate").append("=").append("" + this.pRate).append(",");
        stringBuilder.append("retryTimes").append("=").append("" + this.retryTimes).append(",");
        stringBuilder.append("errorCode").append("=").append("" + this.errorCode).append(",");
        stringBuilder.append("conntype").append("=").append("" + this.conntype).append(",");
        stringBuilder.append("utdid").append("=").append("" + this.utdid).append(",");
        stringBuilder.append("sessionid").append("=").append("" + this.sessionid).append(",");
        stringBuilder.append("isProxy").append("=").append("" + this.isProxy).append(",");
        stringBuilder.append("isTunnel").append("=").append("" + this.isTunnel).append(",");
        stringBuilder.append("authTime").append("=").append("" + this.authTime).append(",");
        stringBuilder.append("sslTime").append("=").append("" + this.sslTime).append(",");
        stringBuilder.append("isKL").append("=").append("" + this.isKL).append(",");
        stringBuilder.append("sslCalTime").append("=").append("" + this.sslCalTime).append(",");
        stringBuilder.append("lastPingInterval").append("=").append(this.lastPingInterval).append(",");
        stringBuilder.append("isBackground").append("=").append(this.isBackground);
        return stringBuilder.toString();
    }

    public void commit() {
        try {
            // While offline the record is neither logged nor sent, and nothing is kept for a later
            // commit.
            if (NetworkStatusHelper.isConnected()) {
                ALog.d(this.toString(), null);
                UTAdapter.commit("Page_Network",
                        65125,
                        host,
                        ip + ":" + port,
                        ret,
                        this.toString()
                );
            }
        } catch (Throwable e) {
            // Catching Throwable also swallows Errors, so a failed report never propagates to the
            // caller.
            ALog.d(e.toString(), null);
        }
    }
}
