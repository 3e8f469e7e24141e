/*
 * Maps rows of guoguo_icon_service_icon_info onto four String fields bound to biz_id and three URL
 * columns, with separate URLs for Android, iOS and a general link. Only the last four constants
 * name columns; the first two sit beside them as plain string values.
 */
package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

@Table("guoguo_icon_service_icon_info")
public class GuoguoIconService extends BaseDO {
    public static final String UUID_GUESS_ENTRY = "guess:home_entry";
    public static final String UUID_GONGYI = "gongyi";
    public static final String BIZ_ID = "biz_id";
    public static final String ANDROID_URL = "android_url";
    public static final String IOS_URL = "ios_url";
    public static final String LINK_URL = "link_url";
    @Column(BIZ_ID)
    public String bizId;
    @Column(ANDROID_URL)
    public String androidUrl;
    @Column(IOS_URL)
    public String iosUrl;
    @Column(LINK_URL)
    public String linkUrl;
}
