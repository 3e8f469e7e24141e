/*
 * Binds the views of the send-rush order detail fragment's layout to its fields, and releases them
 * again. bind first lets the base binder fill the inherited fields. It then looks up each of 24
 * view ids in source and stores the result on the target, cast to the field's type. unbind runs
 * the base unbind and sets the same 24 fields back to null. bind must run before the fragment
 * touches any of these fields, and after unbind they read as null until the next bind.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

public class SendRushOrderDetailFragment$$ViewBinder<T extends SendRushOrderDetailFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView fails, quoting the field description, when an id is absent from
   * source. castView fails the same way when the view does not match the field's type. So every id
   * listed here must exist in the inflated layout, or binding aborts at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // The base binder runs first, so the inherited fields are already set when this class fills
    // its own.
    super.bind(finder, target, source);
    target.mTitleBar = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
    target.mSendRecordDetailPage = finder.castView((View) finder.findRequiredView(source, R.id.send_record_detail_page, "field 'mSendRecordDetailPage'"), R.id.send_record_detail_page, "field 'mSendRecordDetailPage'");
    target.mPostmanLayout = finder.castView((View) finder.findRequiredView(source, R.id.postman_layout, "field 'mPostmanLayout'"), R.id.postman_layout, "field 'mPostmanLayout'");
    target.mPostmanImg = finder.castView((View) finder.findRequiredView(source, R.id.postman_img, "field 'mPostmanImg'"), R.id.postman_img, "field 'mPostmanImg'");
    target.mPostmanName = finder.castView((View) finder.findRequiredView(source, R.id.postman_name, "field 'mPostmanName'"), R.id.postman_name, "field 'mPostmanName'");
    target.mCpName = finder.castView((View) finder.findRequiredView(source, R.id.cp_name, "field 'mCpName'"), R.id.cp_name, "field 'mCpName'");
    // The star field is paired with the postman_ratingbar id rather than an id matching its name,
    // so a rename on either side must keep this pairing.
    target.mPostmanStars = finder.castView((View) finder.findRequiredView(source, R.id.postman_ratingbar, "field 'mPostmanStars'"), R.id.postman_ratingbar, "field 'mPostmanStars'");
    target.mPostmanCallImg = finder.castView((View) finder.findRequiredView(source, R.id.postman_call_img, "field 'mPostmanCallImg'"), R.id.postman_call_img, "field 'mPostmanCallImg'");
    target.mPostmanOntime = finder.castView((View) finder.findRequiredView(source, R.id.postman_ontime, "field 'mPostmanOntime'"), R.id.postman_ontime, "field 'mPostmanOntime'");
    target.mPostmanOntimeLayout = finder.castView((View) finder.findRequiredView(source, R.id.postman_ontime_layout, "field 'mPostmanOntimeLayout'"), R.id.postman_ontime_layout, "field 'mPostmanOntimeLayout'");
    target.mTagOrderCanceledContent = finder.castView((View) finder.findRequiredView(source, R.id.tag_order_canceled_content, "field 'mTagOrderCanceledContent'"), R.id.tag_order_canceled_content, "field 'mTagOrderCanceledContent'");
    // Several fields from here on use ids that differ from their names, such as cancel_reason,
    // evaluate_et and evaluate_len_tv. The id, not the field name, decides which view is bound.
    target.mCancelReasonTextview = finder.castView((View) finder.findRequiredView(source, R.id.cancel_reason, "field 'mCancelReasonTextview'"), R.id.cancel_reason, "field 'mCancelReasonTextview'");
    target.mTagAddStarTitle = finder.castView((View) finder.findRequiredView(source, R.id.tag_add_star_title, "field 'mTagAddStarTitle'"), R.id.tag_add_star_title, "field 'mTagAddStarTitle'");
    target.mTagAddStarContent = finder.castView((View) finder.findRequiredView(source, R.id.tag_add_star_content, "field 'mTagAddStarContent'"), R.id.tag_add_star_content, "field 'mTagAddStarContent'");
    target.mStarBar = finder.castView((View) finder.findRequiredView(source, R.id.star_bar, "field 'mStarBar'"), R.id.star_bar, "field 'mStarBar'");
    target.mStarStatus = finder.castView((View) finder.findRequiredView(source, R.id.star_status, "field 'mStarStatus'"), R.id.star_status, "field 'mStarStatus'");
    target.mEvaluateEditView = finder.castView((View) finder.findRequiredView(source, R.id.evaluate_et, "field 'mEvaluateEditView'"), R.id.evaluate_et, "field 'mEvaluateEditView'");
    target.mEvaluateLenTextView = finder.castView((View) finder.findRequiredView(source, R.id.evaluate_len_tv, "field 'mEvaluateLenTextView'"), R.id.evaluate_len_tv, "field 'mEvaluateLenTextView'");
    target.mEvaluateRelativeLayout = finder.castView((View) finder.findRequiredView(source, R.id.evaluate_et_rl, "field 'mEvaluateRelativeLayout'"), R.id.evaluate_et_rl, "field 'mEvaluateRelativeLayout'");
    target.mEvaluateTextView = finder.castView((View) finder.findRequiredView(source, R.id.evaluate_tv, "field 'mEvaluateTextView'"), R.id.evaluate_tv, "field 'mEvaluateTextView'");
    target.mSubmitEvaluate = finder.castView((View) finder.findRequiredView(source, R.id.submit_evaluate, "field 'mSubmitEvaluate'"), R.id.submit_evaluate, "field 'mSubmitEvaluate'");
    // The tag layout field comes from the postman_order_detail_tag_container id.
    target.mTagLayout = finder.castView((View) finder.findRequiredView(source, R.id.postman_order_detail_tag_container, "field 'mTagLayout'"), R.id.postman_order_detail_tag_container, "field 'mTagLayout'");
    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'mWebView'"), R.id.webview, "field 'mWebView'");
    target.mCoupon = finder.castView((View) finder.findRequiredView(source, R.id.coupon, "field 'mCoupon'"), R.id.coupon, "field 'mCoupon'");
  }

  @Override public void unbind(T target) {
    // The base unbind runs first, then each field bound above is cleared, so the fragment keeps no
    // view references once its views are gone.
    super.unbind(target);
    target.mTitleBar = null;
    target.mSendRecordDetailPage = null;
    target.mPostmanLayout = null;
    target.mPostmanImg = null;
    target.mPostmanName = null;
    target.mCpName = null;
    target.mPostmanStars = null;
    target.mPostmanCallImg = null;
    target.mPostmanOntime = null;
    target.mPostmanOntimeLayout = null;
    target.mTagOrderCanceledContent = null;
    target.mCancelReasonTextview = null;
    target.mTagAddStarTitle = null;
    target.mTagAddStarContent = null;
    target.mStarBar = null;
    target.mStarStatus = null;
    target.mEvaluateEditView = null;
    target.mEvaluateLenTextView = null;
    target.mEvaluateRelativeLayout = null;
    target.mEvaluateTextView = null;
    target.mSubmitEvaluate = null;
    target.mTagLayout = null;
    target.mWebView = null;
    target.mCoupon = null;
  }
}
