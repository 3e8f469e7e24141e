/*
 * Receives the ACDS business service binding, stores its interface in a static field that
 * ACDSServiceExecutor reads, then runs the pending task on the BeanFactory executor rather than on
 * the thread delivering the connection callback.
 */
package com.taobao.acds.api.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.utils.BeanFactory;

public class ACDSServiceConnection implements ServiceConnection {

    
    public ACDSServiceConnection(ACDSServiceTask acdsServiceTask){
        this.acdsServiceTask = acdsServiceTask;
    }
    
    ACDSServiceTask acdsServiceTask;

    /**
     * Shared by all connections: the latest connect overwrites it, and a disconnect reported to
     * any instance clears it.
     */
    public static IACDSBusinessService mService;

    @Override
    public void onServiceConnected(ComponentName name, IBinder boundService) {


        mService = IACDSBusinessService.Stub.asInterface(boundService);
        // With a null task the connection only caches the service and runs nothing.
        if (acdsServiceTask != null && mService != null) {
            BeanFactory.getExecutor().execute(new Runnable() {
                public void run() {
                    acdsServiceTask.run(mService);

                }
            });
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mService = null;

    }

}
