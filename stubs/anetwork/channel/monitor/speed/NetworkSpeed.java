// Stand-in for the maker's network SDK (anetwork): the network speed grades of its speed meter,
// each with its code.
package anetwork.channel.monitor.speed;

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

    /** The grade with this code; Fast for an unknown code. */
    public static NetworkSpeed valueOfCode(int code) {
        for (NetworkSpeed speed : values()) {
            if (speed.code == code) {
                return speed;
            }
        }
        return Fast;
    }
}
