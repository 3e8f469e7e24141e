/*
 * Forwards a long press on a row of the record list to the fragment's own handler, passing only
 * the row position, and returns the handler's boolean as the long-click result.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class SendRushRecordFragment$$ViewBinder$1 implements AdapterView.OnItemLongClickListener {
  final SendRushRecordFragment$$ViewBinder binder;
  final SendRushRecordFragment target;

   SendRushRecordFragment$$ViewBinder$1(SendRushRecordFragment$$ViewBinder binder, SendRushRecordFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    // A true result marks the long press as consumed.
    return target.onItemLongClick(position);
  }
}
