/*
 * Holds the tracked state of one page: its names, weak links to its view, window, activity and
 * fragment, timing marks, and counters. getWindow resolves the window from whichever of those
 * links is still alive and caches what it finds, and getContext derives the context from the page
 * view. The dispatcher given to setDispatcher is returned both as the begin standard and as the
 * data setter. Counters use atomics, and the event and stage maps are updated under their own
 * locks, so several threads can add to them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.taobao.monitor.procedure.IPage;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class PageImpl implements IPage {

    private String groupRelatedId;

    private String pageName = null;
    private String pageAlias = null;
    private String pageUrl = null;

    private PageLifecycleCallback lifecycleCallback;
    private PageDispatcher dispatcher;

    /**
     * Views, window, activity and fragment are held weakly so tracking a page never keeps them
     * alive; every getter must cope with a cleared reference and return null.
     */
    private WeakReference<View> trackedViewRef;
    private WeakReference<View> pageViewRef;
    private WeakReference<Window> windowRef;
    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    private PageRenderStandard renderStandard;

    /**
     * Volatile so a manual finish flag written on one thread is seen by isFinishing on another; it
     * is only one of three finishing sources.
     */
    private volatile boolean isFinishing = false;
    private boolean background;
    private IPage parentPage;

    /**
     * Both marks start at -1, meaning not yet recorded; getDuration treats any value of zero or
     * below as missing.
     */
    private final AtomicLong beginTime = new AtomicLong(-1L);
    private long navStartTime;
    private final AtomicLong endTime = new AtomicLong(-1L);

    private final AtomicInteger frameCount = new AtomicInteger(0);
    private final AtomicInteger frameDrop = new AtomicInteger(0);
    private final AtomicInteger blockCount = new AtomicInteger(0);
    private final AtomicInteger errorCount = new AtomicInteger(0);
    private long totalTime;
    private final Map<String, Integer> eventCounts = new ConcurrentHashMap<>();
    private final Map<String, Integer> stageCounts = new ConcurrentHashMap<>();

    /**
     * Falls back to the window's decor view only when no page view was ever set; with neither a
     * set view nor a live window it returns null.
     */
    @Nullable
    public View getPageView() {
        // An explicitly set page view wins, even once it has been collected
        if (pageViewRef != null) {
            return pageViewRef.get();
        }

        if (windowRef != null) {
            Window window = windowRef.get();
            if (window != null) {
                return window.getDecorView();
            }
        }

        return null;
    }

    /**
     * A null view is ignored, so any earlier reference stays in place.
     */
    public void setPageView(View view) {
        if (view == null) {
            return;
        }

        pageViewRef = new WeakReference<>(view);
    }

    /**
     * Tries in fixed order: the cached window, the activity's window, the fragment's host activity
     * window, then the page view's context when that context is itself an Activity. Each hit is
     * cached through setWindow so later calls stop at the first check; if all fail it returns null
     * and leaves the cache unchanged.
     */
    public Window getWindow() {
        if (windowRef != null) {
            Window window = windowRef.get();
            if (window != null) {
                return window;
            }
        }

        Activity activity = getActivity();
        if (activity != null && activity.getWindow() != null) {
            Window window = activity.getWindow();
            setWindow(window);
            return window;
        }

        Fragment fragment = getFragment();
        if (fragment != null && fragment.getActivity() != null && fragment.getActivity().getWindow() != null) {
            Window window = fragment.getActivity().getWindow();
            setWindow(window);
            return window;
        }

        // The window lookup has already failed here, so getPageView can only return an explicitly
        // set view.
        View pageView = getPageView();
        if (pageView != null) {
            Context context = pageView.getContext();
            if (context instanceof Activity) {
                Activity activityFromContext = (Activity) context;
                if (activityFromContext.getWindow() != null) {
                    Window window = activityFromContext.getWindow();
                    setWindow(window);
                    return window;
                }
            }
        }

        return null;
    }

    public void setWindow(Window window) {
        if (window == null) {
            return;
        }

        windowRef = new WeakReference<>(window);

    }

    @NonNull
    @Override
    public PageLifecycleCallback getPageLifecycleCallback() {
        return lifecycleCallback;
    }

    public void setPageLifecycleCallback(@NonNull PageLifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    /**
     * The same object backs getPageBeginStandard and getPageDataSetter, so replacing it changes
     * both at once.
     */
    public void setDispatcher(@NonNull PageDispatcher pageDispatcher) {
        this.dispatcher = pageDispatcher;
    }

    @NonNull
    @Override
    public PageBeginStandard getPageBeginStandard() {
        return dispatcher;
    }

    @NonNull
    @Override
    public PageRenderStandard getPageRenderStandard() {
        return renderStandard;
    }

    public void setPageRenderStandard(PageRenderStandard pageRenderStandard) {
        this.renderStandard = pageRenderStandard;
    }

    @NonNull
    @Override
    public PageDataSetter getPageDataSetter() {
        return dispatcher;
    }

    public WeakReference<View> getTrackedView() {
        return trackedViewRef;
    }

    public void setTrackedView(WeakReference<View> trackedView) {
        this.trackedViewRef = trackedView;
    }

    @Nullable
    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Nullable
    public String getPageAlias() {
        return pageAlias;
    }

    public void setPageAlias(String pageAlias) {
        this.pageAlias = pageAlias;
    }

    @Nullable
    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    @Nullable
    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Null is not filtered here: setActivity(null) stores an empty reference, after which
     * getActivity returns null and hasActivity is false.
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Nullable
    public Fragment getFragment() {
        if (fragmentRef != null) {
            return fragmentRef.get();
        }
        return null;
    }

    public void setFragment(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * True if any source reports finishing: the activity is finishing, the fragment is being
     * removed or its host activity is finishing, or setFinishing(true) was called. The manual flag
     * stays set until cleared.
     */
    public boolean isFinishing() {
        Activity activity = getActivity();
        Fragment fragment = getFragment();
        boolean isActivityFinishing = activity != null && activity.isFinishing();
        boolean isFragmentFinishing = fragment != null &&
                (fragment.isRemoving() || (fragment.getActivity() != null && fragment.getActivity().isFinishing()));
        return isActivityFinishing || isFragmentFinishing || isFinishing;
    }

    public void setFinishing(boolean finishing) {
        isFinishing = finishing;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public String getGroupRelatedId() {
        return groupRelatedId;
    }

    public void setGroupRelatedId(String groupRelatedId) {
        this.groupRelatedId = groupRelatedId;
    }

    public IPage getParentPage() {
        return parentPage;
    }

    public void setParentPage(IPage parentPage) {
        this.parentPage = parentPage;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime.set(beginTime);
    }

    public long getBeginTime() {
        return beginTime.get();
    }

    public void setNavStartTime(long navStartTime) {
        this.navStartTime = navStartTime;
    }

    /**
     * Measured from navStartTime, not beginTime. Example: navStartTime 1000 and endTime 1450 give
     * 450; if either is zero or below, such as the initial end time of -1, the result is 0.
     */
    public long getDuration() {
        return navStartTime > 0 && endTime.get() > 0 ? endTime.get() - navStartTime : 0;
    }

    public long getEndTime() {
        return endTime.get();
    }

    public void setEndTime(long endTime) {
        this.endTime.set(endTime);
    }

    /**
     * Derived only from the page view, so it is null when neither a page view nor a live window is
     * available, even if an activity is set.
     */
    @Nullable
    public Context getContext() {
        View pageView = getPageView();
        return pageView != null ? pageView.getContext() : null;
    }

    public boolean hasActivity() {
        return activityRef != null && activityRef.get() != null;
    }

    public boolean hasFragment() {
        return fragmentRef != null && fragmentRef.get() != null;
    }

    public int getFrameCount() {
        return frameCount.get();
    }

    public void incrementFrameCount() {
        frameCount.incrementAndGet();
    }

    public int getFrameDrop() {
        return frameDrop.get();
    }

    public void addFrameDrop(int count) {
        frameDrop.addAndGet(count);
    }

    public int getBlockCount() {
        return blockCount.get();
    }

    public void incrementBlockCount() {
        blockCount.incrementAndGet();
    }

    public int getErrorCount() {
        return errorCount.get();
    }

    public void incrementErrorCount() {
        errorCount.incrementAndGet();
    }

    /**
     * Returns the map itself, so callers see counts added later.
     */
    public Map<String, Integer> getEventCounts() {
        return eventCounts;
    }

    /**
     * ConcurrentHashMap alone does not make the read, increment and write one step, so locking the
     * map keeps two threads from both reading the same old count. Null or empty names are skipped.
     * Example: the first countEvent("click") stores 1, the second 2.
     */
    public void countEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        synchronized (eventCounts) {
            Integer count = eventCounts.get(event);
            if (count == null) {
                count = 0;
            }
            eventCounts.put(event, count + 1);
        }
    }

    public Map<String, Integer> getStageCounts() {
        return stageCounts;
    }

    /**
     * Same scheme as countEvent, but with its own map and lock, so event and stage counting never
     * wait on each other.
     */
    public void countStage(String stage) {
        if (TextUtils.isEmpty(stage)) {
            return;
        }
        synchronized (stageCounts) {
            Integer count = stageCounts.get(stage);
            if (count == null) {
                count = 0;
            }
            stageCounts.put(stage, count + 1);
        }
    }

    public long getTotalTime() {
        return totalTime;
    }

    /**
     * Accumulates rather than replaces: addTotalTime(16) twice from zero gives 32.
     */
    public void addTotalTime(long totalTime) {
        this.totalTime += totalTime;
    }

}
