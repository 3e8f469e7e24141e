package com.milavan.wireless.packagelist.data.api.entity;

import com.milavan.wireless.components.imageloader.ImageLoaderSupport;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** 快递内商品的类 */
public class PackageItem implements Serializable, IMTOPDataObject {

  private static final long serialVersionUID = 1501197272193000933L;

  public long itemId;

  public String itemTitle;

  private String itemPic;

  /**
   * @return the itemPic
   */
  public String getItemPic() {
    return itemPic;
  }

  /**
   * @param itemPic the itemPic to set
   */
  public void setItemPic(String itemPic) {
    // Stores the getCdnUrl form, so getItemPic returns the resolved URL rather than the raw
    // input.
    this.itemPic = ImageLoaderSupport.getCdnUrl(itemPic);
  }

  public Integer quantity;

  public Long price;

  public String customeItemTitle;
}
