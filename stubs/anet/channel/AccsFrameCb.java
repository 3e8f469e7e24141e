// Stand-in for the maker's network SDK long-link frame callback (anet.channel.AccsFrameCb): how a
// sender hears that a frame failed.
package anet.channel;

public interface AccsFrameCb {
    void onException(int dataId, int errorCode, boolean needRetry, String errorDetail);
}
