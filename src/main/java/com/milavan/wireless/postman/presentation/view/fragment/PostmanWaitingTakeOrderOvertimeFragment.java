/*
 * Shows the overtime state of an order that no courier has taken yet. The presenter is wired the
 * same way as on the waiting screen, but the status area shows a static overtime image. The tip
 * text depends on whether a courier was designated: with one, it is a fixed string; without one,
 * the end of the tip is a link that opens the nearby-postman portal entry through Router. For a
 * designated courier, the avatar and ripples are set up in onResume, and a footer button lets the
 * user recreate the order through the presenter with a flag chosen from the order's service id.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.model.orange.SendPackagePortalItem;
import com.milavan.wireless.postman.data.api.entity.PostmanCourierInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

import unnamed.AppResources;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import unnamed.PortalItemProvider;
import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingTakeOrderOvertimePresenter;
import com.milavan.wireless.postman.presentation.view.IPostmanWaitingTakeOrderOvertimeView;
import unnamed.ImageLoader;
import unnamed.SpmTracker;

public class PostmanWaitingTakeOrderOvertimeFragment extends BasePostmanTakeOrderFragment implements IPostmanWaitingTakeOrderOvertimeView {
    /**
     * Delay before the second ripple starts.
     */
    private static final int INTERVAL = 1000;
    /**
     * Length of each ripple, and also the delay before the third ripple starts.
     */
    private static final int RIPPLE_DURATION = 2000;
    PostmanWaitingTakeOrderOvertimePresenter mPostmanWaitingTakeOrderOvertimePresenter;
    public static PostmanWaitingTakeOrderOvertimeFragment newInstance(PostmanOrderDetailEntity postmanOrderDetailEntity) {
        PostmanWaitingTakeOrderOvertimeFragment fragment = new PostmanWaitingTakeOrderOvertimeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.milavan.wireless.extra.ORDER_DETAIL", postmanOrderDetailEntity);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public BasePresenter getPresenter() {
        return mPostmanWaitingTakeOrderOvertimePresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the waiting screen, here the tracking value is set before super.onCreate runs.
        setSpmCntValue("a312p.8026551");
        super.onCreate(savedInstanceState);
        mPostmanWaitingTakeOrderOvertimePresenter = new PostmanWaitingTakeOrderOvertimePresenter();
        mPostmanWaitingTakeOrderOvertimePresenter.setView(this);
        mPostmanWaitingTakeOrderOvertimePresenter.setOrderDetail(mOrderDetailEntity);

    }

    @Override
    protected void initStepView() {
        mTakeOrderStepView.setCurrentStepComplete(1);
    }

    @Override
    protected void initStatusView() {
        mStatusDynamicView = new BasePostmanTakeOrderFragment.StatusHolder(mStatusStub.inflate());
        SpannableStringBuilder dynamicStatusDescriptionSpannableStringBuilder = getFormatString(statusDescription);
        if (!TextUtils.isEmpty(dynamicStatusDescriptionSpannableStringBuilder)) {
            mStatusDynamicView.statusTextView.setText(dynamicStatusDescriptionSpannableStringBuilder);
        } else {
            mStatusDynamicView.statusTextView.setText(
                    AppResources.StringIds.postman_take_order_waiting_take_overtime);
        }
        // With a designated courier, the overtime image is hidden but keeps its space, and
        // onResume fills in the avatar and ripples. Without one, the ripples and avatar are
        // removed and only the static overtime image shows; no animation is started here.
        if (mOrderDetailEntity.designatedDeliveryUser != null) {
            mStatusDynamicView.statusImageView.setImageResource(AppResources.DrawableIds.postman_take_order_overtime);
            mStatusDynamicView.statusImageView.setVisibility(View.INVISIBLE);
        } else {
            mStatusDynamicView.rippleView0.setVisibility(View.GONE);
            mStatusDynamicView.rippleView1.setVisibility(View.GONE);
            mStatusDynamicView.rippleView2.setVisibility(View.GONE);
            mStatusDynamicView.postmanImageView.setVisibility(View.GONE);
            mStatusDynamicView.statusImageView.setImageResource(AppResources.DrawableIds.postman_take_order_overtime);
        }
        setTipDisplay();
        setCouponMessage();
    }

    private void setTipDisplay() {
        // With a designated courier, the tip is a fixed string resource. Otherwise it becomes a
        // span-styled string with a clickable tail.
        PostmanCourierInfoEntity designatedDeliveryUser = mOrderDetailEntity.designatedDeliveryUser;
        if (designatedDeliveryUser != null) {
            mStatusDynamicView.statusTipTextView.setText(AppResources.StringIds.assign_postman_take_order_waiting_take_overtime_tip);
        } else {
            String nearbyPostmanDesc = getString(AppResources.StringIds.postman_take_order_waiting_take_overtime_tip);
            SpannableString spannableString = new SpannableString(nearbyPostmanDesc);
            int nearbyPostmanTextLength = spannableString.length();
            // Both spans run from offset 13 to the end of the string. If the resource text were 20
            // characters long, characters 13 through 19 would be blue and clickable. A string
            // shorter than 13 characters makes setSpan throw IndexOutOfBoundsException.
            final int TO_POSTMAN_TXT_START_INDEX = 13;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onNearbyPostmanClick();
                }
            }, TO_POSTMAN_TXT_START_INDEX, nearbyPostmanTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorIds.blue11)),
                    TO_POSTMAN_TXT_START_INDEX, nearbyPostmanTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mStatusDynamicView.statusTipTextView.setText(spannableString);
            // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
            mStatusDynamicView.statusTipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Scans the portal items for the first one keyed with the nearby-postman key and routes to its
     * URL. If no item matches or the URL is empty, the tap does nothing.
     */
    private void onNearbyPostmanClick() {
        PortalItemProvider provider = new PortalItemProvider();
        List<SendPackagePortalItem> smallItems = provider.getPortalItems();
        String itemUrl = null;
        for (SendPackagePortalItem item : smallItems) {
            if (SendPackagePortalFragment.ITEM_KEY_NEARBY_POSTMAN.equals(item.key)) {
                itemUrl = item.url;
                break;
            }
        }
        if (!TextUtils.isEmpty(itemUrl)) {
            Router.from(getActivity()).toUri(itemUrl);
        }
    }


    private void setCouponMessage() {
        if (mOrderDetailEntity.orderInfo == null) {
            return;
        }
        String couponText = mOrderDetailEntity.orderInfo.couponText;
        if (!TextUtils.isEmpty(couponText)) {
            mCouponMessage.setVisibility(View.VISIBLE);
            mCouponMessage.setText(couponText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the avatar is reloaded each time the screen returns to the
        // foreground.
        PostmanCourierInfoEntity designatedDeliveryUser = mOrderDetailEntity.designatedDeliveryUser;
        if (designatedDeliveryUser != null) {
            showDesignatedPostmanView(designatedDeliveryUser);
        }
    }

    private void showDesignatedPostmanView(PostmanCourierInfoEntity designatedPostman) {
        AnyImageViewParam param = new AnyImageViewParam();
        String avatarUrl = designatedPostman.avatarUrl;
        if (!TextUtils.isEmpty(avatarUrl)) {
            param.setImageURI(Uri.parse(avatarUrl));
        }
        param.setFailureImage(AppResources.DrawableIds.postman_avatar_default);
        param.setPlaceholderImage(AppResources.DrawableIds.postman_avatar_default);
        ImageLoader.getInstance().loadImage(mStatusDynamicView.postmanImageView, param);
        // All three checks read rippleView0. Because the first ripple is only posted and has not
        // started yet, a single call sees the same state in every check. In practice either all
        // three ripples are scheduled, at 0, 1000 and 2000 ms, or none are.
        if (!mStatusDynamicView.rippleView0.isRippling()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mStatusDynamicView.rippleView0.startRipple(RIPPLE_DURATION);
                }
            });
        }

        if (!mStatusDynamicView.rippleView0.isRippling()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mStatusDynamicView.rippleView1.startRipple(RIPPLE_DURATION);
                }
            }, INTERVAL);
        }

        if (!mStatusDynamicView.rippleView0.isRippling()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mStatusDynamicView.rippleView2.startRipple(RIPPLE_DURATION);
                }
            }, RIPPLE_DURATION);
        }
    }

    @Override
    protected void initFooterRootView() {
        mHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrlNoPage(
                        "Page_CNTakeOrderOvertime","askforhelp"
                        , "a312p.8026551.2.1");
                onHelpButtonClick();
            }
        });
    }

    @Override
    protected void initOperationButton() {
        // For a designated courier, a 62dp spacer view is added to the footer and the recreate
        // button is shown. Without one, the button is hidden and no spacer is added.
        PostmanCourierInfoEntity designatedDeliveryUser = mOrderDetailEntity.designatedDeliveryUser;
        if(designatedDeliveryUser != null) {
            View view = new View(getActivity());
            // The 62dp spacer height is converted to pixels for the current screen by DensityUtil.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , DensityUtil.dip2px(getActivity(), 62.0f)));
            mFooterRootView.addView(view);
            mOperationButton.setVisibility(View.VISIBLE);
            mOperationButton.setText(AppResources.StringIds.postman_take_order_designated_recreate_order);
            mOperationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpmTracker.updateSpmUrl("a312p.8026551.4.1");
                    // The tap is recorded for tracking before the order is recreated.
                    recreateOrder();
                }
            });
        } else {
            mOperationButton.setVisibility(View.GONE);
        }
    }

    private void recreateOrder() {
        PostmanOrderInfoEntity postmanOrderInfoEntity = mOrderDetailEntity.orderInfo;
        // A serviceId of "1001" passes flag 0 to the presenter. Any other value, including null,
        // passes 1, because "1001".equals(null) is false.
        if("1001".equals(postmanOrderInfoEntity.orderServiceInfo.serviceId)) {
            mPostmanWaitingTakeOrderOvertimePresenter.onRecreateOrder(postmanOrderInfoEntity.orderId, 0);
        } else {
            mPostmanWaitingTakeOrderOvertimePresenter.onRecreateOrder(postmanOrderInfoEntity.orderId, 1);
        }
    }
}
