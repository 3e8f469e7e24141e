// Stand-in for the maker's network interceptor (anetwork.channel.interceptor.Interceptor): sees a
// request on its way and hands it on down the chain.
package anetwork.channel.interceptor;

import anet.channel.request.Request;

import java.util.concurrent.Future;

public interface Interceptor {
    Future intercept(Chain chain);

    interface Chain {
        Request request();

        Callback callback();

        Future proceed(Request request, Callback callback);
    }
}
