/*
 * A React Native module, reached from JavaScript as CNHybridWangXin, that exposes messaging
 * operations backed by a HybridWangXinApi taken once from the WangXinManager singleton. Each
 * @ReactMethod wraps its work in an Executor handed to call() with the JavaScript callback, and
 * execute() returns a Pair of a Boolean and an optional WritableMap. Results that arrive later,
 * new messages from a broadcast and the conversation list, are pushed separately through
 * jsCallback with an event name, the parsed request model and a map. New-message events need
 * registerWXListener first, and unregisterWXListener removes the listener. Lists become React
 * Native arrays by serializing them to a fastjson string and parsing that back.
 */
package com.milavan.wireless.wangxin.rn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridBaseModule;
import com.milavan.wireless.wangxin.WangXinManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.Serializable;
import java.util.List;

public class RNHybridWangXinModule extends RNHybridBaseModule implements HybridWxModule {

    public static transient volatile IpChange $ipChange;

    /**
     * Key of the Serializable extra holding new messages; the receiver reads it only from intents
     * whose action is MESSAGE_NEW_INTENT.
     */
    public static final String NEW_MESSAGE = "NewMessage";
    public static final String MESSAGE_NEW_INTENT = "com.milavan.wireless.wx.MESSAGE_NEW";

    /**
     * Created once per module instance with the application context and shared by every method and
     * callback below.
     */
    private final HybridWangXinApi api;

    public RNHybridWangXinModule(ReactApplicationContext reactContext) {
        super(reactContext);
        api = WangXinManager.getInstance().createHybridApi(reactContext.getApplicationContext());
    }

    @Override
    public String getName() {
        // If $ipChange holds a dispatcher, the call is forwarded there and the body is skipped.
        // The same check opens every other method here, including those of the anonymous classes,
        // except the constructor and ipc$super.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
        }
        return "CNHybridWangXin";
    }

    /**
     * Success is reported as soon as the receiver is handed to the api. Messages arrive later as
     * onWXNewMessage events, each sent with the same parsed model.
     */
    @ReactMethod
    public void registerWXListener(final ReadableMap param, final Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a1f7f160", new Object[]{this, param, callback});
            return;
        }
        call(callback, new Executor() {

            public static transient volatile IpChange $ipChange;

            @Override
            public Pair<Boolean, WritableMap> execute() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Pair<Boolean, WritableMap>) ipChange.ipc$dispatch("2364c4c6", new Object[]{this});
                }
                // m is captured by the receiver and reused for every broadcast, so its count is
                // overwritten on each event rather than added up.
                final WXMessageModel m = parseParamToModel(param, WXMessageModel.class);
                api.registerWXListener(new BroadcastReceiver() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3c04d85a", new Object[]{this, context, intent});
                            return;
                        }
                        String action = intent.getAction();
                        Bundle extras = intent.getExtras();
                        // Broadcasts without extras or with another action are ignored. A missing
                        // NEW_MESSAGE extra or an empty converted list also returns without
                        // sending an event.
                        if (extras != null && action.equals(MESSAGE_NEW_INTENT)) {
                            Serializable messages = extras.getSerializable(NEW_MESSAGE);
                            if (messages == null) {
                                return;
                            }
                            List<WXMessageModel.HybridMessage> messageList = api.getHybridMessages(messages);
                            if (messageList.size() <= 0) {
                                return;
                            }
                            // Example: a broadcast that converts to three messages sets m.count to
                            // 3 and sends three entries under newMessages.
                            m.count = messageList.size();

                            WritableNativeMap param = new WritableNativeMap();
                            // DisableCircularReferenceDetect makes fastjson write repeated objects
                            // in full instead of as $ref markers, so the parsed JSONArray holds
                            // plain values for RNMapUtils to convert.
                            JSONArray array = JSONArray.parseArray(JSON.toJSONString(messageList, SerializerFeature.DisableCircularReferenceDetect));
                            param.putArray("newMessages", RNMapUtils.fromJSONArray(array));

                            jsCallback("onWXNewMessage", m, param);
                        }
                    }
                });

                return new Pair<>(true, null);
            }
        });

    }

    /**
     * Reports false and skips the api call when the param parses to null; otherwise it marks
     * conversationId as read and reports true.
     */
    @ReactMethod
    public void markConversationAsRead(final ReadableMap param, final Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1e4ff200", new Object[]{this, param, callback});
            return;
        }
        call(callback, new Executor() {

            public static transient volatile IpChange $ipChange;

            @Override
            public Pair<Boolean, WritableMap> execute() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Pair<Boolean, WritableMap>) ipChange.ipc$dispatch("2364c4c6", new Object[]{this});
                }

                boolean result = false;
                WXConversationModel m = parseParamToModel(param, WXConversationModel.class);
                if (m != null) {
                    api.markConversationAsRead(m.conversationId);
                    result = true;
                }

                return new Pair<>(result, null);
            }
        });
    }

    /**
     * The param must parse to a model, as m is dereferenced directly; true is reported once the
     * api call returns.
     */
    @ReactMethod
    public void deleteConversation(final ReadableMap param, final Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1943a26a", new Object[]{this, param, callback});
            return;
        }
        call(callback, new Executor() {

            public static transient volatile IpChange $ipChange;

            @Override
            public Pair<Boolean, WritableMap> execute() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Pair<Boolean, WritableMap>) ipChange.ipc$dispatch("2364c4c6", new Object[]{this});
                }
                WXConversationModel m = parseParamToModel(param, WXConversationModel.class);
                api.deleteConversation(m.conversationId);

                return new Pair<>(true, null);
            }
        });
    }

    /**
     * Reports true at once; the list arrives later through IConversationCallback. Both of its
     * outcomes send the same onConversationListReady event, so the JavaScript side receives that
     * one event name either way.
     */
    @ReactMethod
    public void getAllConversations(final ReadableMap param, final Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad175fb3", new Object[]{this, param, callback});
            return;
        }
        call(callback, new Executor() {

            public static transient volatile IpChange $ipChange;

            @Override
            public Pair<Boolean, WritableMap> execute() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Pair<Boolean, WritableMap>) ipChange.ipc$dispatch("2364c4c6", new Object[]{this});
                }
                final WXConversationModel m = parseParamToModel(param, WXConversationModel.class);
                api.getConversationList(new HybridWangXinApi.IConversationCallback() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onConversationListReady(List<WXConversationModel.HybridConversation> conversationList) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("838429bb", new Object[]{this, conversationList});
                            return;
                        }
                        WritableNativeMap param = new WritableNativeMap();
                        JSONArray array = JSONArray.parseArray(JSON.toJSONString(conversationList, SerializerFeature.DisableCircularReferenceDetect));
                        param.putArray("conversationList", RNMapUtils.fromJSONArray(array));
                        jsCallback("onConversationListReady", m, param);
                    }

                    @Override
                    public void onConversationNoData() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a23f59b4", new Object[]{this});
                            return;
                        }
                        WritableNativeMap param = new WritableNativeMap();
                        // The no-data case sends conversationList as null rather than as an empty
                        // array.
                        param.putArray("conversationList", null);
                        jsCallback("onConversationListReady", m, param);
                    }
                });
                return new Pair<>(true, null);
            }
        });
    }

    @ReactMethod
    public void fetchRecentMessages(final ReadableMap param, final Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("123091b7", new Object[]{this, param, callback});
            return;
        }
        call(callback, new Executor() {

            public static transient volatile IpChange $ipChange;

            @Override
            public Pair<Boolean, WritableMap> execute() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Pair<Boolean, WritableMap>) ipChange.ipc$dispatch("2364c4c6", new Object[]{this});
                }
                // m is only tested for null, and none of its fields reach the api. The result map
                // stays empty when m is null or there is no recent message, and the Boolean is
                // true in every case.
                WXMessageModel m = parseParamToModel(param, WXMessageModel.class);
                WritableMap result = new WritableNativeMap();
                if (m != null) {
                    WXMessageModel.HybridMessage message = api.getRecentMessage();
                    if (message != null) {
                        // The message is round-tripped through a JSON string so its public fields
                        // become a JSONObject that RNMapUtils can convert.
                        JSONObject json = JSON.parseObject(JSON.toJSONString(message));
                        result.putMap("recentMessage", RNMapUtils.fromJSONObject(json));
                    }
                }

                return new Pair(true, result);
            }
        });
    }

    /**
     * The parameter map is not used; the listener is removed through the api and true is reported.
     */
    @ReactMethod
    public void unregisterWXListener(ReadableMap readableMap, Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("436621e7", new Object[]{this, readableMap, callback});
            return;
        }
        call(callback, new Executor() {

            public static transient volatile IpChange $ipChange;

            @Override
            public Pair<Boolean, WritableMap> execute() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Pair<Boolean, WritableMap>) ipChange.ipc$dispatch("2364c4c6", new Object[]{this});
                }
                api.unRegisterWXListener();
                return new Pair<>(true, null);
            }
        });
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code.
     */
    public static Object ipc$super(RNHybridWangXinModule module, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/wangxin/rn/RNHybridWangXinModule"));
    }

}
