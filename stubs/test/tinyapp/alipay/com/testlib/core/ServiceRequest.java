/* Stand-in for the tiny-app test library's request: the action and the extras of the broadcast that carried it. */
package test.tinyapp.alipay.com.testlib.core;

import android.content.Intent;
import android.os.Bundle;

public class ServiceRequest {

    private final String action;
    private final Bundle params;

    public ServiceRequest(String action, Bundle params) {
        this.action = action;
        this.params = params == null ? new Bundle() : params;
    }

    public static ServiceRequest fromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String action = extras == null ? null : extras.getString("action");
        return new ServiceRequest(action, extras);
    }

    public String getAction() {
        return action;
    }

    public Bundle getParams() {
        return params;
    }
}
