/*
 * Binds one `PackageInfoDTO` into a package card: a thumbnail, text slots, two tags, a rich third
 * line, a guide tip and an optional slide-out menu of action buttons. `setItemInfo` can run many
 * times on the same view, so every field is reset or overwritten on each call. Asynchronous image
 * loads are matched against `currentImageUrl`, so a result for an older model cannot overwrite the
 * current one. Tapping the slide button runs `SlideButtonClickListener`, which fills `coverLayout`
 * with one inflated button per `PackageButtonItem`. Choosing a button, or tapping the cover, calls
 * `clearSlideButtons` and then reports to the presenter.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;
import com.milavan.wireless.newpackagelist.entity.PackageRichLabelItemAttribute;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RichTextSupport;

import unnamed.AppLogger;
import unnamed.ImageLoader;
import unnamed.DelayedTaskScheduler;
import com.milavan.wireless.packagelist.view.adapter.ItemHelper;
import unnamed.ImageRequestBuilder;

public class PackageInfoItemView extends BasePackageView {
    private TextView r1c1View;
    private TextView r1c2View;
    private TextView tag1View;
    private TextView tag2View;
    private TextView r2View;
    private TextView r3View;
    private View lineView;
    private ImageView imageView;
    private TextView imageLabelView;
    private ViewGroup areaView;

    private ImageView slideButtonsView;
    private RelativeLayout slideButtonsLayout;
    private LinearLayout coverLayout;
    private RelativeLayout c1Layout;
    private RelativeLayout tipLayout;
    private TextView tipContentView;
    /**
     * Holds the URL of the most recent thumbnail request, or null when the model had no image.
     * Load callbacks compare against it before they draw.
     */
    private String currentImageUrl;

    /**
     * Lets the owner react when the slide button is pressed; it is called before the menu buttons
     * are built.
     */
    public interface SlideButtonListener {
        void itemSlideButtonClick();
    }

    private SlideButtonListener itemListener;

    private final String TAG = this.getClass().getSimpleName();

    public PackageInfoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dp conversions and drawable helpers below use `mContext`.
        mContext = context;
    }

    public PackageInfoItemView(Context context) {
        this(context, null);
    }

    public PackageInfoItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_info_item, this, true);
        areaView = (ViewGroup) this.findViewById(R.id.package_info_area);
        imageView = (ImageView) this.findViewById(R.id.package_info_image);
        imageLabelView = (TextView) this.findViewById(R.id.package_info_image_label);
        r1c1View = (TextView) this.findViewById(R.id.package_info_item_r1_c1);
        r1c2View = (TextView) this.findViewById(R.id.package_info_item_r1_c2);
        tag1View = (TextView) this.findViewById(R.id.package_info_tag1);
        tag2View = (TextView) this.findViewById(R.id.package_info_tag2);
        r2View = (TextView) this.findViewById(R.id.package_info_item_r2);
        r3View = (TextView) this.findViewById(R.id.package_info_item_r3);
        lineView = this.findViewById(R.id.package_info_item_line);
        coverLayout = (LinearLayout) this
                .findViewById(R.id.package_info_item_cover);
        slideButtonsView = (ImageView) this
                .findViewById(R.id.package_info_item_slide_buttons);
        slideButtonsLayout = (RelativeLayout) this
                .findViewById(R.id.package_info_item_slide_buttons_layout);
        c1Layout = (RelativeLayout) this
                .findViewById(R.id.package_info_item_c1_layout);
        tipLayout = (RelativeLayout) this
                .findViewById(R.id.package_info_tip);
        tipContentView = (TextView) this
                .findViewById(R.id.package_info_tip_content);
    }

    @Override
    public void setItemInfo(final BasePackageModel basePackageModel) {
        if (null == basePackageModel || !(basePackageModel instanceof PackageInfoDTO)) {
            this.setVisibility(GONE);
            return;
        }

        final PackageInfoDTO packageInfoDTO = (PackageInfoDTO) basePackageModel;
        this.setVisibility(View.VISIBLE);

        // The "middle" shadow type gives 6dp side margins and the middle background. When the area
        // has no layout params yet, new full-width params 84dp high are created. When it has
        // params of a type other than LinearLayout, nothing is changed.
        if ("middle".equals(packageInfoDTO.shadowType)) {
            LinearLayout.LayoutParams layoutParams = null;
            if (areaView.getLayoutParams() == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(mContext, 84));
            } else if (areaView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                layoutParams = (LinearLayout.LayoutParams) areaView.getLayoutParams();
            }
            if (null != layoutParams) {
                layoutParams.leftMargin = DensityUtil.dip2px(mContext, 6);
                layoutParams.rightMargin = DensityUtil.dip2px(mContext, 6);
                areaView.setLayoutParams(layoutParams);
                areaView.setBackgroundResource(R.drawable.package_middle_background);
            }
        }

        // Clears the old bitmap first, so a view bound again does not show the previous package's
        // image while the new one loads.
        imageView.setImageDrawable(null);
        if (!TextUtils.isEmpty(packageInfoDTO.packageImageUrl)) {
            // Asks for an image sized to 60x60dp; the same built URL is later compared with the
            // callback's URL.
            final String url = ImageRequestBuilder.buildUrl(packageInfoDTO.packageImageUrl, DensityUtil.dip2px(mContext, 60), DensityUtil.dip2px(mContext, 60), null);
            currentImageUrl = url;
            ImageLoader.getInstance().loadImage(url, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, final String s) {
                    if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(s)) {
                        return;
                    }

                    // Drops callbacks whose URL is not the one this call requested.
                    if (!url.equals(s)) {
                        return;
                    }

                    // The draw is posted, and `currentImageUrl` is checked again inside it,
                    // because the view may have been bound to another model in the meantime. For
                    // example, if the view is bound to A and then to B, A's late result has url A
                    // while `currentImageUrl` is B, so it is skipped.
                    DelayedTaskScheduler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(s) && url.equals(currentImageUrl)) {
                                // Draws the bitmap with all four corners rounded by 4dp.
                                imageView.setImageBitmap(RoundBitmapTransformation.roundCorners(bitmap, DensityUtil.dip2px(mContext, 4), RoundBitmapTransformation.CornerType.ALL));
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    DelayedTaskScheduler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the default icon is set as the background; the image
                            // drawable stays cleared.
                            imageView.setBackgroundResource(R.drawable.package_list_package_default_icon);
                        }
                    });
                }
            });
        } else {
            // Set to null so that any pending callback from an earlier bind fails the
            // `currentImageUrl` check.
            currentImageUrl = null;
            imageView.setBackgroundResource(R.drawable.package_list_package_default_icon);
        }

        if (packageInfoDTO.packageImageDescLabel != null) {
            PackageLabelItem packageImageLabelItem = packageInfoDTO.packageImageDescLabel;
            imageLabelView.setVisibility(View.VISIBLE);
            imageLabelView.setText(packageImageLabelItem.text);
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike the GONE used for the
            // first-row slots.
            imageLabelView.setVisibility(View.INVISIBLE);
        }

        if (packageInfoDTO.packageSlotR1C1Label != null) {
            PackageLabelItem packageStatusLabel = packageInfoDTO.packageSlotR1C1Label;
            r1c1View.setVisibility(View.VISIBLE);
            r1c1View.setText(packageStatusLabel.text);
        } else {
            r1c1View.setVisibility(View.GONE);
        }

        if (packageInfoDTO.packageSlotR1C2Label != null) {
            PackageLabelItem packageNumLabel = packageInfoDTO.packageSlotR1C2Label;
            r1c2View.setVisibility(View.VISIBLE);
            r1c2View.setText(packageNumLabel.text);
        } else {
            r1c2View.setVisibility(View.GONE);
        }


        // A tag is shown only with non-empty text. `applyLabelStyle` depends on this, because it
        // reads `text.length()`.
        if (packageInfoDTO.leftTag != null && !TextUtils.isEmpty(packageInfoDTO.leftTag.text)) {
            tag1View.setVisibility(View.VISIBLE);
            applyLabelStyle(packageInfoDTO.leftTag, tag1View);
        } else {
            tag1View.setVisibility(View.GONE);
        }

        if (packageInfoDTO.rightTag != null && !TextUtils.isEmpty(packageInfoDTO.rightTag.text)) {
            tag2View.setVisibility(View.VISIBLE);
            applyLabelStyle(packageInfoDTO.rightTag, tag2View);
        } else {
            tag2View.setVisibility(View.GONE);
        }

        if (packageInfoDTO.packageSlotR2Label != null) {
            PackageLabelItem packageLocationLabel = packageInfoDTO.packageSlotR2Label;
            r2View.setVisibility(View.VISIBLE);
            r2View.setText(packageLocationLabel.text);
        } else {
            // INVISIBLE keeps the second row's height even when it has no content.
            r2View.setVisibility(View.INVISIBLE);
        }


        // Each node of the rich label becomes one span appended to `r3View`. If any node is null
        // or invalid, the text is replaced with the default string and the loop stops. For
        // example, nodes [text "A", null] first append "A" and then end with only the default
        // text.
        if (packageInfoDTO.packageSlotR3RichLabel != null && packageInfoDTO.packageSlotR3RichLabel.attributedNodes != null
                && packageInfoDTO.packageSlotR3RichLabel.attributedNodes.size() > 0) {
            // Clears text left from an earlier bind, because the nodes are added with append.
            r3View.setText("");
            for (final PackageRichLabelItemAttribute attribute : packageInfoDTO.packageSlotR3RichLabel.attributedNodes) {
                if (attribute == null) {
                    AppLogger.w(TAG, "Attribute is null.");
                    r3View.setText(R.string.package_list_item_info_r3_default);
                    break;
                }

                // A node is invalid when it has no type, or when it has type "text" with empty
                // text.
                if (TextUtils.isEmpty(attribute.type) || (attribute.type.equals("text") && TextUtils.isEmpty(attribute.text))) {
                    AppLogger.w(TAG, "Attribute type invalided, type is " + attribute.type + ", text is " + attribute.text);
                    r3View.setText(R.string.package_list_item_info_r3_default);
                    break;
                }

                SpannableStringBuilder span = new SpannableStringBuilder();
                if (attribute.type.equals("img")) {
                    // "img" nodes always show the local drawable; nothing in the node chooses the
                    // image.
                    RichTextSupport.setImage(mContext, span, R.drawable.package_info_r3_image);
                } else if (attribute.type.equals("text")) {
                    span.append(attribute.text);

                    if (attribute.fontSize > 0) {
                        RichTextSupport.setTextFontSize(span, attribute.fontSize);
                    }
                    if (!TextUtils.isEmpty(attribute.fontWeight)) {
                        // Any non-empty `fontWeight` makes the span bold, whatever its value.
                        RichTextSupport.setTextStyle(span, Typeface.BOLD);
                    }

                    if (!TextUtils.isEmpty(attribute.color)) {
                        // The colour string passes through `ItemHelper.convertHexToString` and
                        // then `Color.parseColor`, which throws IllegalArgumentException for a
                        // string it cannot read.
                        RichTextSupport.setTextForeColor(span, Color.parseColor(ItemHelper.convertHexToString(attribute.color)));
                    }
                } else {
                    // A node of an unknown type is logged and still appends an empty span, so the
                    // loop goes on to the next node.
                    AppLogger.e(TAG, "Not support for type " + attribute.type);
                }

                r3View.append(span);
            }
        } else {
            AppLogger.w(TAG, "Invalided packageSlotR3RichLabel.");
            r3View.setText(R.string.package_list_item_info_r3_default);
        }

        // With slide buttons, both the small button and its surrounding layout get the same click
        // and touch listeners. The menu itself is only built when one of them is clicked.
        if (packageInfoDTO.slideButtonArray != null && packageInfoDTO.slideButtonArray.size() > 0) {
            slideButtonsLayout.setVisibility(View.VISIBLE);

            SlideButtonClickListener l = new SlideButtonClickListener(packageInfoDTO);
            TouchClickListener l2 = new TouchClickListener(mark, packageInfoDTO.buttonMark);
            slideButtonsView.setOnClickListener(l);
            slideButtonsView.setOnTouchListener(l2);
            slideButtonsLayout.setOnClickListener(l);
            slideButtonsLayout.setOnTouchListener(l2);
        } else {
            // Without slide buttons, the cover is hidden as well, so a menu opened for an earlier
            // model does not stay visible.
            slideButtonsLayout.setVisibility(View.GONE);
            coverLayout.setVisibility(View.GONE);
            slideButtonsLayout.setOnClickListener(null);
        }

        if (packageInfoDTO.showGuide && !TextUtils.isEmpty(packageInfoDTO.guideText)) {
            tipContentView.setText(packageInfoDTO.guideText);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.GONE);
        }

        if (packageInfoDTO.showLine) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        // The whole card reports the item's `buttonMark` when clicked; the touch listener is given
        // the same mark.
        ButtonClickListener l1 = new ButtonClickListener(presenter, mark, packageInfoDTO.buttonMark);
        TouchClickListener l2 = new TouchClickListener(mark, packageInfoDTO.buttonMark);
        this.setOnClickListener(l1);
        this.setOnTouchListener(l2);
    }

    /**
     * Styles a tag by its length. A single character such as "A" gets a 13dp oval with a 1px
     * stroke in the label's colour and no padding. Longer text gets a rectangle filled with
     * #FF7575, a 12dp corner radius and 3dp padding on each side. `ItemHelper.bindLabel` runs
     * first to set the text and its style.
     */
    private void applyLabelStyle(PackageLabelItem packageLabel, TextView tv) {
        ItemHelper.bindLabel(mContext, packageLabel, tv, null);
        GradientDrawable drawable = new GradientDrawable();
        if (packageLabel.text.length() == 1) {
            drawable.setShape(GradientDrawable.OVAL);
            if (!TextUtils.isEmpty(packageLabel.color)) {
                // The stroke is drawn only when the label has a colour; otherwise the oval has no
                // outline.
                drawable.setStroke(1, Color.parseColor(ItemHelper.convertHexToString(packageLabel.color)));
            }
            drawable.setSize(DensityUtil.dip2px(mContext, 13),
                    DensityUtil.dip2px(mContext, 13));
            tv.setPadding(0, 0, 0, 0);
        } else {
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(Color.parseColor("#FF7575"));
            drawable.setCornerRadius(DensityUtil.dip2px(mContext, 12));
            tv.setPadding(DensityUtil.dip2px(mContext, 3), 0,
                    DensityUtil.dip2px(mContext, 3), 0);
        }
        tv.setBackgroundDrawable(drawable);
    }

    /**
     * Removes the inflated menu buttons and hides the cover. It runs when a menu button or the
     * cover is tapped.
     */
    public void clearSlideButtons() {
        if (coverLayout != null) {
            coverLayout.removeAllViews();
            coverLayout.setVisibility(View.GONE);
            coverLayout.setOnClickListener(null);
        }
    }

    /**
     * Opens the slide-out menu for one package. It holds the model it was created with, so it
     * reads that model's buttons and guide settings.
     */
    class SlideButtonClickListener implements OnClickListener {
        private PackageInfoDTO info;

        public SlideButtonClickListener(PackageInfoDTO info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {

            // When a guide tip is shown, the first menu press hides it and reports the fixed mark
            // "Package_Menu_Click".
            if (info.showGuide && !TextUtils.isEmpty(info.guideText)) {
                tipLayout.setVisibility(View.GONE);
                presenter.onPackageButtonClick(mark, "Package_Menu_Click");
            }

            if (null != itemListener) {
                itemListener.itemSlideButtonClick();
            }

            if (info.slideButtonArray != null && info.slideButtonArray.size() > 0) {
                for (final PackageButtonItem b : info.slideButtonArray) {
                    // Each button is inflated with attachToRoot false so that `coverLayout`'s
                    // layout params apply; it is then attached with `addView` below.
                    RelativeLayout slideButtonLayout = (RelativeLayout) LayoutInflater
                            .from(coverLayout.getContext()).inflate(
                                    R.layout.home_package_item_slide_button, coverLayout, false);
                    TextView slideButtonText = (TextView) slideButtonLayout
                            .findViewById(R.id.package_item_slide_button_desc);
                    ImageView slideButtonIcon = (ImageView) slideButtonLayout
                            .findViewById(R.id.package_item_slide_button_icon);
                    if (TextUtils.isEmpty(b.buttonImageUrl)) {
                        slideButtonIcon.setVisibility(View.GONE);
                    } else {
                        slideButtonIcon.setVisibility(View.VISIBLE);
                        ImageLoader
                                .getInstance()
                                .loadImage(slideButtonIcon,
                                        b.buttonImageUrl);
                    }
                    if (TextUtils.isEmpty(b.buttonText)) {
                        slideButtonText.setVisibility(View.GONE);
                    } else {
                        slideButtonText.setVisibility(View.VISIBLE);
                        slideButtonText.setText(b.buttonText);
                    }
                    TouchClickListener l2 = new TouchClickListener(mark, b.buttonMark);
                    // Choosing a button closes the menu first and then reports that button's mark
                    // to the presenter.
                    OnClickListener l1 = new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clearSlideButtons();
                            presenter.onPackageButtonClick(mark,
                                    b.buttonMark);
                        }
                    };
                    slideButtonText.setOnTouchListener(l2);
                    slideButtonText.setOnClickListener(l1);
                    slideButtonIcon.setOnTouchListener(l2);
                    slideButtonIcon.setOnClickListener(l1);
                    slideButtonLayout.setOnTouchListener(l2);
                    slideButtonLayout.setOnClickListener(l1);
                    coverLayout.addView(slideButtonLayout);
                    // A tap on the cover outside the buttons closes the menu. It is set on each
                    // pass of the loop, with the same effect each time.
                    coverLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clearSlideButtons();
                        }
                    });
                    coverLayout.setOnTouchListener(l2);
                    coverLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setPackageItemListener(SlideButtonListener l) {
        this.itemListener = l;
    }
}
