/*
 * Answers model-info queries from native state. The version name comes from AppUtils for the
 * application instance, and the stage comes from the detector's environment value mapped through
 * Stage.getEnum.
 */
package com.milavan.wireless.components.hybrid.windvane.newhybrid;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.utils.HybridNativeDetectorUtils;
import com.milavan.wireless.hybrid.service.ModelInfoService;
import com.milavan.wireless.utils.AppUtils;

public class HybridModelInfoServiceImpl implements ModelInfoService {

    @Override
    public String getAppVerName() {
        return AppUtils.getAppVerName(MilavanApplication.getInstance());
    }

    @Override
    public Stage getCurrentEnv() {
        return Stage.getEnum(HybridNativeDetectorUtils.getInstance().getEnviroment());
    }
}
