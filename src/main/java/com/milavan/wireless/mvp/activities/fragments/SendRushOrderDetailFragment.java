/*
 * Shows the detail page of one sent order: courier, sender and receiver, service, price,
 * cancellation, tracking number and rating. onCreateView inflates and binds the layout.
 * onViewCreated reads the order id and coupon flag from the arguments, asks the presenter for the
 * order detail, shows a progress mask and keeps the page invisible until update receives the
 * result. update fills, shows or hides each section; for an order that is not cancelled it also
 * asks the presenter for share-lottery data and wires the rating input. The remaining
 * view-interface methods react to the rating submission, lottery, share dialog and network error
 * results.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.response.data.CourierInfo;
import com.milavan.wireless.mtop.business.response.data.CustomInfo;
import com.milavan.wireless.mtop.business.response.data.OrderDetailInfo;
import com.milavan.wireless.mtop.business.response.data.OrderInfo;
import com.milavan.wireless.mtop.business.response.data.OrderPayInfoDTO;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment;
import com.milavan.wireless.mvp.presenter.SendRushOrderDetailPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendRushOrderDetailView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;

import unnamed.PostmanCallClickListener;
import unnamed.CpDetailClickListener;
import unnamed.StarBarChangeListener;
import unnamed.EvaluateTextWatcher;
import unnamed.SubmitEvaluateClickListener;
import unnamed.PriceDetailClickListener;
import unnamed.CouponClickListener;
import unnamed.ShareDialogRunnable;
import unnamed.AvatarLoadCallback;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

public class SendRushOrderDetailFragment extends BaseRoboFragment implements ISendRushOrderDetailView {
    public static final String TAG = SendRushOrderDetailFragment.class.getSimpleName();
    /**
     * Argument keys read in onViewCreated. BUNDLE_ORDER_ID gives the order id string, and
     * BUNDLE_SHOW_COUPON gives the flag that lets showShareDailog post its runnable; an absent
     * flag reads as false.
     */
    public static final String BUNDLE_ORDER_ID = "order_id";
    public static final String BUNDLE_SHOW_COUPON = "show_coupon";
    public static final String PAY_TYPE_ONLINE = "online";
    public static final String PAY_TPYE_CASHIER = "cashier";

    /**
     * Holds getActivity() from onViewCreated onward and stays null before that call.
     */
    public Activity mActivity;

    // 快递员信息
    @Bind(R.id.postman_img)
    public ImageView mPostmanImg;
    @Bind(R.id.postman_name)
    TextView mPostmanName;
    @Bind(R.id.postman_ratingbar)
    RatingBar mPostmanStars;
    @Bind(R.id.postman_scores_tv)
    TextView mPostmanScores;
    @Bind(R.id.postman_call_img)
    ImageView mPostmanCallImg;
    @Bind(R.id.title_bar)
    TitleBarView mTittleBar;
    @Bind(R.id.send_record_detail_page)
    LinearLayout mSendRecordDetailPage;
    @Bind(R.id.postman_layout)
    RelativeLayout mPostmanLayout;
    @Bind(R.id.cancel_reason)
    TextView mCancelReasonTextview;

    @Bind(R.id.tag_order_canceled_content)
    LinearLayout mTagOrderCanceledContent;
    //价格
    @Bind(R.id.tag_send_detail_title)
    LinearLayout mTagSendDetailTitle;
    @Bind(R.id.tag_send_detail_content)
    LinearLayout mTagSendDetailContent;
    @Bind(R.id.price_tv)
    TextView mPrice;
    @Bind(R.id.price_unit)
    TextView mPriceUnit;
    @Bind(R.id.check_detail_tv)
    TextView mCheckDetail;

    // 更多评价
    @Bind(R.id.tag_add_star_title)
    LinearLayout mTagAddStarTitle;

    @Bind(R.id.tag_add_star_content)
    LinearLayout mTagAddStarContent;

    // 评价
    @Bind(R.id.star_bar)
    public RatingBar mStarBar;
    @Bind(R.id.star_status)
    public TextView mStarStatus;
    @Bind(R.id.evaluate_et)
    public EditText mEvaluateEditView;
    @Bind(R.id.evaluate_len_tv)
    public TextView mEvaluateLenTextView;
    @Bind(R.id.evaluate_et_rl)
    public RelativeLayout mEvaluateRelativeLayout;
    @Bind(R.id.evaluate_tv)
    TextView mEvaluateTextView;
    @Bind(R.id.submit_evaluate)
    public Button mSubmitEvaluate;

    // 物流详情
    @Bind(R.id.tag_logistic_detail_title)
    LinearLayout mTagLogisticDetailTitle;

    @Bind(R.id.tag_logistic_detail_content)
    LinearLayout mTagLogisticDetailContent;

    @Bind(R.id.logistic_detail_layout1)
    LinearLayout mLogisticDetailLayout1;
    @Bind(R.id.logistic_detail_layout2)
    LinearLayout mLogisticDetailLayout2;
    @Bind(R.id.order_id)
    TextView mOrderIdTextView;
    @Bind(R.id.cp_name)
    TextView mCpName;
    @Bind(R.id.cp_order_id)
    TextView mCpOrderId;
    @Bind(R.id.cp_detail)
    TextView mCpDetail;

    // 寄件人
    @Bind(R.id.sender_name)
    TextView mSenderName;
    @Bind(R.id.sender_phone)
    TextView mSenderPhone;
    @Bind(R.id.sender_address)
    TextView mSenderAddress;
    
    // 收件人
    @Bind(R.id.receiver_name)
    TextView mReceiverName;
    @Bind(R.id.receiver_phone)
    TextView mReceiverPhone;
    @Bind(R.id.receiver_address)
    TextView mReceiverAddress;

    @Bind(R.id.stuff_type)
    TextView mStuffType;
    @Bind(R.id.service_name)
    TextView mServiceName;
    @Bind(R.id.service_price)
    TextView mServicePrice;
    @Bind(R.id.coupon)
    ImageView mCoupon;


    /**
     * Replaced in onViewCreated by the argument value, which is null when the key is absent. The
     * same id is passed to both presenter queries.
     */
    public String mOrderId = "";
    /**
     * updateEvaluate(true) displays mEvaluateRate and mEvaluateContent as the submitted rating and
     * text. Nothing in this class assigns them past these initial values, so they must hold the
     * submitted values before that call.
     */
    public int mEvaluateRate = 0;
    public String mEvaluateContent = "";

    /**
     * Set from BUNDLE_SHOW_COUPON and read only by showShareDailog.
     */
    private boolean isShowCoupon = false;

    /**
     * Created together with the fragment and returned by getPresenter. It receives this view only
     * in onViewCreated.
     */
    public SendRushOrderDetailPresenter mPresenter = new SendRushOrderDetailPresenter();
    /**
     * The no-argument Handler is tied to the looper of the thread that constructs the fragment. It
     * is used only to post the share dialog runnable.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sendrecord_detail_consumer_fragment, null);

        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding nulls all bound fields after the view is torn down. They stay null until the next
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    /**
     * getArguments() must be non-null, or the getString call throws. setView runs before
     * queryOrderDetail, so the presenter already holds this view when the query is made.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().getWindow().setBackgroundDrawable(null);
        mPresenter.setView(this);
        mActivity = getActivity();
        Bundle bundle = getArguments();
        mOrderId = bundle.getString(BUNDLE_ORDER_ID);
        isShowCoupon = bundle.getBoolean(BUNDLE_SHOW_COUPON);
        mPresenter.queryOrderDetail(mOrderId);
        mTittleBar.updateTitle("寄件详情");
        // The mask and the invisible page remain until update clears the mask and shows the page.
        // onNetWorkError clears only the mask.
        showProgressMask(true);
        init();

    }

    /**
     * INVISIBLE rather than GONE keeps the page's space in the layout while it has no data.
     */
    private void init() {
        mSendRecordDetailPage.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears the mask and shows a network toast. The page stays invisible, and no retry is made
     * here.
     */
    @Override
    public void onNetWorkError() {
        showProgressMask(false);
        ToastUtil.show(getActivity(), R.string.net_exception);

    }

    /**
     * Fills every section from one OrderDetailInfo, which must be non-null. A null courierInfo
     * hides the courier block. A null orderInfo, sender, receiver or pay info leaves the matching
     * views in whatever state they already had. Views left in that state include the page made
     * visible above.
     */
    @Override
    public void update(OrderDetailInfo orderDetailInfo) {
        showProgressMask(false);
        mSendRecordDetailPage.setVisibility(View.VISIBLE);

        CourierInfo courierInfo = orderDetailInfo.courierInfo;
        // 快递员信息，可以为null
        if (courierInfo != null) {
            // 头像
            if (StringUtil.isNotBlank(courierInfo.avatarUrl)) {
                // A blank avatarUrl skips the load and leaves the layout's image in place.
                updateAvatar(courierInfo.avatarUrl);
            }

            // 姓名
            if (StringUtil.isNotBlank(courierInfo.name)) {
                mPostmanName.setText(courierInfo.name);
            }

            // 评分
            mPostmanScores.setText(courierInfo.evaScoreAvg + "");
            // The same average feeds both the score text, through string concatenation, and the
            // rating bar.
            mPostmanStars.setRating(courierInfo.evaScoreAvg);

            // 打电话
            if (StringUtil.isNotBlank(courierInfo.phone)) {
                // The call icon shows only when the phone is non-blank. The listener gets the
                // number captured at this point.
                mPostmanCallImg.setVisibility(View.VISIBLE);
                final String courierPhone = courierInfo.phone;
                mPostmanCallImg.setOnClickListener(new PostmanCallClickListener(this, courierPhone));
            } else {
                mPostmanCallImg.setVisibility(View.GONE);
            }
        } else {
            // With no courier, the whole courier block is hidden, not just its fields.
            mPostmanLayout.setVisibility(View.GONE);
        }

        OrderInfo orderInfo = orderDetailInfo.orderInfo;
        // 订单信息
        if (orderInfo != null) {
            // 寄件人信息
            if (orderInfo.sender != null) {
                // Each sender field is shown when non-blank and hidden otherwise.
                CustomInfo sender = orderInfo.sender;
                if (StringUtil.isNotBlank(sender.name)) {
                    mSenderName.setText(sender.name);
                    mSenderName.setVisibility(View.VISIBLE);
                } else {
                    mSenderName.setVisibility(View.GONE);
                }

                if (StringUtil.isNotBlank(sender.phone)) {
                    mSenderPhone.setText(sender.phone);
                    mSenderPhone.setVisibility(View.VISIBLE);
                } else {
                    mSenderPhone.setVisibility(View.GONE);
                }

                if (StringUtil.isNotBlank(sender.address)) {
                    // Province, city and area are prefixed in that order with no separators, each
                    // only when non-blank, and only when the street address is non-blank. For
                    // example, provName "P", cityName "C", a blank areaName and address "12 Road"
                    // give "PC12 Road".
                    StringBuilder addressBuilder = new StringBuilder();
                    if (StringUtil.isNotBlank(sender.provName)) {
                        addressBuilder.append(sender.provName);
                    }

                    if (StringUtil.isNotBlank(sender.cityName)) {
                        addressBuilder.append(sender.cityName);
                    }

                    if (StringUtil.isNotBlank(sender.areaName)) {
                        addressBuilder.append(sender.areaName);
                    }

                    addressBuilder.append(sender.address);
                    mSenderAddress.setText(addressBuilder.toString());
                    mSenderAddress.setVisibility(View.VISIBLE);
                } else {
                    mSenderAddress.setVisibility(View.GONE);
                }
            }

            // 收件人信息
            if (orderInfo.receiver != null) {
                // Same rules as the sender block, including the address concatenation, applied to
                // the receiver views.
                CustomInfo receiver = orderInfo.receiver;
                if (StringUtil.isNotBlank(receiver.name)) {
                    mReceiverName.setText(receiver.name);
                    mReceiverName.setVisibility(View.VISIBLE);
                } else {
                    mReceiverName.setVisibility(View.GONE);
                }

                if (StringUtil.isNotBlank(receiver.phone)) {
                    mReceiverPhone.setText(receiver.phone);
                    mReceiverPhone.setVisibility(View.VISIBLE);
                } else {
                    mReceiverPhone.setVisibility(View.GONE);
                }

                if (StringUtil.isNotBlank(receiver.address)) {
                    StringBuilder addressBuilder = new StringBuilder();
                    if (StringUtil.isNotBlank(receiver.provName)) {
                        addressBuilder.append(receiver.provName);
                    }

                    if (StringUtil.isNotBlank(receiver.cityName)) {
                        addressBuilder.append(receiver.cityName);
                    }

                    if (StringUtil.isNotBlank(receiver.areaName)) {
                        addressBuilder.append(receiver.areaName);
                    }

                    addressBuilder.append(receiver.address);
                    mReceiverAddress.setText(addressBuilder.toString());
                    mReceiverAddress.setVisibility(View.VISIBLE);
                } else {
                    mReceiverAddress.setVisibility(View.GONE);
                }
            }

            // The package type follows the same non-blank-or-hidden rule as the contact fields.
            if (StringUtil.isNotBlank(orderInfo.packageType)) {
                mStuffType.setText(orderInfo.packageType);
                mStuffType.setVisibility(View.VISIBLE);
            } else {
                mStuffType.setVisibility(View.GONE);
            }

            //显示时效服务信息
            if (orderInfo.orderServiceInfo != null && StringUtil.isNotBlank(orderInfo.orderServiceInfo.serviceShowTitle)
                    && orderDetailInfo.orderPayInfoDTO != null && StringUtil.isNotBlank(orderDetailInfo.orderPayInfoDTO.deliveryServicePrice)) {
                // This branch needs both a non-blank service title and a non-blank delivery
                // service price string. If either is missing, the name and price hide together.
                mServiceName.setText(orderInfo.orderServiceInfo.serviceShowTitle);
                mServiceName.setVisibility(View.VISIBLE);
                // The price string must parse as a float, or parseFloat throws
                // NumberFormatException. "0" or "0.00" equals 0 and hides only the price. "5"
                // shows as 加5元, using the raw string as received.
                if (Float.parseFloat(orderDetailInfo.orderPayInfoDTO.deliveryServicePrice) != 0) {
                    mServicePrice.setText("加" + orderDetailInfo.orderPayInfoDTO.deliveryServicePrice + "元");
                    mServicePrice.setVisibility(View.VISIBLE);
                } else {
                    mServicePrice.setVisibility(View.GONE);
                }
            } else {
                mServiceName.setVisibility(View.GONE);
                mServicePrice.setVisibility(View.GONE);
            }

            //订单取消情况
            if (orderInfo.orderStatus == -1) {
                // Status -1 is the cancelled case. The cancel block shows; the price, rating and
                // logistics sections hide; and no share-lottery query is made.
                mTagOrderCanceledContent.setVisibility(View.VISIBLE);
                // The reason text is the cancel-tip resource, then one space, then cancelReason.
                mCancelReasonTextview.setText(getResources().getString(R.string.cancel_order_tip) + " " + orderDetailInfo.cancelReason);
                mTagAddStarTitle.setVisibility(View.GONE);
                mTagAddStarContent.setVisibility(View.GONE);
                mTagSendDetailTitle.setVisibility(View.GONE);
                mTagSendDetailContent.setVisibility(View.GONE);
                mTagLogisticDetailTitle.setVisibility(View.GONE);
                mOrderIdTextView.setVisibility(View.GONE);
                mLogisticDetailLayout1.setVisibility(View.GONE);
                mLogisticDetailLayout2.setVisibility(View.GONE);
                // INVISIBLE keeps the coupon's space, unlike the GONE used for the other views in
                // this branch.
                mCoupon.setVisibility(View.INVISIBLE);
            } else {
                //取消情况之外的显示隐藏配置
                mPresenter.queryShareLottery(mOrderId);
                // Only orders that are not cancelled reach the queryShareLottery call above this
                // line. The coupon keeps its current state until updateShareLottery shows it.
                mTagOrderCanceledContent.setVisibility(View.GONE);

                // A non-blank orderId decides whether the logistics rows appear, while the number
                // shown is orderCode after a fixed prefix.
                if (StringUtil.isNotBlank(orderInfo.orderId)) {//订单详情
                    mTagLogisticDetailTitle.setVisibility(View.VISIBLE);
                    mLogisticDetailLayout1.setVisibility(View.VISIBLE);
                    mLogisticDetailLayout2.setVisibility(View.VISIBLE);
                    mOrderIdTextView.setVisibility(View.VISIBLE);
                    mOrderIdTextView.setText("订单号:" + orderInfo.orderCode);
                    if (StringUtil.isNotBlank(orderInfo.packageMailNo)) {//运单号
                        mCpName.setVisibility(View.VISIBLE);
                        // When packageCpNameNew is blank, the carrier label falls back to a fixed
                        // waybill caption. The detail listener still receives the blank name.
                        if (StringUtil.isNotBlank(orderInfo.packageCpNameNew)) {
                            mCpName.setText(orderInfo.packageCpNameNew + ":");
                        } else {
                            mCpName.setText("运单号:");
                        }
                        mCpOrderId.setVisibility(View.VISIBLE);
                        mCpOrderId.setText(orderInfo.packageMailNo);

                        final String mailNo = orderInfo.packageMailNo;
                        final String cpName = orderInfo.packageCpNameNew;
                        final String cpCode = orderInfo.packageCpCode;
                        mCpDetail.setVisibility(View.VISIBLE);
                        // The listener holds this order's mail number, carrier name and carrier
                        // code as they were at this update.
                        mCpDetail.setOnClickListener(new CpDetailClickListener(this, mailNo, cpName, cpCode));
                    } else {
                        // Without a mail number, the carrier label carries a notice asking the
                        // user to contact the courier, and the number and detail link hide.
                        mCpName.setVisibility(View.VISIBLE);
                        mCpName.setText("未接收到运单号，请联系快递员上传。");
                        mCpOrderId.setVisibility(View.GONE);
                        mCpDetail.setVisibility(View.GONE);
                    }
                } else {
                    mTagLogisticDetailTitle.setVisibility(View.GONE);
                    mLogisticDetailLayout1.setVisibility(View.GONE);
                    mLogisticDetailLayout2.setVisibility(View.GONE);
                    mCpName.setVisibility(View.GONE);
                    mCpOrderId.setVisibility(View.GONE);
                    mCpDetail.setVisibility(View.GONE);
                }

                // The price section is set only when pay info exists. Otherwise its title and
                // content keep their current state.
                if (orderDetailInfo.orderPayInfoDTO != null) {
                    updatePrice(orderDetailInfo.orderPayInfoDTO);
                }

                // An order that was already rated shows the stored score read-only;
                // setIsIndicator(true) stops the user from changing the rating.
                if (orderDetailInfo.witherEvaluate) {
                    mSubmitEvaluate.setVisibility(View.GONE);
                    mEvaluateRelativeLayout.setVisibility(View.GONE);
                    mStarBar.setRating(orderDetailInfo.evaluateScore);
                    mStarBar.setIsIndicator(true);
                    mStarStatus.setVisibility(View.VISIBLE);
                    // Scores 1 to 5 each pick a label running from very dissatisfied to very
                    // satisfied, so a score of 4 shows 满意. Any other score, including 0, hides the
                    // label.
                    switch (orderDetailInfo.evaluateScore) {
                        case 1:
                            mStarStatus.setText("非常不满意");
                            break;
                        case 2:
                            mStarStatus.setText("不满意");
                            break;
                        case 3:
                            mStarStatus.setText("一般");
                            break;
                        case 4:
                            mStarStatus.setText("满意");
                            break;
                        case 5:
                            mStarStatus.setText("非常满意");
                            break;
                        default:
                            mStarStatus.setVisibility(View.GONE);
                            break;
                    }
                    if (StringUtil.isNotBlank(orderDetailInfo.evaluateDesc)) {
                        mEvaluateTextView.setText(orderDetailInfo.evaluateDesc);
                        mEvaluateTextView.setVisibility(View.VISIBLE);
                    } else {
                        mEvaluateTextView.setVisibility(View.GONE);
                    }

                } else {
                    // For an order not yet rated, the rating bar stays editable, and the input box
                    // and stored-text view hide. The rating, text and submit listeners each
                    // receive this fragment.
                    mEvaluateRelativeLayout.setVisibility(View.GONE);
                    mEvaluateTextView.setVisibility(View.GONE);
                    mSubmitEvaluate.setEnabled(true);
                    mStarBar.setOnRatingBarChangeListener(new StarBarChangeListener(this));
                    mEvaluateEditView.addTextChangedListener(new EvaluateTextWatcher(this));
                    mSubmitEvaluate.setOnClickListener(new SubmitEvaluateClickListener(this));
                }
            }
        }
    }

    /**
     * Chooses the price layout from payType. "2" shows a cash-paid text with no unit or detail
     * link. "1" shows acturalPayPrice with its unit and detail link. Empty, null or any other
     * value hides the section.
     */
    private void updatePrice(OrderPayInfoDTO orderPayInfoDTO) {
        if (TextUtils.isEmpty(orderPayInfoDTO.payType)) {
            mTagSendDetailTitle.setVisibility(View.GONE);
            mTagSendDetailContent.setVisibility(View.GONE);
            return;
        }
        if (orderPayInfoDTO.payType.equals("2")) {
            mTagSendDetailTitle.setVisibility(View.VISIBLE);
            mTagSendDetailContent.setVisibility(View.VISIBLE);
            mPrice.setText("已现金支付");
            mPrice.setVisibility(View.VISIBLE);
            mPriceUnit.setVisibility(View.GONE);
            mCheckDetail.setVisibility(View.GONE);
        } else if (orderPayInfoDTO.payType.equals("1")) {
            mTagSendDetailTitle.setVisibility(View.VISIBLE);
            mTagSendDetailContent.setVisibility(View.VISIBLE);
            // With payType "1" but a blank price, the section hides just as it does for an unknown
            // type.
            if (StringUtil.isNotBlank(orderPayInfoDTO.acturalPayPrice)) {
                mPrice.setText(orderPayInfoDTO.acturalPayPrice);
                mPrice.setVisibility(View.VISIBLE);
                mPriceUnit.setVisibility(View.VISIBLE);
                mCheckDetail.setVisibility(View.VISIBLE);
                // The detail listener receives the whole pay object, not just the price shown
                // here.
                mCheckDetail.setOnClickListener(new PriceDetailClickListener(this, orderPayInfoDTO));
            } else {
                mTagSendDetailTitle.setVisibility(View.GONE);
                mTagSendDetailContent.setVisibility(View.GONE);
            }
        } else {
            mTagSendDetailTitle.setVisibility(View.GONE);
            mTagSendDetailContent.setVisibility(View.GONE);
        }
    }

    /**
     * When success is true, the star bar locks at mEvaluateRate, mEvaluateContent is shown, and
     * the input and submit views hide. When it is false, only a network toast appears, and the
     * input stays as it was.
     */
    @Override
    public void updateEvaluate(boolean success) {
        if (success) {
            mEvaluateRelativeLayout.setVisibility(View.GONE);
            mSubmitEvaluate.setVisibility(View.GONE);

            mStarBar.setRating(mEvaluateRate);
            mStarBar.setIsIndicator(true);
            mEvaluateTextView.setText(mEvaluateContent);
            mEvaluateTextView.setVisibility(View.VISIBLE);
            ToastUtil.show(getActivity(), R.string.crowdsource_evaluate_success);
        } else {
            ToastUtil.show(getActivity(), R.string.net_exception);
        }

    }


    /**
     * Shows the coupon icon and attaches its listener. The method itself checks neither the order
     * status nor isShowCoupon.
     */
    @Override
    public void updateShareLottery() {
        mCoupon.setVisibility(View.VISIBLE);
        mCoupon.setOnClickListener(new CouponClickListener(this));
    }

    @Override
    public void showShareDailog() {
        // Posting defers the dialog runnable to the handler's queue, after the current message
        // completes. When isShowCoupon is false, the request is dropped.
        if (isShowCoupon) handler.post(new ShareDialogRunnable(this));
    }

    private void updateAvatar(String url) {
        // Loads the url through the shared ImageLoaderHelper instance. The callback that receives
        // the result holds this fragment.
        ImageLoaderHelper.getInstance().loadImage(url, new AvatarLoadCallback(this));
    }

    /**
     * Returns the instance created with the fragment, so base-class code and this class work with
     * one presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is passed unchanged to the presenter's
        // share coupon object after the superclass handling.
        mPresenter.getShareCoupon().shareCallBack(requestCode, resultCode, data);
    }

}
