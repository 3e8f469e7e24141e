/*
 * Forwards the logistic-detail logging service's debug, info, warning and error calls to
 * MilavanLog under the fixed tag logisticDetail plus the caller's sub-tag. Crash reports go to
 * ErrorReporter.
 */
package unnamed;

import android.content.Context;

import com.milavan.log.MilavanLog;
import com.taobao.cainiao.service.TLogService;

public class TLogServiceImpl implements TLogService {

    public final String logTag="logisticDetail";
    @Override
    public void d(String subTag, String msg) {
        MilavanLog.d(logTag,subTag,msg);
    }

    @Override
    public void i(String subTag, String msg) {
        MilavanLog.i(logTag,subTag,msg);
    }

    @Override
    public void w(String subTag, String msg) {
        MilavanLog.w(logTag,subTag,msg);
    }

    @Override
    public void e(String subTag, String msg) {
        MilavanLog.e(logTag,subTag,msg);
    }

    @Override
    public void e(String subTag, String msg, Throwable throwable) {
        // With a throwable, tag and sub-tag are joined into the single tag logisticDetail.subTag,
        // since this call takes a message and throwable after the tag.
        MilavanLog.e(logTag + "." + subTag,msg,throwable);
    }

    @Override
    public void reportCrash(Context context, String msg, Throwable throwable) {
        ErrorReporter.report(context, msg,throwable);
    }
}
