/* Stand-in for the tiny-app test library's answer to a request: success and the data handed back. */
package test.tinyapp.alipay.com.testlib.core;

import android.os.Bundle;

public class ServiceResponse {

    private final boolean success;
    private final Bundle data;

    public ServiceResponse(boolean success, Bundle data) {
        this.success = success;
        this.data = data == null ? new Bundle() : data;
    }

    public boolean isSuccess() {
        return success;
    }

    public Bundle getData() {
        return data;
    }
}
