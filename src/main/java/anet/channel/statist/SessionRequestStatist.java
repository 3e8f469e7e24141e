/*
 * Collects connection statistics for one host. Each Session tried is recorded as a OneLink, and
 * later lifecycle events append elapsed-time and event-name segments to that link's message.
 * Counters and strategy fields are public and filled in by callers. commit logs the record as
 * text, sends it through UTAdapter under "AWCN_CONNECTS" together with strategySuccess, and then
 * clears the per-round fields so the same object can gather the next round.
 */
package anet.channel.statist;

import anet.channel.Session;
import anet.channel.entity.ConnType;
import anet.channel.entity.EventType;
import anet.channel.strategy.IConnStrategy;
import anet.channel.util.ALog;
import anet.channel.util.UTAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 本次请求创建链接相关的统计信息
 */
public class SessionRequestStatist {
    private static final String TAG = "SessionRequestStatist";
    public static String NO_NET_EXCPTION = "NO_NET";
    public static String NO_STRATEGY_EXCPTION = "NO_STRATEGY";
    public static String TIMEOUT_EXCPTION = "TIMEOUT";
    public static String CONN_FAILED_EXCPTION = "CONN_FAILED";

    public String seq;
    public String host;
    public long cacheCount;
    public long waitCount;
    public long waitAndSuccessCount;
    public long liveTime;
    public ArrayList<OneLink> links = new ArrayList<OneLink>();

    public String emsg = "";//异常类型 参考 NO_NET ^ NO_STRATEGY ^ TIMEOUT ^ CONN_FAILED_EXCPTION

    public List<IConnStrategy> rawStrategys;
    public boolean strategySuccess = false;
    public long strategyRetryTimes = 0;

    public SessionRequestStatist(String host) {
        this.host = host;
    }

    /**
     * Starts a link record for the session with msg "START" and the current time; onEvent finds it
     * again by the same Session reference.
     */
    public void addOneLink(Session session) {
        OneLink oneLink = new OneLink(session);
        oneLink.ip = session.getIp();
        oneLink.port = session.getPort();
        oneLink.type = session.getConnType();
        oneLink.msg = "START";
        // lastEventTime is set only here, so every later segment measures time since the link was
        // created. For example, events at 120 ms and 300 ms give "START-120-X-300-Y", not the gap
        // between the two events.
        oneLink.lastEventTime = System.currentTimeMillis();
        links.add(oneLink);
    }

    public void onEvent(Session session, EventType eventType) {
        // Ping and data send/receive events are skipped, so msg records only the other connection
        // events.
        if (eventType != EventType.PING_SEND
                && eventType != EventType.PIND_RECEIVE
                && eventType != EventType.DATA_SEND
                && eventType != EventType.DATA_RECEIVE) {
            OneLink link = getLink(session);
            // Events for a session that never went through addOneLink are dropped silently.
            if (link != null) {
                link.msg = link.msg + "-" + (System.currentTimeMillis() - link.lastEventTime) + "-" + eventType;
            }
        }
    }

    private OneLink getLink(Session session) {
        synchronized (links) {
            for (int i = 0; i < links.size(); i++) {
                // Links are matched by object identity, not equals, so only the exact Session
                // instance added earlier is found.
                if (links.get(i).session == session) {
                    return links.get(i);
                }
            }
        }
        return null;
    }

    /**
     * host and rawStrategys are not cleared, so they carry over into the next round's record.
     */
    private void reset() {
        this.seq = "";
        this.links.clear();
        this.cacheCount = 0;
        this.waitCount = 0;
        this.waitAndSuccessCount = 0;
        this.liveTime = 0;
        this.links.clear();
        this.emsg = "";
        this.strategySuccess = false;
        this.strategyRetryTimes = 0;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("seq").append("=").append(seq).append(",");
        stringBuilder.append("host").append("=").append(host).append(",");
        stringBuilder.append("cacheCount").append("=").append("" + cacheCount).append(",");
        stringBuilder.append("waitCount").append("=").append("" + waitCount).append(",");
        stringBuilder.append("waitAndSuccess").append("=").append(waitAndSuccessCount).append(",");
        stringBuilder.append("liveTime").append("=").append(liveTime).append(",");
        stringBuilder.append("emsg").append("=").append(emsg).append(",");
        stringBuilder.append("rawStrategys").append("=").append(rawStrategys).append(",");
        stringBuilder.append("strategySuccess").append("=").append(strategySuccess).append(",");
        stringBuilder.append("strategyRetryTimes").append("=").append(strategyRetryTimes).append(",");
        // The list prints through each OneLink.toString, e.g.
        // "[link={ip=...,port=...,type=...,msg=START-120-X}]".
        stringBuilder.append("links").append("=").append(links);
        return stringBuilder.toString();

    }

    public void commit() {
        try {
            ALog.d("", null, TAG, this.toString());
            // If toString or the commit throws, the catch skips reset, so the collected data stays
            // in place.
            UTAdapter.commit("AWCN_CONNECTS",
                    66001,
                    "1.0.9999",
                    host,
                    strategySuccess,
                    this.toString()
            );
            //记录完了以后复位
            reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class; each link holds its Session so getLink can match on identity.
     */
    class OneLink {
        public String ip;
        public int port;
        public ConnType type;
        public String msg = "";
        public long lastEventTime;
        public Session session;

        public OneLink(Session session) {
            this.session = session;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("link").append("=").append("{");
            stringBuilder.append("ip=" + ip).append(",");
            stringBuilder.append("port=" + port).append(",");
            stringBuilder.append("type=" + type).append(",");
            stringBuilder.append("msg=" + msg).append("}");
            return stringBuilder.toString();
        }
    }
}
