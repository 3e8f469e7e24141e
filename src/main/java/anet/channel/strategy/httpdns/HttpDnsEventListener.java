/*
 * Defines a listener callback that receives a DnsEvent from HTTP DNS code.
 */
package anet.channel.strategy.httpdns;

import java.util.EventListener;

public interface HttpDnsEventListener extends EventListener {
    public void getMessageFromHttpDns(DnsEvent dnsEvent);
}
