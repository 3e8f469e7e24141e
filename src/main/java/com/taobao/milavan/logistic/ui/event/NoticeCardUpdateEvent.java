/*
 * Wraps one LogisticsDetailNoticeCardData in a public field, so it can travel as a single event
 * object.
 */
package com.taobao.milavan.logistic.ui.event;

import com.taobao.milavan.logistic.js.entity.LogisticsDetailNoticeCardData;

public class NoticeCardUpdateEvent {
    public LogisticsDetailNoticeCardData noticeCardData;

    public NoticeCardUpdateEvent(LogisticsDetailNoticeCardData noticeCardData) {
        this.noticeCardData = noticeCardData;
    }
}
