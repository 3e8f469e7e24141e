/*
 * Serializable holder of buyer contact and phone-binding details for a package, with public
 * unvalidated fields that stay null until set.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageFeatureObject implements Serializable, IMTOPDataObject {
  public String buyerTel;//买家电话信息
  public String buyerName;//买家名字信息
  public String phoneRelation;//手机和收件人的关系

  public String iconFromSource;//淘宝包裹(taobao.com)，京东包裹（jd.com），直邮包裹(eub.com)

  /**
   * Stored as an int, so it reads 0 when never set.
   */
  public int binding;//是否绑定手机

  public String bindingSource;//绑定来源

}
