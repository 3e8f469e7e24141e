/*
 * Receives broadcasts, turns each intent into a ServiceRequest and passes it to the shared
 * RequestDispatcher. register initializes TestEnvironment and then listens for the request action
 * on the given context. unregister removes the receiver, and Android throws if it was not
 * registered on that context first.
 */
package test.tinyapp.alipay.com.testlib.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.net.MalformedURLException;

import test.tinyapp.alipay.com.testlib.core.RequestDispatcher;
import test.tinyapp.alipay.com.testlib.core.ServiceRequest;
import test.tinyapp.alipay.com.testlib.util.TestEnvironment;

public class GeneralTestServiceEntry extends BroadcastReceiver {

    private static final String ACTION_REQUEST = "com.testlib.router.request";

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceRequest request = ServiceRequest.fromIntent(intent);
        RequestDispatcher.getInstance().dispatch(request);
    }

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_REQUEST);
        // A MalformedURLException caught here is only printed, and the receiver is still
        // registered below.
        try {
            if (false) {
                throw (MalformedURLException) null;
            }
            TestEnvironment.init(context);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        context.registerReceiver(this, intentFilter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
