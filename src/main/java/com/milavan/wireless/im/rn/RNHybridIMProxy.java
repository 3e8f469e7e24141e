/*
 * Exposes IM conversation operations to React Native JavaScript as the module "CNHybridIM". Each
 * @ReactMethod wraps its work in an Executor and hands it, with the JS Callback, to the inherited
 * call. The Executor parses the incoming ReadableMap into a QueryModel, delegates to
 * IMHybridManager with the current activity, and returns a Pair of true and an optional result
 * map. Registering stores the parsed QueryModel in queryModel and attaches the single
 * changeListener. That listener then sends onConversationChange events carrying queryModel until
 * unregistering clears the field and detaches the same listener.
 */
package com.milavan.wireless.im.rn;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.model.HybridBaseModel;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridBaseModule;
import com.milavan.wireless.im.IMHybridManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.List;

/**
 * RN 端 IM 会话接口
 *
 */
public class RNHybridIMProxy extends RNHybridBaseModule {
    public static transient volatile IpChange $ipChange;
    private static final String MODULE_NAME = "CNHybridIM";
    private static final String CONVERSATION_CHANGE_CALLBACK_EVENT_NAME = "onConversationChange";
    /**
     * Key of the array in the map that getConversationList returns to JavaScript.
     */
    public static final String CONVERSATION_LIST_KEY = "conversationList";

    /**
     * Parameters from the latest registerConversationChangeListener call. It is null before any
     * registration and after unregistering, and it is passed back with every change event.
     */
    private QueryModel queryModel;

    /**
     * One listener instance is kept for the module's life, so unregister detaches the same object
     * that register attached.
     */
    private RNOnConversationChangeListener changeListener = new RNOnConversationChangeListener() {
        public transient volatile IpChange $ipChange;

        public void onChange(List<RNConversation> list) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b2158067", new Object[]{this, list});
            } else {
                // The event carries queryModel and an empty map; the list given to onChange is not
                // sent. JavaScript therefore learns only that something changed, and fetching the
                // new list is left to a getConversationList call.
                jsCallback(CONVERSATION_CHANGE_CALLBACK_EVENT_NAME, queryModel, new WritableNativeMap());
            }
        }
    };

    public RNHybridIMProxy(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * param is final because the anonymous Executor reads it when call runs it. For a map with
     * index 0 and size 20, the result is a map whose conversationList holds what
     * IMHybridManager.getConversationList returns for those two numbers.
     */
    @ReactMethod
    public void getConversationList(final ReadableMap param, Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d5569e1", new Object[]{this, param, callback});
        } else {
            call(callback, new Executor() {
                public transient volatile IpChange $ipChange;

                public Pair<Boolean, WritableMap> execute() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (Pair) ipChange.ipc$dispatch("2364c4c6", new Object[]{this});
                    } else {
                        QueryModel model = RNParamParserUtils.parseObject(param.toString(),
                                QueryModel.class);
                        WritableMap map = loadConversationList(model, model.index, model.size);
                        return new Pair<>(true, map);
                    }
                }
            });
        }
    }

    /**
     * Builds the result map by round-tripping the manager's result through fastjson.
     * DisableCircularReferenceDetect makes an object reached twice serialize in full rather than
     * as a $ref reference. The text is then parsed back as a JSONArray, which requires it to be a
     * JSON array, and RNMapUtils converts that into the React Native array stored under
     * conversationList.
     */
    private WritableMap loadConversationList(HybridBaseModel model, int index, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WritableMap) ipChange.ipc$dispatch("6d2c5b79", new Object[]{this, model,
                    Integer.valueOf(index), Integer.valueOf(size)});
        } else {
            Object objects = IMHybridManager.getConversationList(getCurrentActivity(),
                    index, size);
            String repostInfo1 = JSON.toJSONString(objects,
                    SerializerFeature.DisableCircularReferenceDetect);
            JSONArray repostInfo = JSONArray.parseArray(repostInfo1);
            WritableMap map = new WritableNativeMap();
            map.putArray(CONVERSATION_LIST_KEY, RNMapUtils.fromJSONArray(repostInfo));
            return map;
        }
    }

    /**
     * React Native looks this module up from JavaScript by the name returned here.
     */
    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
        } else {
            return MODULE_NAME;
        }
    }

    /**
     * Stores the parsed parameters before attaching the listener, so a change raised straight
     * after registration already carries them. Calling it again replaces queryModel and passes the
     * same changeListener object to IMHybridManager once more.
     */
    @ReactMethod
    public void registerConversationChangeListener(final ReadableMap param, Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4766bce", new Object[]{this, param, callback});
        } else {
            call(callback, new Executor() {
                public transient volatile IpChange $ipChange;

                public Pair<Boolean, WritableMap> execute() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (Pair) ipChange.ipc$dispatch("2364c4c6", new Object[]{this});
                    } else {
                        queryModel = RNParamParserUtils.parseObject(param.toString(), QueryModel.class);
                        IMHybridManager.registerConversationChangeListener(getCurrentActivity(),
                                changeListener);
                        return new Pair<>(true, null);
                    }
                }
            });
        }
    }

    /**
     * Clears queryModel before detaching, so a change delivered between the two steps passes a
     * null model to jsCallback.
     */
    @ReactMethod
    public void unregisterConversationChangeListener(final ReadableMap param, Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d18ae55", new Object[]{this, param, callback});
        } else {
            call(callback, new Executor() {
                public transient volatile IpChange $ipChange;

                public Pair<Boolean, WritableMap> execute() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (Pair) ipChange.ipc$dispatch("2364c4c6", new Object[]{this});
                    } else {
                        queryModel = null;
                        IMHybridManager.unregisterConversationChangeListener(getCurrentActivity(),
                                changeListener);
                        return new Pair<>(true, null);
                    }
                }
            });
        }
    }

    /**
     * Reads only conversationId from the parsed parameters and passes it to
     * IMHybridManager.readConversation. The callback's pair holds true and no map.
     */
    @ReactMethod
    public void readConversation(final ReadableMap param, Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c9468b9f", new Object[]{this, param, callback});
        } else {
            call(callback, new Executor() {
                public transient volatile IpChange $ipChange;

                public Pair<Boolean, WritableMap> execute() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (Pair) ipChange.ipc$dispatch("2364c4c6", new Object[]{this});
                    } else {
                        QueryModel model = RNParamParserUtils.parseObject(param.toString(),
                                QueryModel.class);
                        IMHybridManager.readConversation(getCurrentActivity(),
                                model.conversationId);
                        return new Pair<>(true, null);
                    }
                }
            });
        }
    }

    /**
     * Same flow as readConversation, but conversationId goes to
     * IMHybridManager.deleteConversation; index and size are not read here.
     */
    @ReactMethod
    public void deleteConversation(final ReadableMap param, Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1943a26a", new Object[]{this, param, callback});
        } else {
            call(callback, new Executor() {
                public transient volatile IpChange $ipChange;

                public Pair<Boolean, WritableMap> execute() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (Pair) ipChange.ipc$dispatch("2364c4c6", new Object[]{this});
                    } else {
                        QueryModel model = RNParamParserUtils.parseObject(param.toString(),
                                QueryModel.class);
                        IMHybridManager.deleteConversation(getCurrentActivity(),
                                model.conversationId);
                        return new Pair<>(true, null);
                    }
                }
            });
        }
    }

    /**
     * Always throws InstantReloadException carrying s, its hash code and this class's path.
     */
    public static Object ipc$super(RNHybridIMProxy proxy, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/im/rn/RNHybridIMProxy"));
    }

}
