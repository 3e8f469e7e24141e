// Stand-in for the maker's network SDK (anetwork): what one connection attempt gave (HTTP code,
// header fields, body) and whether the caller should follow a redirect, retry, or retry by host name.
package anetwork.channel.entity;

import java.util.List;
import java.util.Map;

public class Result {
    public int httpCode;
    public Map<String, List<String>> header;
    public byte[] out;
    public boolean needRedirect;
    public boolean needRetry;
    public boolean forceRetry;
}
