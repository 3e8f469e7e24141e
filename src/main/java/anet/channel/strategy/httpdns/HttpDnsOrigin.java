/*
 * Value object for one endpoint that a host resolved to: address, port, protocol, and per-endpoint
 * connection settings, all fixed at construction. HttpDnsTools builds one per accepted entry of a
 * host's "aisles" array. The three-argument constructor leaves the four settings at 0, and the
 * no-arg constructor also leaves ip null and port 0. toString prints all seven fields as
 * space-separated key=value pairs.
 */
package anet.channel.strategy.httpdns;

public class HttpDnsOrigin {

    private String ip = null;
    private int port = 0;
    private String protocol;
    /**
     * Read back by getConnectionTimeout; taken from the answer's "cto" field, and 0 when that
     * field is absent.
     */
    private int cto;
    /**
     * Read back by getReadTimeout; taken from the answer's "rto" field, and 0 when that field is
     * absent.
     */
    private int rto;
    private int retry;
    private int heartbeat;

    public HttpDnsOrigin() {

    }

    public HttpDnsOrigin(String ip, int port, String protocol) {
        this.ip = ip;
        this.port = port;
        this.protocol = protocol;
    }

    public HttpDnsOrigin(String ip, int port, String protocol, int cto, int rto, int retry, int heartbeat) {
        this.ip = ip;
        this.port = port;
        this.protocol = protocol;

        this.cto = cto;
        this.rto = rto;
        this.retry = retry;
        this.heartbeat = heartbeat;
    }


    public String getIP() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getConnectionTimeout() {
        return cto;
    }

    public int getReadTimeout() {
        return rto;
    }

    public int getRetryTimes() {
        return retry;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public String toString() {
        // 128 is only the starting capacity; the builder grows if the fields are longer.
        StringBuilder buffer = new StringBuilder(128);

        buffer.append("ip=").append(ip).append(' ');
        buffer.append("port=").append(port).append(' ');
        buffer.append("protocol=").append(protocol).append(' ');
        buffer.append("cto=").append(cto).append(' ');
        buffer.append("rto=").append(rto).append(' ');
        buffer.append("retry=").append(retry).append(' ');
        buffer.append("heartbeat=").append(heartbeat);

        return buffer.toString();
    }
}
