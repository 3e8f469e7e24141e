/*
 * Shows a centred dialog where the user picks one reward from an AccsRewardContentBean, then
 * switches the same dialog to a progress view for the chosen item. The bean travels in the
 * fragment arguments and is read back in onActivityCreated to fill the select view. Taps inside
 * the rendered views reach this fragment as EventBus events: a selection calls WishFreeRewardApi
 * and passes its callback result to setWishRewardProgressView, a jump routes to a URL and closes,
 * and a close event dismisses. The bus registration made in onCreate is released in onDestroy, and
 * onDismiss reports a close click unless the dismissal came from a jump.
 */
package com.milavan.wireless.ads.view.reward;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ads.api.WishFreeRewardApi;
import com.milavan.wireless.ads.bean.reward.AccsRewardContentBean;
import com.milavan.wireless.ads.bean.reward.RewardContentDetailBean;
import com.milavan.wireless.ads.bean.reward.RewardProgressStartBean;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.dialog.BaseDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import unnamed.CloseEvent;
import unnamed.JumpActivityEvent;
import unnamed.RewardItemSelectEvent;
import unnamed.StatisticsTracker;

public class WishFreeSelectRewardPopup extends BaseDialogFragment {
    /**
     * When this static hook is set, every method below hands its arguments to it and returns at
     * once, so the normal body runs only while it is unset.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Bundle key shared by newInstance, which stores the bean, and initViewData, which reads it
     * back.
     */
    private static final String PARAMS = "accsRewardContentBean";
    /**
     * Serves both as the log tag and as the fragment tag passed to show.
     */
    private static final String TAG = "WishFreeToastReward";

    /**
     * Stays null until initViewData runs, so a selection event that arrives earlier is ignored.
     */
    private AccsRewardContentBean mAccsRewardContentBean;
    private WishFreeDxRewardView mRewardProgressView;
    private WishFreeDxRewardView mRewardSelectView;

    /**
     * Defaults to true so that every dismissal counts as a user close; only the jump handler
     * clears it.
     */
    private boolean isManuallyClose = true;

    /**
     * Puts the bean in the argument Bundle rather than a field, because the fragment manager
     * restores arguments when it re-creates the fragment.
     */
    public static WishFreeSelectRewardPopup newInstance(AccsRewardContentBean accsRewardContentBean) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WishFreeSelectRewardPopup) ipChange.ipc$dispatch("d7f2489", new Object[]{accsRewardContentBean});
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAMS, accsRewardContentBean);
        WishFreeSelectRewardPopup wishFreeSelectRewardPopup = new WishFreeSelectRewardPopup();
        wishFreeSelectRewardPopup.setArguments(bundle);
        return wishFreeSelectRewardPopup;
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        // Style 1 is STYLE_NO_TITLE, paired with the dimmed no-title theme.
        setStyle(1, R.style.Dialog_NoTitle_Dim_Darker);
        // Calling register a second time on the same instance throws in EventBus, so it is skipped
        // when the fragment is already subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        return layoutInflater.inflate(R.layout.widget_wish_free_select_reward_popup, viewGroup, false);
    }

    @Override
    public void onConfigWindow(WindowManager.LayoutParams layoutParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ceca188", new Object[]{this, layoutParams});
            return;
        }
        super.onConfigWindow(layoutParams);
        // -1 is MATCH_PARENT, so the dialog spans the full width, and gravity 17 is CENTER.
        layoutParams.width = -1;
        layoutParams.gravity = 17;
        layoutParams.windowAnimations = android.R.style.Animation_Dialog;
    }

    @Override
    public void findViews(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26e27516", new Object[]{this, view});
        } else if (view == null) {
        } else {
            // Both views sit in the same layout; the select view shows first and the progress view
            // takes its place after a successful selection.
            this.mRewardSelectView = (WishFreeDxRewardView) view.findViewById(R.id.view_reward_select);
            this.mRewardProgressView = (WishFreeDxRewardView) view.findViewById(R.id.view_reward_progress);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3bbdbeb3", new Object[]{this, bundle});
            return;
        }
        super.onActivityCreated(bundle);
        initViewData();
    }

    private void initViewData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3b215a26", new Object[]{this});
            return;
        }
        AccsRewardContentBean accsRewardContentBean = (AccsRewardContentBean) getArguments().getParcelable(PARAMS);
        this.mAccsRewardContentBean = accsRewardContentBean;
        // With no bean in the arguments nothing is rendered, and the dialog stays open but empty.
        if (accsRewardContentBean == null) {
            return;
        }
        try {
            // setData takes a JSON object, so the bean is serialised and parsed back with
            // fastjson. Any exception here, including a view missing from findViews, dismisses the
            // dialog and leaves isManuallyClose true.
            this.mRewardSelectView.setData(JSON.parseObject(JSON.toJSONString(this.mAccsRewardContentBean)), "cn_wish_free_select_reward");
            // Exposure is logged only after the select view has rendered without error.
            StatisticsTracker.trackExposure("Page_CNHome", "wish_free_package_dialog_select_reward_display");
        } catch (Exception unused) {
            dismiss();
            MilavanLog.e(TAG, "initViewData error");
        }
    }

    public void onEvent(CloseEvent closeEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33d1014c", new Object[]{this, closeEvent});
            return;
        }
        dismiss();
    }

    public void onEvent(RewardItemSelectEvent rewardItemSelectEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33d1ea0a", new Object[]{this, rewardItemSelectEvent});
            return;
        }
        if (rewardItemSelectEvent == null) {
            return;
        }
        int index = rewardItemSelectEvent.getIndex();
        AccsRewardContentBean accsRewardContentBean = this.mAccsRewardContentBean;
        if (accsRewardContentBean == null) {
            return;
        }
        List<RewardContentDetailBean> list = accsRewardContentBean.popupContentDetail;
        // Indexes past the end are dropped; for a list of 3 items, index 3 fails the test 3 > 2
        // and the method returns before any tracking or API call.
        if (list == null || list.isEmpty() || index > list.size() - 1) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The chosen position is reported as a string because the tracking map takes only string
        // values.
        hashMap.put("index", String.valueOf(index));
        StatisticsTracker.ctrlClick("Page_CNHome", "wish_free_package_dialog_select_reward_click", hashMap);
        // Fetches progress for the chosen item's template code. The listener routes the result,
        // which may be null, to setWishRewardProgressView for validation.
        WishFreeRewardApi.JQ().a(list.get(index).wishItemTemplateCode, new WishFreeRewardApi.IWishFreeDataListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void getWishFreeData(RewardProgressStartBean rewardProgressStartBean) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("1c60639b", new Object[]{this, rewardProgressStartBean});
                } else {
                    WishFreeSelectRewardPopup.this.setWishRewardProgressView(rewardProgressStartBean);
                }
            }
        });
    }

    public void onEvent(JumpActivityEvent jumpActivityEvent) {
        String str;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33d175ab", new Object[]{this, jumpActivityEvent});
            return;
        }
        // Only a non-empty jumpUrl leads to navigation; otherwise the event is ignored and the
        // dialog stays open.
        if (jumpActivityEvent == null || (str = jumpActivityEvent.jumpUrl) == null || TextUtils.isEmpty(str)) {
            return;
        }
        StatisticsTracker.ctrlClickOn("Page_CNHome", "wish_free_package_dialog_jump_click");
        Router.from(getContext()).toUri(str);
        // Must be cleared before dismiss, because dismiss leads to onDismiss, which reads this
        // flag to decide whether to log a close click.
        this.isManuallyClose = false;
        dismiss();
    }

    public void showDialog(FragmentManager fragmentManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("108e0b9d", new Object[]{this, fragmentManager});
        } else if (fragmentManager == null || fragmentManager.isDestroyed()) {
        } else {
            // Reached only with a live manager, so show is never called on a destroyed one.
            show(fragmentManager, TAG);
        }
    }

    private void setWishRewardProgressView(final RewardProgressStartBean rewardProgressStartBean) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ff188b2", new Object[]{this, rewardProgressStartBean});
            return;
        }
        // A missing response or a missing material both show the same busy toast and keep the
        // select view visible, so the user can pick again.
        if (rewardProgressStartBean == null) {
            ToastUtil.show(getContext(), "前方拥挤，请稍后再试");
        } else if (rewardProgressStartBean.material == null) {
            ToastUtil.show(getContext(), "前方拥挤，请稍后再试");
        } else {
            // 8 is GONE and 0 is VISIBLE, which swaps the select view for the progress view.
            this.mRewardSelectView.setVisibility(8);
            this.mRewardProgressView.setVisibility(0);
            try {
                this.mRewardProgressView.setData(JSON.parseObject(JSON.toJSONString(rewardProgressStartBean)), "cn_wish_free_select_reward_progress");
                // Re-render after a delay with the bottom button image shown
                this.mRewardProgressView.postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // The runnable changes the same bean that was just rendered and serialises
                        // it again, so the second render differs from the first only by the bottom
                        // button image.
                        rewardProgressStartBean.isShowBottomButtonImg = true;
                        WishFreeSelectRewardPopup.this.mRewardProgressView.setData(JSON.parseObject(JSON.toJSONString(rewardProgressStartBean)), "cn_wish_free_select_reward_progress");
                    }
                }, 1500L);
            } catch (Exception unused) {
                // This catch covers the first render and the posting only; the delayed render runs
                // later, outside this try.
                MilavanLog.e(TAG, "setWishRewardProgressView error");
            }
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Unregistering only when registered matches the guard in onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialogInterface});
            return;
        }
        super.onDismiss(dialogInterface);
        // Every dismissal except the one from the jump handler is logged as a close click,
        // including those from CloseEvent and from a failed initViewData.
        if (this.isManuallyClose) {
            StatisticsTracker.ctrlClickOn("Page_CNHome", "wish_free_package_dialog_close_click");
        }
    }
}
