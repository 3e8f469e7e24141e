/*
 * Initializes the logger with the application, then points LogProxy at a LogPrinter before writing
 * a first line, so that line already goes through the new printer.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;

public class MilavanLogInitJob implements InitJob {

    @Override
    public void execute(String processName) {
        MilavanLogger.init(MilavanApplication.getInstance());
        LogProxy.setLogger(new LogPrinter());
        LogProxy.i("milavanLog", "cainiaolog 初始化完成");
    }
}
