/*
 * Full-screen dialog that hosts the anchor filter view below the status bar, with a mask covering
 * the rest of the screen. The constructor sets up the window before inflating content. showFilter
 * and dismissFilter then drive the view's animations, with isDoingAnim and isShowing guarding
 * against overlapping or repeated calls. Closing is deferred until the view's dismiss animation
 * ends, and the listener is told before either transition starts. Touches the dialog does not
 * consume are passed on to the owning Activity.
 */
package com.milavan.wireless.homepage.view.widget;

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
import android.widget.AdapterView;

import com.milavan.wireless.R;
import com.milavan.wireless.packagelist.entity.PackageMainAnchorFilterOptionItem;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ImmersiveUtil;

import java.util.List;

public class PackageListFilterDialog extends Dialog {

    private PackageAnchorFilterView anchorFilterView;

    private View maskView;

    private Context mContext;

    private PackageFilterViewListener listener;

    /**
     * Stored only for getSelectedPosition; row highlighting comes from each item's defaultFocus
     * flag, not from this value.
     */
    private int selectedPosition = 0;

    public PackageListFilterDialog(@NonNull Context context, int topOffset) {
        super(context, R.style.translucent_dialog);
        this.mContext = context;
        // Window setup runs before the content is inflated and set.
        initImmersive();
        setLayout();
        initView(topOffset);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        anchorFilterView.setOnItemClickListener(onItemClickListener);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setFilterItems(int selectedPosition, List<PackageMainAnchorFilterOptionItem> itemInf) {
        this.selectedPosition = selectedPosition;
        anchorFilterView.setItemInfo(itemInf);
    }

    public void initView(int topOffset) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.package_anchor_filter_dialog_layout, null);
        // Top padding is the status bar height plus topOffset, so with 60 and 120 the filter
        // content starts 180 px down.
        dialogView.setPadding(0, DensityUtil.getStatusBarHeight(mContext) + topOffset, 0, 0);
        anchorFilterView = dialogView.findViewById(R.id.package_anchor_filter_view);
        maskView = dialogView.findViewById(R.id.package_list_filter_maskview);
        setContentView(dialogView);


        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Clicking the mask does not close the dialog by itself; it only notifies the
                    // listener.
                    listener.onMaskViewClickListener();
                }
            }
        });
        maskView.setContentDescription("包裹过滤弹窗");

    }

    public void showFilter() {
        //动画执行时或者已经显示，不再执行
        if (anchorFilterView.isDoingAnim() || isShowing()) {
            return;
        }
        if (listener!=null) {
            // Called before the height animation is scheduled and before the dialog window is
            // shown.
            listener.dialogWillShowBeforeAinm();
        }
        anchorFilterView.showFilterItem();
        // Restores the mask, which the previous dismiss hid when its animation started.
        maskView.setVisibility(View.VISIBLE);
        // If the Activity is finishing, show does nothing, although the posted height animation
        // has already been scheduled.
        show();
    }

    public void dismissFilter() {
        //动画执行时或者未显示，不再执行
        if (anchorFilterView.isDoingAnim() || !isShowing()) {
            return;
        }
        if (listener!=null) {
            // Runs before the dismiss animation starts, not after it ends.
            listener.dialogWillDismissAfterAinm();
        }
        anchorFilterView.dismissFilterItem(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                maskView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window is removed only after the animation finishes, so the list stays
                // visible while it plays.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void show() {
        // Show does nothing unless the context is an Activity that is not finishing; a
        // non-Activity context never shows the dialog.
        if (mContext != null
                && mContext instanceof Activity
                && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Skips the call unless the context is an Activity and the dialog is showing, so a second
        // dismiss is ignored.
        if (mContext != null
                && mContext instanceof Activity
                && isShowing()) {

            super.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean res = super.dispatchTouchEvent(ev);
        // An event that no view in the dialog consumed is also handed to the Activity, while the
        // dialog's own result is still returned.
        if (!res) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).dispatchTouchEvent(ev);
            }
        }
        return res;
    }

    private void setLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Zero removes the window's enter and exit animation, so only the view's own
            // animations play.
            layoutParams.windowAnimations = 0;
            window.setAttributes(layoutParams);
        }
    }

    private void initImmersive() {
        ImmersiveUtil.setTranslucentStatus(getWindow(), true);
        ImmersiveUtil.setStatusBarLightMode(getWindow());
    }

    public void setListener(PackageFilterViewListener listener) {
        this.listener = listener;
    }

    public interface PackageFilterViewListener {
        public void onMaskViewClickListener();

        void dialogWillShowBeforeAinm();

        void dialogWillDismissAfterAinm();
    }
}
