// Stand-in for the maker's older real-person verification SDK (RPSDK). There is no verification
// service or camera here: a verification started with start(token, context, listener) reports
// AUDIT_FAIL, so nobody passes a check that never ran.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS(1), AUDIT_FAIL(2);

        public final int audit;

        AUDIT(int audit) {
            this.audit = audit;
        }
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }

    public static void start(String verifyToken, Context context, RPCompletedListener listener) {
        if (listener != null) {
            listener.onAuditResult(AUDIT.AUDIT_FAIL);
        }
    }
}
