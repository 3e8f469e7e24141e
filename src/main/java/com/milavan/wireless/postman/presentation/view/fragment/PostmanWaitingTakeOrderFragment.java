/*
 * Shows the "waiting for a courier to take the order" state of a postman order. onCreate builds a
 * presenter bound to this view and to the order detail held by the base class, and the overridden
 * init hooks fill in the step indicator, status area, countdown and help button. The status area
 * takes one of two forms: for an order with a designated courier it shows that courier's avatar
 * with three staggered ripples, and otherwise it plays a frame animation. The countdown runs for
 * the remaining grab time and, when it ends, marks the order overdue and notifies the
 * OvertimeListener set by the host. The presenter callbacks noPostman and updateBackupInfo show
 * confirm dialogs whose confirm button asks the presenter to recreate a backup order.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.postman.data.api.entity.PostmanBackupInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanCourierInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanDispatchRecordEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;

import unnamed.AlertDialogBuilder;
import unnamed.AppResources;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import unnamed.ImageLoader;
import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingTakeOrderPresenter;
import com.milavan.wireless.postman.presentation.view.IPostmanWaitingTakeOrderView;
import unnamed.SpmTracker;

/**
 * Presenter callbacks arrive through IPostmanWaitingTakeOrderView, and layout hooks come from
 * BasePostmanTakeOrderFragment.
 */
public class PostmanWaitingTakeOrderFragment extends BasePostmanTakeOrderFragment implements IPostmanWaitingTakeOrderView {
    private static final int INTERVAL = 1000;
    /**
     * Used both as the length of each ripple and as the delay before the third ripple starts.
     */
    private static final long RIPPLE_DURATION = 2000;
    /**
     * Used both as the countdown tick interval and as the delay before the second ripple starts.
     */
    private static final int ONE_SECOND = 1000;
    PostmanWaitingTakeOrderPresenter mPostmanWaitingTakeOrderPresenter;
    private CountDownTimer mCountDownTimer;
    /**
     * Stays null until the host calls setPostmanWaitingTakeOrderOvertimeListener; while it is
     * null, the countdown's onFinish does nothing.
     */
    private OvertimeListener mPostmanWaitingTakeOrderOvertimeListener;
    /**
     * The order detail goes into the arguments bundle under the ORDER_DETAIL extra key, so Android
     * restores it when it recreates the fragment.
     */
    public static PostmanWaitingTakeOrderFragment newInstance(PostmanOrderDetailEntity postmanOrderDetailEntity) {
        PostmanWaitingTakeOrderFragment fragment = new PostmanWaitingTakeOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.milavan.wireless.extra.ORDER_DETAIL", postmanOrderDetailEntity);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public BasePresenter getPresenter() {
        return mPostmanWaitingTakeOrderPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.8026551");
        // The presenter is created after super.onCreate and gets mOrderDetailEntity as it stands
        // at that point.
        mPostmanWaitingTakeOrderPresenter = new PostmanWaitingTakeOrderPresenter();
        mPostmanWaitingTakeOrderPresenter.setView(this);
        mPostmanWaitingTakeOrderPresenter.setOrderDetail(mOrderDetailEntity);
    }

    @Override
    protected void initStepView() {
        // Marks step index 1 as complete on the step indicator.
        mTakeOrderStepView.setCurrentStepComplete(1);
    }

    @Override
    protected void initStatusView() {

        mStatusDynamicView = new BasePostmanTakeOrderFragment.StatusHolder(mStatusStub.inflate());
        // If the formatted status description is empty, the plain waiting-take string resource is
        // shown instead.
        SpannableStringBuilder dynamicStatusDescriptionSpannableStringBuilder = getFormatString(statusDescription);
        if (!TextUtils.isEmpty(dynamicStatusDescriptionSpannableStringBuilder)) {
            mStatusDynamicView.statusTextView.setText(dynamicStatusDescriptionSpannableStringBuilder);
        } else {
            mStatusDynamicView.statusTextView.setText(AppResources.StringIds.postman_take_order_waiting_take);
        }
        PostmanCourierInfoEntity designatedDeliveryUser = mOrderDetailEntity.designatedDeliveryUser;
        // With a designated courier, the animation drawable is set but hidden with INVISIBLE,
        // which keeps its layout space, and the avatar and ripples take over. Without one, the
        // ripples and avatar are removed with GONE and the frame animation plays.
        if (designatedDeliveryUser != null) {
            mStatusDynamicView.statusImageView.setImageResource(AppResources.DrawableIds.postman_waiting_take_order_animation);
            mStatusDynamicView.statusImageView.setVisibility(View.INVISIBLE);
            showDesignatedPostmanView(designatedDeliveryUser);
        } else {
            mStatusDynamicView.rippleView0.setVisibility(View.GONE);
            mStatusDynamicView.rippleView1.setVisibility(View.GONE);
            mStatusDynamicView.rippleView2.setVisibility(View.GONE);
            mStatusDynamicView.postmanImageView.setVisibility(View.GONE);
            PostmanOrderInfoEntity postmanOrderInfoEntity = mOrderDetailEntity.orderInfo;
            if (postmanOrderInfoEntity != null
                    && (postmanOrderInfoEntity.weightType == 2 || postmanOrderInfoEntity.weightType == 3)) {
                mStatusDynamicView.statusImageView.setImageResource(AppResources.DrawableIds.heavy_package_waiting_take_order_animation);
            } else {
                mStatusDynamicView.statusImageView.setImageResource(AppResources.DrawableIds.postman_waiting_take_order_animation);
            }
            // The cast requires both drawable resources to be frame animations; any other drawable
            // type would throw ClassCastException here.
            AnimationDrawable animation = (AnimationDrawable) mStatusDynamicView.statusImageView.getDrawable();
            animation.start();
        }
        setTipDisplay();
        setCouponMessage();
    }

    private void setTipDisplay() {
        // The tip text is only overwritten when the formatted note is non-empty; otherwise the
        // inflated layout's text stays as it is.
        SpannableStringBuilder stringBuilder = getFormatString(noteDescription);
        if (!TextUtils.isEmpty(stringBuilder)) {
            mStatusDynamicView.statusTipTextView.setText(stringBuilder);
        }
    }

    private void setCouponMessage() {
        // With no orderInfo there is no coupon text, so the coupon view keeps its inflated
        // visibility.
        if (mOrderDetailEntity.orderInfo == null) {
            return;
        }
        String couponText = mOrderDetailEntity.orderInfo.couponText;
        if (!TextUtils.isEmpty(couponText)) {
            mCouponMessage.setVisibility(View.VISIBLE);
            mCouponMessage.setText(couponText);
        }
    }

    /**
     * When avatarUrl is empty no URI is set, so the default avatar shows as the placeholder.
     * Because a load failure shows the same image, an unreachable URL looks the same as no URL.
     * The three ripples start at 0, 1000 and 2000 ms, and each lasts 2000 ms. As a result, ripple
     * 0 ends just as ripple 2 begins.
     */
    private void showDesignatedPostmanView(PostmanCourierInfoEntity designatedPostman) {
        AnyImageViewParam param = new AnyImageViewParam();
        String avatarUrl = designatedPostman.avatarUrl;
        if (!TextUtils.isEmpty(avatarUrl)) {
            param.setImageURI(Uri.parse(avatarUrl));
        }
        param.setFailureImage(AppResources.DrawableIds.postman_avatar_default);
        param.setPlaceholderImage(AppResources.DrawableIds.postman_avatar_default);
        ImageLoader.getInstance().loadImage(mStatusDynamicView.postmanImageView, param);
        // Posting defers even the first ripple to a later turn of the main looper instead of
        // starting it inside initStatusView.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mStatusDynamicView.rippleView0.startRipple(RIPPLE_DURATION);
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mStatusDynamicView.rippleView1.startRipple(RIPPLE_DURATION);
            }
        }, ONE_SECOND);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mStatusDynamicView.rippleView2.startRipple(RIPPLE_DURATION);
            }
        }, RIPPLE_DURATION);
    }

    @Override
    public void newDispatchRecord(PostmanDispatchRecordEntity dispatchRecordEntity) {
    }

    @Override
    public void noPostman(PostmanBackupInfoEntity postmanBackupInfoEntity) {
        // Tapping the negative button runs no extra code. The positive button asks the presenter
        // to recreate a backup order for this order's id.
        new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                .setMessage(postmanBackupInfoEntity.description)
                .setNegativeButton(getString(AppResources.StringIds.postman_backup_dialog_cancel), null)
                .setPositiveButton(getString(AppResources.StringIds.postman_backup_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPostmanWaitingTakeOrderPresenter.recreateBackupOrder(mOrderDetailEntity.orderInfo.orderId);
                    }
                }).create()
                .show();
    }

    @Override
    protected void initCountDown() {
        if (mOrderDetailEntity != null) {
            // The remaining time is the stand time minus the time already spent, both passed to
            // CountDownTimer as milliseconds. For example, 300000 − 120000 gives 180000 ms. A
            // negative result such as 60000 − 90000 is clamped to 0, so onFinish fires almost at
            // once.
            long timeLeft = mOrderDetailEntity.grabStandTime - mOrderDetailEntity.grabSpendTime;
            timeLeft = timeLeft >= 0 ? timeLeft : 0;
            mCountDownTimer = new CountDownTimer(timeLeft, ONE_SECOND) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (mPostmanWaitingTakeOrderOvertimeListener != null) {
                        // Setting the spent time one past the stand time means any later
                        // recomputation of the remaining time goes negative and clamps to zero.
                        // This happens only when a listener is present to be told.
                        mOrderDetailEntity.grabSpendTime = mOrderDetailEntity.grabStandTime + 1;
                        mPostmanWaitingTakeOrderOvertimeListener.onOvertime();
                    }
                }
            };
            mCountDownTimer.start();
        }
    }

    public void setPostmanWaitingTakeOrderOvertimeListener(OvertimeListener overtimeListener) {
        mPostmanWaitingTakeOrderOvertimeListener = overtimeListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops onFinish from firing for a view that no longer exists.
        mCountDownTimer.cancel();
    }

    @Override
    public void updateBackupInfo(PostmanBackupInfoEntity backupInfoEntity) {
        // A dialog appears only when backup info is present and its needShowBackp flag is set. The
        // empty negative handler just lets the dialog close.
        if (backupInfoEntity != null && backupInfoEntity.needShowBackp) {
            new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                .setMessage(backupInfoEntity.description)
                .setNegativeButton(getString(AppResources.StringIds.postman_backup_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(getString(AppResources.StringIds.postman_backup_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPostmanWaitingTakeOrderPresenter.recreateBackupOrder(mOrderDetailEntity.orderInfo.orderId);
                    }
                }).create()
                .show();
        }
    }

    @Override
    protected void initFooterRootView() {
        mHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help click is recorded for tracking before the base class's help handling
                // runs.
                SpmTracker.updateSpmUrlNoPage(
                        "Page_CNOrderSuccess","askforhelp"
                        , "a312p.8026551.2.1");
                onHelpButtonClick();
            }
        });
    }

    /**
     * Implemented by the host to learn when the waiting countdown has run out.
     */
    public interface OvertimeListener {
        void onOvertime();
    }
}
