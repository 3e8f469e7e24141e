// Stand-in for the network SDK's HTTP-DNS (anet.channel.strategy.httpdns): why a resolve request
// runs, asked by the app or on a record's expiry.
package anet.channel.strategy.httpdns;

public enum ThreadType {
    HTTPDNSREQUEST,
    HTTPDNSREQUEST_TIMEOUT
}
