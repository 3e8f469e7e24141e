/*
 * A step interceptor for local debugging. After the SETUP prepare step, it replaces the app info
 * with a mock built from a bundled asset, whose package URL points at the debug download URL. The
 * debug info is read once in init from the scene params. When no debug info is present, after
 * changes nothing, and every hook returns false.
 */
package com.alibaba.triver.resource.debug;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.resource.api.prepare.PrepareStep;
import com.alibaba.ariver.resource.api.prepare.StepInterceptor;
import com.alibaba.ariver.resource.api.prepare.StepType;
import com.alibaba.ariver.resource.api.prepare.UpdateMode;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.utils.CommonUtils;

public class LocalDebugInterceptor implements StepInterceptor {

    private PrepareContext mPrepareContext;
    private DebugInfo debugInfo;

    @Override
    public void init(PrepareContext prepareContext, PrepareCallback prepareCallback) {
        this.mPrepareContext = prepareContext;
        // debugInfo is loaded only when CommonUtils.dL() returns true and scene params exist;
        // otherwise it stays null and after skips the mock setup.
        if(CommonUtils.dL() && this.mPrepareContext.getSceneParams() != null) {
            debugInfo = (DebugInfo) this.mPrepareContext.getSceneParams().getSerializable("debugInfo");
        }
    }

    @Override
    public boolean before(PrepareStep step, PrepareController controller) {
        return false;
    }

    @Override
    public boolean after(PrepareStep step, PrepareController controller) {
        if (step.getType() == StepType.SETUP && debugInfo != null) {
            String appInfoJson = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null),
                    "triver.mock.appinfo.json");
            String downloadUrl = debugInfo.getDownloadUrl();
            // Every "<id>" in the asset text is replaced with the app id before parsing, so an app
            // id of 123 turns "<id>" into "123" throughout.
            AppModel appModel =
                    JSONObject.parseObject(appInfoJson.replace("<id>", mPrepareContext.getAppId()), AppModel.class);
            appModel.getAppInfoModel().setPackageUrl(downloadUrl);
            mPrepareContext.setupAppInfo(appModel);
            // Once the mock info is installed, the origin flag is cleared, update mode becomes
            // ASYNC and deleteFileWhenExit is set to true, all on the shared prepare context.
            mPrepareContext.setOriginHasAppInfo(false);
            mPrepareContext.updateMode = UpdateMode.ASYNC;

            mPrepareContext.getSceneParams().putBoolean("deleteFileWhenExit", true);
        }
        return false;
    }

    @Override
    public boolean onError(PrepareException exception, PrepareController controller) {
        return false;
    }

    @Override
    public void onGetAppInfo(AppModel appModel) {

    }
}
