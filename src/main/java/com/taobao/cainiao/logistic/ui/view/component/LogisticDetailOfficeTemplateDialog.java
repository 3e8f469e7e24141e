/*
 * Builds a bottom-anchored popup dialog for a logistics package's service card and fills it from
 * that package's template list. The constructor inflates the layout and sets up the window.
 * setData finds the first type-7 template, parses it into popup data and fills in the header
 * images, the titles, up to three action icons, the content rows and the confirm button.
 * showDialogCheckData shows the dialog only after setData has parsed popup data, so callers call
 * setData first. Clicks send event marks to the JS manager or open a phone-call or feedback
 * dialog, then dismiss the popup, while icon images load asynchronously and are applied on the UI
 * thread.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.cainiao.logistic.hybrid.JsEventManager;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailServiceTemplateBaseUIData;
import com.taobao.milavan.logistic.js.entity.LogisticsServiceOfficePopupContentItemData;
import com.taobao.milavan.logistic.js.entity.LogisticsServiceOfficePopupData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.LogisticLog;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceOfficePopupItemView;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.DroidUtils;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;

import java.util.ArrayList;

/**
 * 服务卡片通用弹窗
 */
public class LogisticDetailOfficeTemplateDialog extends Dialog {
    /**
     * Limits how many action icons handlerSubIconList adds, and so how much title width setUIData
     * reserves for icons.
     */
    private static final int MAX_ICON_COUNT = 3;

    private Context mContext;
    /**
     * Stays null until setData runs, so both click handlers check it before forwarding events.
     */
    private LogisticDetailJsManager mJsManager;

    private ImageView mCardBackgroundImage;
    private ImageView mIconImage;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private LinearLayout mContentLayout;
    private LinearLayout mSubIconLayout;
    private Button mConfirmButton;

    // 添加动画效果int
    private int mWindowAnimations;
    /**
     * Stays null unless setData finds and parses a type-7 template, and showDialogCheckData relies
     * on that to decide whether to show anything.
     */
    private LogisticsServiceOfficePopupData mPopupData = null;

    /**
     * Kept so the feedback action can pass the whole package to the feedback dialog.
     */
    private LogisticsPackageDO mBagDatas;

    /**
     * The animation style is stored before initView because setBottomLayout copies
     * mWindowAnimations into the window attributes; assigning it later would apply 0 instead.
     */
    public LogisticDetailOfficeTemplateDialog(@NonNull Context context, @StyleRes int windowAnimations) {
        super(context, R.style.logistic_detail_MyDialogStyle);
        mContext = context;
        mWindowAnimations = windowAnimations;
        initView();
    }

    public void initView() {
        // The content view must be set before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.milavan_logistic_detail_office_template_dialog);
        mConfirmButton = (Button) findViewById(R.id.btn_confrim);
        mCardBackgroundImage = (ImageView) findViewById(R.id.iv_card_background);
        mIconImage = (ImageView) findViewById(R.id.image_tagIcon);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mSubTitleText = (TextView) findViewById(R.id.tv_subtitle);
        mContentLayout = (LinearLayout) findViewById(R.id.layout_content);
        mSubIconLayout = (LinearLayout) findViewById(R.id.layout_subIcon);

        setBottomLayout();
        initListener();
    }

    private void initListener() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Returns early, leaving the views at their layout defaults, when any link from the package
     * down to a non-empty template list is missing.
     */
    public void setData(LogisticsPackageDO bagDatas, LogisticDetailJsManager jsManager) {
        mBagDatas = bagDatas;
        mJsManager = jsManager;
        if(mBagDatas == null || mBagDatas.templateInfoData == null ||
                mBagDatas.templateInfoData.serviceCardModel == null ||
                mBagDatas.templateInfoData.serviceCardModel.templateArray == null ||
                mBagDatas.templateInfoData.serviceCardModel.templateArray.size() <= 0) {
            return;
        }
        // Only the first matching entry is parsed, because the loop breaks at it; if parsing
        // yields null, the dialog stays unshowable.
        for(LogisticsDetailServiceTemplateBaseUIData itemData : mBagDatas.templateInfoData.serviceCardModel.templateArray) {
            // 7: popup dialog template
            if(itemData.type == 7) {
                mPopupData = JsParamParserUtils.parseObject(itemData.templateModel, LogisticsServiceOfficePopupData.class);
                break;
            }
        }
        if(mPopupData == null) {
            return;
        }

        setUIData(mPopupData);
    }

    /**
     * Each optional part is hidden, left unchanged or given a fallback when its data is absent, so
     * a sparse payload still produces a usable dialog.
     */
    private void setUIData(final LogisticsServiceOfficePopupData popupData) {
        //背景顶部图片
        if (!TextUtils.isEmpty(popupData.cardBackgroundUrl)) {
            mCardBackgroundImage.setVisibility(View.VISIBLE);
            // 设置圆角
            LogisticDetailUIUtil.setImageWithRadiusByUrl(mCardBackgroundImage, popupData.cardBackgroundUrl,
                    24, RoundBitmapTransformation.CornerType.TOP, 0);
        } else {
            mCardBackgroundImage.setVisibility(View.GONE);
        }
        if (popupData.tagIconImage == null || TextUtils.isEmpty(popupData.tagIconImage.imageUrl)) {
            mIconImage.setVisibility(View.GONE);
        } else {
            mIconImage.setVisibility(View.VISIBLE);
            LogisticDetailUIUtil.setImageByUrl(mIconImage, popupData.tagIconImage.imageUrl, false, 0);
        }

        // This counts only the at most three icons that handlerSubIconList draws.
        int iconCount = popupData.extraFunctionButtonList != null ? Math.min(popupData.extraFunctionButtonList.size(), MAX_ICON_COUNT) : 0;
        // The full screen width is the base, since setBottomLayout makes the window MATCH_PARENT.
        int maxWidth = DroidUtils.getDisplayMetrics(mContext).widthPixels;
        if(popupData.titleLabel != null) {
            LogisticDetailUIUtil.setTextViewHighLightWithColor(mTitleText,
                    popupData.titleLabel.text, popupData.titleLabel.highlightText, mContext.getResources().getColor(R.color.logistic_detail_guoguo_popup));

            // For example, with two icons 58 + 2 * 40 = 138 dp is converted to pixels and
            // subtracted from the screen width, leaving the title room beside the icon row.
            mTitleText.setMaxWidth(maxWidth - DensityUtil.dip2px(mContext, 58 + (iconCount * 40)));
        }
        if(popupData.subTitleLabel != null) {
            LogisticDetailUIUtil.setTextViewHighLightWithColor(mSubTitleText, popupData.subTitleLabel.text,
                    popupData.subTitleLabel.highlightText, mContext.getResources().getColor(R.color.logistic_detail_guoguo_popup));

            mSubTitleText.setMaxWidth(maxWidth - DensityUtil.dip2px(mContext, 58 + (iconCount * 40)));
        }
        // Icons are built after the width calculation above, which used the same capped count.
        handlerSubIconList(popupData.extraFunctionButtonList);
        handlerContentList(popupData.contentList);
        if(popupData.confirmButton != null && !TextUtils.isEmpty(popupData.confirmButton.text)) {
            mConfirmButton.setText(popupData.confirmButton.text);
        } else {
            // Without server text the button gets a fixed built-in label, so it is never blank.
            mConfirmButton.setText("好的");
        }
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event mark is forwarded only when present, but the popup is dismissed on
                // every click.
                if(mJsManager != null && popupData.confirmButton != null &&
                        !TextUtils.isEmpty(popupData.confirmButton.eventMark)) {
                    mJsManager.packageButtonClick(popupData.confirmButton.eventMark);
                }
                dismiss();//隐藏气泡窗口
            }
        });
    }

    /**
     * Rebuilds the content rows from the parsed popup data; a null or empty list returns before
     * removeAllViews and keeps any existing rows.
     */
    private void handlerContentList(ArrayList<LogisticsServiceOfficePopupContentItemData> contentList) {
        if(mPopupData.contentList == null || mPopupData.contentList.size() < 1) {
            return;
        }
        // Clearing first keeps a repeated setData from stacking duplicate rows.
        mContentLayout.removeAllViews();
        for(int i = 0;i < mPopupData.contentList.size();i++) {
            final LogisticsServiceOfficePopupContentItemData itemData = mPopupData.contentList.get(i);
            final ServiceOfficePopupItemView itemView = new ServiceOfficePopupItemView(mContext);
            itemView.setData(itemData, mJsManager);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row gets 12 dp above and below; LinearLayout does not collapse margins, so
            // neighbouring rows end up 24 dp apart.
            params.setMargins(0, DensityUtil.dip2px(mContext, 12), 0, DensityUtil.dip2px(mContext, 12));
            mContentLayout.addView(itemView, params);
        }
    }

    /**
     * Adds one clickable TextView per icon, at most MAX_ICON_COUNT of them, taken from the front
     * of the list; a null list leaves the layout untouched.
     */
    private void handlerSubIconList(ArrayList<LogisticsButtonData> iconList) {
        if(iconList == null) {
            return;
        }
        int maxCount = iconList.size();
        if(maxCount > MAX_ICON_COUNT) {
            maxCount = MAX_ICON_COUNT;
        }
        mSubIconLayout.removeAllViews();
        for(int i = 0;i < maxCount;i++) {
            final LogisticsButtonData subIconData = iconList.get(i);
            final TextView textView = new TextView(mContext);
            textView.setText(subIconData.text);
            // The text is set first and the image arrives later, so the label shows even if the
            // image never loads.
            loadTextViewImage(textView, subIconData.imageUrl);
            textView.setTextColor(Color.parseColor("#7A8F99"));
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing, and does not dismiss, when there is no JS manager or
                    // when both the event mark and the action type are empty.
                    if(mJsManager == null || (TextUtils.isEmpty(subIconData.eventMark)
                            && TextUtils.isEmpty(subIconData.actionType))) {
                        return;
                    }
                    // 100: phone call, 104: feedback
                    if(String.valueOf(100).equals(subIconData.actionType)) {
                        // For a phone action an event mark takes priority; only without one does a
                        // local call dialog open, built from the item's desc.
                        if(!TextUtils.isEmpty(subIconData.eventMark)) {
                            mJsManager.packageButtonClick(subIconData.eventMark);
                        } else {
                            final PhoneCallDialog phoneCallDialog = new PhoneCallDialog(getContext(),
                                   subIconData.desc);
                            phoneCallDialog.show();
                        }
                    } else if(String.valueOf(104).equals(subIconData.actionType)){
                        JsEventManager.showFeedBackDialog(mContext, mBagDatas,null);
                    } else {
                        // Every other action type, including an empty type with a non-empty mark,
                        // is handled as a mark that may fall back to opening a URL.
                        mJsManager.packageButtonClickDegradeOpenUrl(subIconData.eventMark,false,false);
                    }
                    dismiss();
                }
            });
            // Each icon has a fixed 38 dp height and a 15 dp left margin, the first icon included.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 38));
            params.leftMargin = DensityUtil.dip2px(getContext(), 15);
            mSubIconLayout.addView(textView, params);
        }
    }

    /**
     * 底部展示
     */
    private void setBottomLayout() {
        // Anchors the window to the bottom edge at full width; removing the decor padding lets the
        // content reach both screen edges.
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = mWindowAnimations;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 异步加载textview的drawable
     */
    private void loadTextViewImage(final TextView textView, final String url) {
        // Requests the bitmap for url and sets it as the TextView's top drawable once it arrives;
        // a failed load leaves the view text-only.
        try {
            ImageLoaderSupport.getInstance().loadImage(url,
                    new ImageLoadService.ImageLoadCallback() {
                        @Override
                        public void onCompleted(String url, final Bitmap bitmap) {
                            // The drawable is applied through runOnUiThread, so the callback does
                            // not need to arrive on the main thread.
                            LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null) {
                                        Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                                        // setCompoundDrawables draws using the drawable's existing
                                        // bounds, so they are fixed to 20 dp square here; without
                                        // them the icon would have zero size.
                                        drawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 20),
                                                DensityUtil.dip2px(mContext, 20));
                                        textView.setCompoundDrawables(null, drawable, null, null);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(Throwable e) {

                        }
                    });
        } catch (Exception e) {
            // An exception while starting the load is only logged, so one bad icon does not stop
            // the rest of the dialog from being built.
            e.printStackTrace();
            LogisticLog.e("DEBUG", "set goods icon failed.");
        }
    }

    /**
     * Meant to be called after setData; without parsed popup data the call has no effect.
     */
    public void showDialogCheckData() {
        if(mPopupData != null) {
            show();
        }
    }
}
