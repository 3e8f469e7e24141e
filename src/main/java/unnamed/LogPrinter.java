package unnamed;

import com.milavan.log.MilavanLog;

/**
 * The LogWriter that LogProxy is given at start: writes each line to the app log (MilavanLog),
 * the module as its tag.
 */
public class LogPrinter implements LogWriter {

    @Override
    public void d(String module, String tag, String msg) {
        MilavanLog.d(module, tag, msg);
    }

    @Override
    public void i(String module, String tag, String msg) {
        MilavanLog.i(module, tag, msg);
    }

    @Override
    public void w(String module, String tag, String msg) {
        MilavanLog.w(module, tag, msg);
    }

    @Override
    public void e(String module, String tag, String msg) {
        MilavanLog.e(module, tag, msg);
    }

    @Override
    public void e(String module, String tag, String msg, Throwable tr) {
        MilavanLog.e(module, tag, msg, tr);
    }
}
