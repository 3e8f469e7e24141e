/*
 * Handles taps on to-do cards in the home page template. It parses the card data, uses its type to
 * decide whether to open a link, ignore the item on the server or act on a station notice, and
 * then sends one click report that combines the action, the key and the template extension fields.
 * Server calls go through ReportTodoClickSender and IgnoreTodoSender, and the ignore path's
 * success callback removes the card by index when the server answers with a true result. Card
 * removal works only when the Context is a HomePageActivity holding a fragment tagged homepage.
 * Errors in handleEvent are logged and, in debug builds, shown as a toast.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.mvvm.view.CubeXFragment;
import com.milavan.wireless.cubex.utils.SpmTracker;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.fragment.HomePageFragment;
import com.milavan.wireless.mtop.request.MtopMilavanNbpickupStationNotitficationReportRequest;
import com.milavan.wireless.mtop.response.IgnoreToDoResponse;
import com.milavan.wireless.mtop.response.data.IgnoreToDoResponseData;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.IgnoreTodoSender;
import unnamed.ReportTodoClickSender;
import unnamed.StatisticsTracker;

public class TodoClickEvent implements CNDxManager.DXEventListener {
    /**
     * When set, each method here passes its arguments to ipc$dispatch and skips its body. The
     * anonymous listeners have their own field of the same name.
     */
    public static transient volatile IpChange $ipChange;
    private CubeXFragment cubeXFragment;
    private String TAG = "DXToDoClickEvent";
    /**
     * DELETE_NOTICE and NOTICE are compared with args[5] on stationNotice cards: the first removes
     * and ignores the card, and the second opens its link.
     */
    public static final String DELETE_NOTICE = "delete_notice";
    public static final String NOTICE = "notice";
    public static final String LINK_URL_KEY = "linkUrl";

    // Lets the anonymous listener reach the private removeTodoView.
    public static void dispatchRemoveTodoView(TodoClickEvent todoClickEvent, int i, String str, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("366dec5", new Object[]{todoClickEvent, new Integer(i), str, context});
        } else {
            todoClickEvent.removeTodoView(i, str, context);
        }
    }

    public TodoClickEvent() {}

    public TodoClickEvent(Context context) {}

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, event, args, runtimeContext});
            return;
        }
        MilavanLog.w(this.TAG, "CNDxManager.DXEventListener#ggToDoClick");
        if (args == null || args.length == 0) {
            return;
        }
        MilavanLog.d(this.TAG, "#ggToDoClick data=" + Arrays.toString(args));
        try {
            JSONObject todoData = JSON.parseObject(args[0].toString());
            Object key = args[1];
            Object index = args[2];
            Object pageName = args[3];
            Object controlName = args[4];
            HashMap hashMap = new HashMap<>();
            // The extension comes from the object returned by runtimeContext.boO(), which must be
            // a JSONObject; any other type throws into the catch.
            JSONObject extension = runtimeContext.boO() != null ? ((JSONObject) runtimeContext.boO()).getJSONObject("extension") : null;
            if (extension != null) {
                String clickEventName = extension.getString("clickEventName");
                // The extension is merged into the report only when it names a clickEventName.
                // Otherwise it is still passed to the server calls but left out of the report.
                if (!TextUtils.isEmpty(clickEventName)) {
                    hashMap.put("clickEventName", clickEventName);
                    hashMap.putAll(JSON.parseObject(JSON.toJSONString(extension), Map.class));
                }
            }
            String type = "";
            if (todoData != null) {
                type = todoData.getString("type");
                // A jump navigates only when link is non-empty, reports to the server only when
                // key is present, and records action=jump only after navigating.
                if (TextUtils.equals(type, "jump")) {
                    if (!TextUtils.isEmpty(todoData.getString("link"))) {
                        Router.from(runtimeContext.getContext()).toUri(todoData.getString("link"));
                        if (key != null) {
                            reportNotice(key.toString(), extension);
                        }
                        hashMap.put("action", "jump");
                    }
                } else if (TextUtils.equals(type, "ignore")) {
                    // An ignore needs a key, and index must then parse as an int or the parse
                    // throws into the catch. The card is removed later, from ignoreTodo's success
                    // callback.
                    if (key != null) {
                        hashMap.put("action", "ignore");
                        ignoreTodo(Integer.parseInt(index.toString()), key.toString(), extension, runtimeContext.getContext());
                    }
                } else if (TextUtils.equals(type, "stationNotice") && args.length >= 6) {
                    // stationNotice needs a sixth argument holding the action as a String; another
                    // type throws into the catch. In this branch key is used without a null check,
                    // so a null key also throws.
                    String noticeAction = (String) args[5];
                    if (TextUtils.equals(noticeAction, DELETE_NOTICE)) {
                        // Removal runs at once with "true", before the server call, so the card
                        // disappears whatever the ignore request returns.
                        removeTodoView(Integer.parseInt(index.toString()), "true", runtimeContext.getContext());
                        ignoreTodo(Integer.parseInt(index.toString()), key.toString(), extension, runtimeContext.getContext());
                        hashMap.put("action", "ignore");
                    } else if (TextUtils.equals(noticeAction, NOTICE)) {
                        new HashMap<>();
                        hashMap.put("action", "jump");
                        // Station notices read their link under linkUrl, while jump cards use
                        // link.
                        Router.from(runtimeContext.getContext()).toUri(todoData.getString("linkUrl"));
                        reportNotice(key.toString(), extension);
                    }
                }
            }
            // Any non-null key makes the map non-empty, so the plain pair below runs only when key
            // is null and no action or extension was recorded. Example: a null key, type jump with
            // an empty link and no clickEventName leads to updateSpmWithSection and ctrlClickOn.
            if (key != null) {
                hashMap.put("key", key.toString());
            }
            if (!hashMap.isEmpty()) {
                SpmTracker.trackSpmWithSection(pageName.toString(), controlName.toString(), type, hashMap);
                StatisticsTracker.ctrlClick(pageName.toString(), controlName.toString(), hashMap);
                return;
            }
            SpmTracker.updateSpmWithSection(pageName.toString(), controlName.toString(), type);
            StatisticsTracker.ctrlClickOn(pageName.toString(), controlName.toString());
        } catch (Exception e) {
            // Errors are always logged, and the toast is shown only in debug builds.
            MilavanLog.e(this.TAG, "ggToDoClick error:" + e.getMessage());
            if (!AppUtils.isDebug()) {
                return;
            }
            ToastUtil.show(runtimeContext.getContext(), "参数异常");
        }
    }

    /**
     * Sends a click notice for key str, with the extension, to the server; an empty key sends
     * nothing. The listener's callbacks only forward to their own $ipChange, so the results are
     * otherwise ignored.
     */
    private void reportNotice(String str, JSONObject extension) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("74c19f72", new Object[]{this, str, extension});
        } else if (TextUtils.isEmpty(str)) {
        } else {
            ReportTodoClickSender.send(str, extension, new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                    IpChange ipChange2 = $ipChange;
                    if (!(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object obj) {
                    IpChange ipChange2 = $ipChange;
                    if (!(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, obj});
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
                    IpChange ipChange2 = $ipChange;
                    if (!(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, obj});
                }
            });
        }
    }

    /**
     * Asks the server to ignore the to-do with key str, and an empty key sends nothing. index and
     * context are captured for the success callback, which removes the card at that index when the
     * response data's result is "true". Error callbacks take no action.
     */
    private void ignoreTodo(int index, String str, JSONObject extension, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3262a33d", new Object[]{this, new Integer(index), str, extension, context});
        } else if (TextUtils.isEmpty(str)) {
        } else {
            IgnoreTodoSender.send(str, extension, new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                    } else if (baseOutDo instanceof IgnoreToDoResponse) {
                        IgnoreToDoResponseData data = ((IgnoreToDoResponse) baseOutDo).getData();
                        if (data == null) {
                            return;
                        }
                        MilavanLog.d("GetStationCouponApi", "data=" + data.result);
                        TodoClickEvent.dispatchRemoveTodoView(TodoClickEvent.this, index, data.result, context);
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object obj) {
                    IpChange ipChange2 = $ipChange;
                    if (!(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, obj});
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
                    IpChange ipChange2 = $ipChange;
                    if (!(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, obj});
                }
            });
        }
    }

    /**
     * Removes the card at index i from the fragment tagged homepage, but only when str parses as
     * true (case-insensitive) and context is a HomePageActivity. A missing fragment or one of
     * another type throws, and the error is only logged.
     */
    private void removeTodoView(int i, String str, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2e3972c3", new Object[]{this, new Integer(i), str, context});
            return;
        }
        try {
            if (!Boolean.parseBoolean(str) || !(context instanceof HomePageActivity)) {
                return;
            }
            ((HomePageFragment) ((HomePageActivity) context).getSupportFragmentManager().findFragmentByTag("homepage")).ignoreToDoView(i);
        } catch (Exception e) {
            MilavanLog.e(this.TAG, "removeTodoView error:" + e.getMessage());
        }
    }

    /**
     * Sends a station notification report with the action type and notice id, and both ids must be
     * non-empty or nothing is sent. If stationId does not parse as a long, the stack trace is
     * printed and the request still goes out without setStationId having been called. The request
     * uses the API_TODO_DELETE_NOTICE ordinal as its type and has no listener.
     */
    private void reportStationNotification(String actionType, String stationId, String noticeId) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(stationId) || TextUtils.isEmpty(noticeId)) {
                return;
            }
            MtopMilavanNbpickupStationNotitficationReportRequest mtopMilavanNbpickupStationNotitficationReportRequest = new MtopMilavanNbpickupStationNotitficationReportRequest();
            mtopMilavanNbpickupStationNotitficationReportRequest.setActionType(actionType);
            mtopMilavanNbpickupStationNotitficationReportRequest.setNoticeId(noticeId);
            try {
                mtopMilavanNbpickupStationNotitficationReportRequest.setStationId(Long.parseLong(stationId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            CNMtopBusinessUtils.obtainCNMtopBusiness(mtopMilavanNbpickupStationNotitficationReportRequest).startRequest(ECNMtopRequestType.API_TODO_DELETE_NOTICE.ordinal(), null);
            return;
        }
        ipChange.ipc$dispatch("873e0436", new Object[]{this, actionType, stationId, noticeId});
    }
}
