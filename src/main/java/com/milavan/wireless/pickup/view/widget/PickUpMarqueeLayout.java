/*
 * Builds a one-row notice strip from a notice icon, a scrolling marquee TextView and an optional
 * title placed to its right, and rebuilds these children from scratch on each setData call.
 * setData posts a Runnable that clears the old children, measures the title and notice text with
 * each TextView's Paint, shrinks the marquee width when the layout's measured width is too small,
 * then adds the views and selects the marquee so it scrolls. The marqueeView field is shared by
 * that Runnable and setSelected, which forwards selection to it. setData and each overridden
 * method first read the static $ipChange hook and, when it is set, pass the call to its
 * ipc$dispatch instead of running the local body.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;

public class PickUpMarqueeLayout extends LinearLayout {
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the marquee TextView from the latest setData call that had a non-empty notice, and is
     * read by setSelected; it stays null until such a call runs.
     */
    private TextView marqueeView = null;
    /**
     * Pixel width given to the marquee child: the measured notice text width, or what is left of
     * the layout width after the title, icon and margins.
     */
    private int marqueeWidth;
    /**
     * Text size in sp for both the title and the marquee, passed to TextView.setTextSize.
     */
    private int textSize = 12;
    /**
     * Pixel width of the title child: its measured text width plus the 7dp side padding, or 0 when
     * there is no title.
     */
    private int titleWidth = 0;
    /**
     * Top margin applied to the marquee and title layout params; it is never changed from 0 here.
     */
    private int topMargin = 0;

    public PickUpMarqueeLayout(Context context) {
        this(context, null);
    }

    public PickUpMarqueeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickUpMarqueeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children sit side by side and are centred vertically, which the per-child gravity of 16
        // (Gravity.CENTER_VERTICAL) repeats.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDraw(canvas);
        } else {
            ipChange.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
        }
    }

    /**
     * Both strings may be empty or null, which TextUtils.isEmpty treats alike; an empty notice
     * leaves the strip with no children, even when a title is given.
     */
    public void setData(final String notice, final String title) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Rebuilds the children once the layout has been measured
            post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange runnableChange = $ipChange;
                    if (runnableChange == null || !(runnableChange instanceof IpChange)) {
                        int widthHeight = DensityUtil.dp2px(PickUpMarqueeLayout.this.getContext(), 12.0f);
                        int marginSmall = DensityUtil.dp2px(PickUpMarqueeLayout.this.getContext(), 6.0f);
                        int leftRightPadding = DensityUtil.dp2px(PickUpMarqueeLayout.this.getContext(), 7.0f);
                        // The widths are reset before the rebuild so that a call with no title
                        // does not reserve the previous title's width in the fit check below.
                        PickUpMarqueeLayout.this.titleWidth = 0;
                        PickUpMarqueeLayout.this.marqueeWidth = 0;
                        PickUpMarqueeLayout.this.removeAllViews();
                        TextView titleTextView = null;
                        if (!TextUtils.isEmpty(title)) {
                            titleTextView = new TextView(PickUpMarqueeLayout.this.getContext());
                            titleTextView.setPadding(0, 0, 0, 0);
                            titleTextView.setText(title);
                            titleTextView.setTextSize((float) PickUpMarqueeLayout.this.textSize);
                            titleTextView.setMaxLines(1);
                            titleTextView.setTextColor(PickUpMarqueeLayout.this.getContext().getResources().getColor(R.color.pick_up_station_notice_color));
                            titleTextView.setGravity(Gravity.CENTER_VERTICAL);
                            // Calling measure(0, 0) passes UNSPECIFIED specs, but the width
                            // actually used comes from Paint.measureText on the next line.
                            titleTextView.measure(0, 0);
                            PickUpMarqueeLayout.this.titleWidth = ((int) titleTextView.getPaint().measureText(title)) + leftRightPadding;
                        }
                        if (!TextUtils.isEmpty(notice)) {
                            ImageView noticeIconView = new ImageView(PickUpMarqueeLayout.this.getContext());
                            noticeIconView.setScaleType(ImageView.ScaleType.FIT_XY);
                            noticeIconView.setPadding(0, 0, 0, 0);
                            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(widthHeight, widthHeight);
                            // Here 16 is Gravity.CENTER_VERTICAL and, in the params below, -2 is
                            // LayoutParams.WRAP_CONTENT.
                            iconLp.gravity = 16;
                            noticeIconView.setImageResource(R.drawable.ic_pick_station_new_notice);
                            iconLp.rightMargin = marginSmall;
                            iconLp.leftMargin = leftRightPadding;
                            // Children are added in the order icon, marquee, title, so the title
                            // ends up at the right end of the row.
                            PickUpMarqueeLayout.this.addView(noticeIconView, iconLp);
                            PickUpMarqueeLayout pickUpMarqueeLayout = PickUpMarqueeLayout.this;
                            pickUpMarqueeLayout.marqueeView = new TextView(pickUpMarqueeLayout.getContext());
                            PickUpMarqueeLayout.this.marqueeView.setTextSize((float) PickUpMarqueeLayout.this.textSize);
                            PickUpMarqueeLayout.this.marqueeView.setTextColor(PickUpMarqueeLayout.this.getContext().getResources().getColor(R.color.pick_up_station_notice_color));
                            PickUpMarqueeLayout.this.marqueeView.setText(notice);
                            PickUpMarqueeLayout.this.marqueeView.setGravity(Gravity.CENTER_VERTICAL);
                            PickUpMarqueeLayout.this.marqueeView.setSingleLine();
                            // A TextView with single line and MARQUEE ellipsize scrolls only while
                            // it is selected or focused, which is why it is made focusable here
                            // and selected at the end of the Runnable.
                            PickUpMarqueeLayout.this.marqueeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            PickUpMarqueeLayout.this.marqueeView.setFocusable(true);
                            PickUpMarqueeLayout.this.marqueeView.setFocusableInTouchMode(true);
                            PickUpMarqueeLayout.this.marqueeWidth = (int) PickUpMarqueeLayout.this.marqueeView.getPaint().measureText(notice);
                            int layoutWidth = PickUpMarqueeLayout.this.getMeasuredWidth();
                            // Shrink the marquee text to the space left beside the icon and the title
                            if (layoutWidth < PickUpMarqueeLayout.this.titleWidth + PickUpMarqueeLayout.this.marqueeWidth + marginSmall + widthHeight + leftRightPadding) {
                                PickUpMarqueeLayout pickUpMarqueeLayout2 = PickUpMarqueeLayout.this;
                                // Example at density 2: layout 300px, title 60px, margin 12px,
                                // icon 24px, padding 14px and notice 250px give a total of 360 >
                                // 300, so the marquee width becomes 300 − 60 − 12 − 24 − 14 =
                                // 190px.
                                pickUpMarqueeLayout2.marqueeWidth = (layoutWidth - pickUpMarqueeLayout2.titleWidth) - marginSmall;
                                PickUpMarqueeLayout pickUpMarqueeLayout3 = PickUpMarqueeLayout.this;
                                pickUpMarqueeLayout3.marqueeWidth = (pickUpMarqueeLayout3.marqueeWidth - widthHeight) - leftRightPadding;
                            }
                            LinearLayout.LayoutParams marqueeLp = new LinearLayout.LayoutParams(PickUpMarqueeLayout.this.marqueeWidth, -2);
                            marqueeLp.gravity = 16;
                            marqueeLp.topMargin = PickUpMarqueeLayout.this.topMargin;
                            if (PickUpMarqueeLayout.this.marqueeView != null) {
                                PickUpMarqueeLayout pickUpMarqueeLayout4 = PickUpMarqueeLayout.this;
                                pickUpMarqueeLayout4.addView(pickUpMarqueeLayout4.marqueeView, marqueeLp);
                            }
                            // The title is added only inside the notice branch, after the marquee,
                            // with the padding as its right margin.
                            if (titleTextView != null) {
                                LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(PickUpMarqueeLayout.this.titleWidth, -2);
                                titleLp.gravity = 16;
                                titleLp.topMargin = PickUpMarqueeLayout.this.topMargin;
                                titleLp.rightMargin = leftRightPadding;
                                PickUpMarqueeLayout.this.addView(titleTextView, titleLp);
                            }
                        }
                        // Selecting the marquee starts its scrolling once it has been laid out.
                        if (PickUpMarqueeLayout.this.marqueeView != null) {
                            PickUpMarqueeLayout.this.marqueeView.setSelected(true);
                        }
                    } else {
                        runnableChange.ipc$dispatch("5c510192", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("da8cc547", new Object[]{this, notice, title});
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Forwards the selected state to the marquee as well, so that selecting the whole strip
        // starts or stops its scrolling.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.setSelected(selected);
            TextView textView = this.marqueeView;
            if (textView != null) {
                textView.setSelected(selected);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a4325830", new Object[]{this, new Boolean(selected)});
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onWindowFocusChanged(hasWindowFocus);
        } else {
            ipChange.ipc$dispatch("88097302", new Object[]{this, new Boolean(hasWindowFocus)});
        }
    }
}
