/*
 * Keeps the stored app version in step with the running app. updateAppVersion writes a non-empty
 * new version to TopicManager when none is stored or the stored one differs. ensureAppVersion
 * calls it with the version read from the app context, but only while CDSSContext.appVersion is
 * empty. Both methods lock the class, so their checks and writes do not interleave.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.utils.LogUtils2;

/**
 * 负责对app version的管理
 * */
public class AppVersionUpdater {

    public static synchronized void updateAppVersion(String newAppVersion) {
        LogUtils2.info("INIT", "updateGrade new version {}" , newAppVersion);

        if(TextUtils.isEmpty(newAppVersion)){
            return;
        }
        String oldAppVersion = TopicManager.getInstance().getAppVersion();
        LogUtils2.info("INIT", "updateGrade old version {}", oldAppVersion);
        // Both branches end in the same write: stored "1.0" and new "1.1" writes "1.1", while
        // equal values leave storage untouched.
        if(TextUtils.isEmpty(oldAppVersion)){
            // 尚未保存过版本号
            TopicManager.getInstance().setAppVersion(newAppVersion);
        }else {
            // 版本号不同
            if(!oldAppVersion.equals(newAppVersion)){
                TopicManager.getInstance().setAppVersion(newAppVersion);
            }
        }
    }

    /**
     * 确保App Version存在
     * */
    public static synchronized void ensureAppVersion() {
        if(TextUtils.isEmpty(CDSSContext.appVersion)){
            updateAppVersion(AppVersionHelper.getAppVersion(CDSSContext.appContext));
        }
    }
}
