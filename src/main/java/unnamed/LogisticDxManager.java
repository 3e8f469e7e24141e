/*
 * Singleton DX manager for the "logistics" module, built on CNDxManager. Its single instance is
 * created lazily through Holder. Construction looks up a business service through ServiceManager,
 * registers a LogisticDxFunctionParser on the engine, and then lets that service register its own
 * data parsers on the same engine. onDestroy tears the engine down and removes its notification
 * listeners. showBubbleView builds a protocol view and feeds it a fixed bubble template model.
 */
package unnamed;

import android.content.Context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel;
import com.taobao.cainiao.logistic.js.entity.page.ui.LogisticTemplateRender;
import com.taobao.cainiao.logistic.js.entity.ui.LogisticsDxViewData;
import com.taobao.cainiao.logistic.ui.newview.LogisticDxProtocolView;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;

public class LogisticDxManager extends CNDxManager {
    public static transient volatile IpChange $ipChange;

    /**
     * Set once in the constructor from the service lookup; later code reads it through this public
     * field.
     */
    public LogisticDetailGuoguoBusiness mGuoguoBusiness;

    private LogisticDxManager() {
        // The lookup must succeed before registerDataParser is called on the result two steps
        // later.
        mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
        // Registers the function parser under this fixed key before the business service adds its
        // parsers.
        getEngine().a(-3676452239468022282L, new LogisticDxFunctionParser());
        mGuoguoBusiness.registerDataParser(getEngine());
    }

    /**
     * Delegates to Holder, so the private constructor runs only when Holder is first initialized.
     */
    public static LogisticDxManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogisticDxManager) ipChange.ipc$dispatch("7dfee4fc", new Object[0]);
        }
        return Holder.getInstance();
    }

    /**
     * JVM class initialization builds INSTANCE exactly once, even if the first calls come
     * concurrently.
     */
    public static final class Holder {
        public static transient volatile IpChange $ipChange;
        /**
         * Final, so every getInstance call without a patch returns this same object, including
         * after onDestroy.
         */
        private final static LogisticDxManager INSTANCE = new LogisticDxManager();

        private Holder() {}

        public static LogisticDxManager getInstance () {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (LogisticDxManager) ipChange.ipc$dispatch("124353fd", new Object[0]);
            }
            return INSTANCE;
        }
    }

    @Override
    public String getModuleName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c8cdd20c", new Object[]{this});
        }
        // Fixed module name reported to the CNDxManager base class.
        return "logistics";
    }


    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        // Does nothing when no engine exists.
        if (getEngine() != null) {
            // The engine is reset before it is destroyed, and listeners are removed only after
            // both steps.
            getEngine().reset();
            getEngine().onDestroy();
            unRegisterNotificationListener(null);
            removeAllDXTemplateNotificationListener();
        }
    }

    public void showBubbleView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dbb9837", new Object[]{this, context});
            return;
        }
        // Each call builds a fresh view and model; nothing is cached on the manager.
        LogisticDxProtocolView dxProtocolView = new LogisticDxProtocolView(context);
        LogisticMtopTemplateModel model = new LogisticMtopTemplateModel();

        // Fixed JSON payload: a bubbleComponent whose leftImage is 68 by 68, with fatigueShow set
        // to true.
        model.data = "{\"bubbleComponent\":{\"leftImage\":{\"fatigueShow\":true,\"height\":68,\"imageUrl\":\"https://cdn.example/imgextra/i2/O1CN01q8EWRo1jIxRC79MD3_!!6000000004526-2-tps-68-68.png\",\"width\":68}}}";

        model.render = new LogisticTemplateRender();
        // The render section marks the model as a "dx" template and names its template archive,
        // component type and version "12".
        model.render.type = "dx";
        model.render.protocol = new LogisticsDxViewData();
        model.render.protocol.templateUrl = "https://templates.example/pub/guoguo_logistic_map_bubble_light/1687177648949/guoguo_logistic_map_bubble_light.zip";
        model.render.protocol.componentType = "guoguo_logistic_map_bubble_light";
        model.render.protocol.version = "12";
        // The model is handed over only once it is fully filled in.
        dxProtocolView.setData(model);
    }

    // Hot-patch entry point for calls to super methods; none are patched here
    public static Object ipc$super(LogisticDxManager manager, String methodName, Object... args) throws InstantReloadException {
        // No super method is routed here, so every name ends in an InstantReloadException tagged
        // "azw".
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "azw"));
    }
}
