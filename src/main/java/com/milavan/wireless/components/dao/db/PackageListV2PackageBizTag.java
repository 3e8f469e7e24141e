/*
 * Maps one row of package_list_v2_package_biz_tag, a text tag with an Integer priority and
 * bizType. PackageListV2PackageInfo keeps a list of these in packageBizTagList under a OneToMany
 * mapping.
 */
package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

@Table("package_list_v2_package_biz_tag")
public class PackageListV2PackageBizTag extends BaseDO {
    public static final String TAG_TEXT = "tag_text";
    public static final String PRIORITY = "priority";
    public static final String BIZ_TYPE = "biz_type";
    @Column(TAG_TEXT)
    public String tagText;
    @Column(PRIORITY)
    public Integer priority;
    @Column(BIZ_TYPE)
    public Integer bizType;
}
