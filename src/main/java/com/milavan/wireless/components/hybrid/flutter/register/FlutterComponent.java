package com.milavan.wireless.components.hybrid.flutter.register;

import android.app.Activity;
import android.content.Context;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.components.hybrid.flutter.FlutterABTestPlugin;
import com.milavan.wireless.components.hybrid.flutter.FlutterDoradoPlugin;
import com.milavan.wireless.components.hybrid.flutter.FlutterLogPlugin;
import com.milavan.wireless.components.hybrid.flutter.FlutterNetworkPlugin;
import com.milavan.wireless.components.hybrid.flutter.FlutterNotificationCenterPlugin;
import com.milavan.wireless.components.hybrid.flutter.FlutterOperationPlugin;
import com.milavan.wireless.components.hybrid.flutter.FlutterOrangePlugin;
import com.milavan.wireless.components.hybrid.flutter.FlutterPictureUploadPlugin;
import com.milavan.wireless.components.hybrid.flutter.FlutterUserTrackPlugin;
import com.milavan.wireless.components.hybrid.flutter.FlutterVersionManagerPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.router.FlutterRouter;

import com.idlefish.flutterboost.FlutterBoost;

import alibaba.com.alicdn_image_flutter_plugin.AlicdnImageFlutterPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Registers the app's Flutter plug-ins ("register"): on the engine the action hands in ("engine"),
 * else on one made from the action's context or the shown Flutter container; then Flutter pages may
 * open.
 */
public class FlutterComponent implements IComponent {

    private FlutterEngine engine;

    @Override
    public String getName() {
        return "FlutterComponent";
    }

    @Override
    public boolean onAction(ComponentAction action) {
        if (!"register".equals(action.getActionName())) {
            return false;
        }
        FlutterEngine given = action.getParamItem("engine");
        // The Flutter SDK's engine-created call (FlutterInitJob) gives no context: the engine is the
        // container's that FlutterBoost shows.
        Context context = action.getContext() != null ? action.getContext() : FlutterBoost.instance().currentActivity();
        if (given == null && engine == null && context == null) {
            ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.error("no flutter engine"));
            return false;
        }
        engine = given != null ? given : engine != null ? engine : new FlutterEngine(context);
        BaseMethodPlugin[] plugins = {
                new FlutterABTestPlugin(), new FlutterDoradoPlugin(), new FlutterLogPlugin(),
                new FlutterNetworkPlugin(), new FlutterNotificationCenterPlugin(), new FlutterOperationPlugin(),
                new FlutterOrangePlugin(), new FlutterPictureUploadPlugin(), new FlutterUserTrackPlugin(),
                new FlutterVersionManagerPlugin()};
        for (BaseMethodPlugin plugin : plugins) {
            plugin.registerWith(engine);
        }
        AlicdnImageFlutterPlugin.registerWith(registrar(engine));
        FlutterRouter.getInstance().onEngineReady();
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(Boolean.TRUE));
        return true;
    }

    /** What an old-style (registrar) plug-in is registered with: the engine's context and messenger. */
    private static PluginRegistry.Registrar registrar(final FlutterEngine engine) {
        return new PluginRegistry.Registrar() {
            @Override
            public Activity activity() {
                return null;
            }

            @Override
            public Context context() {
                return engine.getContext();
            }

            @Override
            public BinaryMessenger messenger() {
                return engine.getDartExecutor();
            }
        };
    }

    public FlutterEngine getEngine() {
        return engine;
    }
}
