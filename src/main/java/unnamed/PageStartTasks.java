package unnamed;

import com.milavan.log.MilavanLog;

/**
 * What runs when a mini-app page has started; the app notes it in its log.
 */
public class PageStartTasks {
    private static final PageStartTasks INSTANCE = new PageStartTasks();

    public static PageStartTasks getInstance() {
        return INSTANCE;
    }

    public void onPageStarted() {
        MilavanLog.i("PageStartTasks", "mini app page started");
    }
}
