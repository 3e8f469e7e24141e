// Stand-in for the maker's network SDK request callback (anet.channel.RequestCb): how a session
// reports a request: its response code and headers, the body's data, or a failure.
package anet.channel;

import java.util.List;
import java.util.Map;

public interface RequestCb {
    void onDataReceive(byte[] data, long offset, boolean finished);

    void onResponseCode(int code, Map<String, List<String>> headers);

    void onException(int errorCode, String errorMessage);
}
