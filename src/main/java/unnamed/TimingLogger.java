package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Times a mini-app launch or page: splits named as they are reached, tags and properties beside
 * them, a parent logger's id for a page opened inside a launch. end() writes it all to the log
 * at the level given.
 */
public class TimingLogger {

    private static final AtomicInteger sIds = new AtomicInteger();

    private final int mLevel;
    private final String mName;
    private final String mId;
    private final long mStart = SystemClock.elapsedRealtime();
    private final List<String> mSplits = new ArrayList<>();
    private final Map<String, String> mTags = new LinkedHashMap<>();
    private String mParentId;
    private boolean mEnded;

    public TimingLogger(int level, String name) {
        mLevel = level;
        mName = name;
        mId = name + "-" + sIds.incrementAndGet();
    }

    public String getId() {
        return mId;
    }

    public void setParentId(String parentId) {
        mParentId = parentId;
    }

    public synchronized void addSplit(String split) {
        mSplits.add(split + "=" + (SystemClock.elapsedRealtime() - mStart));
    }

    public synchronized void putTag(String key, String value) {
        mTags.put(key, value);
    }

    public void addProperty(String key, String value) {
        putTag(key, value);
    }

    /** Writes the splits and tags once. */
    public synchronized void end() {
        if (mEnded) {
            return;
        }
        mEnded = true;
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, mLevel)), "TimingLogger",
                mName + " id=" + mId + " parent=" + mParentId + " splits=" + mSplits + " tags=" + mTags);
    }
}
