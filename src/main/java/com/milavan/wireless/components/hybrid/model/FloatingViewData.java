/*
 * Floating ball settings: link and icon URLs, action, page and control names, a click listener,
 * and offsets from each edge. An offset of -1 leaves that side unconstrained. This class is not
 * Serializable.
 */
package com.milavan.wireless.components.hybrid.model;

import unnamed.FloatingBallController;

/**
 * Descrption: 悬浮球数据
 */
public class FloatingViewData {
  public String linkUrl;
  public String iconUrl;
  public String actionId;
  public String pageName;
  public String controlName;

  /**
   * Null unless a caller sets it.
   */
  public com.milavan.wireless.widget.view.FloatingView.FloatingViewEvent floatingOnClickListener;

  /** 悬浮球显示的位置， -1 表示不约束之一个方向 */
  public int top = -1, bottom = -1, right = -1, left = -1;
}
