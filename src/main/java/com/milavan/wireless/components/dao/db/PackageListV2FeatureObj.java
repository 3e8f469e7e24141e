/*
 * Maps one row of package_list_v2_feature_obj onto public String and Integer fields.
 * PackageListV2PackageInfo holds one of these in featureObj under a OneToOne mapping.
 */
package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

@Table("package_list_v2_feature_obj")
public class PackageListV2FeatureObj extends BaseDO {
    public static final String PKG_ICON_FROM_SOURCE = "pkg_icon_from_source";
    public static final String PHONE_RELATION = "phone_relation";
    public static final String PKG_BUYER_TEL = "pkg_buyer_tel";
    public static final String PKG_BUYER_NAME = "pkg_buyer_name";
    public static final String BINDING_SOURCE = "binding_source";
    public static final String BINDING = "binding";
    /**
     * The column name keeps the pkg_ prefix while the field drops it, as with buyerTel and
     * buyerName, so trace these values by the column name, not the field name.
     */
    @Column(PKG_ICON_FROM_SOURCE)
    public String iconFromSource;
    @Column(PHONE_RELATION)
    public String phoneRelation;
    @Column(PKG_BUYER_TEL)
    public String buyerTel;
    @Column(PKG_BUYER_NAME)
    public String buyerName;
    @Column(BINDING_SOURCE)
    public String bindingSource;
    @Column(BINDING)
    public Integer binding;
}
