/*
 * Fills the view fields of an EntrustOrderDetailFragment from its inflated layout and clears them
 * again. bind lets the base binder handle the parent class's fields first. It then looks up each
 * view by resource id and assigns it to the matching field. unbind reverses this by nulling the
 * same fields after the base binder's cleanup. The fragment calls ButterKnife.bind in onCreateView
 * and ButterKnife.unbind in onDestroyView, so these fields are usable only between those two
 * calls.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

/**
 * Every assignment below writes straight into a field of the fragment. Those fields must stay
 * non-private and keep these exact names, or this class no longer compiles.
 */
public class EntrustOrderDetailFragment$$ViewBinder<T extends com.milavan.wireless.mvp.activities.fragments.EntrustOrderDetailFragment> extends com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so a view missing from the parent class's part of the layout
    // fails before any field here is set.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description
    // names the field in that error. The view must also be an instance of the field's declared
    // type, for example an UploadPhotoImageView for iv_entrust_order_detail_headimage, or the
    // assignment fails.
    view = finder.findRequiredView(source, R.id.iv_entrust_order_detail_headimage_tip, "field 'mHeadimageTip'");
    target.mHeadimageTip = finder.castView(view, R.id.iv_entrust_order_detail_headimage_tip, "field 'mHeadimageTip'");
    view = finder.findRequiredView(source, R.id.tv_entrust_order_detail_impression, "field 'impressionText'");
    target.impressionText = finder.castView(view, R.id.tv_entrust_order_detail_impression, "field 'impressionText'");
    view = finder.findRequiredView(source, R.id.iv_entrust_order_detail_headimage, "field 'mHeadImage'");
    target.mHeadImage = finder.castView(view, R.id.iv_entrust_order_detail_headimage, "field 'mHeadImage'");
    // detailPic and detailMyPic are declared as Button in the fragment, so these two ids must be
    // Buttons in the layout even though their ids carry an iv_ prefix.
    view = finder.findRequiredView(source, R.id.iv_entrust_order_detail_magnify_head_pic, "field 'detailPic'");
    target.detailPic = finder.castView(view, R.id.iv_entrust_order_detail_magnify_head_pic, "field 'detailPic'");
    view = finder.findRequiredView(source, R.id.iv_entrust_order_detail_magnify_head_pic_my, "field 'detailMyPic'");
    target.detailMyPic = finder.castView(view, R.id.iv_entrust_order_detail_magnify_head_pic_my, "field 'detailMyPic'");
    view = finder.findRequiredView(source, R.id.tv_entrust_order_detail_waiting, "field 'mEntrustOrderDetailWaiting'");
    target.mEntrustOrderDetailWaiting = finder.castView(view, R.id.tv_entrust_order_detail_waiting, "field 'mEntrustOrderDetailWaiting'");
    view = finder.findRequiredView(source, R.id.rl_entrust_order_detail_robed, "field 'mRobedLayout'");
    target.mRobedLayout = finder.castView(view, R.id.rl_entrust_order_detail_robed, "field 'mRobedLayout'");
    view = finder.findRequiredView(source, R.id.tv_entrust_order_detail_create_time, "field 'mOrderCreateTime'");
    target.mOrderCreateTime = finder.castView(view, R.id.tv_entrust_order_detail_create_time, "field 'mOrderCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_entrust_order_detail_address, "field 'mOrderAddress'");
    target.mOrderAddress = finder.castView(view, R.id.tv_entrust_order_detail_address, "field 'mOrderAddress'");
    view = finder.findRequiredView(source, R.id.tv_entrust_order_detail_reward, "field 'mOrderReward'");
    target.mOrderReward = finder.castView(view, R.id.tv_entrust_order_detail_reward, "field 'mOrderReward'");
    view = finder.findRequiredView(source, R.id.tv_entrust_order_detail_tips, "field 'mOrderTip'");
    target.mOrderTip = finder.castView(view, R.id.tv_entrust_order_detail_tips, "field 'mOrderTip'");
    view = finder.findRequiredView(source, R.id.ll_entrust_order_detail_tips, "field 'mOrderTips'");
    target.mOrderTips = finder.castView(view, R.id.ll_entrust_order_detail_tips, "field 'mOrderTips'");
    view = finder.findRequiredView(source, R.id.tv_entrust_order_detail_rob_time, "field 'mRobTime'");
    target.mRobTime = finder.castView(view, R.id.tv_entrust_order_detail_rob_time, "field 'mRobTime'");
    view = finder.findRequiredView(source, R.id.iv_entrust_order_detail_rob_headimage, "field 'mRobHeadimage'");
    target.mRobHeadimage = finder.castView(view, R.id.iv_entrust_order_detail_rob_headimage, "field 'mRobHeadimage'");
    view = finder.findRequiredView(source, R.id.tv_entrust_order_detail_name, "field 'mRobName'");
    target.mRobName = finder.castView(view, R.id.tv_entrust_order_detail_name, "field 'mRobName'");
    view = finder.findRequiredView(source, R.id.entrust_order_detail_evaluate, "field 'mRobEvaluate'");
    target.mRobEvaluate = finder.castView(view, R.id.entrust_order_detail_evaluate, "field 'mRobEvaluate'");
    view = finder.findRequiredView(source, R.id.ll_entrust_order_detail_impress, "field 'mRobImpress'");
    target.mRobImpress = finder.castView(view, R.id.ll_entrust_order_detail_impress, "field 'mRobImpress'");
    view = finder.findRequiredView(source, R.id.ll_entrust_order_detail_impress_tip, "field 'mRobImpressTip'");
    target.mRobImpressTip = finder.castView(view, R.id.ll_entrust_order_detail_impress_tip, "field 'mRobImpressTip'");
    view = finder.findRequiredView(source, R.id.tv_entrust_order_detail_sno, "field 'mRobSno'");
    target.mRobSno = finder.castView(view, R.id.tv_entrust_order_detail_sno, "field 'mRobSno'");
    view = finder.findRequiredView(source, R.id.ll_entrust_order_detail_call, "field 'mCall'");
    target.mCall = finder.castView(view, R.id.ll_entrust_order_detail_call, "field 'mCall'");
    view = finder.findRequiredView(source, R.id.ll_entrust_order_detail_message, "field 'mSendMsg'");
    target.mSendMsg = finder.castView(view, R.id.ll_entrust_order_detail_message, "field 'mSendMsg'");
    view = finder.findRequiredView(source, R.id.btn_entrust_order_detail_cancelrob, "field 'mCancelRob'");
    target.mCancelRob = finder.castView(view, R.id.btn_entrust_order_detail_cancelrob, "field 'mCancelRob'");
    view = finder.findRequiredView(source, R.id.ll_entrust_order_detail_robbtn, "field 'mRobCancel'");
    target.mRobCancel = finder.castView(view, R.id.ll_entrust_order_detail_robbtn, "field 'mRobCancel'");
    view = finder.findRequiredView(source, R.id.btn_entrust_order_detail_cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.btn_entrust_order_detail_cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.btn_entrust_order_detail_ok, "field 'mOK'");
    target.mOK = finder.castView(view, R.id.btn_entrust_order_detail_ok, "field 'mOK'");
    // mPtrFrame and mContentScroolView are used together later: the pull-to-refresh handler asks
    // whether this scroll view can still be pulled down before it allows a refresh.
    view = finder.findRequiredView(source, R.id.entrust_order_detail_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.entrust_order_detail_ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.entrust_order_detail_content_scrollv, "field 'mContentScroolView'");
    target.mContentScroolView = finder.castView(view, R.id.entrust_order_detail_content_scrollv, "field 'mContentScroolView'");
    view = finder.findRequiredView(source, R.id.rl_entrust_order_detail_impress, "field 'mImpressRelativeLayout'");
    target.mImpressRelativeLayout = finder.castView(view, R.id.rl_entrust_order_detail_impress, "field 'mImpressRelativeLayout'");
    // showErrorPage swaps the visibility of mErrorView and mDetailContent, so both must exist in
    // the layout even when no error occurs.
    view = finder.findRequiredView(source, R.id.entrust_order_detail_error, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.entrust_order_detail_error, "field 'mErrorView'");
    view = finder.findRequiredView(source, R.id.rl_entrust_order_detail_content, "field 'mDetailContent'");
    target.mDetailContent = finder.castView(view, R.id.rl_entrust_order_detail_content, "field 'mDetailContent'");
    view = finder.findRequiredView(source, R.id.entrust_order_detail_cancle_order_title, "field 'cancleOrderButtonTitle'");
    target.cancleOrderButtonTitle = finder.castView(view, R.id.entrust_order_detail_cancle_order_title, "field 'cancleOrderButtonTitle'");
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView. After it every field below is null, which is
   * why the delayed refresh-complete runnable checks mPtrFrame for null.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);
    // Each field set in bind is cleared here. A field added to bind without a matching line here
    // keeps a reference to the destroyed view hierarchy after onDestroyView.
    target.mHeadimageTip = null;
    target.impressionText = null;
    target.mHeadImage = null;
    target.detailPic = null;
    target.detailMyPic = null;
    target.mEntrustOrderDetailWaiting = null;
    target.mRobedLayout = null;
    target.mOrderCreateTime = null;
    target.mOrderAddress = null;
    target.mOrderReward = null;
    target.mOrderTip = null;
    target.mOrderTips = null;
    target.mRobTime = null;
    target.mRobHeadimage = null;
    target.mRobName = null;
    target.mRobEvaluate = null;
    target.mRobImpress = null;
    target.mRobImpressTip = null;
    target.mRobSno = null;
    target.mCall = null;
    target.mSendMsg = null;
    target.mCancelRob = null;
    target.mRobCancel = null;
    target.mCancel = null;
    target.mOK = null;
    target.mPtrFrame = null;
    target.mContentScroolView = null;
    target.mImpressRelativeLayout = null;
    target.mErrorView = null;
    target.mDetailContent = null;
    target.cancleOrderButtonTitle = null;
  }
}
