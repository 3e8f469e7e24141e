/*
 * Bridges Flutter method calls under the module name CNHybridIM to IMHybridManager. Listing
 * conversations, listing messages, marking a conversation read and deleting one each run inside a
 * task posted to Coordinator, and each replies through its MethodCallWrapper from that task.
 * Change notifications flow the other way. After registerConversationChangeListener, the shared
 * changeListener converts each change list into maps and pushes them through a FlutterEventPlugin
 * named onConversationChange. That event plugin is created once, on the first registration, and is
 * kept afterwards.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.flutter.entity.HybridMessgae;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.im.IMHybridManager;
import com.milavan.wireless.im.rn.RNConversation;
import com.milavan.wireless.im.rn.RNOnConversationChangeListener;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterIMPlugin extends BaseMethodPlugin {

    /**
     * Stays null until the first registration call and is never cleared. Changes that arrive while
     * it is null are dropped by the check in onChange.
     */
    public FlutterEventPlugin mConversationChangeEventPlugin;

    private RNOnConversationChangeListener changeListener = new RNOnConversationChangeListener() {

        @Override
        public void onChange(List<RNConversation> changeList) {
            if (mConversationChangeEventPlugin != null) {
                // Round-trips through JSON so that Flutter receives plain maps and lists.
                // DisableCircularReferenceDetect makes fastjson write repeated objects in full
                // rather than as $ref markers.
                JSONArray array = JSONArray.parseArray(JSON.toJSONString(changeList, SerializerFeature.DisableCircularReferenceDetect));
                Map<String,Object> data = new HashMap<>();
                data.put("changeList", array.toJavaList(Map.class));
                mConversationChangeEventPlugin.success(data);
            }
        }
    };

    @Override
    public void registerWith(FlutterEngine engine) {
        super.registerWith(engine);
    }

    @Override
    public void onMethodCall(String method, MethodCallWrapper wrapper) {
        switch (method) {
            case "getConversationList":
                getConversationList(wrapper);
                break;
            case "getMessageList":
                getMessageList(wrapper);
                break;
            case "readConversation":
                readConversation(wrapper);
                break;
            case "deleteConversation":
                deleteConversation(wrapper);
                break;
            case "registerConversationChangeListener":
                if (mConversationChangeEventPlugin == null) {
                    mConversationChangeEventPlugin = new FlutterEventPlugin(mFlutterEngine, moduleName(), "onConversationChange");
                }
                IMHybridManager.registerConversationChangeListener(getActivity(), changeListener);
                wrapper.success(ProtocolHelper.getJsResponseData(true, null, null));
                break;
            case "unregisterConversationChangeListener":
                // Unregistering leaves mConversationChangeEventPlugin in place, so a later
                // registration reuses the same event plugin.
                IMHybridManager.unregisterConversationChangeListener(getActivity(), changeListener);
                wrapper.success(ProtocolHelper.getJsResponseData(true, null, null));
                break;
            default:
                wrapper.notImplemented();
                break;
        }
    }

    private void deleteConversation(final MethodCallWrapper wrapper) {
        final String conversationId = wrapper.getStringArgument("conversationId");
        if (TextUtils.isEmpty(conversationId)) {
            // A missing id is answered through success with a failure payload, not through error,
            // so the Dart side reads the failure from the response body.
            wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "conversationId cannot 0")));
            return;
        }
        // The reply is sent only from inside the posted task, after the manager call has returned.
        Coordinator.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                IMHybridManager.deleteConversation(getActivity(), conversationId);
                wrapper.success(ProtocolHelper.getResponseData(true, null, null));
            }
        });
    }

    private void readConversation(final MethodCallWrapper wrapper) {
        final String conversationId = wrapper.getStringArgument("conversationId");
        if (TextUtils.isEmpty(conversationId)) {
            wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "conversationId cannot 0")));
            return;
        }
        Coordinator.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                IMHybridManager.readConversation(getActivity(), conversationId);
                wrapper.success(ProtocolHelper.getResponseData(true, null, null));
            }
        });
    }

    private void getMessageList(final MethodCallWrapper wrapper) {
        final long sessionId = wrapper.getLongArgument("sessionId");
        final long gmtCreate = wrapper.getLongArgument("gmtCreate");
        wrapper.getLongArgument("gmtModified");
        final int size = wrapper.getIntArgument("size");

        // A sessionId of 0 is rejected before any task is posted.
        if (sessionId == 0) {
            wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "sessionId cannot 0")));
            return;
        }

        Coordinator.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                List<HybridMessgae> messages = IMHybridManager.getMessageList(getActivity(), sessionId, gmtCreate, size);
                // A null or empty result skips sorting and is still serialized and returned as a
                // success.
                if (messages != null && !messages.isEmpty()) {
                    // Newest messages first
                    Collections.sort(messages, new Comparator<HybridMessgae>() {
                        @Override
                        public int compare(HybridMessgae first, HybridMessgae second) {
                            if (first.gmtCreate == second.gmtCreate) {
                                return 0;
                            }
                            // Compares by the sign of the long difference rather than casting it
                            // to int. For example, gmtCreate values 200 and 100 give -1, so 200
                            // sorts first.
                            return (first.gmtCreate - second.gmtCreate) > 0 ? -1 : 1;
                        }
                    });
                }
                Map<String, Object> data = new HashMap<>();
                data.put("dataJsonString", JSON.toJSONString(messages));
                wrapper.success(ProtocolHelper.getResponseData(true, data, null));
            }
        });

    }

    private void getConversationList(final MethodCallWrapper wrapper) {
        try {
            // Arguments are read synchronously, so the catch covers reading them and posting the
            // task. A failure inside the task itself is not caught here.
            final int index = wrapper.getIntArgument("index");
            final int size = wrapper.getIntArgument("size");
            Coordinator.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    List<RNConversation> conversations = IMHybridManager.getConversationList(getActivity(), index, size);
                    JSONArray array = JSONArray.parseArray(JSON.toJSONString(conversations, SerializerFeature.DisableCircularReferenceDetect));
                    Map<String,Object> data = new HashMap<>();
                    data.put("conversationList", array.toJavaList(Map.class));
                    wrapper.success(ProtocolHelper.getResponseData(true, data, null));
                }
            });
        } catch (Exception e) {
            wrapper.error(null, e.getMessage(), e.getStackTrace());
        }
    }

    @Override
    public String moduleName() {
        return "CNHybridIM";
    }
}
