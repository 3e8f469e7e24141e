/*
 * External service whose working entry point builds an embedded rich-component view and creates a
 * component bound to it. createRichComponentEmbedView constructs the view first, then passes it to
 * the shared component manager's create together with a config built from the activity. Create and
 * destroy callbacks only log, region change events are ignored, and surviveRegionChange returns
 * false.
 */
package com.alipay.mobile.paladin.component.export.service;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.region.RegionChangeParam;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.paladin.component.ComponentConfig;
import com.alipay.mobile.paladin.component.PldComponentManager;
import com.alipay.mobile.paladin.component.export.ui.RichComponentEmbedView;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

@Keep
public class RichComponentExternalService extends ExternalService {

    private static final String TAG = "PldComponents:RichComponentExternalService";

    @Override
    protected void onCreate(Bundle bundle) {
        PaladinLogger.d(TAG, "onCreate");
    }

    @Override
    protected void onDestroy(Bundle bundle) {
        PaladinLogger.d(TAG, "onDestroy");
    }

    @Override
    public void onRegionChangeEvent(int eventId, @NonNull RegionChangeParam param) {
    }

    @Override
    public boolean surviveRegionChange(String fromRegion, String toRegion) {
        return false;
    }

    // 创建内嵌组件的view对象，并用它创建组件
    public RichComponentEmbedView createRichComponentEmbedView(BaseFragmentActivity context, String componentId) {
        RichComponentEmbedView view = new RichComponentEmbedView(context, componentId);
        // Unlike the bridge path, this config is built from a null first argument and the
        // activity, not from the "app" type and an app id.
        ComponentConfig config = ComponentConfig.of(null, context);
        PldComponentManager componentManager = PldComponentManager.getInstance();
        // The view is handed to create, so the returned view is the one the new component is tied
        // to; the manager's return value is not used.
        componentManager.create(context, componentId, config, view);
        return view;
    }

}
