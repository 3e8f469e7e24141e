// Stand-in for the maker's network SDK (anetwork): sends a request and answers it, at once or
// through the listener's callbacks.
package anetwork.channel;

import android.os.Handler;

import java.util.concurrent.Future;

public interface Network {
    Response syncSend(Request request, Object context);

    Future<Response> asyncSend(Request request, Object context, Handler handler, NetworkListener listener);
}
