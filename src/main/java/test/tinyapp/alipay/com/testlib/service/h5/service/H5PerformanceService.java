/*
 * Sends H5 page events to a performance collector and a coverage collector, and starts or stops
 * test runs on broadcast. handleAction drops events that have no page or that EventFilter rejects.
 * It creates both collectors when first needed, then dispatches by exact action name. A
 * main-document load finish also records that page as currentPage. The inner receiver is
 * registered in onCreate and removed in onDestroy, and it applies test start and stop to
 * currentPage. A test therefore does nothing but log until at least one h5PageFinishedSync event
 * has been handled.
 */
package test.tinyapp.alipay.com.testlib.service.h5.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Utils;

import java.util.Arrays;
import java.util.List;

import test.tinyapp.alipay.com.testlib.core.BaseTestService;
import test.tinyapp.alipay.com.testlib.util.EventFilter;

import unnamed.CoverageDataCollector;
import unnamed.PerformanceDataCollector;

public class H5PerformanceService extends BaseTestService {

    private static final String TAG = "H5PerformanceService";

    /**
     * Set only on h5PageFinishedSync and never cleared, not even by a back event, so test start
     * and stop act on the most recently finished page.
     */
    private H5Page currentPage;

    private PerformanceDataCollector performanceCollector;
    private CoverageDataCollector coverageCollector;

    private static final String PAGE_FINISHED_ACTION = "h5Performance.onPageFinished";
    private static final String RESOURCE_FINISH_ACTION = "h5Performance.onResourceFinishLoad";

    private static final String TEST_START_ACTION = "com.alipay.nebula.testlib.h5TestStart";
    private static final String TEST_STOP_ACTION = "com.alipay.nebula.testlib.h5TestStop";
    /**
     * The names getCanHandledActions reports. handleAction compares against these same strings one
     * at a time.
     */
    private static final String[] CAN_HANDLE_ACTIONS = new String[]{
            "h5PageFinishedSync", "h5PageBack", "monitorH5Performance", "h5PerformanceError", "h5PerformanceInfo"
            , PAGE_FINISHED_ACTION, RESOURCE_FINISH_ACTION, "h5Performance.coverage"
    };

    /**
     * Always returns false, whether or not the action matched a branch. Unknown action names are
     * only logged.
     */
    @Override
    public boolean handleAction(H5Event event, H5BridgeContext h5BridgeContext, Bundle bundle) {
        H5Page h5Page = event.getH5page();

        if (h5Page == null) {
            return false;
        }

        boolean forbidden = EventFilter.isFiltered(event, false);
        if (forbidden) {
            return false;
        }

        // Called before any branch, so every branch below can assume both collectors exist.
        // Creation takes the same lock the receiver uses.
        ensureCollectors();

        String action = event.getAction();

        if ("h5PageFinishedSync".equals(action)) {
            performanceCollector.onPageMainDocLoadFinished(h5Page);
            coverageCollector.onPageMainDocLoadFinished(h5Page);
            currentPage = event.getH5page();
        } else if ("h5PageBack".equals(action)) {
            Log.d(TAG, "receive H5 page back event");
            performanceCollector.onBackEvent(h5Page);
            coverageCollector.onBackEvent(h5Page);
        } else if ("h5PerformanceInfo".equals(action)
                || "h5PerformanceError".equals(action)
                || "monitorH5Performance".equals(action)) {
            Log.d(TAG, "receive h5performance event: " + action);
            performanceCollector.onReceiveH5MonitorData(event, h5BridgeContext);
        } else if (PAGE_FINISHED_ACTION.equals(action)) {
            JSONObject param = event.getParam();
            String url = param.getString("url");
            // fastjson's getLongValue gives 0 when "size" is missing, so the collector then sees a
            // size of 0 bytes.
            long size = param.getLongValue("size");
            performanceCollector.onPageLoadFinished(url, size);
        } else if (RESOURCE_FINISH_ACTION.equals(action)) {
            JSONObject param = event.getParam();
            String url = param.getString("url");
            long size = param.getLongValue("size");
            Log.d(TAG, "resource load finished, with url: " + url + ", with size: " + size);

            performanceCollector.onResourceLoadFinished(url, size);
        } else if ("h5Performance.coverage".equals(action)) {
            Log.d(TAG, "receive js coverage event: " + action);
            coverageCollector.onReceiveH5MonitorData(event, h5BridgeContext);
        } else {
            Log.d(TAG, "unknown action: " + action);
        }
        return false;
    }

    @Override
    public List<String> getCanHandledActions() {
        return Arrays.asList(CAN_HANDLE_ACTIONS);
    }

    /**
     * The receiver object is built once and reused if onCreate runs again. It listens only for the
     * start and stop actions, on the context from H5Utils.
     */
    @Override
    public void onCreate() {
        if (receiver == null) {
            receiver = new SlmTestBroadcastReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(TEST_START_ACTION);
        filter.addAction(TEST_STOP_ACTION);
        H5Utils.getContext().registerReceiver(receiver, filter);
    }

    /**
     * The receiver field is kept after unregistering, so a later onCreate registers the same
     * object again.
     */
    @Override
    public void onDestroy() {
        if (receiver != null) {
            H5Utils.getContext().unregisterReceiver(receiver);
        }
    }

    /**
     * Locks on the service instance, so a page event and a broadcast cannot both create a
     * collector and overwrite each other's instance.
     */
    private void ensureCollectors() {
        synchronized (this) {
            if (performanceCollector == null) {
                performanceCollector = new PerformanceDataCollector();
            }
            if (coverageCollector == null) {
                coverageCollector = new CoverageDataCollector();
            }
        }
    }

    // receiver to test start and stop test.
    private H5PerformanceService.SlmTestBroadcastReceiver receiver;

    /**
     * Each branch first creates any missing collector under the outer service's lock, then only
     * logs and returns if currentPage is still null.
     */
    private class SlmTestBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TEST_START_ACTION.equals(action)) {
                Log.i(TAG, "slm test start");
                ensureCollectors();
                if (currentPage == null) {
                    Log.e(TAG, "mCurrentDisplayH5Page is null");
                    return;
                }
                performanceCollector.onTestStart(currentPage);
                coverageCollector.onTestStart(currentPage);
            } else if (TEST_STOP_ACTION.equals(action)) {
                Log.i(TAG, "slm test stop");
                // Same creation as ensureCollectors, written inline on the same lock,
                // H5PerformanceService.this.
                synchronized (H5PerformanceService.this) {
                    if (performanceCollector == null) {
                        performanceCollector = new PerformanceDataCollector();
                    }
                    if (coverageCollector == null) {
                        coverageCollector = new CoverageDataCollector();
                    }
                }
                if (currentPage == null) {
                    Log.e(TAG, "mCurrentDisplayH5Page is null");
                    return;
                }
                performanceCollector.onTestStop(currentPage);
                coverageCollector.onTestStop(currentPage);
            } else {
                Log.e(TAG, "invalid action: " + action);
            }
        }
    }
}
