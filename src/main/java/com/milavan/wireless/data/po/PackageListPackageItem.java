/*
 * Maps rows of the package_list_package_item table onto public fields, one per column, with each
 * @Column name read from the constant declared right after its field.
 */
package com.milavan.wireless.data.po;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

@Table("package_list_package_item")
public class PackageListPackageItem extends BaseDO {
    @Column(TITLE)
    public String title;
    public static final String TITLE = "title";

    @Column(SKU)
    public String sku;
    public static final String SKU = "sku";

    /**
     * Boxed, as are itemId and price, so an absent value stays null rather than zero.
     */
    @Column(QUANTITY)
    public Integer quantity;
    public static final String QUANTITY = "quantity";

    @Column(ITEM_PIC)
    public String itemPic;
    public static final String ITEM_PIC = "item_pic";

    @Column(ITEM_ID)
    public Long itemId;
    public static final String ITEM_ID = "item_id";

    @Column(PRICE)
    public Long price;
    public static final String PRICE = "price";
}
