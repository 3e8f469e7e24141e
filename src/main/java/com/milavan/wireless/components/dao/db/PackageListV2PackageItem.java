/*
 * Maps one row of package_list_v2_package_item: a goods line with title, item id, price text,
 * quantity, picture and a feature string. PackageListV2PackageInfo.packageItem holds a list of
 * these.
 */
package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

@Table("package_list_v2_package_item")
public class PackageListV2PackageItem extends BaseDO {
    public static final String ITEM_TITLE = "item_title";
    public static final String SC_ITEM_ID = "sc_item_id";
    public static final String ITEM_PRICE = "item_price";
    public static final String GOODS_QUANTITY = "goods_quantity";
    public static final String ITEM_PIC = "item_pic";
    @Column(ITEM_TITLE)
    public String itemTitle;
    @Column(SC_ITEM_ID)
    public Long scItemId;
    /**
     * itemPrice is text rather than a number, so totals over items need a parse that can fail.
     */
    @Column(ITEM_PRICE)
    public String itemPrice;
    @Column(GOODS_QUANTITY)
    public Integer goodsQuantity;
    @Column(ITEM_PIC)
    public String itemPic;
    /**
     * FEATURE is declared below this use, which Java allows in an annotation value. It resolves to
     * this class's own constant.
     */
    @Column(FEATURE)
    public String feature;
    public static final String FEATURE = "feature";
}
