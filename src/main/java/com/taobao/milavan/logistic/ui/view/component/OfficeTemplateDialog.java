/*
 * Shows a dialog anchored to the bottom of the screen for a service-office popup template found in
 * a package's data. The constructor inflates the layout and configures the window. setData then
 * picks the first template of type 7, parses its model into popupData and binds the title,
 * subtitle, background, tag icon, up to three extra buttons, the content rows and the confirm
 * button. showIfReady opens the dialog only after that parse succeeded, so setData must be called
 * first. Button taps call back into the optional js manager, open a phone dialog or run a hybrid
 * action, and then close the dialog.
 */
package com.taobao.milavan.logistic.ui.view.component;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.cainiao.logistic.hybrid.HybridActionHelper;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailServiceTemplateBaseUIData;
import com.taobao.milavan.logistic.js.entity.LogisticsServiceOfficePopupContentItemData;
import com.taobao.milavan.logistic.js.entity.LogisticsServiceOfficePopupData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceOfficePopupItemView;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.milavan.service.ImageLoadService;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtil;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;

import java.util.ArrayList;

import unnamed.ImageLoadServiceProxy;
import unnamed.LogUtil2;

/**
 * 服务化办公模板弹窗
 *
 */
public class OfficeTemplateDialog extends Dialog {

    /**
     * Caps the extra buttons. fillButtons adds at most this many, and the title width budget
     * counts at most this many, so the two stay in step.
     */
    private static final int MAX_BUTTONS = 3;

    private Context mContext;

    private Button mConfirmButton;

    private LinearLayout contentLayout;

    private LinearLayout buttonLayout;

    /**
     * 背景图片
     */
    private ImageView cardBackground;

    /**
     * 标签图片
     */
    private ImageView tagIcon;

    private TextView titleText;

    private TextView mSubTitleText;

    /**
     * 弹窗动画
     */
    private int mWindowAnimations;

    /**
     * Package data from setData. It is kept so the extra button with action type 104 can hand it
     * to HybridActionHelper.
     */
    private LogisticsPackageDO mBagDatas;

    /**
     * 如果包含js，则需要由外部传入jsmanager
     */
    private LogisticDetailJsManager mJsManager;

    /**
     * Parsed popup data. It stays null until setData finds a type 7 template, and showIfReady
     * treats null as not ready. fillContentList reads its content list.
     */
    private LogisticsServiceOfficePopupData popupData = null;

    public OfficeTemplateDialog(@NonNull Context context, @StyleRes int windowAnimations) {
        super(context, R.style.logistic_detail_MyDialogStyle);
        mContext = context;
        // Stored before initView because setupWindow, which initView calls, copies this value into
        // the window attributes.
        mWindowAnimations = windowAnimations;
        initView();
    }

    public void initView() {
        setContentView(R.layout.milavan_logistic_detail_office_template_dialog);
        mConfirmButton = findViewById(R.id.btn_confrim);
        cardBackground = findViewById(R.id.iv_card_background);
        tagIcon = findViewById(R.id.image_tagIcon);
        titleText = findViewById(R.id.tv_title);
        mSubTitleText = findViewById(R.id.tv_subtitle);
        contentLayout = findViewById(R.id.layout_content);
        buttonLayout = findViewById(R.id.layout_subIcon);

        setupWindow();
        initListener();
    }

    private void initListener() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * 传入服务化模板弹窗数据
     */
    public void setData(LogisticsPackageDO bagDatas, LogisticDetailJsManager jsManager) {
        mBagDatas = bagDatas;
        mJsManager = jsManager;
        // If any level of this chain is missing, or the template list is empty, the method returns
        // before parsing. popupData keeps its previous value and nothing is bound.
        if (mBagDatas == null || mBagDatas.templateInfoData == null || mBagDatas.templateInfoData.serviceCardModel == null ||
                mBagDatas.templateInfoData.serviceCardModel.templateArray == null || mBagDatas.templateInfoData.serviceCardModel.templateArray.size() <= 0)
            return;
        for(LogisticsDetailServiceTemplateBaseUIData baseData : mBagDatas.templateInfoData.serviceCardModel.templateArray) {
            // Only the first template whose type is 7 is parsed, and later ones are ignored. If
            // the parser returns null, the method stops and the dialog will not show.
            if(baseData.type == 7) {
                popupData = JsParamParserUtils.parseObject(baseData.templateModel, LogisticsServiceOfficePopupData.class);
                break;
            }
        }
        if(popupData == null)
            return;
        final LogisticsServiceOfficePopupData popup = popupData;
        bindPopupData(popup);
    }

    private void bindPopupData(final LogisticsServiceOfficePopupData popup) {
        // The background is drawn with a corner value of 24 on its top corners only. Without a URL
        // it is hidden, so no empty image area remains.
        if(!TextUtils.isEmpty(popup.cardBackgroundUrl)) {
            cardBackground.setVisibility(View.VISIBLE);
            LogisticViewUtils.loadRoundCornerImage(cardBackground, popup.cardBackgroundUrl, 24, RoundBitmapTransformation.CornerType.TOP, 0);
        }else {
            cardBackground.setVisibility(View.GONE);
        }

        if(popup.tagIconImage != null && !TextUtils.isEmpty(popup.tagIconImage.imageUrl)) {
            tagIcon.setVisibility(View.VISIBLE);
            LogisticViewUtils.loadImage(tagIcon, popup.tagIconImage.imageUrl,false, 0);
        }else {
            tagIcon.setVisibility(View.GONE);
        }

        int buttonNumber = 0;
        if(popup.extraFunctionButtonList != null) {
            // Counts the buttons that fillButtons will actually add: a list of 5 gives 3.
            buttonNumber = Math.min(popup.extraFunctionButtonList.size(), MAX_BUTTONS);
        }
        int width = DisplayUtil.getDisplayMetrics(mContext).widthPixels;
        if(popup.titleLabel != null) {
            LogisticViewUtils.setHighlightText(titleText, popup.titleLabel.text, popup.titleLabel.highlightText, mContext.getResources().getColor(R.color.logistic_detail_guoguo_popup));
            // Leaves room for the extra buttons beside the title: 40 dp per button plus 58 dp. For
            // example, with 2 buttons on a 1080 px wide screen at density 3, the limit is 1080 -
            // 138 * 3 = 666 px. This uses the capped count, at most MAX_BUTTONS.
            titleText.setMaxWidth(width - DensityUtil.dip2px(mContext, buttonNumber * 40 + 58));
        }
        if(popup.subTitleLabel != null) {
            LogisticViewUtils.setHighlightText(mSubTitleText, popup.subTitleLabel.text, popup.subTitleLabel.highlightText, mContext.getResources().getColor(R.color.logistic_detail_guoguo_popup));
            // Uses the same width limit as the title, leaving room for the extra buttons.
            mSubTitleText.setMaxWidth(width - DensityUtil.dip2px(mContext, buttonNumber * 40 + 58));
        }

        fillButtons(popup.extraFunctionButtonList);
        fillContentList(popup.contentList);
        if(popup.confirmButton != null && !TextUtils.isEmpty(popup.confirmButton.text)) {
            mConfirmButton.setText(popup.confirmButton.text);
        }else {
            // Fallback label used when the data gives no confirm text.
            mConfirmButton.setText("好的");
        }
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The js callback fires only when a manager was passed and an event mark exists.
                // The dialog closes in either case.
                if(mJsManager != null && popup.confirmButton != null && !TextUtils.isEmpty(popup.confirmButton.eventMark)) {
                    mJsManager.packageButtonClick(popup.confirmButton.eventMark);
                }
                dismiss();
            }
        });
    }

    private void fillContentList(ArrayList<LogisticsServiceOfficePopupContentItemData> contents) {
        // Reads the list from popupData. The only caller passes that same object's content list,
        // so both refer to the same data. A missing or empty list returns early and leaves the
        // layout's existing children in place.
        if(popupData.contentList == null || popupData.contentList.size() < 1)
            return;
        contentLayout.removeAllViews();
        for(int i = 0;i < popupData.contentList.size();i ++) {
            LogisticsServiceOfficePopupContentItemData contentItemData = popupData.contentList.get(i);
            ServiceOfficePopupItemView contentView = new ServiceOfficePopupItemView(mContext);
            contentView.setData(contentItemData, mJsManager);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Puts 12 dp above and below each row. LinearLayout adds neighbouring margins
            // together, so adjacent rows end up 24 dp apart.
            contentParams.setMargins(0, DensityUtil.dip2px(mContext, 12), 0, DensityUtil.dip2px(mContext, 12));
            contentLayout.addView(contentView, contentParams);
        }
    }

    /**
     * 添加弹窗子按钮图标（扩展按钮）
     */
    private void fillButtons(ArrayList<LogisticsButtonData> buttons) {
        if(buttons == null) {
            return;
        }
        int buttonNumber = buttons.size();
        if(buttonNumber > MAX_BUTTONS) {
            buttonNumber = MAX_BUTTONS;
        }
        // Clearing first means a second bind replaces the old buttons instead of appending to
        // them.
        buttonLayout.removeAllViews();
        for(int i = 0;i < buttonNumber;i ++) {
            final LogisticsButtonData buttonData = buttons.get(i);
            TextView buttonTv = new TextView(mContext);
            buttonTv.setText(buttonData.text);
            loadButtonIcon(buttonTv, buttonData.imageUrl);
            buttonTv.setTextColor(Color.parseColor("#7A8F99"));
            buttonTv.setTextSize(10);
            buttonTv.setGravity(Gravity.CENTER);

            buttonTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap does nothing, and the dialog stays open, unless a js manager is set
                    // and the button has an event mark or an action type.
                    if(mJsManager != null && (!TextUtils.isEmpty(buttonData.eventMark) || !TextUtils.isEmpty(buttonData.actionType))) {
                        // Action type "100" with no event mark opens a phone call dialog using the
                        // button's desc. With an event mark, the tap goes through the js manager
                        // instead.
                        if(String.valueOf(100).equals(buttonData.actionType)) {
                            if (TextUtils.isEmpty(buttonData.eventMark)) {
                                new PhoneCallDialog(getContext(), buttonData.desc).show();
                            } else {
                                mJsManager.packageButtonClick(buttonData.eventMark);
                            }
                        }else if(String.valueOf(104).equals(buttonData.actionType)){
                            // Action type "104" passes the stored package data to the hybrid
                            // helper. Any other type falls back to opening the event mark through
                            // the js manager.
                            HybridActionHelper.handleAction(mContext, mBagDatas, null);
                        }else {
                            mJsManager.packageButtonClickDegradeOpenUrl(buttonData.eventMark, false, false);
                        }
                        dismiss();
                    }
                }
            });

            // Each button is 38 dp tall (2 * 16 + 6), as wide as its text, with a 15 dp gap on its
            // left.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 2 * 16 + 6));
            params.leftMargin = DensityUtil.dip2px(getContext(), 15);

            buttonLayout.addView(buttonTv, params);
        }
    }

    /**
     * Removes the decor padding and sets full width, content height and bottom gravity, so the
     * dialog spans the screen edge to edge at the bottom. It uses the animation style given to the
     * constructor.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            windowParams.windowAnimations = mWindowAnimations;
            windowParams.gravity = Gravity.BOTTOM;
            window.setAttributes(windowParams);
        }
    }

    private void loadButtonIcon(final TextView button, String imageUrl) {
        try {
            // The image loads asynchronously. The text is already set, so the button works before
            // the icon arrives or if it never does.
            ImageLoadServiceProxy.getInstance().loadImage(imageUrl, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String url, final Bitmap bitmap) {
                    // Posted through runOnUiThread so the view is changed on the UI thread,
                    // whatever thread delivers the callback.
                    LogisticViewUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                                // setCompoundDrawables draws nothing without bounds, so the icon
                                // is sized to 20 dp square and placed above the text.
                                drawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 20));
                                button.setCompoundDrawables(null, drawable, null, null);
                            }
                        }
                    });
                }

                // A failed load leaves the button with text only.
                @Override
                public void onFailed(Throwable e) {

                }
            });
        } catch (Exception ex) {
            // Errors thrown while starting the load are only logged, so one bad icon does not stop
            // the remaining buttons from being added.
            ex.printStackTrace();
            LogUtil2.e("DEBUG", "set goods icon failed.");
        }
    }

    /**
     * 当bag数据和jsmanager都准备好的时候才可以调用展示弹出框
     */
    public void showIfReady() {
        // popupData is non-null only after setData has parsed a type 7 template, so calling this
        // earlier, or with data that has no such template, does nothing.
        if(popupData != null) {
            show();
        }
    }
}
