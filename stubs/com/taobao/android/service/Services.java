// Stand-in for the platform's service registry: a service is bound by its interface name, which
// the app's manifest gives as the service's intent action, within this app's own package.
package com.taobao.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class Services {
    public static boolean bind(Context context, Class<?> serviceInterface, ServiceConnection connection) {
        Intent intent = new Intent(serviceInterface.getName());
        intent.setPackage(context.getPackageName());
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
