package unnamed;

import com.taobao.milavan.logistic.js.entity.LogisticsDetailNoticeCardData;

/**
 * Posted on the event bus when the page script sends a new notice card for the logistic detail.
 */
public class NoticeCardEvent {
    public LogisticsDetailNoticeCardData noticeCardModel;

    public NoticeCardEvent(LogisticsDetailNoticeCardData noticeCardModel) {
        this.noticeCardModel = noticeCardModel;
    }
}
