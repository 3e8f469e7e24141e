// Stand-in for the maker's network SDK (anetwork.channel.http.HttpNetwork): the plain-HTTP network;
// it sends as DegradableNetwork does (HttpURLConnection).
package anetwork.channel.http;

import android.content.Context;

import anetwork.channel.degrade.DegradableNetwork;

public class HttpNetwork extends DegradableNetwork {
    public HttpNetwork(Context context) {
        super(context);
    }
}
