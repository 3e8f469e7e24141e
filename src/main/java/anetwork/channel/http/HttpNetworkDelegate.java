/*
 * Serves the remote network interface by turning each ParcelableRequest into an HttpTask
 * configured for HTTP/1.1. syncSend runs the task on the calling thread and returns its response.
 * asyncSend submits the task to a thread pool and returns a future. getConnection builds on
 * asyncSend: listener callbacks are fed into a ConnectionDelegate, which also holds the future.
 */
package anetwork.channel.http;

import android.content.Context;
import android.os.RemoteException;

import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.aidl.adapter.ConnectionDelegate;
import anetwork.channel.aidl.adapter.ParcelableNetworkListenerWrapper;
import anetwork.channel.entity.RequestConfig;

import java.security.InvalidParameterException;

public class HttpNetworkDelegate extends RemoteNetwork.Stub {
    private static final String TAG = "ANet.HttpNetworkDelegate";

    public HttpNetworkDelegate(Context context) {
		// Initialisation happens in the constructor, so it comes before every send made through
		// this instance.
		NetworkSdkSetting.init(context);
	}

    @Override
    public NetworkResponse syncSend(ParcelableRequest request)
            throws InvalidParameterException, RemoteException {
        HttpTask task = buildTask(request, null);
        NetworkResponse resp = task.sync();

        return resp;
    }

    private HttpTask buildTask(ParcelableRequest request,
            ParcelableNetworkListener listener) {
        RequestConfig config = new RequestConfig(request, RequestConfig.PROTOCOL_HTTP_1_1);
        return new HttpTask(config, null, null, listener);
    }

	@Override
    public ParcelableFuture asyncSend(ParcelableRequest request,
            ParcelableNetworkListener listener) {
        HttpTask task = buildTask(request, listener);
        ParcelableFuture future = task.async();

        return future;
    }

    @Override
    public Connection getConnection(ParcelableRequest request)
            throws RemoteException {
        // The connection is created first so the listener wrapper can deliver callbacks to it; the
        // future is attached only after asyncSend returns it.
        ConnectionDelegate conn = new ConnectionDelegate();
        ParcelableFuture future = asyncSend(request,
                new ParcelableNetworkListenerWrapper(conn, null, null));
        conn.setFuture(future);
        return conn;
    }
}
