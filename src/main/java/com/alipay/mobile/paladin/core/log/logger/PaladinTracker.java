/*
 * Builds tracking events of three kinds (stub start points, cost deltas and errors), dispatches
 * each through the EventTracker service obtained from RVProxy, and returns it to the caller. Every
 * appId overload resolves a node with PaladinUtils.getTargetNode and reaches event(Node, Event),
 * the single dispatch point. Stub events whose track id is in stubList also have their timestamp
 * saved into the owning App's scene params before dispatch.
 */
package com.alipay.mobile.paladin.core.log.logger;

import android.os.SystemClock;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.api.track.Event;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.permission.AppPermissionUtils;
import com.alipay.mobile.paladin.core.utils.PaladinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 通过EventTracker分发打点信息
 *
 * 1.常规事件打点: event
 * 2.启动耗时: stub
 * 3.接口耗时: cost
 *
 */
public abstract class PaladinTracker {

    /**
     * stub启动耗时PaladinTrackerId
     * 其时间戳会保存到getSceneParams()中
     */
    private static List<String> stubList = new ArrayList<>();

    static {
        // Only this id is registered, so among stub events only the first-draw-call timestamp is
        // copied into scene params.
        stubList.add(PaladinTrackerId.Stub_FIRST_DRAW_CALL.value());
    }


    /**
     * 用于标识一个起点事件
     * @param performanceId
     */
    public static Event stub(String appId, String performanceId) {
        // Without an explicit time the stub is stamped with SystemClock.elapsedRealtime, which
        // counts milliseconds since boot, including deep sleep.
        return stub(appId, performanceId, SystemClock.elapsedRealtime());
    }

    /**
     * 用于标识一个起点事件
     * @param performanceId
     */
    public static Event stub(Node node, String performanceId) {
        return stub(node, performanceId, SystemClock.elapsedRealtime());
    }

    /**
     * 用于标识一个起点事件
     * @param performanceId
     */
    public static Event stub(String appId, String performanceId, long timeStamp) {
        // The event is dispatched before it is returned, so attributes a caller adds afterwards,
        // as stubApply does with putAttr, are set on the already-dispatched object.
        Event event = new Event.Stub(timeStamp).setTrackId(performanceId);
        event(appId, event);
        return event;
    }

    /**
     * 用于标识一个起点事件
     * @param performanceId
     */
    public static Event stub(Node node, String performanceId, long timeStamp) {
        Event event = new Event.Stub(timeStamp).setTrackId(performanceId);
        event(node, event);
        return event;
    }

    /**
     * 用于标识一个差值耗时
     */
    public static Event cost(String appId, String id, long timeStamp) {
        Event event = new Event.Cost(timeStamp).setTrackId(id);
        event(appId, event);
        return event;
    }

    /**
     * 用于标识一个差值耗时
     */
    public static Event cost(Node node, String id, long timeStamp) {
        Event event = new Event.Cost(timeStamp).setTrackId(id);
        event(node, event);
        return event;
    }

    /**
     * 错误事件处理
     */
    public static Event error(String appId, String id, String msg) {
        Event event = new Event.Error(msg).setTrackId(id);
        event(appId, event);
        return event;
    }

    /**
     * 错误事件处理
     */
    public static Event error(Node node, String id, String msg) {
        Event event = new Event.Error(msg).setTrackId(id);
        event(node, event);
        return event;
    }

    /**
     * 打点信息分发
     */
    public static void event(Node node, Event event) {
        // 在getSceneParams中保留stubTime信息
        if (event instanceof Event.Stub) {
            // Membership is checked by track id string, and the timestamp is stored under that
            // same id, so a first-draw stub stamped 5000 puts 5000 under Stub_FIRST_DRAW_CALL's
            // value. Nodes without an App leave scene params untouched, but the event is still
            // dispatched.
            if (stubList.contains(event.getTrackId())) {
                App app = AppPermissionUtils.getApp(node);
                if (app != null) {
                    app.getSceneParams().putLong(event.getTrackId(), event.getTimestamp());
                }
            }
        }
        RVProxy.get(EventTracker.class).event(node, event);
    }

    private static void errorEventHub() {
    }

    /**
     * 打点信息分发
     */
    public static void event(String appId, Event event) {
        event(PaladinUtils.getTargetNode(appId), event);
    }
}
