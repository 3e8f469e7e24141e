/*
 * Attaches each view in the order detail fragment's layout to its matching field on the fragment,
 * and detaches them again. bind runs the superclass binding first. Then, for each field, it looks
 * up the view by resource id inside source through the ButterKnife finder and casts it to the
 * field's declared type. unbind lets the superclass clear its fields first, then sets each field
 * assigned in bind back to null. The two methods must stay in step, so a field added to one needs
 * a matching line in the other.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment$$ViewBinder;

/**
 * The bound T is the fragment or a subclass of it, so every field written below resolves on
 * target. Extending the base binder means one bind call also covers the fields that the base
 * fragment declares.
 */
public class SendRushOrderDetailFragment$$ViewBinder<T extends SendRushOrderDetailFragment> extends BaseRoboFragment$$ViewBinder<T> {
  /**
   * source is the root object that the finder searches. Each field takes two calls:
   * findRequiredView fails with an exception when the id is not found, and castView fails when the
   * found view is not of the field's type. The quoted text names the field in either error
   * message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class fields are bound before this class's own, so a missing base view stops binding
    // before any field here is assigned.
    super.bind(finder, target, source);

    // One local is reused for every lookup and holds each view only until its cast into the target
    // field.
    View view;
    // castView infers its result type from the field being assigned, so title_bar must be a
    // TitleBarView in the layout, or the cast fails and the message names mTittleBar.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTittleBar'");
    target.mTittleBar = finder.castView(view, R.id.title_bar, "field 'mTittleBar'");
    view = finder.findRequiredView(source, R.id.send_record_detail_page, "field 'mSendRecordDetailPage'");
    target.mSendRecordDetailPage = finder.castView(view, R.id.send_record_detail_page, "field 'mSendRecordDetailPage'");
    view = finder.findRequiredView(source, R.id.postman_layout, "field 'mPostmanLayout'");
    target.mPostmanLayout = finder.castView(view, R.id.postman_layout, "field 'mPostmanLayout'");
    view = finder.findRequiredView(source, R.id.postman_img, "field 'mPostmanImg'");
    target.mPostmanImg = finder.castView(view, R.id.postman_img, "field 'mPostmanImg'");
    view = finder.findRequiredView(source, R.id.postman_name, "field 'mPostmanName'");
    target.mPostmanName = finder.castView(view, R.id.postman_name, "field 'mPostmanName'");
    // The field name and the id differ here. postman_ratingbar fills mPostmanStars, and the
    // description text follows the field, not the id.
    view = finder.findRequiredView(source, R.id.postman_ratingbar, "field 'mPostmanStars'");
    target.mPostmanStars = finder.castView(view, R.id.postman_ratingbar, "field 'mPostmanStars'");
    view = finder.findRequiredView(source, R.id.postman_scores_tv, "field 'mPostmanScores'");
    target.mPostmanScores = finder.castView(view, R.id.postman_scores_tv, "field 'mPostmanScores'");
    view = finder.findRequiredView(source, R.id.postman_call_img, "field 'mPostmanCallImg'");
    target.mPostmanCallImg = finder.castView(view, R.id.postman_call_img, "field 'mPostmanCallImg'");
    view = finder.findRequiredView(source, R.id.tag_order_canceled_content, "field 'mTagOrderCanceledContent'");
    target.mTagOrderCanceledContent = finder.castView(view, R.id.tag_order_canceled_content, "field 'mTagOrderCanceledContent'");
    view = finder.findRequiredView(source, R.id.cancel_reason, "field 'mCancelReasonTextview'");
    target.mCancelReasonTextview = finder.castView(view, R.id.cancel_reason, "field 'mCancelReasonTextview'");
    view = finder.findRequiredView(source, R.id.tag_send_detail_title, "field 'mTagSendDetailTitle'");
    target.mTagSendDetailTitle = finder.castView(view, R.id.tag_send_detail_title, "field 'mTagSendDetailTitle'");
    view = finder.findRequiredView(source, R.id.tag_send_detail_content, "field 'mTagSendDetailContent'");
    target.mTagSendDetailContent = finder.castView(view, R.id.tag_send_detail_content, "field 'mTagSendDetailContent'");
    // price_tv, price_unit and check_detail_tv each land in a TextView field, so changing a widget
    // type in the layout means changing the field type to match.
    view = finder.findRequiredView(source, R.id.price_tv, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.price_tv, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.price_unit, "field 'mPriceUnit'");
    target.mPriceUnit = finder.castView(view, R.id.price_unit, "field 'mPriceUnit'");
    view = finder.findRequiredView(source, R.id.check_detail_tv, "field 'mCheckDetail'");
    target.mCheckDetail = finder.castView(view, R.id.check_detail_tv, "field 'mCheckDetail'");
    view = finder.findRequiredView(source, R.id.tag_add_star_title, "field 'mTagAddStarTitle'");
    target.mTagAddStarTitle = finder.castView(view, R.id.tag_add_star_title, "field 'mTagAddStarTitle'");
    view = finder.findRequiredView(source, R.id.tag_add_star_content, "field 'mTagAddStarContent'");
    target.mTagAddStarContent = finder.castView(view, R.id.tag_add_star_content, "field 'mTagAddStarContent'");
    view = finder.findRequiredView(source, R.id.star_bar, "field 'mStarBar'");
    target.mStarBar = finder.castView(view, R.id.star_bar, "field 'mStarBar'");
    view = finder.findRequiredView(source, R.id.star_status, "field 'mStarStatus'");
    target.mStarStatus = finder.castView(view, R.id.star_status, "field 'mStarStatus'");
    // evaluate_et must be an EditText in the layout. Otherwise the cast fails with field
    // 'mEvaluateEditView' in the error.
    view = finder.findRequiredView(source, R.id.evaluate_et, "field 'mEvaluateEditView'");
    target.mEvaluateEditView = finder.castView(view, R.id.evaluate_et, "field 'mEvaluateEditView'");
    view = finder.findRequiredView(source, R.id.evaluate_len_tv, "field 'mEvaluateLenTextView'");
    target.mEvaluateLenTextView = finder.castView(view, R.id.evaluate_len_tv, "field 'mEvaluateLenTextView'");
    view = finder.findRequiredView(source, R.id.evaluate_et_rl, "field 'mEvaluateRelativeLayout'");
    target.mEvaluateRelativeLayout = finder.castView(view, R.id.evaluate_et_rl, "field 'mEvaluateRelativeLayout'");
    view = finder.findRequiredView(source, R.id.evaluate_tv, "field 'mEvaluateTextView'");
    target.mEvaluateTextView = finder.castView(view, R.id.evaluate_tv, "field 'mEvaluateTextView'");
    view = finder.findRequiredView(source, R.id.submit_evaluate, "field 'mSubmitEvaluate'");
    target.mSubmitEvaluate = finder.castView(view, R.id.submit_evaluate, "field 'mSubmitEvaluate'");
    view = finder.findRequiredView(source, R.id.tag_logistic_detail_title, "field 'mTagLogisticDetailTitle'");
    target.mTagLogisticDetailTitle = finder.castView(view, R.id.tag_logistic_detail_title, "field 'mTagLogisticDetailTitle'");
    view = finder.findRequiredView(source, R.id.tag_logistic_detail_content, "field 'mTagLogisticDetailContent'");
    target.mTagLogisticDetailContent = finder.castView(view, R.id.tag_logistic_detail_content, "field 'mTagLogisticDetailContent'");
    view = finder.findRequiredView(source, R.id.logistic_detail_layout1, "field 'mLogisticDetailLayout1'");
    target.mLogisticDetailLayout1 = finder.castView(view, R.id.logistic_detail_layout1, "field 'mLogisticDetailLayout1'");
    view = finder.findRequiredView(source, R.id.logistic_detail_layout2, "field 'mLogisticDetailLayout2'");
    target.mLogisticDetailLayout2 = finder.castView(view, R.id.logistic_detail_layout2, "field 'mLogisticDetailLayout2'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'mOrderIdTextView'");
    target.mOrderIdTextView = finder.castView(view, R.id.order_id, "field 'mOrderIdTextView'");
    view = finder.findRequiredView(source, R.id.cp_name, "field 'mCpName'");
    target.mCpName = finder.castView(view, R.id.cp_name, "field 'mCpName'");
    view = finder.findRequiredView(source, R.id.cp_order_id, "field 'mCpOrderId'");
    target.mCpOrderId = finder.castView(view, R.id.cp_order_id, "field 'mCpOrderId'");
    view = finder.findRequiredView(source, R.id.cp_detail, "field 'mCpDetail'");
    target.mCpDetail = finder.castView(view, R.id.cp_detail, "field 'mCpDetail'");
    view = finder.findRequiredView(source, R.id.sender_name, "field 'mSenderName'");
    target.mSenderName = finder.castView(view, R.id.sender_name, "field 'mSenderName'");
    view = finder.findRequiredView(source, R.id.sender_phone, "field 'mSenderPhone'");
    target.mSenderPhone = finder.castView(view, R.id.sender_phone, "field 'mSenderPhone'");
    view = finder.findRequiredView(source, R.id.sender_address, "field 'mSenderAddress'");
    target.mSenderAddress = finder.castView(view, R.id.sender_address, "field 'mSenderAddress'");
    view = finder.findRequiredView(source, R.id.receiver_name, "field 'mReceiverName'");
    target.mReceiverName = finder.castView(view, R.id.receiver_name, "field 'mReceiverName'");
    view = finder.findRequiredView(source, R.id.receiver_phone, "field 'mReceiverPhone'");
    target.mReceiverPhone = finder.castView(view, R.id.receiver_phone, "field 'mReceiverPhone'");
    view = finder.findRequiredView(source, R.id.receiver_address, "field 'mReceiverAddress'");
    target.mReceiverAddress = finder.castView(view, R.id.receiver_address, "field 'mReceiverAddress'");
    view = finder.findRequiredView(source, R.id.stuff_type, "field 'mStuffType'");
    target.mStuffType = finder.castView(view, R.id.stuff_type, "field 'mStuffType'");
    view = finder.findRequiredView(source, R.id.service_name, "field 'mServiceName'");
    target.mServiceName = finder.castView(view, R.id.service_name, "field 'mServiceName'");
    view = finder.findRequiredView(source, R.id.service_price, "field 'mServicePrice'");
    target.mServicePrice = finder.castView(view, R.id.service_price, "field 'mServicePrice'");
    // A failure on any earlier lookup throws out of bind, leaving the earlier fields assigned and
    // this and the other later fields unset.
    view = finder.findRequiredView(source, R.id.coupon, "field 'mCoupon'");
    target.mCoupon = finder.castView(view, R.id.coupon, "field 'mCoupon'");
  }

  /**
   * Clears every view reference set by bind, so the fragment no longer points at the views of a
   * destroyed layout. Until bind runs again, each of these fields reads null.
   */
  @Override
  public void unbind(T target) {
    // The superclass clears the base fields before this class clears its own, mirroring the order
    // in bind.
    super.unbind(target);

    // Each line matches one assignment in bind. A field bound there but left out here would keep
    // its old view after unbinding.
    target.mTittleBar = null;
    target.mSendRecordDetailPage = null;
    target.mPostmanLayout = null;
    target.mPostmanImg = null;
    target.mPostmanName = null;
    target.mPostmanStars = null;
    target.mPostmanScores = null;
    target.mPostmanCallImg = null;
    target.mTagOrderCanceledContent = null;
    target.mCancelReasonTextview = null;
    target.mTagSendDetailTitle = null;
    target.mTagSendDetailContent = null;
    target.mPrice = null;
    target.mPriceUnit = null;
    target.mCheckDetail = null;
    target.mTagAddStarTitle = null;
    target.mTagAddStarContent = null;
    target.mStarBar = null;
    target.mStarStatus = null;
    target.mEvaluateEditView = null;
    target.mEvaluateLenTextView = null;
    target.mEvaluateRelativeLayout = null;
    target.mEvaluateTextView = null;
    target.mSubmitEvaluate = null;
    target.mTagLogisticDetailTitle = null;
    target.mTagLogisticDetailContent = null;
    target.mLogisticDetailLayout1 = null;
    target.mLogisticDetailLayout2 = null;
    target.mOrderIdTextView = null;
    target.mCpName = null;
    target.mCpOrderId = null;
    target.mCpDetail = null;
    target.mSenderName = null;
    target.mSenderPhone = null;
    target.mSenderAddress = null;
    target.mReceiverName = null;
    target.mReceiverPhone = null;
    target.mReceiverAddress = null;
    target.mStuffType = null;
    target.mServiceName = null;
    target.mServicePrice = null;
    // The last field bound is also the last cleared. After this line no field set by bind still
    // holds a view.
    target.mCoupon = null;
  }
}
