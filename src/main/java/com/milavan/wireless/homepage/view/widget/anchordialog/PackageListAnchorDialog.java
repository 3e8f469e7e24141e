/*
 * A full-screen translucent dialog that shows a list of items in an anchor panel under the status
 * bar and an action menu, with a mask view behind the panel. The constructor sets up the window
 * first (immersive status bar, full-screen size, no window animations) and then inflates the
 * content. showWithAnimation and dismissWithAnimation do nothing while the panel is animating. On
 * dismissal the mask hides as the animation starts and the window closes when it ends. Item clicks
 * reach ItemClickListener only for enabled items, and a PackageFilterViewListener hears about mask
 * clicks and the start of showing or dismissing.
 */
package com.milavan.wireless.homepage.view.widget.anchordialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ImmersiveUtil;
import com.milavan.wireless.homepage.view.widget.PackageListFilterDialog.PackageFilterViewListener;

import java.util.List;

public class PackageListAnchorDialog extends Dialog {

    /**
     * When this static field holds an IpChange, each method passes its receiver and arguments
     * (primitives boxed) as an Object array to ipc$dispatch and skips its own body. Each anonymous
     * listener below has its own field that works the same way.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Optional; every use checks it for null, so it may be set at any time or not at all.
     */
    private PackageFilterViewListener filterViewListener;
    private Context mContext;
    private PackageAnchorDialogView anchorView;
    private View mMaskView;

    /**
     * The window is configured before initView calls setContentView. actionMenuHeight is added to
     * the top padding so the panel starts below the action menu.
     */
    public PackageListAnchorDialog(@NonNull Context context, int actionMenuHeight) {
        super(context, R.style.translucent_dialog);
        mContext = context;
        setupImmersiveStatusBar();
        setLayout();
        initView(actionMenuHeight);
    }

    /**
     * anchorView comes from initView, so the constructor must have run first. The wrapper looks up
     * the item at the clicked position and drops null or disabled items. A null itemClickListener
     * is not checked and would only fail when an enabled item is clicked.
     */
    public void setOnItemClickListener(final ItemClickListener itemClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ef2e4e9", new Object[]{this, itemClickListener});
            return;
        }
        anchorView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("dafa70", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    return;
                }
                AnchorDialogItem item = anchorView.getItem(position);
                if (item != null && item.isEnable) {
                    itemClickListener.onItemClick(position, item);
                }
            }
        });
    }

    /**
     * Marks as focused each item whose groupId equals the given one. For example, groupId "a" with
     * items in groups "a" and "b" sets isFocus to true and false. An empty groupId or a null list
     * leaves the flags as they were, but the list, even a null one, is still handed to the view.
     */
    public void updateItemsWithFocus(String groupId, List<AnchorDialogItem> itemInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1abaa074", new Object[]{this, groupId, itemInfo});
            return;
        }
        if (!TextUtils.isEmpty(groupId) && itemInfo != null) {
            for (AnchorDialogItem item : itemInfo) {
                item.isFocus = TextUtils.equals(item.groupId, groupId);
            }
        }
        anchorView.setItemInfo(itemInfo);
    }

    /**
     * The top padding is the status bar height plus actionMenuHeight; for example, 60 and 120 give
     * 180. Calling this again inflates a new layout and replaces anchorView and mMaskView, so any
     * item click listener set on the old panel no longer applies.
     */
    public void initView(int actionMenuHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fc0190a7", new Object[]{this, new Integer(actionMenuHeight)});
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.package_anchor_dialog_layout, null);
        view.setPadding(0, DensityUtil.getStatusBarHeight(mContext) + actionMenuHeight, 0, 0);
        anchorView = (PackageAnchorDialogView) view.findViewById(R.id.package_anchor_filter_view);
        mMaskView = view.findViewById(R.id.package_list_filter_maskview);
        setContentView(view);
        mMaskView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                } else if (filterViewListener != null) {
                    filterViewListener.onMaskViewClickListener();
                }
            }
        });
        // Gives the mask a content description so accessibility services can announce it.
        mMaskView.setContentDescription("包裹锚点弹窗");
    }

    /**
     * The listener is told before the show animation starts. The mask is made visible again
     * because dismissWithAnimation leaves it GONE. If show() declines, for example because the
     * Activity is finishing, the animation still plays but no window appears.
     */
    public void showWithAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("deb28728", new Object[]{this});
        } else if (!anchorView.isAnimating() && !isShowing()) {
            if (filterViewListener != null) {
                filterViewListener.dialogWillShowBeforeAinm();
            }
            anchorView.playShowAnimation();
            mMaskView.setVisibility(View.VISIBLE);
            show();
        }
    }

    /**
     * The listener is told before the dismiss animation begins. The dialog stays showing for the
     * whole animation, and the isAnimating check stops a second call from starting another one.
     */
    public void dismissWithAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dec09ea9", new Object[]{this});
        } else if (!anchorView.isAnimating() && isShowing()) {
            if (filterViewListener != null) {
                filterViewListener.dialogWillDismissAfterAinm();
            }
            anchorView.playDismissAnimation(new Animation.AnimationListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onAnimationStart(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("f2d146c4", new Object[]{this, animation});
                    } else {
                        // The mask goes away as soon as the panel starts to leave, not when the
                        // animation ends.
                        mMaskView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("724c33d", new Object[]{this, animation});
                    } else {
                        // Closing the window only after the animation ends keeps the panel visible
                        // while it animates out.
                        dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8f2883e7", new Object[]{this, animation});
                    }
                }
            });
        }
    }

    /**
     * Shows the window only when the context is an Activity that is not finishing; otherwise the
     * call does nothing.
     */
    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
            return;
        }
        if (mContext != null && (mContext instanceof Activity) && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae28e211", new Object[]{this});
            return;
        }
        // A non-Activity context leaves the dialog open. A finishing Activity still gets the
        // window removed.
        if (mContext != null && (mContext instanceof Activity)) {
            super.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("7bb68bd5", new Object[]{this, ev})).booleanValue();
        }
        boolean result = super.dispatchTouchEvent(ev);
        // Touches the dialog did not consume are passed on to the hosting activity
        if (!result && (mContext instanceof Activity)) {
            ((Activity) mContext).dispatchTouchEvent(ev);
        }
        return result;
    }

    /**
     * Both sizes are MATCH_PARENT so the mask covers the whole screen. windowAnimations is 0, so
     * only the panel's own show and dismiss animations play.
     */
    private void setLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("30afe0b3", new Object[]{this});
            return;
        }
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            p.windowAnimations = 0;
            dialogWindow.setAttributes(p);
        }
    }

    /**
     * Sets a translucent status bar in light mode on the dialog's window. The constructor runs
     * this before any content is set, and initView's padding keeps the panel clear of the status
     * bar.
     */
    private void setupImmersiveStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("deceb62a", new Object[]{this});
            return;
        }
        ImmersiveUtil.setTranslucentStatus(getWindow(), true);
        ImmersiveUtil.setStatusBarLightMode(getWindow());
    }

    public void setFilterViewListener(PackageFilterViewListener filterViewListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6e61b0d8", new Object[]{this, filterViewListener});
        } else {
            this.filterViewListener = filterViewListener;
        }
    }

    /**
     * Receives only non-null items whose isEnable is true, together with their adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(int position, AnchorDialogItem item);
    }
}
