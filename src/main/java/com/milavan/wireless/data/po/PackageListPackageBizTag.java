/*
 * Maps rows of the package_list_package_biz_tag table onto public fields; each @Column annotation
 * takes its column name from the constant declared just after the field, so a column rename
 * changes only that constant.
 */
package com.milavan.wireless.data.po;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

@Table("package_list_package_biz_tag")
public class PackageListPackageBizTag extends BaseDO {
    @Column(BIZ_TYPE)
    public String bizType;
    public static final String BIZ_TYPE = "biz_type";

    /**
     * Boxed Integer, so an unset priority stays null.
     */
    @Column(PRIORITY)
    public Integer priority;
    public static final String PRIORITY = "priority";

    @Column(TAG_ICON)
    public String tagIcon;
    public static final String TAG_ICON = "tag_icon";

    @Column(TAG_TEXT)
    public String tagText;
    public static final String TAG_TEXT = "tag_text";

    @Column(TAG_ICON340)
    public String tagIcon340;
    public static final String TAG_ICON340 = "tag_icon340";
}
