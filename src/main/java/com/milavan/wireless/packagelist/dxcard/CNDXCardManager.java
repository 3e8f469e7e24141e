/*
 * Routes taps from DinamicX card templates, raised as ggCardEvent, and registers an appear handler
 * and an expression with the engine, all in the constructor. A tap on a card drawn from snapshot
 * data opens the card's jump URL locally. Any other tap is serialized to JSON and passed to the
 * single CardEventListener; with none set, the tap is dropped.
 */
package com.milavan.wireless.packagelist.dxcard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.hybrid.utils.HybridNavigatorUtils;
import com.milavan.wireless.cubex.utils.DesignTokenExpression;
import com.milavan.wireless.homepage.actions.AppearEvent;
import com.milavan.wireless.AppContext;
import com.taobao.android.dinamicx.DXRuntimeContext;

import com.taobao.android.dinamicx.expression.event.DXEvent;

public class CNDXCardManager extends CNDxManager {

    private static final String TAG = "CNDXCardManager";
    private CardEventListener cardEventListener;

    @Override
    public String getModuleName() {
        return "'cn_dx_card'";
    }

    public interface CardEventListener {

        /**
         * js事件回调
         * @param params 参数
         */
        void onJsEvent(String params);

    }

    public CNDXCardManager() {

        //事件监听
        addEventHandler("ggCardEvent", new DXEventListener() {
            @Override
            public void handleEvent(DXEvent widgetNode, Object[] objects, DXRuntimeContext runtimeContext) {
                MilavanLog.w(TAG, "CNDXCardManager handleEvent");
                // Only the first argument is used; a missing or null first argument ends handling
                // with nothing opened or forwarded.
                if (objects == null || objects.length == 0 || objects[0] == null) {
                    return;
                }
                Object param = objects[0];
                boolean isSnapshot = false;
                if(runtimeContext != null && runtimeContext.aCi() != null) {
                    try {
                        // The snapshot flag is a Boolean tag on the view from aCi(). When the tag
                        // is absent, unboxing null throws NullPointerException, which is caught,
                        // so isSnapshot stays false and the event goes to the listener.
                        isSnapshot = (Boolean) runtimeContext.aCi().getTag(R.id.package_list_item_is_render_by_snapshotdata);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (isSnapshot) {
                    // Snapshot cards skip the listener: only a JSONObject argument is acted on,
                    // opening its packageJumpParams string in the current activity, and other
                    // argument types are only logged.
                    if (param instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) param;
                        String URL = jsonObject.getString("packageJumpParams");
                        HybridNavigatorUtils.getInstance().openUrl(AppContext.getInstance().getCurrentActivity(), URL, "");
                    }
                    MilavanLog.i(TAG, "是快照数据，直接本地处理点击事件了");
                }else {
                    if (cardEventListener != null) {
                        String jsonString = JSON.toJSONString(param);
                        cardEventListener.onJsEvent(jsonString);
                    }
                }
            }
        });

        // The appear handler is bound to whichever activity is current when this manager is
        // constructed.
        addEventHandler("ggAppear", new AppearEvent(AppContext.getInstance().getCurrentActivity()));

        getEngine().a(-7881153068132769799L, new DesignTokenExpression());
    }

    public void setCardEventListener(CardEventListener cardEventListener) {
        this.cardEventListener = cardEventListener;
    }

}
