// Stand-in for the maker's network finish event (anetwork.channel.aidl.DefaultFinishEvent): the
// HTTP code and description a request ended with.
package anetwork.channel.aidl;

public class DefaultFinishEvent {
    private final int httpCode;
    private final String desc;

    public DefaultFinishEvent(int httpCode, String desc) {
        this.httpCode = httpCode;
        this.desc = desc;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getDesc() {
        return desc;
    }
}
