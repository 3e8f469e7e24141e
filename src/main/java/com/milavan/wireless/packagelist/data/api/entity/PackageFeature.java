/*
 * Serializable, behaviour-free holder of a package's card type, two string fields and two
 * encryption flags.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageFeature implements Serializable, IMTOPDataObject {


  /**
   * 卡片类型
   */
  public int cardType;


  public String retPack;

  public String seller;

  public boolean encrypted;

  public boolean canEncrypt;

}
