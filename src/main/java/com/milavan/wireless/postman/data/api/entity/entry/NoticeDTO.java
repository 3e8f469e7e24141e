/*
 * Notice text and detail-page URL, exposed as public fields and through getters and setters that
 * read and write those fields directly.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * 聚合接口公告实体
 *
 */
public class NoticeDTO implements Serializable, IMTOPDataObject {

    // 公告文本
    public String noticeText;

    // 公告详情页面链接
    public String noticeURL;

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getNoticeURL() {
        return noticeURL;
    }

    public void setNoticeURL(String noticeURL) {
        this.noticeURL = noticeURL;
    }

    /**
     * Null values print as the word null inside quotes, so text "A" with no URL yields
     * NoticeDTO{noticeText='A', noticeURL='null'}.
     */
    @Override
    public String toString() {
        return "NoticeDTO{" +
                "noticeText='" + noticeText + '\'' +
                ", noticeURL='" + noticeURL + '\'' +
                '}';
    }
}
