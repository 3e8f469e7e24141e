/*
 * Maps one row of pa_feed_feed_inbox onto public fields bound via @Column to the names in the
 * constants above them. Each row links a feed to a public account and a conversation by id, and
 * carries a template id with its content and a link. It also keeps an unread value and create and
 * modify dates.
 */
package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

import java.util.Date;

@Table("pa_feed_feed_inbox")
public class PaFeed extends BaseDO {
    public static final String LINK = "link";
    public static final String PUB_ACCOUNT_ID = "pub_account_id";
    public static final String USER_ID = "user_id";
    public static final String FEED_ID = "feed_id";
    public static final String CONVERSATION_ID = "conversation_id";
    public static final String TEMPLATE_ID = "template_id";
    public static final String PUB_ACCOUNT_NAME = "pub_account_name";
    public static final String TEMPLATE_CONTENT = "template_content";
    public static final String UNREAD = "unread";
    public static final String GMT_MODIFIED = "gmt_modified";
    public static final String GMT_CREATE = "gmt_create";
    @Column(LINK)
    public String link;
    @Column(PUB_ACCOUNT_ID)
    public Long pubAccountId;
    @Column(USER_ID)
    public Long userId;
    @Column(FEED_ID)
    public Long feedId;
    /**
     * conversationId is a String, the same type as PaConversation.conversationId, so rows of the
     * two classes can be matched by equal strings.
     */
    @Column(CONVERSATION_ID)
    public String conversationId;
    @Column(TEMPLATE_ID)
    public Integer templateId;
    @Column(PUB_ACCOUNT_NAME)
    public String pubAccountName;
    @Column(TEMPLATE_CONTENT)
    public String templateContent;
    @Column(UNREAD)
    public Integer unread;
    @Column(GMT_MODIFIED)
    public Date gmtModified;
    @Column(GMT_CREATE)
    public Date gmtCreate;
}
