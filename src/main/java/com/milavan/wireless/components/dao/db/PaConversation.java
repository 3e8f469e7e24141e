/*
 * Maps one row of pa_conversation_pa_conversation onto public fields bound through @Column to the
 * names in the constants. A row carries a conversation's id, name, title, summary, icon and link,
 * its owner's userId, an unread counter and a top flag. It also has three Date fields for
 * creation, modification and display time.
 */
package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

import java.util.Date;

@Table("pa_conversation_pa_conversation")
public class PaConversation extends BaseDO {
    public static final String UNREAD_COUNT = "unread_count";
    public static final String GMT_MODIFIED = "gmt_modified";
    public static final String SUMMARY = "summary";
    public static final String BIZ_TYPE = "biz_type";
    public static final String TITLE = "title";
    public static final String USER_ID = "user_id";
    public static final String LINK = "link";
    public static final String IS_TOP = "is_top";
    public static final String CONVERSATION_ID = "conversation_id";
    public static final String GMT_CREATE = "gmt_create";
    public static final String ICON = "icon";
    public static final String CONVERSATION_NAME = "conversation_name";
    public static final String SHOW_TIME = "show_time";
    @Column(UNREAD_COUNT)
    public Integer unreadCount;
    @Column(GMT_MODIFIED)
    public Date gmtModified;
    @Column(SUMMARY)
    public String summary;
    @Column(BIZ_TYPE)
    public String bizType;
    @Column(TITLE)
    public String title;
    /**
     * userId is a String here, while PaFeed and GuoguoAddress store their user_id columns as Long,
     * so comparisons across these classes need a conversion.
     */
    @Column(USER_ID)
    public String userId;
    @Column(LINK)
    public String link;
    @Column(IS_TOP)
    public Integer isTop;
    @Column(CONVERSATION_ID)
    public String conversationId;
    @Column(GMT_CREATE)
    public Date gmtCreate;
    @Column(ICON)
    public String icon;
    @Column(CONVERSATION_NAME)
    public String conversationName;
    @Column(SHOW_TIME)
    public Date showTime;
}
