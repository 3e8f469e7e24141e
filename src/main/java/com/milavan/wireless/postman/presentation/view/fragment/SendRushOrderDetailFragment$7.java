/*
 * Submit click listener. It collects the star rating, comment text, selected mood and tag ids from
 * the fragment and sends them to the presenter as a courier evaluation.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.WindowUtil;
import com.pnf.dex2jar0;

class SendRushOrderDetailFragment$7 implements View.OnClickListener {
  final SendRushOrderDetailFragment fragment;

  SendRushOrderDetailFragment$7(SendRushOrderDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    MilavanStatistics.updateSpmUrl("a312p.7897772.2.1");
    WindowUtil.hideSoftKeyBoard(this.fragment.getActivity());
    this.fragment.mEvaluateRate = ((int)this.fragment.mStarBar.getRating());
    // The statistic logs the rating plus one, so a 4-star rating is recorded as 5, while the
    // presenter receives the plain rating.
    MilavanStatistics.ctrlClick("graporderdetail_submit", "args", "" + (1 + this.fragment.mEvaluateRate));
    this.fragment.mEvaluateContent = this.fragment.mEvaluateEditView.getText().toString();
    // A mood must be selected before submitting, since its id is read here. The tag id list may be
    // null when no tags are chosen.
    this.fragment.mPresenter.submitCourierEvaluate(this.fragment.mOrderId, String.valueOf(this.fragment.mSelectedMood.getMoodId()), String.valueOf(this.fragment.mEvaluateRate), this.fragment.mEvaluateContent, this.fragment.mSelectedTagIds);
  }
}
