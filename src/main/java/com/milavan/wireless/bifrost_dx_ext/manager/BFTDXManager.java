/*
 * Connects DinamicX view rendering to a JS bridge, with views and events routed by module name.
 * init stores the bridge and the DX manager, installs a "jsTap" handler and registers one
 * dispatcher for module events. A module binds by name: a JS createView call returns the first
 * model and data, which become a CNDxView. Later events sent under that module name swap new
 * render data into the cached view on the UI thread. DX tap events go to JS under the view's
 * module name and reach a native listener only when JS does not answer true. Most entry points do
 * nothing until init has supplied the bridge or the manager.
 */
package com.milavan.wireless.bifrost_dx_ext.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.wireless.bifrost_dx_ext.constant.DxJsEventName;
import com.milavan.wireless.bifrost_dx_ext.constant.DxJsMethodName;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsEntity;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.util.BifrostUtil;
import com.milavan.wireless.bifrost_dx_ext.util.JsParamParserUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dx的总管理器
 */
public class BFTDXManager {

    private JSBridge mJsBridge;

    private CNDxManager mDxManager;

    /**
     * The manager must be assigned before addDxEventHandler, which returns early while mDxManager
     * is null. Passing a null listener means taps are handled only by JS, with no native fallback.
     */
    public void init(JSBridge jsBridge, CNDxManager dxManager) {
        this.mDxManager = dxManager;
        this.mJsBridge = jsBridge;

        addDxEventHandler("jsTap", null);
        registerJsEventDispatcher();
    }


    /**
     * Raw-string variant of bindEntityListener. It calls the module's createView once and hands
     * the unparsed JSON to createview, then forwards each later event's raw payload to update on
     * the UI thread.
     */
    public void bindGeneralListener(String moduleName, final RequestModelAndDataWithModuleNameGeneralCallBack callback) {

        if (mJsBridge == null) {
            return;
        }

        BifrostUtil.callJsMethod(mJsBridge, moduleName, DxJsMethodName.createViewMethod, null, new NaitveCallback() {
            @Override
            public void invoke(String jsonObjectString) {
                if (callback != null) {
                    callback.createview(jsonObjectString);
                }
            }
        });

        // Update events for a module arrive on the bridge under the module name itself, not under
        // a separate event name.
        mJsBridge.registerEventListener(moduleName, new JSBridge.JsEventListener() {
            @Override
            public void handleJsEvent(final String data) {
                if (callback != null) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.update(data);
                        }
                    });
                }
            }
        });
    }


    /**
     * 绑定模块的回调
     *
     * @param moduleName Dx的模块，用于在Jsbridge中对应到
     * @param callback   回调
     */
    public void bindEntityListener(String moduleName, final RequestModelAndDataWithModuleNameEntityCallBack callback) {

        if (mJsBridge == null) {
            return;
        }

        //初始化创建DxView
        BifrostUtil.callJsMethod(mJsBridge, moduleName, DxJsMethodName.createViewMethod, null, new NaitveCallback() {
            @Override
            public void invoke(String jsonObjectString) {
                // An empty response or a parse failure leaves the entity null, and createview is
                // still called with that null.
                DinamicXJsEntity dinamicXJsEntity = null;
                if (!TextUtils.isEmpty(jsonObjectString)) {
                    try {
                        dinamicXJsEntity = JsParamParserUtils.parseRequestObject(jsonObjectString, DinamicXJsEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.createview(dinamicXJsEntity);
                }
            }
        });

        mJsBridge.registerEventListener(moduleName, new JSBridge.JsEventListener() {
            @Override
            public void handleJsEvent(String data) {
                DinamicXJsEntity dinamicXJsEntity = null;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        dinamicXJsEntity = JsParamParserUtils.parseRequestObject(data, DinamicXJsEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    // The entity variable is reassigned above, so it is copied into a final local
                    // that the Runnable can capture.
                    final DinamicXJsEntity parsedEntity = dinamicXJsEntity;
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.update(parsedEntity);
                        }
                    });
                }
            }
        });
    }

    /**
     * 对外接口，传递Context和模块名字，会返回具体的dxview，用户可以按照常规使用
     *
     * @param context          上下文
     * @param moduleName       模块名字
     * @param requestorCallBack 回调
     */
    public void requestDxView(final Context context, final String moduleName, final RequestModelAndDataWithModuleNameCallBack requestorCallBack) {

        if (mJsBridge == null) {
            return;
        }

        // Views are created only when JS returns a non-null entity with a non-null model. A
        // successful view is cached by module name, so requesting the same module again replaces
        // the cached view.
        bindEntityListener(moduleName, new RequestModelAndDataWithModuleNameEntityCallBack() {
            @Override
            public void createview(DinamicXJsEntity modelStr) {
                if (modelStr != null && modelStr.model != null) {
                    CNDxView dxView = mDxManager.getDxView(context, modelStr);

                    if (dxView != null) {
                        if (dxViews == null) {
                            dxViews = new HashMap<>();
                        }
                        dxView.setModuleName(moduleName);
                        dxViews.put(moduleName, dxView);
                    }

                    if (requestorCallBack != null) {
                        // dxView can be null here if the manager could not build a view from the
                        // model.
                        requestorCallBack.createview(dxView);
                    }
                }
            }

            @Override
            public void update(DinamicXJsEntity modelStr) {

                if (modelStr == null) {
                    return;
                }

                // Update events that arrive before a view exists for this module are dropped.
                if (dxViews == null || dxViews.get(moduleName) == null) {
                    return;
                }

                CNDxView dxView = dxViews.get(moduleName);

                if (dxView != null) {
                    // Only the data is swapped; the template chosen from the model at creation
                    // stays the same.
                    dxView.swapRenderData(modelStr.data);
                }

                if (requestorCallBack != null) {
                    requestorCallBack.update(dxView);
                }
            }
        });
    }


    //js事件监听

    private Map<String, IJsEventListener> eventListeners;

    /**
     * The key is the two strings joined, so module "cart" with event "refresh" gives
     * "cartrefresh", and the pairs ("ab","c") and ("a","bc") share the key "abc". A later
     * registration for the same key replaces the earlier one.
     */
    public void addJsEventListener(String moduleName, String eventName, IJsEventListener listener) {
        if (eventListeners == null) {
            eventListeners = new HashMap<>();
        }
        eventListeners.put(moduleName + eventName, listener);
    }


    /**
     * 注册一个监听JS事件分发的Handler
     */
    private void registerJsEventDispatcher() {
        if (mJsBridge == null) {
            return;
        }
        // All module events share one bridge event name. The payload's eventName and moduleName
        // fields select the listener, and the listener receives the whole raw payload string.
        mJsBridge.registerEventListener(DxJsEventName.moduleEventName, new JSBridge.JsEventListener() {
            @Override
            public void handleJsEvent(final String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject jsonObject = JsParamParserUtils.getRequestJsonObject(data);
                    if (jsonObject == null) {
                        return;
                    }
                    final String eventName = jsonObject.getString("eventName");
                    final String moduleName = jsonObject.getString("moduleName");

                    // fastjson's getString returns null for a missing field, and Java string
                    // joining turns that into the text "null", e.g. "nullrefresh".
                    final String key = moduleName + eventName;

                    if (!eventListeners.containsKey(key) || eventListeners.get(key) == null) {
                        return;
                    }

                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The lookup is repeated on the UI thread because the map can change
                            // between posting and running.
                            if (eventListeners == null || eventListeners.get(key) == null) {
                                return;
                            }
                            eventListeners.get(key).handleJsEvent(data);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Must be called separately after init, since init does not call it. It asks the DX JS module
     * for a "templates" JSON array, maps each entry to a DXTemplateItem and passes the list to the
     * manager for download.
     */
    public void registerPreDownloadListener() {
        if (mJsBridge == null) {
            return;
        }
        BifrostUtil.callJsMethod(mJsBridge, DxJsMethodName.dxModuleName, DxJsMethodName.preDownloadMethod, null, new NaitveCallback() {

            @Override
            public void invoke(String jsonObjectString) {
                if (TextUtils.isEmpty(jsonObjectString)) {
                    return;
                }

                JSONObject jsonObject = JsParamParserUtils.getRequestJsonObject(jsonObjectString);
                if (jsonObject == null) {
                    return;
                }
                String templatesStr = jsonObject.getString("templates");

                if (TextUtils.isEmpty(templatesStr)) {
                    return;
                }

                List<DinamicXJsModel> models = JSON.parseArray(templatesStr, DinamicXJsModel.class);

                if (models == null || models.size() == 0) {
                    return;
                }

                mDxManager.downloadDxTemplates(toTemplateItems(models));

            }
        });
    }

    private static final String jsTapEvent = "jsTap";

    /**
     * Wraps the given listener before registering it with the manager. An event is ignored unless
     * the runtime context has a template item and a root view whose parent is a CNDxView, and the
     * first argument is a String. That String is used as the JS method name, and the second
     * argument, if any, is passed as the parameter.
     */
    public void addDxEventHandler(String eventName, final CNDxManager.DXEventListener listener) {

        if (mDxManager == null || TextUtils.isEmpty(eventName)) {
            return;
        }

        mDxManager.addEventHandler(eventName, new CNDxManager.DXEventListener() {
            @Override
            public void handleEvent(final DXEvent event, final Object[] args, final DXRuntimeContext dxRuntimeContext) {

                if (dxRuntimeContext.getDxTemplateItem() == null
                        || dxRuntimeContext.getRootView() == null
                        || !(dxRuntimeContext.getRootView().getParent() instanceof CNDxView)
                        || args.length == 0 || !(args[0] instanceof String)) {
                    return;
                }

                // The module name set on the view in requestDxView or createDxView decides which
                // JS module gets the call. For example, args ["onBuy", params] on a "cart" view
                // call cart.onBuy with params.
                CNDxView dxView = (CNDxView) dxRuntimeContext.getRootView().getParent();
                // Without a bridge the native listener is the only handler, so it runs directly.
                if (mJsBridge == null) {
                    if (listener != null) {
                        listener.handleEvent(event, args, dxRuntimeContext);
                    }
                    return;
                }
                //通知jsbridge
                BifrostUtil.callJsMethod(mJsBridge, dxView.getModuleName(), (String) args[0], args.length > 1 ? args[1] : null, new NaitveCallback() {
                    @Override
                    public void invoke(String jsonObjectString) {
                        //如果jsbridge处理完，没有返回true，则执行外部监听的操作
                        if (!JsParamParserUtils.isResultTrue(jsonObjectString)) {
                            if (listener != null) {
                                listener.handleEvent(event, args, dxRuntimeContext);
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * Builds a view directly from a model the caller already has, with no createView call to JS.
     * The view is not added to dxViews, so requestDxView update events never reach it. Only its
     * module name is set, so its taps still route to JS.
     */
    public CNDxView createDxView(final Context context, String moduleName, DinamicXJsEntity modelStr) {
        if(mDxManager == null){
            return null;
        }
        CNDxView dxView = mDxManager.getDxView(context, modelStr);
        if (dxView == null) {
            return null;
        }
        dxView.setModuleName(moduleName);
        return dxView;
    }


    /**
     * Created lazily on the first successful requestDxView and holds one view per module name.
     */
    private HashMap<String, CNDxView> dxViews;


    /**
     * Keeps the order of the models and copies version, name and url (as templateUrl) into each
     * item. Returns null rather than an empty list when there are no models.
     */
    private List<DXTemplateItem> toTemplateItems(List<DinamicXJsModel> models) {
        if (models == null || models.size() == 0) {
            return null;
        }

        List<DXTemplateItem> dxTemplateItems = new ArrayList<>();
        for (DinamicXJsModel dinamicXJsModel : models) {
            DXTemplateItem item = new DXTemplateItem();
            item.version = dinamicXJsModel.version;
            item.name = dinamicXJsModel.name;
            item.templateUrl = dinamicXJsModel.url;
            dxTemplateItems.add(item);
        }
        return dxTemplateItems;
    }


    /**
     * Receives the complete JSON payload that the dispatcher matched by module name and event
     * name.
     */
    public interface IJsEventListener {
        void handleJsEvent(String data);
    }


    public interface RequestModelAndDataWithModuleNameEntityCallBack {
        void createview(DinamicXJsEntity modelStr);

        void update(DinamicXJsEntity modelStr);
    }

    public interface RequestModelAndDataWithModuleNameGeneralCallBack {
        void createview(String modelStr);

        void update(String modelStr);
    }

    /**
     * createview may receive null when the manager could not build a view. update receives the
     * cached view after its data has been swapped.
     */
    public interface RequestModelAndDataWithModuleNameCallBack {
        void createview(CNDxView dxView);

        void update(CNDxView dxView);
    }

}
