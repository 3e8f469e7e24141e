/*
 * Builds a tag view with an optional left icon, a highlighted left text with a divider, and a
 * right tag text. It inflates R.layout.cn_tag_view into itself and binds its child views. It then
 * styles them from XML attributes in readAttributes, or from a Builder; both call the same five
 * setters in the same order. Backgrounds come from ColorUtil drawables whose stroke width is 1
 * only when a non-zero stroke color is given. A URL icon is loaded through ImageLoader2 and
 * applied on the UI thread only if no newer icon request came after it, and then the optional
 * LeftIconCallback is notified.
 */
package com.milavan.wireless.dpl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import unnamed.ImageLoader2;
import com.milavan.wireless.dpl.utils.ThreadUtils;
import com.milavan.wireless.dpl.utils.ColorUtil;

/**
 * 标签控件: 左侧可选图标和重点提示文字, 右侧标签文字, 左侧提示区和整体各有一个背景
 */

public class CNTagView extends LinearLayout {
    /**
     * Static hook shared by all instances; when it is non-null, a method passes its arguments to
     * ipc$dispatch with a fixed string key and returns that result instead of running its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    private Context mContext;

    //左侧重点提示区
    private View mDivider;
    private TextView leftTagView;
    private TextView tagTextView;
    private ImageView leftIconView;

    private LinearLayout mContainer;

    private int dividerColor;
    private int tagBgColor;
    private int tagBgStrokeColor;
    private int leftTagBgColor;
    private int leftTagBgStrokeColor;
    private int tagTextColor;
    private int leftTagTextColor;
    private String tagText;
    private String leftTagText;
    private Drawable leftIconDrawable;
    /**
     * Counts icon requests: a drawable or URL request increments it, and an async load applies its
     * bitmap only if the value it captured still matches, so superseded loads are dropped.
     */
    private int leftIconLoadSeq;

    /**
     * Inflates and binds the children but reads no attributes, so colors stay 0 and texts null
     * until setters or Builder.build apply them.
     */
    public CNTagView(@NonNull Context context) {
        super(context, null);
        init(context);
    }

    public CNTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: init must bind the child views before readAttributes, because its setters
     * write to them.
     */
    public CNTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readAttributes(attrs);
    }

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }

        mContext = context;

        // attachToRoot true adds the layout's views as children of this LinearLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context)
                .inflate(R.layout.cn_tag_view, this, true);

        mContainer = findViewById(R.id.tag_container);
        leftTagView = findViewById(R.id.highlight_text_tag_left);
        tagTextView = findViewById(R.id.text_tag);
        leftIconView = findViewById(R.id.left_icon);
        mDivider = findViewById(R.id.tag_middle_divider);
    }

    /**
     * 读属性
     */
    private void readAttributes(AttributeSet attrs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("672de2a6", new Object[]{this, attrs});
            return;
        }

        // With null attrs the fields keep their zero or null values and the setters below still
        // run with them: zero colors, no left tag, no icon.
        if (attrs != null) {
            TypedArray ta = mContext.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CNTagView,
                    0, 0);

            leftIconDrawable = ta.getDrawable(R.styleable.CNTagView_left_icon);
            // The left tag background and the divider default to cn_brand_color_blue, and both
            // text colors default to cn_text_color_heavy; the remaining colors default to 0, which
            // also turns their stroke off later.
            leftTagBgColor = ta.getColor(R.styleable.CNTagView_left_tag_bg_color,
                    getResources().getColor(R.color.cn_brand_color_blue));
            leftTagBgStrokeColor = ta.getColor(R.styleable.CNTagView_left_tag_bg_stroke,
                    0);

            tagBgColor = ta.getColor(R.styleable.CNTagView_tag_bg_color,
                    0);
            tagBgStrokeColor = ta.getColor(R.styleable.CNTagView_tag_bg_stroke,
                    0);

            tagText = ta.getString(R.styleable.CNTagView_tag_text);
            leftTagText = ta.getString(R.styleable.CNTagView_left_tag_text);

            dividerColor = ta.getColor(R.styleable.CNTagView_middle_divider_color,
                    getResources().getColor(R.color.cn_brand_color_blue));

            tagTextColor = ta.getColor(R.styleable.CNTagView_tag_text_color,
                    getResources().getColor(R.color.cn_text_color_heavy));
            leftTagTextColor = ta.getColor(R.styleable.CNTagView_left_tag_text_color,
                    getResources().getColor(R.color.cn_text_color_heavy));

            // Recycle must come after the last read from the TypedArray.
            ta.recycle();
        }
        // Same order as Builder.build; setLeftTagIcon gets no URL here, so XML can only supply a
        // drawable icon.
        setTagBg(tagBgColor, tagBgStrokeColor);
        setTagText(tagText, tagTextColor);
        setLeftTag(leftTagText, leftTagTextColor,
                dividerColor);
        setLeftTagBg(leftTagBgColor, leftTagBgStrokeColor);
        setLeftTagIcon(leftIconDrawable, null);
    }

    public void setTagText(String tagText, int tagTextColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("35b1ebcd", new Object[]{this, tagText, new Integer(tagTextColor)});
            return;
        }

        tagTextView.setText(tagText);
        tagTextView.setTextColor(tagTextColor);
    }

    public void setLeftTag(String leftTagText, int leftTagTextColor, int dividerColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1d6cf702", new Object[]{this, leftTagText, new Integer(leftTagTextColor), new Integer(dividerColor)});
            return;
        }

        // Only non-empty text shows the divider and left tag; null or empty text does nothing, so
        // earlier text and visibility are kept.
        if (!TextUtils.isEmpty(leftTagText)) {
            mDivider.setVisibility(VISIBLE);
            mDivider.setBackgroundColor(dividerColor);

            leftTagView.setVisibility(VISIBLE);
            leftTagView.setText(leftTagText);
            leftTagView.setTextColor(leftTagTextColor);
        }
    }

    public void setLeftTagBg(int leftTagBgColor, int leftTagBgStrokeColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("18e8c61d", new Object[]{this, new Integer(leftTagBgColor), new Integer(leftTagBgStrokeColor)});
            return;
        }

        // Eight values, two per corner; indices 0, 1, 6 and 7 take radius_angle and 2 to 5 are
        // zero, so two corners are rounded and two are square, for example {4,4,0,0,0,0,4,4} if
        // radius_angle is 4 px.
        float[] radius = new float[8];
        radius[0] = getResources().getDimension(R.dimen.radius_angle);
        radius[1] = getResources().getDimension(R.dimen.radius_angle);
        radius[2] = 0;
        radius[3] = 0;
        radius[4] = 0;
        radius[5] = 0;
        radius[6] = getResources().getDimension(R.dimen.radius_angle);
        radius[7] = getResources().getDimension(R.dimen.radius_angle);
        // Stroke width is derived from the stroke color: 0 gives width 0, so no stroke, and any
        // other color gives width 1.
        leftTagView.setBackground(ColorUtil.createCornersDrawable(
                leftTagBgColor, leftTagBgStrokeColor, leftTagBgStrokeColor == 0 ? 0 : 1,
                radius, 0xFF));
    }

    /**
     * A drawable takes priority over a URL; if the drawable is null and the URL is null or empty,
     * nothing changes and the counter is not bumped, so a load already in flight can still be
     * applied.
     */
    public void setLeftTagIcon(Drawable drawable, String iconUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("cb61cc1f", new Object[]{this, drawable, iconUrl});
            return;
        }

        if (drawable != null) {
            // Bumped even for a drawable, so a URL load already in flight is ignored when it
            // finishes and cannot overwrite this icon.
            leftIconLoadSeq++;
            leftIconView.setVisibility(VISIBLE);
            // While an icon is shown, the tag text gets cn_spacing_unit on its left and
            // cn_spacing_small on its right.
            tagTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.cn_spacing_unit),
                    0,
                    getResources().getDimensionPixelSize(R.dimen.cn_spacing_small),
                    0);
            leftIconView.setImageDrawable(drawable);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            // Captures this request's number: two URL calls get 1 and 2, so when load 1 finishes
            // after call 2, 1 no longer equals 2 and its bitmap is dropped.
            final int loadSeq = ++leftIconLoadSeq;
            ImageLoader2.getInstance().loadImage(iconUrl, new ILoadCallback() {
                @Override
                public void onCompleted(Bitmap loadedBitmap, String uri) {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                        ipChange1.ipc$dispatch("31620e5", new Object[]{this, loadedBitmap, uri});
                        return;
                    }

                    // View changes are posted to the UI thread, and the sequence check is made
                    // there just before they are applied.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                                ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }

                            // Repeats the drawable branch's visibility and padding, sets the
                            // bitmap, then notifies leftIconCallback if one is set; a superseded
                            // load skips all of it, the callback included.
                            if (loadSeq == leftIconLoadSeq && CNTagView.getLeftIconView(CNTagView.this) != null) {
                                CNTagView.getLeftIconView(CNTagView.this).setVisibility(VISIBLE);
                                CNTagView.getTagTextView(CNTagView.this).setPadding(CNTagView.this.getResources().getDimensionPixelSize(R.dimen.cn_spacing_unit),
                                        0,
                                        CNTagView.this.getResources().getDimensionPixelSize(R.dimen.cn_spacing_small),
                                        0);
                                CNTagView.getLeftIconView(CNTagView.this).setImageBitmap(loadedBitmap);

                                if (CNTagView.getLeftIconCallback(CNTagView.this) != null) {
                                    CNTagView.getLeftIconCallback(CNTagView.this).finish();
                                }
                            }
                        }
                    });
                }

                // A failed load only goes through the hook; the icon, the padding, the callback
                // and the sequence stay unchanged.
                @Override
                public void onFailed(Throwable errorInfo) {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                        ipChange1.ipc$dispatch("36700252", new Object[]{this, errorInfo});
                    }
                }
            });
        }
    }

    public void setTagBg(int tagBgColor, int tagBgStrokeColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("80bd87a4", new Object[]{this, new Integer(tagBgColor), new Integer(tagBgStrokeColor)});
            return;
        }

        // All four corners use radius_angle; the stroke width follows the same 0-or-1 rule as
        // setLeftTagBg.
        mContainer.setBackground(
                ColorUtil.createRoundRectDrawable(tagBgColor, tagBgStrokeColor, tagBgStrokeColor == 0 ? 0 : 1,
                getResources().getDimension(R.dimen.radius_angle), 0xFF)
        );
    }

    /**
     * Static accessors let the anonymous loader and Runnable reach the private views and callback;
     * each one consults the hook first.
     */
    public static ImageView getLeftIconView(CNTagView cnTagView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ImageView) ipChange.ipc$dispatch("5a84e837", new Object[]{cnTagView});
        }

        return cnTagView.leftIconView;
    }

    public static TextView getTagTextView(CNTagView cnTagView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TextView) ipChange.ipc$dispatch("cdc5c3cc", new Object[]{cnTagView});
        }

        return cnTagView.tagTextView;
    }

    public static LeftIconCallback getLeftIconCallback(CNTagView cnTagView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LeftIconCallback) ipChange.ipc$dispatch("e8b127e5", new Object[]{cnTagView});
        }

        return cnTagView.leftIconCallback;
    }

    /**
     * Optional; it is invoked only after a URL-loaded icon is applied, not when a drawable is set.
     */
    private LeftIconCallback leftIconCallback;

    public void setLeftIconCallback(LeftIconCallback leftIconCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("66aa6b74", new Object[]{this, leftIconCallback});
            return;
        }

        this.leftIconCallback = leftIconCallback;
    }

    /**
     * Always throws: the method name's hash code is computed only to go into the
     * InstantReloadException message together with the name and this class path.
     */
    public static Object ipc$super(CNTagView cnTagView, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/dpl/widget/CNTagView"));
    }

    /**
     * Called once for each URL-loaded icon that is still current when it reaches the UI thread.
     */
    public interface LeftIconCallback {
        void finish();
    }

    /**
     * Collects settings, then creates the view with the one-argument constructor; unset fields
     * stay 0 or null, so without setTagColors the background color is 0 and there is no stroke.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;

        private String mTag;
        private String leftIconUrl;
        private String leftTagText;
        private Drawable leftIcon;
        private int mTextColor;
        private int leftTagBgStrokeColor;
        private int mStrokeColor;
        private int mLeftTextColor;
        private int dividerColor;
        private int tagBgColor;
        private int leftTagBgColor;

        public static Builder create() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("c14c1c4f", new Object[]{});
            }

            return new Builder();
        }

        /**
         * Text and color for the right-hand tag, passed to setTagText at build time.
         */
        public Builder setTagText2(String text, int textColor) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("46f7c4ed", new Object[]{this, text, new Integer(textColor)});
            }

            this.mTag = text;
            this.mTextColor = textColor;
            return this;
        }

        public Builder setLeftTagText(String leftTagText) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("d60d6121", new Object[]{this, leftTagText});
            }

            this.leftTagText = leftTagText;
            return this;
        }

        /**
         * All four left-side colors are set together; without this call each is 0, unlike the XML
         * defaults.
         */
        public Builder setLeftTagColors(int leftTextColor, int bgColor, int strokeColor, int dividerColor) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("218e32a2", new Object[]{this, new Integer(leftTextColor), new Integer(bgColor), new Integer(strokeColor), new Integer(dividerColor)});
            }

            this.mLeftTextColor = leftTextColor;
            this.leftTagBgColor = bgColor;
            this.leftTagBgStrokeColor = strokeColor;
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setLeftIcon(Drawable icon) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("74f1128b", new Object[]{this, icon});
            }

            this.leftIcon = icon;
            return this;
        }

        public Builder setLeftIconUrl(String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("b1cedce2", new Object[]{this, url});
            }

            this.leftIconUrl = url;
            return this;
        }

        public Builder setTagColors(int bgColor, int strokeColor) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("1b9c403f", new Object[]{this, new Integer(bgColor), new Integer(strokeColor)});
            }

            this.tagBgColor = bgColor;
            this.mStrokeColor = strokeColor;
            return this;
        }

        /**
         * Each call creates a new view and leaves the Builder unchanged, so one Builder can
         * produce several identical tags.
         */
        public CNTagView build(Context context) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (CNTagView) ipChange.ipc$dispatch("8d3b594a", new Object[]{this, context});
            }

            // Same setter order as readAttributes plus the URL; a drawable from setLeftIcon wins,
            // and the URL is ignored when both are set.
            CNTagView cnTagView = new CNTagView(context);
            cnTagView.setTagBg(tagBgColor, mStrokeColor);
            cnTagView.setTagText(mTag, mTextColor);
            cnTagView.setLeftTag(leftTagText, mLeftTextColor,
                    dividerColor);
            cnTagView.setLeftTagBg(leftTagBgColor, leftTagBgStrokeColor);
            cnTagView.setLeftTagIcon(leftIcon, leftIconUrl);
            return cnTagView;
        }
    }
}
