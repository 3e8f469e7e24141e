/*
 * Exposes the WangXin API to React Native JavaScript. Each @ReactMethod wraps its work in
 * call(callback, Executor) from the base class, and the returned Pair gives a success flag plus an
 * optional result map. New messages and the conversation list arrive later as events sent through
 * jsCallback, tagged with the parsed parameter model and an event name from HybridWxModule.
 * New-message events flow only between registerWXListener and unregisterWXListener, since the API
 * holds a single receiver.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.mobileim.conversation.YWMessage;
import com.milavan.wireless.components.hybrid.HybridWxModule;
import com.milavan.wireless.components.hybrid.api.HybridWangXinApi;
import com.milavan.wireless.components.hybrid.model.WXConversationModel;
import com.milavan.wireless.components.hybrid.model.WXMessageModel;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.List;

public class RNHybridWangXinModule extends RNHybridBaseModule implements HybridWxModule {

    /**
     * One API instance per module, so the single receiver slot belongs to this module instance.
     */
    private HybridWangXinApi Api = new HybridWangXinApi();

    public RNHybridWangXinModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void registerWXListener(final ReadableMap param, Callback callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, WritableMap> execute() {
                final WXMessageModel model = parseParamToModel(param, WXMessageModel.class);
                Api.registerWXListener(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        String action = intent.getAction();
                        Bundle bundle = intent.getExtras();

                        // Acts only on the new-message action when the intent carries extras.
                        if (bundle != null && action.equals("com.milavan.wireless.wx.MESSAGE_NEW")) {
                            // The new messages arrive as a Serializable list stored under the
                            // "NewMessage" extra.
                            List<YWMessage> ywMessages = (List<YWMessage>) bundle.getSerializable("NewMessage");

                            if (ywMessages != null && ywMessages.size() > 0) {
                                List<WXMessageModel.HybridMessage> messages = Api.getHybridMessages(ywMessages);
                                // Writes into the captured model, so each event overwrites the
                                // previous count; a batch of 3 messages sends count 3.
                                model.count = messages.size();
                                WritableMap writableMap = new WritableNativeMap();
                                // Messages are serialized to JSON text and parsed back into a
                                // JSONArray so RNMapUtils can build a bridge array.
                                // DisableCircularReferenceDetect writes repeated objects in full
                                // rather than as "$ref" references.
                                writableMap.putArray(WX_NEW_MSG, RNMapUtils.fromJSONArray(JSONArray.parseArray(JSON.toJSONString(messages, SerializerFeature.DisableCircularReferenceDetect))));
                                jsCallback(EVENT_WX_NEW_MSG, model, writableMap);
                            }
                        }
                    }
                });

                return new Pair<>(true, null);
            }
        });
    }

    @ReactMethod
    public void markConversationAsRead(final ReadableMap param, Callback callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, WritableMap> execute() {
                boolean success = false;
                final WXConversationModel model = parseParamToModel(param, WXConversationModel.class);
                if (model != null) {
                    success = true;
                    Api.markConversationAsRead(model.conversationId);
                }
                return new Pair<>(success, null);
            }
        });
    }

    @ReactMethod
    public void getAllConversations(final ReadableMap param, Callback callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, WritableMap> execute() {
                final WXConversationModel model = parseParamToModel(param, WXConversationModel.class);
                Api.getConversationList(new HybridWangXinApi.IConversationCallback() {
                    @Override
                    public void onConversationListReady(List<WXConversationModel.HybridConversation> conversation) {
                        WritableMap writableMap = new WritableNativeMap();
                        writableMap.putArray(WX_CONVERSATION_LIST, RNMapUtils.fromJSONArray(JSONArray.parseArray(JSON.toJSONString(conversation, SerializerFeature.DisableCircularReferenceDetect))));
                        jsCallback(EVENT_WX_CONVERSATION_LIST, model, writableMap);
                    }

                    @Override
                    public void onConversationNoData() {
                        WritableMap writableMap = new WritableNativeMap();
                        // A null array tells JavaScript there are no conversations.
                        writableMap.putArray(WX_CONVERSATION_LIST, null);
                        jsCallback(EVENT_WX_CONVERSATION_LIST, model, writableMap);
                    }
                });
                return new Pair<>(true, null);
            }
        });
    }

    @ReactMethod
    public void fetchRecentMessages(final ReadableMap param, Callback callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, WritableMap> execute() {
                final WXMessageModel model = parseParamToModel(param, WXMessageModel.class);
                WritableMap writableMap = new WritableNativeMap();
                if (model != null) {
                    WXMessageModel.HybridMessage message = Api.getRecentMessage();
                    if (message != null) {
                        // Serialized to JSON and parsed back into a JSONObject so RNMapUtils can
                        // convert it to a bridge map.
                        writableMap.putMap(WX_RECENT_MSG, RNMapUtils.fromJSONObject(JSON.parseObject(JSON.toJSONString(message))));
                    }
                }
                return new Pair<>(true, writableMap);
            }
        });
    }

    @ReactMethod
    public void unregisterWXListener(final ReadableMap param, Callback callback) {
        call(callback, new Executor() {
            @Override
            public Pair<Boolean, WritableMap> execute() {
                // Needs no parameters and always reports success, even when no receiver was
                // registered.
                Api.unRegisterWXListener();
                return new Pair<>(true, null);
            }
        });
    }

}
