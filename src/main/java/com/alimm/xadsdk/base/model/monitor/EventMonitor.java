/*
 * Groups the tracking entries for one ad by event kind: eight single slots for skip, view, close,
 * VR, play, entering and leaving full screen, and pause, plus a list under EVENT for further
 * events. fastjson maps each JSON key to its slot through the JSONField names on fields and
 * accessors, and the public no-argument constructor lets it create empty instances first. Slots
 * absent from the input stay null, so readers must check each getter's result before use. Every
 * accessor forwards to the static $ipChange hook when it is set and otherwise touches the field
 * directly.
 */
package com.alimm.xadsdk.base.model.monitor;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.BaseInfo;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * 含义：所有事件类对应的实体,skip，view，close,full等
 */
public class EventMonitor implements BaseInfo {
    /**
     * Static and shared across instances; a null value keeps every accessor on the direct field
     * path.
     */
    public static transient volatile IpChange $ipChange;

    // 跳过
    @JSONField(name = "SKIP")
    private EventMonitorInfo mSkipMonitorInfo;

    // 展示
    @JSONField(name = "VIEW")
    private EventMonitorInfo mViewMonitorInfo;

    // 关闭
    @JSONField(name = "CLOSE")
    private EventMonitorInfo mCloseMonitorInfo;

    // vr事件
    @JSONField(name = "VR")
    private EventMonitorInfo mVrMonitorInfo;

    // 播放视频
    @JSONField(name = "PLAY")
    private EventMonitorInfo mPlayVideoMonitorInfo;

    // 进入全屏
    @JSONField(name = "FULL")
    private EventMonitorInfo mEnterFullScreenMonitorInfo;

    // 退出全屏
    @JSONField(name = "EXFU")
    private EventMonitorInfo mExitFullScreenMonitorInfo;

    // 暂停视频
    @JSONField(name = "PAUSE")
    private EventMonitorInfo mPauseVideoMonitorInfo;

    // 事件监测列表
    @JSONField(name = "EVENT")
    private ArrayList<EventMonitorInfo> mEventMonitorInfoList;

    /**
     * Leaves all nine fields null; nothing is allocated, including the event list.
     */
    public EventMonitor() {
    }

    /**
     * Each JSON key appears on the field and on both accessors; changing it in only one place
     * would leave the three declarations disagreeing about the key.
     */
    @JSONField(name = "SKIP")
    public EventMonitorInfo getSkipMonitorInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatch key names the method plus its descriptor: no arguments, returning an
            // EventMonitorInfo given by its full internal class name. This literal must be edited
            // if that class is moved or renamed, so that it keeps naming it correctly.
            return (EventMonitorInfo) ipChange.ipc$dispatch("getSkipMonitorInfo.()Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;", new Object[]{this});
        } else {
            return mSkipMonitorInfo;
        }
    }

    @JSONField(name = "SKIP")
    public void setSkipMonitorInfo(EventMonitorInfo skipMonitorInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // In the dispatch branch the field is left untouched here; the new value travels only
            // in the argument array after this.
            ipChange.ipc$dispatch("setSkipMonitorInfo.(Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;)V", new Object[]{this, skipMonitorInfo});
        } else {
            this.mSkipMonitorInfo = skipMonitorInfo;
        }
    }

    /**
     * A null result means no VIEW entry was parsed or set.
     */
    @JSONField(name = "VIEW")
    public EventMonitorInfo getViewMonitorInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventMonitorInfo) ipChange.ipc$dispatch("getViewMonitorInfo.()Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;", new Object[]{this});
        } else {
            return mViewMonitorInfo;
        }
    }

    @JSONField(name = "VIEW")
    public void setViewMonitorInfo(EventMonitorInfo viewMonitorInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setViewMonitorInfo.(Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;)V", new Object[]{this, viewMonitorInfo});
        } else {
            this.mViewMonitorInfo = viewMonitorInfo;
        }
    }

    @JSONField(name = "CLOSE")
    public EventMonitorInfo getCloseMonitorInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventMonitorInfo) ipChange.ipc$dispatch("getCloseMonitorInfo.()Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;", new Object[]{this});
        } else {
            return mCloseMonitorInfo;
        }
    }

    @JSONField(name = "CLOSE")
    public void setCloseMonitorInfo(EventMonitorInfo closeMonitorInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCloseMonitorInfo.(Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;)V", new Object[]{this, closeMonitorInfo});
        } else {
            this.mCloseMonitorInfo = closeMonitorInfo;
        }
    }

    /**
     * Getters return the stored instance itself, so changes the caller makes to the returned
     * object show up in this monitor.
     */
    @JSONField(name = "VR")
    public EventMonitorInfo getVrMonitorInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventMonitorInfo) ipChange.ipc$dispatch("getVrMonitorInfo.()Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;", new Object[]{this});
        } else {
            return mVrMonitorInfo;
        }
    }

    @JSONField(name = "VR")
    public void setVrMonitorInfo(EventMonitorInfo vrMonitorInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVrMonitorInfo.(Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;)V", new Object[]{this, vrMonitorInfo});
        } else {
            this.mVrMonitorInfo = vrMonitorInfo;
        }
    }

    /**
     * PLAY and PAUSE are separate slots; setting one does not touch the other.
     */
    @JSONField(name = "PLAY")
    public EventMonitorInfo getPlayVideoMonitorInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventMonitorInfo) ipChange.ipc$dispatch("getPlayVideoMonitorInfo.()Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;", new Object[]{this});
        } else {
            return mPlayVideoMonitorInfo;
        }
    }

    @JSONField(name = "PLAY")
    public void setPlayVideoMonitorInfo(EventMonitorInfo playVideoMonitorInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPlayVideoMonitorInfo.(Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;)V", new Object[]{this, playVideoMonitorInfo});
        } else {
            this.mPlayVideoMonitorInfo = playVideoMonitorInfo;
        }
    }

    /**
     * Entering and leaving full screen are kept in two separate slots, FULL here and EXFU below,
     * so each needs its own lookup.
     */
    @JSONField(name = "FULL")
    public EventMonitorInfo getEnterFullScreenMonitorInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventMonitorInfo) ipChange.ipc$dispatch("getEnterFullScreenMonitorInfo.()Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;", new Object[]{this});
        } else {
            return mEnterFullScreenMonitorInfo;
        }
    }

    @JSONField(name = "FULL")
    public void setEnterFullScreenMonitorInfo(EventMonitorInfo enterFullScreenMonitorInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEnterFullScreenMonitorInfo.(Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;)V", new Object[]{this, enterFullScreenMonitorInfo});
        } else {
            this.mEnterFullScreenMonitorInfo = enterFullScreenMonitorInfo;
        }
    }

    @JSONField(name = "EXFU")
    public EventMonitorInfo getExitFullScreenMonitorInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventMonitorInfo) ipChange.ipc$dispatch("getExitFullScreenMonitorInfo.()Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;", new Object[]{this});
        } else {
            return mExitFullScreenMonitorInfo;
        }
    }

    /**
     * Passing null clears the slot; nothing checks for it.
     */
    @JSONField(name = "EXFU")
    public void setExitFullScreenMonitorInfo(EventMonitorInfo exitFullScreenMonitorInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExitFullScreenMonitorInfo.(Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;)V", new Object[]{this, exitFullScreenMonitorInfo});
        } else {
            this.mExitFullScreenMonitorInfo = exitFullScreenMonitorInfo;
        }
    }

    @JSONField(name = "PAUSE")
    public EventMonitorInfo getPauseVideoMonitorInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventMonitorInfo) ipChange.ipc$dispatch("getPauseVideoMonitorInfo.()Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;", new Object[]{this});
        } else {
            return mPauseVideoMonitorInfo;
        }
    }

    /**
     * Like every setter here, no validation is done, and a later call simply replaces the earlier
     * value.
     */
    @JSONField(name = "PAUSE")
    public void setPauseVideoMonitorInfo(EventMonitorInfo pauseVideoMonitorInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPauseVideoMonitorInfo.(Lcom/alimm/xadsdk/base/model/monitor/EventMonitorInfo;)V", new Object[]{this, pauseVideoMonitorInfo});
        } else {
            this.mPauseVideoMonitorInfo = pauseVideoMonitorInfo;
        }
    }

    /**
     * Returns the list object itself, not a copy, so adding or removing entries through the result
     * changes this monitor; null when EVENT was absent.
     */
    @JSONField(name = "EVENT")
    public ArrayList<EventMonitorInfo> getEventMonitorInfoList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatch result is cast to a raw ArrayList, so its element type is not checked
            // at this point; a wrong element type would only fail when an element is read as
            // EventMonitorInfo.
            return (ArrayList) ipChange.ipc$dispatch("getEventMonitorInfoList.()Ljava/util/ArrayList;", new Object[]{this});
        } else {
            return mEventMonitorInfoList;
        }
    }

    @JSONField(name = "EVENT")
    public void setEventMonitorInfoList(ArrayList<EventMonitorInfo> eventMonitorInfoList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEventMonitorInfoList.(Ljava/util/ArrayList;)V", new Object[]{this, eventMonitorInfoList});
        } else {
            // Stores the caller's list by reference, so later changes the caller makes to it are
            // visible here.
            this.mEventMonitorInfoList = eventMonitorInfoList;
        }
    }
}
