// Stand-in for the maker's network SDK (anetwork): the type of the listener handed to
// Network.asyncSend; the NetworkCallBack listeners it implements say which events it wants.
package anetwork.channel;

public interface NetworkListener {
}
