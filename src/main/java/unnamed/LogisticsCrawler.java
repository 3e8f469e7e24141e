/*
 * Fetches logistics detail for a mail number and carrier code through a JavaScript crawler method,
 * and answers the caller exactly once. crawl races fetchDetail's reply against a 1.5 s timer using
 * one shared flag, so whichever comes first answers and the other is dropped. Failures, timeouts
 * and a missing manager all answer with an empty LinkedList.
 */
package unnamed;

import android.os.Handler;

import com.milavan.wireless.crawler.manager.CrawlerJsManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LogisticsCrawler {

    /**
     * Must run on a thread with a Looper: the new Handler below binds to it, and without one it
     * throws, which lands in the catch and gives an empty answer.
     */
    public static void crawl(String mailNo, String cpCode, LogisticsCallback callback) {
        // compareAndSet on this flag lets only the first of the reply, the timer and the catch
        // block reach the callback.
        final AtomicBoolean answered = new AtomicBoolean(false);
        try {
            fetchDetail(mailNo, cpCode, new LogisticsCallback() {
                @Override
                public void onResult(List list) {
                    if (answered.compareAndSet(false, true)) {
                        callback.onResult(list);
                    }
                }
            });
            // Answer with an empty list if the crawler has not replied within 1.5 s
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (answered.compareAndSet(false, true)) {
                        callback.onResult(new LinkedList());
                    }
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
            if (answered.compareAndSet(false, true)) {
                callback.onResult(new LinkedList());
            }
        }
    }

    private static void fetchDetail(final String mailNo, String cpCode, final LogisticsCallback callback) {
        final CrawlerJsManager mgr = CrawlerJsManager.getInstance();
        // Without a manager the answer is empty and immediate; this sets the flag before the timer
        // is posted, so the timer then does nothing.
        if (mgr == null) {
            callback.onResult(new LinkedList());
            return;
        }
        Map options = new HashMap();
        options.put("mailNo", mailNo);
        options.put("cpCode", cpCode);
        // The expected reply is JSON such as {"success":true,"data":{"data":[...]}}; a missing
        // success, a missing data or a wrong type throws and is answered with an empty list.
        mgr.callJSMethodAsync("CNJSCrawler", "getLogisticsDetail", options, new JsCallback() {
            @Override
            public void onResult(String data) {
                try {
                    Map result = JsonUtils.parseObject(data, Map.class);
                    if (!((Boolean) result.get("success")).booleanValue()) {
                        AppLogger.e("CNThirdPackageCrawler", "get ld failed");
                        callback.onResult(new LinkedList());
                        return;
                    }
                    Map resultData = (Map) result.get("data");
                    List list = (List) resultData.get("data");
                    AppLogger.i("CNThirdPackageCrawler", "get detail list succeed:" + list.toString());
                    callback.onResult(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.e("CNThirdPackageCrawler", "logistics detail parse error:" + e.getMessage());
                    callback.onResult(new LinkedList());
                }
            }
        });
    }
}
