// Stand-in for the maker's network speed grades (anet.channel.monitor.NetworkSpeed).
package anet.channel.monitor;

public enum NetworkSpeed {
    Slow("弱网络", 1),
    Fast("强网络", 5);

    private final String desc;
    private final int code;

    NetworkSpeed(String desc, int code) {
        this.desc = desc;
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }
}
