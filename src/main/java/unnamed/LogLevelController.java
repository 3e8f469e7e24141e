package unnamed;

import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogController;

import java.util.Map;

/**
 * Sets the per-module log levels of TLog; no levels (null) clears every module's own level.
 */
public class LogLevelController {

    private static final LogLevelController INSTANCE = new LogLevelController();

    public static LogLevelController getInstance() {
        return INSTANCE;
    }

    public void setModuleLevels(Map<String, LogLevel> levels) {
        if (levels == null) {
            TLogController.getInstance().cleanModuleFilter();
        } else {
            TLogController.getInstance().setModuleFilter(levels);
        }
    }
}
