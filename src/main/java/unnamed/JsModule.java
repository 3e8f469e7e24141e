/*
 * Base class for Java modules exposed to the script. Before scanning a module's annotated methods,
 * the bridge gives it an event registry and the builder's context. sendEventToJs posts an event
 * under moduleName() to the work queue, and the event is dropped if no registry has been set.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public abstract class JsModule {
    private ModuleRegistry mEventManager;

    /** The context the bridge was built with (null when the builder was given none). */
    protected Context mContainerContext;

    /**
     *
     * @return js模块名
     */
    public abstract  String moduleName();
    protected void sendEventToJs(final String eventName, final Map data) {
        JsTask jsTask = new JsTask() {
            @Override
            public void execute() {
                if (mEventManager != null){
                    mEventManager.sendEvent(moduleName(),eventName,data);
                }
            }
        };
        JsWorkQueue.getInstance().post(jsTask);
    }

    /**
     *  设置事件管理器
     */
    public void setEventManager(ModuleRegistry eventManager){
        mEventManager = eventManager;
    }

    public void setContainerContext(Context containerContext) {
        mContainerContext = containerContext;
    }

}
