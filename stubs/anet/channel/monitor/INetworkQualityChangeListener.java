// Stand-in for the maker's network quality listener (anet.channel.monitor).
package anet.channel.monitor;

public interface INetworkQualityChangeListener {
    void onNetworkQualityChanged(NetworkSpeed speed);
}
