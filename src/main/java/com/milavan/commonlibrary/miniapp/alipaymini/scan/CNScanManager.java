/*
 * Routes a scanned code to a mini program page off the caller's thread. Each call queues a task on
 * one shared single-thread executor, so scans are handled one at a time in order. The task asks
 * CNMaPlatformService for routes and, if any come back, opens only the first.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.scan;

import android.util.Log;

import com.alipay.mobile.nebula.util.H5UrlHelper;
import com.alipay.mobile.nebulaappproxy.api.H5AppProxyUtil;
import com.milavan.wireless.mini.scan.CNMaLocation;
import com.milavan.wireless.mini.scan.CNMaPlatformService;
import com.milavan.wireless.mini.scan.CNPlatformResult;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class CNScanManager {
    private static ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

    public static void openMiniFromScan(final String result) {
        scheduledExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                CNMaPlatformService service = new CNMaPlatformService();
                // Product name and version are fixed and no location is passed.
                CNPlatformResult platformResult = service.routeByCode(
                    result, "product_gaode", "1.3.0", (CNMaLocation) null);
                if (!platformResult.routes.isEmpty()) {
                    // Keep the part of the route uri after its 30-character prefix
                    String url = "alipays://platformapi/" +
                        platformResult.routes.get(0).uri.substring(30);
                    Log.e("ScanManager", "================start open mini");
                    // With no routes nothing is opened and the caller gets no signal.
                    H5AppProxyUtil
                        .goToSchemeService(H5UrlHelper.parseUrl(url));
                }
            }
        });
    }
}
