package milavan.hotpatch.crashHandler;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

import milavan.hotpatch.patch.HotPatchManager;

/**
 * Told of each crash the crash reporter catches: marks the running patch version as crashing (a
 * crash with no Java throwable is a native one), so that the next start does not load it, and adds
 * the patch version and the time since start to the report.
 */
public class NativeCrashMonitor implements IUTCrashCaughtListener {
    private final long startTime;

    public NativeCrashMonitor(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
        if (throwable == null) {
            HotPatchManager.getInstance().setNativeCrashFlag();
        } else {
            HotPatchManager.getInstance().setCrashFlag();
        }
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("hotpatch_version", HotPatchManager.getInstance().getCurrentPatchVersion());
        extra.put("hotpatch_elapsed", System.currentTimeMillis() - startTime);
        return extra;
    }
}
