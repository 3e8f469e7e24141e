package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The performance log of one mini-app launch or page: when it began, the time of each step
 * marked since, the app it belongs to and the extra values put beside them.
 */
public class AppStorage {

    private final long mInitTime = SystemClock.elapsedRealtime();
    private final Map<String, Long> mSteps = new LinkedHashMap<>();
    private final Map<String, Object> mExtras = new HashMap<>();
    private final Map<String, Integer> mEvents = new HashMap<>();
    private String mAppId;
    private String mTemplateAppId;
    private String mAppVersion;
    private String mAppStatus;
    private String mOrgUrl;

    /** When the log began (elapsed real time, ms). */
    public long getInitTime() {
        return mInitTime;
    }

    /** The elapsed real time now (ms). */
    public long getElapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    /** Records when a step was reached; a step marked again keeps its first time. */
    public synchronized void mark(String step) {
        if (!TextUtils.isEmpty(step) && !mSteps.containsKey(step)) {
            mSteps.put(step, SystemClock.elapsedRealtime() - mInitTime);
        }
    }

    public void markStep(String step) {
        mark(step);
    }

    /** Counts an event of the launch (such as "appLoaded"). */
    public synchronized void notifyEvent(String event) {
        Integer count = mEvents.get(event);
        mEvents.put(event, count == null ? 1 : count + 1);
    }

    public Map<String, Object> getExtras() {
        return mExtras;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setTemplateAppId(String templateAppId) {
        mTemplateAppId = templateAppId;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public void setAppStatus(String appStatus) {
        mAppStatus = appStatus;
    }

    public void setOrgUrl(String orgUrl) {
        mOrgUrl = orgUrl;
    }

    /** The app and its steps in one line ("step=ms" each); empty before any step is marked. */
    public synchronized String toPerfString() {
        if (mSteps.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("appId=").append(mAppId).append(",template=").append(mTemplateAppId)
                .append(",version=").append(mAppVersion).append(",status=").append(mAppStatus)
                .append(",url=").append(mOrgUrl);
        for (Map.Entry<String, Long> step : mSteps.entrySet()) {
            builder.append(',').append(step.getKey()).append('=').append(step.getValue());
        }
        for (Map.Entry<String, Object> extra : mExtras.entrySet()) {
            builder.append(',').append(extra.getKey()).append('=').append(extra.getValue());
        }
        return builder.toString();
    }
}
