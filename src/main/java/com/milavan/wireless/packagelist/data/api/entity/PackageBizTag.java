/*
 * Serializable business tag attached to a package, carrying a priority weight, a numeric type id,
 * an icon URL and a text label reached only through its getter and setter.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageBizTag implements Serializable, IMTOPDataObject {
  private static final long serialVersionUID = -8655705841466863705L;

  /** 包裹业务标签权重 */
  public int priority;

  /** 业务标签ID */
  public int bizType;

  /** 业务标签名称 */
  private String tagText;

  /** 业务标签图标url */
  public String tagIcon;

  public String getTagText() {
    return tagText;
  }

  public void setTagText(String tagText) {
    this.tagText = tagText;
  }
}
