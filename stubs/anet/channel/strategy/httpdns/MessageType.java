// Stand-in for the network SDK's HTTP-DNS event kinds (anet.channel.strategy.httpdns): an answer
// resolved, or one that could not be read.
package anet.channel.strategy.httpdns;

public enum MessageType {
    DNSSUCCESS,
    RESLOVERROR
}
