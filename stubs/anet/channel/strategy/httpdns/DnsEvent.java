// Stand-in for the network SDK's HTTP-DNS event (anet.channel.strategy.httpdns): what a resolve
// gave, handed to the registered HttpDnsEventListeners.
package anet.channel.strategy.httpdns;

import java.util.EventObject;

public class DnsEvent extends EventObject {

    private final MessageType type;
    private final Object data;
    private Object userData;

    public DnsEvent(Object source, MessageType type, Object data) {
        super(source);
        this.type = type;
        this.data = data;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
