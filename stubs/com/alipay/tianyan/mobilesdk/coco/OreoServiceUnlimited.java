/* Stand-in for the Alipay helper that starts a service on any Android version: hands on to
 * Context.startService. */
package com.alipay.tianyan.mobilesdk.coco;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class OreoServiceUnlimited {
    public static ComponentName startService(Context context, Intent intent) {
        return context.startService(intent);
    }
}
