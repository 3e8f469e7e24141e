/*
 * MTOP data object for one goods item, holding id, picture, SKU and title, with price and quantity
 * carried as strings.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNLogisticGoodDTO implements IMTOPDataObject {
    public String itemId;
    public String itemPic;
    public String itemSku;
    public String price;
    public String quantity;
    public String title;
}
