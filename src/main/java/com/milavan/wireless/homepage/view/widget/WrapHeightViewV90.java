/*
 * Picks the header background from either a promotion bitmap or a bundled day or night default,
 * and switches the static HomePageDimens state between promotion and normal mode to match.
 * setHasBackgroundImageView only stores a flag, while setPromotionColor stores the bitmap and
 * color flag and refreshes at once, so the flag must be set first to count in that refresh.
 * Announcement events from the default EventBus, received only while attached, run the same
 * refresh. Most methods forward to $ipChange when it is set.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.homepage.v9.HomePageDimens;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

public class WrapHeightViewV90 extends WrapHeightView{
    public static transient volatile IpChange $ipChange;
    private boolean usePromotionColor;
    private int promotionMargin = -1;

    private final int gapDp = 24;
    private final int gapSmallDp = 8;

    /**
     * Both are read only by refreshHeader; promotion mode needs the bitmap non-null and the flag
     * true.
     */
    private Bitmap bitmap = null;
    private boolean hasBackgroundImage = false;

    public WrapHeightViewV90(Context context) {
        this(context, null);
    }

    public WrapHeightViewV90(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapHeightViewV90(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }

        super.onAttachedToWindow();
        // Paired with the unregister on detach, so events stop once the view leaves the window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }

        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到通知后刷新头部背景
     *
     * @param event 通知变更
     */
    public void onEventMainThread(HomeActionBarV9Announcement.AnnouncementEvent event) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d5fd9d1", new Object[]{this, event});
            return;
        }

        if(event == null) return;
        // Re-runs the whole refresh, so mode, margin and background follow the new announcement
        // state.
        refreshHeader();
    }

    public void setHasBackgroundImageView(boolean hasBackgroundImage) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("72f03053", new Object[]{this, new Boolean(hasBackgroundImage)});
            return;
        }

        this.hasBackgroundImage = hasBackgroundImage;
    }

    public void setPromotionColor(Bitmap bitmap, boolean usePromotionColor) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("357a0e2f", new Object[]{this, bitmap, new Boolean(usePromotionColor)});
            return;
        }

        this.bitmap = bitmap;
        this.usePromotionColor = usePromotionColor;
        refreshHeader();
    }

    private void refreshHeader() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dc9b0a02", new Object[]{this});
            return;
        }

        if (bitmap != null && hasBackgroundImage) {
            // The mode lives in static HomePageDimens state, not in this view, and
            // PROMOTION_MARGIN is read after entering it.
            HomePageDimens.enterPromotionMode();
            promotionMargin = (int) HomePageDimens.PROMOTION_MARGIN;
            if (shouldShowPromotion()) {
                float shownPromotionMargin = HomePageDimens.SHOWN_PROMOTION_MARGIN;
            }
        } else {
            HomePageDimens.exitPromotionMode();
        }
        // Assumes the parent has already given the view MarginLayoutParams; the offset pulls it up
        // by 32 dp unless NO_TOP_OFFSET is set.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.topMargin = -DensityUtil.dp2px(getContext(), HomePageDimens.NO_TOP_OFFSET ? 0.0F : 32.0F);

        // Without a bitmap the default image goes through setBackgroundBitmapWarp; with one,
        // setBackgroundRes sizes by WRAP_CONTENT.
        if (bitmap == null) {
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(
                    ThemeUtils.INSTANCE.isDarkMode(getContext()) ? R.drawable.homehead_background_v860_night
                            : R.drawable.homehead_background_v860);
            setBackgroundBitmapWarp(drawable.getBitmap());
        } else {
            setBackgroundRes(bitmap, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * True only when the color flag is on and no announcement is showing.
     */
    private boolean shouldShowPromotion() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("dca92187", new Object[]{this});
        }

        return usePromotionColor && !HomeActionBarV9Announcement.state.isShowing();
    }

    /**
     * Only the attach and detach super calls are routed; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(WrapHeightViewV90 instance, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case 1626033557:
                instance.super$onAttachedToWindow();
                return null;
            case 949399698:
                instance.super$onDetachedFromWindow();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, name.hashCode(), "com/cainiao/wireless/homepage/view/widget/WrapHeightViewV90"));
        }
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
