/*
 * Forwards a tracking log from Weex JavaScript to HybridPegasusApi. Inside an Executor given to
 * the base call helper, it parses a PegasusModel, builds the log's args, tracks it, and returns
 * the API's Result under "result". Failures reach JavaScript only as exceptions that call reports,
 * such as a parse error or a missing pegasusLog.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.util.Pair;

import com.milavan.wireless.components.hybrid.HybridPegasusModule;
import com.milavan.wireless.components.hybrid.api.HybridPegasusApi;
import com.milavan.wireless.components.hybrid.model.PegasusModel;
import com.milavan.wireless.pegasus.model.Result;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class WXHybridPegasusModule extends WXHybridBaseModule implements HybridPegasusModule {

    private static final String TAG = WXHybridPegasusModule.class.getName();

    private HybridPegasusApi mApi = new HybridPegasusApi();

    @WXModuleAnno
    @Override
    public void track(final String param, final String callbackId) {
        call(callbackId, new WXHybridBaseModule.Executor() {
            @Override
            public Pair<Boolean, Map<String, Object>> execute() {
                PegasusModel model = parseParamToModel(param, PegasusModel.class);
                // Runs before track, so the log handed to the API already has its args built.
                model.pegasusLog.buildArgs();
                Result result = mApi.track(model.pegasusLog);

                Map<String, Object> map = new HashMap<>();
                // The flag is always true here, so a Result describing a failure still arrives as
                // a success envelope, and JavaScript must inspect "result" itself.
                map.put("result", result);
                return new Pair<>(true, map);
            }

        });
    }

}
