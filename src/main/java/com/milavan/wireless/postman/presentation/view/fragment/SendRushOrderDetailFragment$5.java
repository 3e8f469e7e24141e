/*
 * Rating-bar listener that shows the evaluation area whenever the stars change. It reports the new
 * whole-star rating to the fragment's star view and to the presenter.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.widget.RatingBar;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class SendRushOrderDetailFragment$5 implements RatingBar.OnRatingBarChangeListener {
  final SendRushOrderDetailFragment fragment;

  SendRushOrderDetailFragment$5(SendRushOrderDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // The flag sends the assessment statistics only on the first rating change for this fragment.
    // Later changes skip the statistics but still show the views.
    if (!this.fragment.mEvaluateLayoutVisible)
    {
      MilavanStatistics.ctrlClick("graporderdetail_assessment");
      MilavanStatistics.updateSpmUrl("a312p.7897772.1.1");
      this.fragment.mEvaluateLayoutVisible = true;
    }
    this.fragment.mEvaluateRelativeLayout.setVisibility(0);
    this.fragment.mSubmitEvaluate.setVisibility(0);
    this.fragment.mStarStatus.setVisibility(0);
    // The float rating is truncated, so 3.5 stars becomes 3 for both the star view and the
    // presenter's check.
    this.fragment.setStarView((int)rating);
    this.fragment.mPresenter.checkEvaluateRate((int)rating);
  }
}
