/* Stand-in for the mini-app kernel's prepare callback: told the prepare failed, finished (with the
 * app's model and its start and extra parameters), was aborted, or should start the app, and what
 * the loading screen shows meanwhile. */
package com.alibaba.ariver.resource.api.prepare;

import android.os.Bundle;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface PrepareCallback {
    void prepareFail(PrepareData prepareData, PrepareException exception);

    void prepareFinish(PrepareData prepareData, AppModel appModel, Bundle startParams, Bundle extraParams);

    void startApp(PrepareCallbackParam param);

    void prepareAbort();

    void showLoading(boolean showHistory, EntryInfo entryInfo);

    void updateLoading(EntryInfo entryInfo);
}
