/*
 * Builds the base-info card of a logistics service template from a LogisticsServiceCardBaseInfo.
 * The card has a header with background, icon, tag images and a width-limited title, an optional
 * star rating, up to three icon buttons under the title, and a stack of subtitle rows. setData is
 * the entry point: it stores the JS manager and package data in fields, then runs the header,
 * star, button and subtitle bind steps in that order. Those fields are read later by the click
 * handlers, which forward each item's eventMark to LogisticDetailJsManager or handle a few action
 * types locally. Remote images load asynchronously and are applied back on the UI thread.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.hybrid.HybridActionHelper;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;
import com.taobao.milavan.logistic.js.entity.LogisticsServiceCardBaseInfo;
import com.taobao.milavan.logistic.js.entity.LogisticsSubTitleData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.ServiceBaseInfoSubTitleCardView;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceBaseInfoSubTitleTeamView;
import com.taobao.milavan.logistic.ui.view.component.OfficeTemplateDialog;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.ImageLoadService;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.NumberUtils;
import com.taobao.cainiao.util.TextHighlightUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil2;
import unnamed.ImageLoadServiceProxy;

/**
 * Card view that is rebuilt on each setData call; the dynamic button and subtitle containers are
 * cleared before being refilled, so rebinding does not stack duplicate rows.
 */
public class LogisticDetailBaseInfoTemplate extends LogisticDetailTemplateBaseLayout {
    /**
     * Maximum text lines for a plain-text subtitle row, except the first row when more rows follow
     * it, which gets one line.
     */
    private final int fixedLineCount = 3;
    private LinearLayout mTitleLayout;
    private TextView mTitleTv;
    private ImageView cardBackgroundImage;
    private ImageView iconImage;
    private ImageView tagBeforeTitleImage;
    private ImageView tagImage;
    private ImageView linkArrowImage;
    private LinearLayout subIconLayout;
    private LinearLayout starLayout;
    private RatingBar ratingBar;
    private TextView ratingValueText;
    private LinearLayout subtitleSingleLayout;
    private FrameLayout subtitleListLayout;
    private LinearLayout subtitleListContent;
    private ImageView subtitleListBgImage;
    /**
     * Set in setData and read only when a click happens, so the listeners always use the values
     * from the latest bind.
     */
    private LogisticDetailJsManager mJsManager;
    public LogisticsPackageDO mBagDatas;


    public LogisticDetailBaseInfoTemplate(Context context) {
        this(context, null);
    }

    public LogisticDetailBaseInfoTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keeps the context in the inherited mContext field, which every view built in code below is
     * created with and which all dp conversions use.
     */
    public LogisticDetailBaseInfoTemplate(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        // initView looks up its ids in this layout, so every id it uses must exist there.
        return R.layout.milavan_logistic_detail_template_base_info;
    }

    @Override
    public void initView() {
        // Every reference is resolved once here, and the bind methods use these fields without
        // null checks.
        cardBackgroundImage = findViewById(R.id.iv_card_background);
        tagBeforeTitleImage = findViewById(R.id.image_tag_before_title);
        iconImage = findViewById(R.id.image_icon);
        tagImage = findViewById(R.id.image_tag);
        linkArrowImage = findViewById(R.id.image_link_arrow);
        mTitleTv = findViewById(R.id.tv_title);
        mTitleLayout = findViewById(R.id.layout_title);
        subIconLayout = findViewById(R.id.layout_subIcon);
        starLayout = findViewById(R.id.layout_star);
        ratingBar = findViewById(R.id.rating);
        ratingValueText = findViewById(R.id.tv_rating_value);
        subtitleSingleLayout = findViewById(R.id.layout_subtitle_single);
        subtitleListLayout = findViewById(R.id.layout_subtitle_list);
        subtitleListContent = findViewById(R.id.layout_subtitle_list_content);
        subtitleListBgImage = findViewById(R.id.image_subtitle_list_bg_path);

    }

    @Override
    public void setData(LogisticsDetailServiceTemplateBaseUI info, LogisticsPackageDO packageDO, LogisticDetailJsManager jsManager) {
        // The instanceof test also rejects null, so any other template type leaves the card as it
        // was last bound.
        if (info == null || !(info instanceof LogisticsServiceCardBaseInfo)) {
            return;
        }

        LogisticsServiceCardBaseInfo cardBaseInfo = (LogisticsServiceCardBaseInfo) info;
        // Stored before binding because the listeners created in the bind steps read these fields.
        mJsManager = jsManager;
        mBagDatas = packageDO;
        //头部
        bindHeader(cardBaseInfo);
        //星星评价
        bindStarTag(cardBaseInfo);
        //标题下方图标
        bindExtraButtons(cardBaseInfo);
        //副标题
        bindSubTitles(cardBaseInfo);
    }

    private void bindHeader(final LogisticsServiceCardBaseInfo cardBaseInfo) {
        // Title width budget in dp, reduced by the space other header elements take. For example,
        // a tag icon before the title (70), two extra buttons (2 × 20), a star rating (120) and a
        // tag (20) leave 300 − 70 − 40 − 120 − 20 = 50dp.
        int titleWidth = 300;
        if (!TextUtils.isEmpty(cardBaseInfo.cardBackgroundUrl)) {
            cardBackgroundImage.setVisibility(View.VISIBLE);
            // Only the top corners are rounded (CornerType.TOP), with 24 passed as the radius
            // argument.
            LogisticViewUtils.loadRoundedImage(cardBackgroundImage, cardBaseInfo.cardBackgroundUrl, 24, RoundBitmapTransformation.CornerType.TOP, 0);
        } else {
            cardBackgroundImage.setVisibility(View.GONE);
        }
        //icon
        if (cardBaseInfo.iconImage != null && !TextUtils.isEmpty(cardBaseInfo.iconImage.imageUrl)) {
            LogisticViewUtils.loadScaledImage(iconImage, cardBaseInfo.iconImage.imageUrl, false, 0);
            iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads the cardBaseInfo captured at bind time and only the
                    // mJsManager field at click time.
                    if (mJsManager != null && !TextUtils.isEmpty(cardBaseInfo.iconImage.eventMark)) {
                        mJsManager.packageButtonClickDegradeOpenUrl(cardBaseInfo.iconImage.eventMark, false, false);
                    }
                }
            });
        }
        if (cardBaseInfo.tagIconImage != null && !TextUtils.isEmpty(cardBaseInfo.tagIconImage.imageUrl)) {
            tagBeforeTitleImage.setVisibility(View.VISIBLE);
            LogisticViewUtils.loadScaledImage(tagBeforeTitleImage, cardBaseInfo.tagIconImage.imageUrl, false, 0);
            titleWidth -= 70;
        } else {
            tagBeforeTitleImage.setVisibility(View.GONE);
        }

        //title
        if (cardBaseInfo.titleLabel != null) {
            setHighlightText(mTitleTv, cardBaseInfo.titleLabel.text, cardBaseInfo.titleLabel.highlightText);
            mTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mJsManager != null && !TextUtils.isEmpty(cardBaseInfo.titleLabel.eventMark)) {
                        mJsManager.packageButtonClickDegradeOpenUrl(cardBaseInfo.titleLabel.eventMark, false, false);
                    }
                }
            });


            // With no subtitles under it, the title gets a 10dp top margin so the header is not
            // flush with the card top.
            if (cardBaseInfo.subTitleList == null || cardBaseInfo.subTitleList.size() < 1) {
                ((LinearLayout.LayoutParams) mTitleLayout.getLayoutParams()).topMargin = DensityUtil.dip2px(mContext, 10f);
            }


            if (cardBaseInfo.extraFunctionButtonList != null && cardBaseInfo.extraFunctionButtonList.size() > 0) {
                // Each extra button costs 20dp, but at most two are counted, so three buttons
                // still subtract 40.
                titleWidth -= Math.min(cardBaseInfo.extraFunctionButtonList.size(), 2) * 20;
            }
            if (cardBaseInfo.starTag != null && !TextUtils.isEmpty(cardBaseInfo.starTag.titleValue)) {
                titleWidth -= 120;
            }
        }

        //tag
        if (cardBaseInfo.tagList != null && cardBaseInfo.tagList.size() > 0) {
            tagImage.setVisibility(View.VISIBLE);
            // Only the first tag's icon is shown. The tag view becomes visible and costs 20dp even
            // when that icon URL is empty.
            String tagIcon = cardBaseInfo.tagList.get(0).iconUrl;
            if (!TextUtils.isEmpty(tagIcon)) {
                LogisticViewUtils.loadScaledImage(tagImage, tagIcon, false, 0);
            }
            titleWidth -= 20;
        } else {
            tagImage.setVisibility(View.GONE);
        }
        linkArrowImage.setVisibility(cardBaseInfo.showLinkArrow ? View.VISIBLE : View.GONE);

        if (cardBaseInfo.titleLabel != null) {
            // The width budget is applied only when a title exists, even though the steps above
            // may have reduced it either way.
            mTitleTv.setMaxWidth(DensityUtil.dip2px(mContext, titleWidth));
        }
    }

    private void bindStarTag(final LogisticsServiceCardBaseInfo cardBaseInfo) {
        if (cardBaseInfo.starTag != null && !TextUtils.isEmpty(cardBaseInfo.starTag.titleValue)) {
            starLayout.setVisibility(View.VISIBLE);

            // Stays 0 when titleValue is not a number, because the empty catch swallows the parse
            // error.
            float score = 0;
            try {
                // Parsing and printing normalizes the value. Long forms are cut to three
                // characters: "4.6666667" parses to a float that prints as "4.6666665", which is
                // longer than 6 characters and becomes "4.6".
                String tempScore = String.valueOf(Float.parseFloat(cardBaseInfo.starTag.titleValue));

                if (!TextUtils.isEmpty(tempScore) && tempScore.length() > 6) {
                    tempScore = tempScore.substring(0, 3);
                }

                score = Float.parseFloat(tempScore);
            } catch (Exception e) {
            }
            ratingBar.setRating(score);
            // The rating bar is driven by titleValue, while the text beside it shows the separate
            // title field.
            ratingValueText.setText(cardBaseInfo.starTag.title);

            starLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mJsManager != null && !TextUtils.isEmpty(cardBaseInfo.starTag.eventMark)) {
                        // Star clicks use packageButtonClick, not the open-url fallback used by
                        // the header title and icon.
                        mJsManager.packageButtonClick(cardBaseInfo.starTag.eventMark);
                    }
                }
            });
        } else {
            starLayout.setVisibility(View.GONE);
        }
    }

    private void bindExtraButtons(final LogisticsServiceCardBaseInfo cardBaseInfo) {
        // Clearing before returning means a card rebound without buttons does not keep the
        // previous ones.
        if (cardBaseInfo.extraFunctionButtonList == null || cardBaseInfo.extraFunctionButtonList.size() == 0) {
            subIconLayout.removeAllViews();
            return;
        }

        int size = cardBaseInfo.extraFunctionButtonList.size();
        // At most three buttons are built; any further entries in the list are ignored.
        if (size > 3) {
            size = 3;
        }
        subIconLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            final LogisticsButtonData button = cardBaseInfo.extraFunctionButtonList.get(i);
            TextView buttonText = new TextView(mContext);
            buttonText.setText(button.text);
            // The icon arrives asynchronously, so the text is shown first and the icon is attached
            // above it later.
            loadButtonIcon(buttonText, button.imageUrl);
            buttonText.setTextColor(Color.parseColor("#999999"));
            buttonText.setTextSize(10f);
            buttonText.setGravity(Gravity.CENTER);

            buttonText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click does nothing unless the manager exists and the button has an
                    // eventMark or an actionType.
                    if (mJsManager != null && (!TextUtils.isEmpty(button.eventMark)
                            || !TextUtils.isEmpty(button.actionType))) {
                        // For action type "100", the eventMark is forwarded if present; otherwise
                        // a phone-call dialog is opened with button.desc.
                        if (String.valueOf(100).equals(button.actionType)) {
                            if (!TextUtils.isEmpty(button.eventMark)) {
                                mJsManager.packageButtonClick(button.eventMark);
                            } else {
                                PhoneCallDialog callDialog = new PhoneCallDialog(getContext(), button.desc);
                                callDialog.show();
                            }
                        } else if (String.valueOf(104).equals(button.actionType)) {
                            HybridActionHelper.handlePackageAction(mContext, mBagDatas, null);
                        } else {
                            // Every other action type goes through the open-url fallback,
                            // including buttons that set only actionType and have no eventMark.
                            mJsManager.packageButtonClickDegradeOpenUrl(button.eventMark, false, false);
                        }
                    }
                }
            });
            // Width -2 is WRAP_CONTENT and the height is fixed at 38dp, so buttons sit side by
            // side with 15dp gaps.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, DensityUtil.dip2px(mContext, 38));
            params.leftMargin = DensityUtil.dip2px(getContext(), 15f);
            subIconLayout.addView(buttonText, params);
        }
    }

    private void bindSubTitles(final LogisticsServiceCardBaseInfo cardBaseInfo) {
        // Returns before the clearing below, so only the list container is hidden when there are
        // no subtitles.
        if (cardBaseInfo.subTitleList == null || cardBaseInfo.subTitleList.size() == 0) {
            subtitleListLayout.setVisibility(View.GONE);
            return;
        }
        subtitleListLayout.setVisibility(View.VISIBLE);
        // Both containers are emptied so each bind rebuilds all subtitle rows from scratch.
        subtitleSingleLayout.removeAllViews();
        subtitleListContent.removeAllViews();

        ArrayList<LogisticsSubTitleData> subTitleList = cardBaseInfo.subTitleList;
        int size = subTitleList.size();


        for (int i = 0; i < size; i++) {
            final LogisticsSubTitleData subTitle = subTitleList.get(i);
            // styleType is parsed with 0 as the fallback argument. Types other than 1 to 4 add no
            // view.
            int type = NumberUtils.parseInt(subTitle.styleType, 0);

            if (type == 1) {
                //普通文本
                TextView subTitleText = new TextView(mContext);
                subTitleText.setTextColor(Color.parseColor("#999999"));
                subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                setHighlightText(subTitleText, subTitle.title.text, subTitle.title.highlightText);
                // The first row is limited to one line only when more rows follow. For example,
                // with three subtitles row 0 gets 1 line and rows 1 and 2 get 3, while a lone
                // subtitle gets 3.
                subTitleText.setMaxLines(size == 1 || i != 0 ? fixedLineCount : 1);
                subTitleText.setEllipsize(TextUtils.TruncateAt.END);
                subTitleText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mJsManager != null && !TextUtils.isEmpty(subTitle.eventMark)) {
                            mJsManager.packageButtonClickDegradeOpenUrl(subTitle.eventMark, false, false);
                        }
                        // Checked independently of the eventMark branch, so one click can both
                        // forward the event and open the office template dialog when subTitleUrl
                        // contains "card".
                        if (!TextUtils.isEmpty(subTitle.subTitleUrl) && subTitle.subTitleUrl.contains("card")) {
                            OfficeTemplateDialog dialog = new OfficeTemplateDialog(mContext, 0);
                            dialog.setData(mBagDatas, mJsManager);
                            dialog.showIfReady();
                        }
                    }
                });

                // The first row goes into the single-row layout, optionally followed by an arrow.
                // Later rows go into the list content, indented 37dp, capped at 300dp wide, with a
                // 6dp gap below.
                if (i == 0) {
                    subtitleSingleLayout.addView(subTitleText);
                    if (subTitle.showLinkArrow) {
                        ImageView linkArrow = new ImageView(mContext);
                        linkArrow.setImageDrawable(getResources().getDrawable(R.drawable.logistic_detail_right_arrow_black));
                        // Arrow is 4 × 7dp, offset 5dp from the text and 6dp down to line up with
                        // the first text line.
                        LinearLayout.LayoutParams lvLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 7));
                        lvLp.setMargins(DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 6), 0, 0);
                        subtitleSingleLayout.addView(linkArrow, lvLp);
                    }
                } else {
                    subTitleText.setMaxWidth(DensityUtil.dip2px(mContext, 300));
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(-2, -2);
                    lParams.setMargins(DensityUtil.dip2px(mContext, 37), 0, 0, DensityUtil.dip2px(mContext, 6));
                    subtitleListContent.addView(subTitleText, lParams);
                }

            } else if (type == 2) { //团队组件
                ServiceBaseInfoSubTitleTeamView infoSubTitleTemplate = new ServiceBaseInfoSubTitleTeamView(mContext);
                // The team view builds its own content from the subtitle and handles its clicks
                // through the same manager.
                infoSubTitleTemplate.setData(subTitle, mJsManager);
                // Placement follows the text rule: the first row goes into the single layout,
                // later rows are indented 37dp in the list.
                if (i == 0) {
                    subtitleSingleLayout.addView(infoSubTitleTemplate);
                } else {
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(-2, -2);
                    lParams.setMargins(DensityUtil.dip2px(mContext, 37), 0, 0, 0);
                    subtitleListContent.addView(infoSubTitleTemplate, lParams);
                }

            } else if (type == 3) { //卡片组件
                ServiceBaseInfoSubTitleCardView cardTemplate = new ServiceBaseInfoSubTitleCardView(mContext);
                cardTemplate.setData(subTitle, mJsManager);
                // Card rows always go into the list content with default layout params, whatever
                // their position.
                subtitleListContent.addView(cardTemplate);

            } else if (type == 4) { //路径图片
                // A path image without an icon URL is skipped entirely, so no placeholder view is
                // added.
                if (TextUtils.isEmpty(subTitle.iconUrl)) {
                    continue;
                }
                final ImageView pathImage = new ImageView(mContext);

                // Top margin is 9dp when the whole list has at most two entries and 3dp otherwise.
                // It is fixed before loading because the callback runs later.
                final int pathMarginTop = cardBaseInfo.subTitleList.size() <= 2 ? 9 : 3;
                ImageLoadServiceProxy.getInstance().loadImage(subTitle.iconUrl, new ImageLoadService.ImageLoadCallback() {
                    @Override
                    public void onCompleted(String imageUri, final Bitmap loadedImage) {
                        LogisticViewUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadedImage != null) {
                                    pathImage.setImageBitmap(loadedImage);
                                    pathImage.setScaleType(ImageView.ScaleType.FIT_START);
                                    int width = loadedImage.getWidth();
                                    // Width is the bitmap's pixel width and height is 15dp;
                                    // FIT_START keeps the image aligned to the left within that
                                    // box.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DensityUtil.dip2px(mContext, 15));
                                    params.setMargins(DensityUtil.dip2px(mContext, 37), DensityUtil.dip2px(mContext, pathMarginTop), 0, DensityUtil.dip2px(mContext, 0));
                                    pathImage.setLayoutParams(params);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        LogisticViewUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed load hides the view so it leaves no empty gap.
                                pathImage.setVisibility(View.GONE);
                            }
                        });
                    }
                });

                pathImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forwarded with packageButtonClick only when an eventMark exists.
                        if (!TextUtils.isEmpty(subTitle.eventMark)) {
                            mJsManager.packageButtonClick(subTitle.eventMark);
                        }
                    }
                });
                // Added right away, before the image arrives, so row order always follows the list
                // order.
                subtitleListContent.addView(pathImage);
            }
        }

        if (cardBaseInfo.showPathArrow && size > 0) {
            LogisticsSubTitleData data = subTitleList.get(size - 1);
            int pathMarginBottom = 30;
            // The bottom margin depends on the last subtitle's text length: up to 18 characters
            // gives 8dp, 19 to 36 gives 30dp, more than 36 gives 60dp, and a missing text keeps
            // 30dp. For example, a 40-character text gives 60dp.
            if (data != null && data.title != null && !TextUtils.isEmpty(data.title.text)) {
                int textLength = data.title.text.length();
                if (textLength > 18 && textLength <= 36) {
                    pathMarginBottom = 30;
                } else if (textLength > 36) {
                    pathMarginBottom = 60;
                } else {
                    pathMarginBottom = 8;
                }
            }
            FrameLayout.LayoutParams params;
            // Reuses existing params so other layout settings are kept; the cast relies on the
            // view's parent being a FrameLayout.
            if (subtitleListBgImage.getLayoutParams() == null) {
                params = new FrameLayout.LayoutParams(-1, -2);
            } else {
                params = (FrameLayout.LayoutParams) subtitleListBgImage.getLayoutParams();
            }

            params.bottomMargin = DensityUtil.dip2px(mContext, pathMarginBottom);
            subtitleListBgImage.setLayoutParams(params);
            subtitleListBgImage.setVisibility(View.VISIBLE);
        } else {
            subtitleListBgImage.setVisibility(View.GONE);
        }

    }

    /**
     * Attaches the loaded bitmap as a 20 × 20dp icon above the button text. A failed load leaves
     * the text without an icon, and an exception thrown while starting the load is only logged.
     */
    private void loadButtonIcon(final TextView buttonText, String url) {
        try {
            ImageLoadServiceProxy.getInstance().loadImage(url, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String imageUri, final Bitmap loadedImage) {
                    LogisticViewUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadedImage != null) {
                                Drawable firstDrawable = new BitmapDrawable(mContext.getResources(), loadedImage);
                                // Bounds must be set because setCompoundDrawables uses the
                                // drawable's own bounds; without them the icon would not show.
                                firstDrawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 20));

                                buttonText.setCompoundDrawables(null, firstDrawable, null, null);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.e("DEBUG", "set goods icon failed.");
        }
    }

    private void setHighlightText(TextView textView, String text, String highlightData) {
        // Empty or null text returns early, leaving whatever the view showed before.
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        // A null highlight becomes an empty string, so the helper always receives a one-element
        // list.
        if (highlightData == null) {
            highlightData = "";
        }

        List<String> highlightList = new ArrayList<>();
        highlightList.add(highlightData);
        // The highlight color comes from a color resource and is resolved with the view's context
        // on each call.
        CharSequence highlightText = TextHighlightUtils.highLight(text, highlightList, getContext().getResources().getColor(R.color.logistic_detail_common_storke_color));
        textView.setText(highlightText);
    }
}
