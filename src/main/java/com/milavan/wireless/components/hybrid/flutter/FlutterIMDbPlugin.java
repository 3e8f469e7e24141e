/*
 * Serves the Flutter method "query" under the module name CNHybridIMDb. It reads the
 * ConversationDO records matching a where clause supplied by the caller from the IM database
 * module. The records are returned as a JSON string in the "data" field of a success response. Any
 * other method name is answered as not implemented.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.orm.ConversationDO;
import com.milavan.wireless.im.module.db.IDatabaseModule;
import com.milavan.wireless.im.support.Func;
import com.milavan.wireless.im.support.Queryable;
import com.milavan.wireless.im.support.Supplier;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterIMDbPlugin extends BaseMethodPlugin {

    private Supplier<IDatabaseModule> dataStore;

    public FlutterIMDbPlugin() {
        // Looks up the database module on every get(), so store() returns whatever module
        // IMServiceEngine currently holds instead of one captured at construction.
        dataStore = new Supplier<IDatabaseModule>() {
            @Override
            public IDatabaseModule get() {
                return IMServiceEngine.getInstance().getDatabaseModule();
            }
        };
    }

    @Override
    public void registerWith(FlutterEngine engine) {
        super.registerWith(engine);
    }

    @Override
    public void onMethodCall(String method, final MethodCallWrapper wrapper) {
        switch (method) {
            case "query":
                String where = wrapper.getStringArgument("where");
                // A null or empty clause is answered with an error before any database access.
                if (TextUtils.isEmpty(where)) {
                    wrapper.error(null, "where is null", null);
                    return;
                }
                List<Conversation> conversations = query(where);
                Map<String, Object> data = new HashMap<>();
                data.put("data", JSON.toJSONString(conversations));
                wrapper.success(ProtocolHelper.getResponseData(true, data, null));
                break;
            default:
                wrapper.notImplemented();
        }
    }

    /**
     * Returns null when no database module is available. Otherwise each ConversationDO is returned
     * unchanged, as a Conversation. store() is called twice, and each call is a fresh lookup.
     */
    public List<Conversation> query(String where) {
        if (store() == null) {
            return null;
        }
        return Queryable.each(store().queryRecords(ConversationDO.class, where), new Func<ConversationDO, Conversation>() {
            @Override
            public Conversation map(ConversationDO cdo) {
                return cdo;
            }
        });
    }

    public IDatabaseModule store() {
        return dataStore.get();
    }

    @Override
    public String moduleName() {
        return "CNHybridIMDb";
    }
}
