// Stand-in for the maker's network SDK (anet.channel.Session): a connection to one host as the
// code reads it (host, address, port, protocol from its ConnInfo). No engine runs behind it.
package anet.channel;

import android.content.Context;

import anet.channel.entity.ConnInfo;
import anet.channel.entity.ConnType;

public abstract class Session {
    protected final Context mContext;
    protected final ConnInfo mConnInfo;

    public Session(Context context, ConnInfo connInfo) {
        this.mContext = context;
        this.mConnInfo = connInfo;
    }

    public String getHost() {
        return mConnInfo.getHost();
    }

    public String getIp() {
        return mConnInfo.getIp();
    }

    public int getPort() {
        return mConnInfo.getPort();
    }

    public ConnType getConnType() {
        return mConnInfo.getConnType();
    }

    /** The request methods a session sends. */
    public enum Method {
        GET, POST, PUT, DELETE, HEAD, OPTIONS
    }

    /** Sends a request on this connection; no engine runs behind it, so it fails at once. */
    public void request(java.net.URL url, Method method, java.util.Map<String, String> header, byte[] body,
                        RequestCb cb) {
        if (cb != null) {
            cb.onException(-10, "no network engine");
        }
    }
}
