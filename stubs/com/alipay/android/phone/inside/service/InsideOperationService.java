/* Stand-in for the Alipay inside SDK's operation service. There is no Alipay here: every action
 * answers with no result (no auth code, no session), and like the SDK it refuses calls on the
 * main thread. */
package com.alipay.android.phone.inside.service;

import android.content.Context;
import android.os.Looper;

public class InsideOperationService {
    private static final InsideOperationService INSTANCE = new InsideOperationService();

    public static InsideOperationService getInstance() {
        return INSTANCE;
    }

    public OperationResult startAction(Context context, Object model) throws RunInMainThreadException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RunInMainThreadException("startAction must not run on the main thread");
        }
        return new OperationResult();
    }

    public static class OperationResult {
        private String result;

        public String getResult() {
            return result;
        }

        public String toJsonString() {
            return "{\"result\":" + (result == null ? "null" : "\"" + result + "\"") + "}";
        }
    }

    public static class RunInMainThreadException extends Exception {
        public RunInMainThreadException(String message) {
            super(message);
        }
    }
}
