/*
 * Text watcher for the evaluation box. It keeps a length counter and disables submission past 100
 * characters; only afterTextChanged does any work.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

class SendRushOrderDetailFragment$6 implements TextWatcher {
  final SendRushOrderDetailFragment fragment;

  SendRushOrderDetailFragment$6(SendRushOrderDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public void afterTextChanged(Editable editable)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    String text = editable.toString();
    // The limit is inclusive: 100 characters keeps submit enabled, while 101 disables it and turns
    // the counter red.
    if (text.length() > 100)
    {
      this.fragment.mSubmitEvaluate.setEnabled(false);
      this.fragment.mEvaluateLenTextView.setTextColor(this.fragment.getResources().getColor(R.color.red2));
    }
    else
    {
      this.fragment.mSubmitEvaluate.setEnabled(true);
      this.fragment.mEvaluateLenTextView.setTextColor(this.fragment.getResources().getColor(R.color.gray12));
    }
    // Shows the count against the limit; for example, 42 characters displays 42/100.
    this.fragment.mEvaluateLenTextView.setText(text.length() + "/100");
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
