/*
 * Forwards every click to the fragment's help-button handler, whichever view was clicked.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

class SendRushOrderDetailFragment$3 implements View.OnClickListener {
  final SendRushOrderDetailFragment fragment;

  SendRushOrderDetailFragment$3(SendRushOrderDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    this.fragment.onHelpButtonClick();
  }
}
