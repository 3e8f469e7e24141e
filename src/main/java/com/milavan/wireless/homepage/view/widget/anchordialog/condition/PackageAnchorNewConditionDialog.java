/*
 * Shows a full-screen, translucent dialog that hosts a PackageAnchorDialogNewConditionView above a
 * tappable mask, and relays the view's actions outward. The constructor runs its steps in order:
 * status bar styling and window sizing act on the window before initView inflates the content and
 * wires the mask tap and the view's action callbacks. showWithAnimation and dismissWithAnimation
 * refuse to run while the condition view is animating, tell the optional PackageFilterViewListener
 * what is about to happen, and call show or dismiss at the matching point of the animation. show
 * and dismiss are further guarded on the context being an Activity, and touches the dialog does
 * not consume are handed on to that Activity.
 */
package com.milavan.wireless.homepage.view.widget.anchordialog.condition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.widget.PackageListFilterDialog.PackageFilterViewListener;
import com.milavan.wireless.packagelist.conditionfilter.ConditionItem;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ImmersiveUtil;

import java.util.List;

import unnamed.StatisticsTracker;

public class PackageAnchorNewConditionDialog extends Dialog {
    public static transient volatile IpChange $ipChange;

    /**
     * Kept to inflate the content and to check, in show, dismiss and dispatchTouchEvent, whether
     * the context is an Activity.
     */
    private Context mContext;
    private View mMaskView;
    private PackageAnchorDialogNewConditionView conditionView;
    private ItemClickListener itemClickListener;
    private PackageFilterViewListener filterViewListener;

    /**
     * topBarExtraPadding is added to the status bar height as top padding of the content.
     */
    public PackageAnchorNewConditionDialog(@NonNull Context context, int topBarExtraPadding) {
        super(context, R.style.translucent_dialog);
        mContext = context;
        // Window styling and sizing come before initView, and initView must run before any method
        // that uses conditionView or mMaskView.
        setupImmersiveStatusBar();
        setLayout();
        initView(topBarExtraPadding);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1afc67c0", new Object[]{this, itemClickListener});
            return;
        }

        this.itemClickListener = itemClickListener;
    }

    /**
     * Called once from initView; calling it again replaces the listener on the condition view.
     */
    public void bindActionListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dcc55085", new Object[]{this});
            return;
        }

        conditionView.setActionClickListener(new PackageAnchorDialogNewConditionView.ActionClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void dismissClick() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("c63aeea5", new Object[]{this});
                    return;
                }

                // The dismiss action goes through the animated path, so it is ignored while an
                // animation is running.
                dismissWithAnimation();
            }

            @Override
            public void resetDataClick() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("cb63e076", new Object[]{this});
                }
            }

            @Override
            public void submitData(List<ConditionItem> conditions) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3776365a", new Object[]{this, conditions});
                    return;
                }

                // With no ItemClickListener set, the submitted conditions are dropped.
                if (itemClickListener != null) {
                    itemClickListener.submitData(conditions);
                }
            }
        });
    }

    public void setItemInfo(List<PackageConditionVo> packageConditionVos) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d6f704db", new Object[]{this, packageConditionVos});
            return;
        }

        // Delegates to the condition view, which the constructor has already created through
        // initView.
        conditionView.setItemInfo(packageConditionVos);
    }

    public void initView(int topBarExtraPadding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fc0190a7", new Object[]{this, new Integer(topBarExtraPadding)});
            return;
        }

        // Inflated without a parent; setContentView below attaches it to the dialog window.
        View view = LayoutInflater.from(mContext).inflate(R.layout.package_anchor_new_condition_dialog_layout, null);
        // The content starts below the status bar plus the extra offset. For example, a 72 px
        // status bar and an extra 20 gives 92 px of top padding.
        view.setPadding(0, DensityUtil.getStatusBarHeight(mContext) + topBarExtraPadding, 0, 0);
        conditionView = view.findViewById(R.id.package_anchor_filter_new_v2_view);
        mMaskView = view.findViewById(R.id.package_list_filter_maskview);
        setContentView(view);
        // Tapping the mask does not close the dialog here; it only notifies filterViewListener, if
        // one is set.
        mMaskView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                if (filterViewListener != null) {
                    filterViewListener.onMaskViewClickListener();
                }
            }
        });
        // Gives the mask a fixed accessibility label.
        mMaskView.setContentDescription("包裹锚点弹窗");
        // Must come after conditionView has been found, because bindActionListener dereferences
        // it.
        bindActionListener();
    }

    public void showWithAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("deb28728", new Object[]{this});
            return;
        }

        // Skips the call if the dialog is already showing or the view is mid-animation, so the
        // show animation is never restarted.
        if (!conditionView.isAnimating() && !isShowing()) {
            if (filterViewListener != null) {
                // The listener hears about the show before the animation starts.
                filterViewListener.dialogWillShowBeforeAinm();
            }

            conditionView.showWithAnimation();
            mMaskView.setVisibility(View.VISIBLE);

            // A display event is recorded on every successful call, even if show then declines
            // because the Activity is finishing.
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "anchor_condition_card_display");

            show();
        }
    }

    public void dismissWithAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dec09ea9", new Object[]{this});
            return;
        }

        if (!conditionView.isAnimating() && isShowing()) {
            if (filterViewListener != null) {
                filterViewListener.dialogWillDismissAfterAinm();
            }

            // The mask hides as soon as the exit animation starts, but the window is only removed
            // when it ends, so the animation stays visible.
            conditionView.startDismissAnimation(new Animation.AnimationListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationStart(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("f2d146c4", new Object[]{this, animation});
                        return;
                    }

                    mMaskView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("724c33d", new Object[]{this, animation});
                        return;
                    }

                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8f2883e7", new Object[]{this, animation});
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
            return;
        }

        // The window is shown only for an Activity context that is not finishing; otherwise the
        // call does nothing.
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae28e211", new Object[]{this});
            return;
        }

        // If the context is not an Activity, super.dismiss() is skipped. A finishing Activity still
        // gets the window removed.
        if (mContext != null && mContext instanceof Activity) {
            super.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("7bb68bd5", new Object[]{this, ev});
        }

        // Touches the dialog leaves unconsumed are passed to the host Activity, so the screen
        // below can still react. The dialog's own result is returned either way.
        boolean result = super.dispatchTouchEvent(ev);
        if (!result) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).dispatchTouchEvent(ev);
            }
        }
        return result;
    }

    private void setLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("30afe0b3", new Object[]{this});
            return;
        }

        // The window fills the screen, and windowAnimations of 0 removes the window's own
        // transition so only the condition view's animation plays.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.windowAnimations = 0;
            window.setAttributes(layoutParams);
        }
    }

    private void setupImmersiveStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("deceb62a", new Object[]{this});
            return;
        }

        // Makes the status bar translucent with light-mode icons, before the content is inflated.
        ImmersiveUtil.setTranslucentStatus(getWindow(), true);
        ImmersiveUtil.setStatusBarLightMode(getWindow());
    }

    public void setFilterViewListener(PackageFilterViewListener filterViewListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6e61b0d8", new Object[]{this, filterViewListener});
            return;
        }

        // Optional; every use of it is null-checked.
        this.filterViewListener = filterViewListener;
    }

    // Routes a super call, selected by the hash of its method name, to the Dialog implementation.
    public static Object ipc$super(PackageAnchorNewConditionDialog dialog, String methodName, Object... args)
            throws InstantReloadException {
        // Only three super calls are routed; any other name throws.
        switch (methodName.hashCode()) {
            case -1373052399:
                dialog.super$dismiss();
                return null;
            case -340027132:
                dialog.super$show();
                return null;
            case 2075560917:
                return new Boolean(dialog.super$dispatchTouchEvent((MotionEvent) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/milavan/wireless/homepage/view/widget/anchordialog/condition/PackageAnchorNewConditionDialog"));
        }
    }

    /**
     * These helpers call Dialog's own implementations directly, bypassing this class's overrides
     * and their Activity checks.
     */
    private boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void super$show() {
        super.show();
    }

    private void super$dismiss() {
        super.dismiss();
    }

    /**
     * Receives the conditions from the condition view's submit action, passed on unchanged.
     */
    public static interface ItemClickListener {
        void submitData(List<ConditionItem> conditionItems);
    }
}
