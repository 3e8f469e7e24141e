/*
 * LogDelegate that forwards each level to the matching TLog call, keeping module and tag separate.
 */
package unnamed;

import com.taobao.tao.log.TLog;

public class TLogLogger implements LogDelegate {

    @Override
    public void d(String moudleName, String tag, String logContent) {
        TLog.logd(moudleName, tag, logContent);
    }

    @Override
    public void i(String moudleName, String tag, String logContent) {
        TLog.logi(moudleName, tag, logContent);
    }

    @Override
    public void w(String moudleName, String tag, String logContent) {
        TLog.logw(moudleName, tag, logContent);
    }

    @Override
    public void e(String moudleName, String tag, String logContent) {
        TLog.loge(moudleName, tag, logContent);
    }

    /**
     * With a throwable, module and tag are joined as "module.tag", so "net" and "http" become
     * "net.http", and passed as the first argument of the three-argument TLog.loge.
     */
    @Override
    public void e(String moudleName, String tag, String logContent, Throwable e){
        TLog.loge(moudleName + "." + tag, logContent, e);
    }
}
