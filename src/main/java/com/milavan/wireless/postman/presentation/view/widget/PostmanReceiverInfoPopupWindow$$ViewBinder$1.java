/*
 * Click listener that the view binder attaches to the hide-detail button; each click that passes
 * DebouncingOnClickListener's debounce calls dismissPopupWindow on the bound popup.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PostmanReceiverInfoPopupWindow$$ViewBinder$1
  extends DebouncingOnClickListener
{
  final PostmanReceiverInfoPopupWindow$$ViewBinder binder;
  final PostmanReceiverInfoPopupWindow popupWindow;

  PostmanReceiverInfoPopupWindow$$ViewBinder$1(PostmanReceiverInfoPopupWindow$$ViewBinder binder, PostmanReceiverInfoPopupWindow popupWindow)
  {
    this.binder = binder;
    this.popupWindow = popupWindow;
  }
  
  @Override
  public void doClick(View view)
  {
    this.popupWindow.dismissPopupWindow();
  }
}
