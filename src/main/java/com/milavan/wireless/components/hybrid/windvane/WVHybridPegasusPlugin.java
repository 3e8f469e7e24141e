/*
 * Handles the WindVane "track" action by parsing the JSON parameter into a PegasusModel, preparing
 * its pegasusLog and sending it through HybridPegasusApi. The work is wrapped in an Executor
 * handed to the inherited call method, and the Executor's Pair carries the api Result under
 * "result".
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.Pair;

import com.milavan.wireless.components.hybrid.HybridPegasusModule;
import com.milavan.wireless.components.hybrid.api.HybridPegasusApi;
import com.milavan.wireless.components.hybrid.model.PegasusModel;
import com.milavan.wireless.pegasus.model.Result;

import java.util.HashMap;
import java.util.Map;

public class WVHybridPegasusPlugin extends WVHybridBasePlugin implements HybridPegasusModule {

    private static final String TAG = WVHybridPegasusPlugin.class.getName();

    private HybridPegasusApi mApi;

    public WVHybridPegasusPlugin() {
        mApi = new HybridPegasusApi();
    }

    @Override
    public boolean execute(String action, final String param, final WVCallBackContext callback) {
        if ("track".equals(action)) {
            track(param, callback);
        } else {
            return false;
        }

        return true;
    }

    private void track(final String param, WVCallBackContext callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                PegasusModel model = parseParamToModel(param, PegasusModel.class);
                // buildArgs runs on the parsed log before mApi.track, so the api receives the log
                // only after that step.
                model.pegasusLog.buildArgs();

                Result result = mApi.track(model.pegasusLog);
                Map<String, Object> map = new HashMap<>();
                map.put("result", result);

                // The Boolean is always true here, so the returned pair itself never marks a
                // failure.
                return new Pair<Boolean, Map<String, Object>>(true, map);
            }
        });
    }
}
