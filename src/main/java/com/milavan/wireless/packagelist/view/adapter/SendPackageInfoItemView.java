/*
 * Binds one sent-package card: setItemInfo checks that the model is a SendPackageInfoDTO, then
 * fills the package image, three text rows, a tag strip and a click handler from it. Rows 1 and 3
 * are built node by node from rich-label attribute lists into spans, while row 2 is plain text.
 * The package image and image tags load asynchronously, and their results are applied on the UI
 * thread. mCurrentImageUrl records the latest image request, so a callback for a URL the view no
 * longer shows is dropped. initViews must run before any bind, because every bind method uses the
 * views it looks up.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;
import com.milavan.wireless.newpackagelist.entity.PackageRichLabelItem;
import com.milavan.wireless.newpackagelist.entity.PackageRichLabelItemAttribute;
import com.milavan.wireless.packagelist.entity.PackageTagItem;
import com.milavan.wireless.packagelist.entity.SendPackageInfoDTO;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RichTextSupport;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.roundcorner.RoundFrameLayout;
import com.taobao.tao.util.ImageUrlUtil;

import java.util.HashMap;

import unnamed.StatisticsTracker;

/**
 * 寄件包裹列表的基本信息展示栏
 *
 */
public class SendPackageInfoItemView extends PackageInfoItemView {

    /**
     * Patch hook checked at the top of the methods below; when it is non-null, the call is
     * forwarded to it with the method's key and arguments, and the local body is skipped.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Asset file name, loaded once through the context's AssetManager for the row-1 column-2 text.
     */
    private static final String AUTH_CODE_FONT_NAME = "guoguo_authcode_sans_heavy_font.otf";

    private RelativeLayout packageInfoArea;

    private TextView row1Col1TextView;
    private TextView authCodeTextView;
    private TextView row2TextView;
    private TextView row3TextView;
    /**
     * 第一行第二列的宽度，单位像素
     */
    private int col2Width;

    /**
     * Created lazily on the first bind that shows column 2, then reused on every later bind of
     * this view.
     */
    private Typeface mAuthCodeTypeface;

    private LinearLayout tagArea;

    /**
     * URL of the latest package-image request, or null when the default icon is shown; image
     * callbacks compare against it before touching the view.
     */
    private String mCurrentImageUrl;

    public SendPackageInfoItemView(Context context) {
        super(context);
    }

    public SendPackageInfoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SendPackageInfoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout with attachToRoot true, so its children become children of this view,
     * then caches the views that the bind methods write to, including fields inherited from the
     * parent class.
     */
    @Override
    public void initViews() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.send_package_info_container, this, true);

        slideRootView = (RoundFrameLayout) findViewById(R.id.send_slide_rootview);
        packageInfoArea = (RelativeLayout) findViewById(R.id.send_package_info_area);
        packageImageView = (ImageView) findViewById(R.id.send_package_info_image);

        row1Col1TextView = (TextView) findViewById(R.id.send_package_info_item_r1_c1);
        authCodeTextView = (TextView) findViewById(R.id.send_package_info_item_r1_c2);
        row2TextView = (TextView) findViewById(R.id.send_package_info_item_r2);
        row3TextView = (TextView) findViewById(R.id.send_package_info_item_r3);
        tagArea = (LinearLayout) findViewById(R.id.send_package_tag_area);
        slideButtonContainer = (ViewGroup) findViewById(R.id.slide_button_container);
        secondConfirmContainer = findViewById(R.id.sencond_confirm_container);
        secondConfirmDesc = (TextView) findViewById(R.id.second_confim_button_desc);

        slideIcon = (ImageView) findViewById(R.id.package_slide_icon);

    }

    /**
     * Entry point for each bind, so it may run many times on one view with different models; every
     * row and the tag strip are rewritten in full each time.
     */
    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5d1a380c", new Object[]{this, basePackageModel});
            return;
        }

        // Any other model type, including null, makes the card take no layout space.
        if (!(basePackageModel instanceof SendPackageInfoDTO)) {
            // 如果不是SendPackageInfoDTO的情况，直接隐藏
            setVisibility(View.GONE);
            return;
        }

        // Needed because an earlier bind with another model type may have set the view to GONE.
        setVisibility(View.VISIBLE);

        final SendPackageInfoDTO packageInfoDTO = (SendPackageInfoDTO) basePackageModel;

        // 设置卡片阴影
        setShadowBackground(packageInfoDTO);

        // 异步加载网络图片
        loadPackageImage(packageInfoDTO);

        // 设置第一行的信息
        bindRow1(packageInfoDTO);
        // 设置第二行的信息
        bindRow2(packageInfoDTO);
        // 设置第三行的信息
        bindRow3(packageInfoDTO);

        // Rebuilds the tag strip from scratch; see bindTags.
        bindTags(packageInfoDTO);

        // A new listener is created on each bind, so taps always carry the mark and buttonMark of
        // the model bound last.
        packageInfoArea.setOnClickListener(new BasePackageView.ButtonClickListener(mPresenter, mark, packageInfoDTO.buttonMark));

        // The display event is recorded on every bind with a non-empty status, so the same card
        // scrolled back into view is counted again.
        if (!TextUtils.isEmpty(packageInfoDTO.packageStatus)) {
            HashMap<String, String> actionData = new HashMap<>();
            actionData.put("code", packageInfoDTO.packageStatus);
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "send_order_detail_display", actionData);
        }
    }

    /**
     * 设置第一行的信息
     */
    private void bindRow1(final SendPackageInfoDTO packageInfoDTO) {

        // Row 1 has two columns: column 1 is rich text built from the attribute nodes, and column
        // 2 is the optional code text in the custom font. Column 2 is bound first in effect for
        // width purposes, because its reserved width, col2Width, caps column 1's maximum width at
        // the end.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ad43f04b", new Object[]{this, packageInfoDTO});
            return;
        }

        // Column 1 is hidden only when the label or its node list is null; an empty list leaves it
        // visible but blank.
        if (packageInfoDTO.packageSlotR1C1Label != null && packageInfoDTO.packageSlotR1C1Label.attributedNodes != null) {
            PackageRichLabelItem row1Col1TextViewAttribute = packageInfoDTO.packageSlotR1C1Label;
            row1Col1TextView.setVisibility(View.VISIBLE);
            // Clears text from a previous bind, since each node is appended below.
            row1Col1TextView.setText("");
            for (PackageRichLabelItemAttribute attribute : row1Col1TextViewAttribute.attributedNodes) {
                if (attribute == null) {
                    MilavanLog.w(TAG, "Attribute is null.");
                    // A null node stops the loop, and nodes already appended stay visible.
                    break;
                }

                // A node with no type, or a text node with no text, also ends the loop rather than
                // being skipped.
                if (TextUtils.isEmpty(attribute.type) || (attribute.type.equals("text") && TextUtils.isEmpty(attribute.text))) {
                    MilavanLog.w(TAG, "Attribute type invalided, type is " + attribute.type + ", text is " + attribute.text);
                    break;
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                // An img node appends an empty builder here, so it adds nothing to row 1.
                if (attribute.type.equals("img")) {
                    // Nothing to do for now
                } else if (attribute.type.equals("text")) {
                    spannableStringBuilder.append(attribute.text);
                    if (attribute.fontSize > 0) {
                        RichTextSupport.setTextFontSize(spannableStringBuilder, attribute.fontSize);
                    }

                    // Any non-empty fontWeight applies Typeface.BOLD, whatever its value.
                    if (!TextUtils.isEmpty(attribute.fontWeight)) {
                        RichTextSupport.setTextStyle(spannableStringBuilder, Typeface.BOLD);
                    }

                    if (!TextUtils.isEmpty(attribute.color)) {
                        // The stored color goes through PackageLabelBinder.convertHexToString
                        // before Color.parseColor, which throws IllegalArgumentException for a
                        // string it cannot parse.
                        RichTextSupport.setTextForeColor(spannableStringBuilder, Color.parseColor(PackageLabelBinder.convertHexToString(attribute.color)));
                    }
                } else {
                    MilavanLog.e(TAG, "Not support for type " + attribute.type);
                }
                row1Col1TextView.append(spannableStringBuilder);
            }
        } else {
            row1Col1TextView.setVisibility(View.GONE);
        }

        // Column 2 is shown only when the label exists and its text is non-empty.
        if (packageInfoDTO.packageSlotR1C2Label != null && !TextUtils.isEmpty(packageInfoDTO.packageSlotR1C2Label.text)) {
            PackageLabelItem r1c2labelItem = packageInfoDTO.packageSlotR1C2Label;
            authCodeTextView.setVisibility(View.VISIBLE);
            if (null == mAuthCodeTypeface) {
                mAuthCodeTypeface = Typeface.createFromAsset(mContext.getAssets(), AUTH_CODE_FONT_NAME);
            }
            authCodeTextView.setTypeface(mAuthCodeTypeface);
            authCodeTextView.setText(r1c2labelItem.text);
            // The reserved width grows with the character count: six characters reserve 6 × 23 =
            // 138sp plus a 5dp gap, each converted to pixels separately.
            col2Width = DensityUtil.sp2px(mContext, r1c2labelItem.text.length() * 23) + DensityUtil.dip2px(mContext, 5);
        } else {
            authCodeTextView.setVisibility(View.GONE);
            // Zero lets column 1 use the full width left after the fixed 118dp.
            col2Width = 0;
        }

        // Column 1's cap is screen width minus 118dp minus col2Width, so a longer code in column 2
        // leaves less room for column 1.
        row1Col1TextView.setMaxWidth(ServiceLocator.instance.getDevice2()
            .getWidthPixel() - DensityUtil.dip2px(mContext, 118) - col2Width);
    }

    /**
     * 设置第二行的信息
     */
    private void bindRow2(final SendPackageInfoDTO packageInfoDTO) {

        // Row 2 shows the label's text as-is, without rich-text handling.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fb03684c", new Object[]{this, packageInfoDTO});
            return;
        }

        // A present label with null text still makes the row visible, with empty text.
        if (packageInfoDTO.packageSlotR2Label != null) {
            PackageLabelItem packageSlotR2Label = packageInfoDTO.packageSlotR2Label;
            row2TextView.setVisibility(View.VISIBLE);
            row2TextView.setText(packageSlotR2Label.text);
        } else {
            // 隐藏第二行的展示，占位用
            row2TextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置第三行的信息
     */
    private void bindRow3(final SendPackageInfoDTO packageInfoDTO) {

        // Row 3 is built from rich-text nodes like row 1, but every invalid input falls back to
        // the default string resource instead of hiding or truncating the row.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("48c2e04d", new Object[]{this, packageInfoDTO});
            return;
        }

        // A null label, a null node list and an empty node list all take the default text path.
        if (packageInfoDTO.packageSlotR3RichLabel == null
            || packageInfoDTO.packageSlotR3RichLabel.attributedNodes == null
            || packageInfoDTO.packageSlotR3RichLabel.attributedNodes.size() == 0) {
            MilavanLog.w(TAG, "Invalided packageSlotR3RichLabel.");
            row3TextView.setText(R.string.package_list_item_info_r3_default);
            return;
        }


        // Clears the previous bind's text before the nodes are appended.
        row3TextView.setText("");
        for (PackageRichLabelItemAttribute attribute : packageInfoDTO.packageSlotR3RichLabel.attributedNodes) {
            if (attribute == null) {
                MilavanLog.w(TAG, "Attribute is null.");
                // Unlike row 1, a null node replaces everything appended so far with the default
                // text.
                row3TextView.setText(R.string.package_list_item_info_r3_default);
                break;
            }

            if (TextUtils.isEmpty(attribute.type) || (attribute.type.equals("text") && TextUtils.isEmpty(attribute.text))) {
                MilavanLog.w(TAG, "Attribute type invalided, type is " + attribute.type + ", text is " + attribute.text);
                // Same full reset for a missing type or an empty text node.
                row3TextView.setText(R.string.package_list_item_info_r3_default);
                break;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            if (attribute.type.equals("img")) {
                // Every img node shows the same bundled drawable, centred on the text line; the
                // node's own fields are not read.
                RichTextSupport.setImage(mContext, spannableStringBuilder, R.drawable.package_info_r3_image,
                    RichTextSupport.ImageAlignStyle.ALIGN_CENTER);
            } else if (attribute.type.equals("text")) {
                spannableStringBuilder.append(attribute.text);
                if (attribute.fontSize > 0) {
                    RichTextSupport.setTextFontSize(spannableStringBuilder, attribute.fontSize);
                }

                if (!TextUtils.isEmpty(attribute.fontWeight)) {
                    RichTextSupport.setTextStyle(spannableStringBuilder, Typeface.BOLD);
                }

                if (!TextUtils.isEmpty(attribute.color)) {
                    RichTextSupport.setTextForeColor(spannableStringBuilder, Color.parseColor(PackageLabelBinder.convertHexToString(attribute.color)));
                }
            } else {
                MilavanLog.e(TAG, "Not support for type " + attribute.type);
            }
            // Unsupported types fall through with an empty builder, so they add nothing.
            row3TextView.append(spannableStringBuilder);
        }
    }

    /**
     * Requests a size-adjusted copy of the package image and applies the result only if this view
     * still expects that URL. A view can be rebound to another package before the load finishes,
     * so each UI-thread runnable compares url with mCurrentImageUrl at run time, not when the
     * callback arrives.
     */
    private void loadPackageImage(final SendPackageInfoDTO packageItem) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9682584e", new Object[]{this, packageItem});
            return;
        }

        // No URL shows the default icon, and clearing mCurrentImageUrl makes any pending request's
        // runnable return early.
        if (TextUtils.isEmpty(packageItem.packageImageUrl)) {
            mCurrentImageUrl = null;
            packageImageView.setImageResource(R.drawable.package_list_package_default_icon);
        } else {

            // The square size comes from a dimension resource, and newStyle models use a different
            // one; the pixel value is truncated to int.
            int imageSize = (int) getResources().getDimension(R.dimen.homepage_package_package_item_picture_size);
            if (packageItem.newStyle) {
                imageSize = (int) getResources().getDimension(R.dimen.homepage_package_package_item_picture_size_new_style);
            }
            final String url = ImageUrlUtil.getSizedImageUrl(packageItem.packageImageUrl, imageSize, imageSize, null);
            // Recorded before loadImage, so even a result that comes back at once is compared
            // against this request.
            mCurrentImageUrl = url;
            ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {

                public transient static volatile IpChange $ipChange;

                @Override
                public void onCompleted(final Bitmap result, String inUrl) {

                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("31620e5", new Object[]{this, result, inUrl});
                        return;
                    }

                    // A null or recycled bitmap, an empty URL, or a URL other than the one
                    // requested all count as failure and show the default icon.
                    if (result == null || result.isRecycled() || TextUtils.isEmpty(inUrl) || !url.equals(inUrl)) {
                        UIThreadUtil.runOnUiThread(new Runnable() {

                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void run() {

                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }

                                // Drops the result if the view has since been rebound to a
                                // different image or to none.
                                if (!url.equals(mCurrentImageUrl)) {
                                    return;
                                }
                                packageImageView.setImageResource(R.drawable.package_list_package_default_icon);
                            }
                        });
                    } else {
                        UIThreadUtil.runOnUiThread(new Runnable() {

                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void run() {

                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }

                                if (!url.equals(mCurrentImageUrl)) {
                                    return;
                                }
                                // result was checked as non-recycled on the callback thread; this
                                // runnable sets it without checking again.
                                packageImageView.setImageBitmap(result);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable e) {

                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("36700252", new Object[]{this, e});
                        return;
                    }

                    // Failure follows the same path as a bad result: the default icon, but only if
                    // this request is still current.
                    UIThreadUtil.runOnUiThread(new Runnable() {

                        public transient static volatile IpChange $ipChange;

                        @Override
                        public void run() {

                            IpChange change = $ipChange;
                            if (change != null && change instanceof IpChange) {
                                change.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }

                            if (!url.equals(mCurrentImageUrl)) {
                                return;
                            }
                            packageImageView.setImageResource(R.drawable.package_list_package_default_icon);
                        }
                    });
                }
            });
        }
    }

    /**
     * Rebuilds the horizontal tag strip, with one child per non-null tag of a known type: Image,
     * Fill or Stroke. Each child is 16dp high with wrap-content width, and every child after index
     * 0 gets a 4dp left margin.
     */
    private void bindTags(final SendPackageInfoDTO packageInfoDTO) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e441d04f", new Object[]{this, packageInfoDTO});
            return;
        }

        // Removing the old children first stops tags from piling up when a recycled view is
        // rebound.
        tagArea.removeAllViews();

        if (packageInfoDTO.tagItems == null || packageInfoDTO.tagItems.size() <= 0) {
            return;
        }

        int tagCount = packageInfoDTO.tagItems.size();
        for (int index = 0; index < tagCount; index++) {
            // New LayoutParams for each tag, since the margin is set per child.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 16));
            final PackageTagItem tagItem = packageInfoDTO.tagItems.get(index);
            if (tagItem == null) {
                // Null tags are skipped, but the index still advances, so the margin test counts
                // them.
                continue;
            }
            if ("Image".equals(tagItem.type)) {
                // The ImageView is added right away and filled in later, so the strip keeps its
                // order whatever order the loads finish in.
                final ImageView tagImageView = new ImageView(mContext);
                tagImageView.setAdjustViewBounds(true);
                ImageLoaderFacade.getInstance().loadImage(tagItem.imageUrl, new ILoadCallback() {

                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onCompleted(final Bitmap result, String inUrl) {

                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("31620e5", new Object[]{this, result, inUrl});
                            return;
                        }

                        // A result is ignored unless it is a usable bitmap for exactly this tag's
                        // URL; the view then stays empty.
                        if (result == null || result.isRecycled() || TextUtils.isEmpty(inUrl)
                            || !tagItem.imageUrl.equals(inUrl)) {
                            return;
                        }
                        UIThreadUtil.runOnUiThread(new Runnable() {

                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void run() {

                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }

                                tagImageView.setImageBitmap(result);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable e) {

                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("36700252", new Object[]{this, e});
                        }
                    }
                });
                if (index != 0) {
                    layoutParams.setMargins(DensityUtil.dip2px(mContext, 4), 0, 0, 0);
                }
                tagArea.addView(tagImageView, layoutParams);
            } else if ("Fill".equals(tagItem.type)) {
                TextView tagTextView = new TextView(mContext);
                tagTextView.setText(tagItem.text);
                // setTextSize with no unit is in sp, so tags use 10sp text.
                tagTextView.setTextSize(10);
                tagTextView.setGravity(Gravity.CENTER);
                tagTextView.setTypeface(null, Typeface.BOLD);
                // The tag's own text color is used, with the color resource as the fallback passed
                // to getTextColor.
                tagTextView.setTextColor(tagItem.getTextColor(getResources().getColor(R.color.package_item_tag_fill_text_color)));
                tagTextView.setPadding(DensityUtil.dip2px(mContext, 5), 0, DensityUtil.dip2px
                    (mContext, 5), 0);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                // An 8dp radius on a 16dp-high tag gives fully rounded, pill-shaped ends.
                gradientDrawable.setCornerRadius(DensityUtil.dip2px(getContext(), 8));
                // The background likewise falls back to the given hex color when the tag supplies
                // none.
                gradientDrawable.setColor(tagItem.getBackgroundColor(Color.parseColor("#C5DAFD")));
                tagTextView.setBackground(gradientDrawable);
                tagTextView.setIncludeFontPadding(false);
                if (index != 0) {
                    layoutParams.setMargins(DensityUtil.dip2px(mContext, 4), 0, 0, 0);
                }
                tagArea.addView(tagTextView, layoutParams);
            } else if ("Stroke".equals(tagItem.type)) {

                // Stroke tags ignore any per-tag colors and use a fixed text color and drawable
                // background.
                TextView tagTextView = new TextView(mContext);
                tagTextView.setText(tagItem.text);
                tagTextView.setTextSize(10);
                tagTextView.setGravity(Gravity.CENTER);
                tagTextView.setTypeface(null, Typeface.BOLD);
                tagTextView.setTextColor(getResources().getColor(R.color.package_item_tag_fill_text_color));
                tagTextView.setPadding(DensityUtil.dip2px(mContext, 5), 0, DensityUtil.dip2px(mContext, 5), 0);
                tagTextView.setBackgroundResource(R.drawable.package_tag_fill_background);
                tagTextView.setIncludeFontPadding(false);
                if (index != 0) {
                    layoutParams.setMargins(DensityUtil.dip2px(mContext, 4), 0, 0, 0);
                }
                // Tag types other than Image, Fill and Stroke match no branch and add no view.
                tagArea.addView(tagTextView, layoutParams);
            }
        }
    }

    /**
     * No case is matched here, so it always throws InstantReloadException naming the requested
     * method and its hash.
     */
    public static Object ipc$super(SendPackageInfoItemView view, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
            Integer.valueOf(s.hashCode()), "com/milavan/wireless/packagelist/view/adapter/SendPackageInfoItemView"));
    }

}
