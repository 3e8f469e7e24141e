/*
 * Adapts the LogSink interface onto the static AppLogger methods, so code that takes a sink object
 * logs through them, and starts a log-file upload through TLogFileUploader on request. getInstance
 * hands out one lazily created instance.
 */
package unnamed;

import com.taobao.tlog.adapter.TLogFileUploader;
import com.milavan.wireless.MilavanApplication;

import java.util.HashMap;

public class AppLogger2 implements LogSink {
    private static volatile AppLogger2 instance;

    private AppLogger2() {
    }

    /**
     * Creates the shared object on the first call; later calls return that same object.
     */
    public static AppLogger2 getInstance(){
        if(instance == null){
            instance = new AppLogger2();
        }
        return instance;
    }
    @Override
    public void d(String module, String message) {
        AppLogger.d(module,message);
    }

    @Override
    public void i(String module, String message) {
        AppLogger.i(module,message);
    }

    @Override
    public void w(String module, String message) {
        AppLogger.w(module,message);
    }

    @Override
    public void e(String module, String message, Throwable exception) {
        AppLogger.e(module,message,exception);
    }

    @Override
    public void triggerLogUpload(String type) {
        // The upload type travels in an option map under the key "type", sent with the application
        // instance and the "milavan" label.
        HashMap<String, Object> optionMap = new HashMap<String, Object>();
        optionMap.put("type", type);
        TLogFileUploader.uploadLogFile(MilavanApplication.getInstance(), optionMap, "milavan");
    }
}
