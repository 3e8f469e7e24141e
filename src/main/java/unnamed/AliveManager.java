package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.windmill.bundle.alive.AppProxyActivity;
import com.taobao.windmill.bundle.alive.WMLActivityX;
import com.taobao.windmill.bundle.container.core.AppCodeModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps mini apps alive: each open app's container (WMLActivityX) by app code, and the proxies
 * (AppProxyActivity) that stand in for them in the app's own task. While a proxy stands in for
 * apps, closing a valid app really closes it; otherwise a container that is the root of a task of
 * its own is moved to the back and kept, and any other is closed. Touching a proxy brings its app
 * back: its container when it lives, else a new one for the same app code.
 */
public class AliveManager {

    private static final AliveManager sInstance = new AliveManager();

    private final Map<String, WeakReference<Activity>> mContainers = new HashMap<>();
    private final List<String> mProxyApps = new ArrayList<>();
    private final Set<Integer> mBound = new HashSet<>();

    public static AliveManager getInstance() {
        return sInstance;
    }

    private static String key(AppCodeModel appCode) {
        return appCode == null ? "" : String.valueOf(appCode.appCode);
    }

    /** Whether proxies stand in for kept-alive apps. */
    public synchronized boolean isTaskActive() {
        return !mProxyApps.isEmpty();
    }

    /** The container now shows that app. */
    public synchronized void attach(AppCodeModel appCode, Activity container) {
        if (appCode != null && container != null) {
            mContainers.put(key(appCode), new WeakReference<>(container));
        }
    }

    /** Closes the app: it is no longer kept, and its proxy goes. */
    public void remove(Activity container, AppCodeModel appCode) {
        synchronized (this) {
            mContainers.remove(key(appCode));
            mProxyApps.remove(key(appCode));
        }
        close(container);
    }

    /** Keeps the app but hides it: its own task goes to the back; in the app's task it closes. */
    public void hide(Activity container, AppCodeModel appCode) {
        if (container == null) {
            return;
        }
        if (!container.isTaskRoot() || !container.moveTaskToBack(true)) {
            synchronized (this) {
                mContainers.remove(key(appCode));
            }
            close(container);
        }
    }

    private static void close(Activity container) {
        if (container instanceof WMLActivityX) {
            ((WMLActivityX) container).closeApp();
        } else if (container != null) {
            container.finish();
        }
    }

    /** A proxy now stands in for the app: its index among the proxies. */
    public synchronized int register(AppProxyActivity proxy, AppCodeModel appCode, boolean restored) {
        String key = key(appCode);
        int index = mProxyApps.indexOf(key);
        if (index < 0) {
            mProxyApps.add(key);
            index = mProxyApps.size() - 1;
        }
        return index;
    }

    /** A proxy made again (after its process ended) takes the place of the one of that id. */
    public synchronized void bind(int originalId, AppProxyActivity proxy) {
        mBound.add(originalId);
        mBound.add(proxy.hashCode());
    }

    /** Whether the proxy stands for one this manager already knew. */
    public synchronized boolean isCached(AppProxyActivity proxy) {
        return mBound.contains(proxy.hashCode());
    }

    /** Brings the proxy's app back: its container when it lives, else a new one. */
    public void activate(AppProxyActivity proxy, AppCodeModel appCode, int index) {
        if (proxy == null || appCode == null) {
            return;
        }
        Activity container;
        synchronized (this) {
            WeakReference<Activity> ref = mContainers.get(key(appCode));
            container = ref == null ? null : ref.get();
        }
        Intent intent = new Intent(proxy, WMLActivityX.class);
        intent.putExtra("appCode", appCode);
        if (container != null && !container.isFinishing()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        proxy.startActivity(intent);
    }

    /** Opens an address from the app. */
    public boolean openUrl(Activity container, AppCodeModel appCode, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        MiniProgramNavigationService navigation = ServiceContainer.getInstance().getService(MiniProgramNavigationService.class);
        return navigation != null && navigation.navigate(container, url);
    }

    /** Leaves the app for the page that opened it: the app is hidden; true when it was. */
    public boolean backToExternal(Activity container, AppCodeModel appCode) {
        if (container == null) {
            return false;
        }
        hide(container, appCode);
        return true;
    }

    /** Goes back to the app's first page. */
    public void popToHome(Activity container, AppCodeModel appCode) {
        if (container instanceof ContainerPage && ((ContainerPage) container).getRouter() != null) {
            ((ContainerPage) container).getRouter().popToHome();
        }
    }
}
