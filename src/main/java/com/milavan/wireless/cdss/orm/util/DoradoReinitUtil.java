/*
 * Resets CDSS only when the remote config switch is the string "true". A static lock makes
 * concurrent calls run one after another. A successful reset reports a marker exception, then
 * sleeps while still holding the lock.
 */
package com.milavan.wireless.cdss.orm.util;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.taobao.orange.OrangeConfig;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DoradoReinitUtil {
    /**
     * One lock shared by every caller across the process.
     */
    private static Lock mLock = new ReentrantLock();

    public static void reInit() {
        mLock.lock();
        try {
        // A missing key yields the default "false", so the reset is skipped.
        String reinitSwitch = OrangeConfig.getInstance().getConfig(
                "common",
                "dorado_over_reinit_switch",
                "false");
        // The finally block below unlocks the lock on every return path.
        if (TextUtils.isEmpty(reinitSwitch)||!"true".equals(reinitSwitch)){
            return;
        }

        CDSSLogger.i("DoradoReinitUtil", "DORADO: Querier：CDSS reset 当前reinit开关：" + reinitSwitch);

        try {
            CDSS.reset();
            // Not a failure; the exception only records that a reset happened.
            CDSSContext.exceptionReporter.report(new Exception("Dorado reset 触发"));
            // The lock is still held here, so a waiting caller is blocked for at least this half
            // second.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            CDSSLogger.i("DoradoReinitUtil", "DORADO: Querier：CDSS reset出错：" + e.getMessage());
        }

        } finally {
            mLock.unlock();
        }
    }
}
