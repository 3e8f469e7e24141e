/*
 * Plain holder for one action row: label text, resource id, action type code and the click
 * listener run when it is tapped.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import android.view.View;

/** 包裹操作列表显示单元 */
public class PackageActionEntity {

  public String text;
  public int resId;

  public int actionType;
  public View.OnClickListener listener;
}
