/*
 * Shows the courier block and the leave-a-message block of a package detail screen, each inflated
 * on demand from its ViewStub. bindPostmanInfo fills in the courier's avatar, name, star rating,
 * delivery count and phone action, plus an evaluation entry taken from the presenter's pingjia
 * data. updateLeaveMessageLayout shows or hides the message row. Tapping the message button either
 * asks the presenter to load templates, or, once setLeaveMessageDialog has cached a list, shows a
 * dialog built from it whose selection asks the presenter to send the chosen message type. Widget
 * fields stay null until their stub is inflated, so the methods that use them must follow the
 * matching bind call.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.logisticsdetail.data.api.entity.ExpressMan;
import com.milavan.wireless.logisticsdetail.data.api.entity.ExpressManMemo;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;
import com.milavan.wireless.mtop.business.datamodel.MessageTemplateDTO;
import com.milavan.wireless.mtop.datamodel.ChoiceItem;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogs;
import unnamed.AppResources;
import unnamed.ChoiceListView;
import unnamed.ImageLoader;
import unnamed.LogisticDetailPresenter;
import unnamed.LogisticDetailView;
import unnamed.Logger;
import unnamed.SpmTracker;

public class LogisticDetailPostmanProviderLayout extends LinearLayout {

    private static final String TAG = LogisticDetailPostmanProviderLayout.class.getSimpleName();

    private Context mContext;
    private LogisticDetailPresenter mPresenter;

    /** 添加留言的相关控件 **/
    private ViewGroup leaveMessageLayout;
    private TextView leaveMessageText;
    private Button leaveMessageButton;
    private ImageView leaveMessageImage;
    private LogisticDetailView parentView;

    /** 投诉和评价的控件 **/
    private ImageView postmanAvatar;
    private TextView  postmanNameText;
    private ImageView phoneCallImage;
    private TextView serviceCountText;
    private LinearLayout serviceCountLayout;
    private LinearLayout evaluateStarsLayout;
    private LinearLayout postmanInfoLayout;
    private Button evaluateButton;
    /**
     * Built on the first setLeaveMessageDialog call and reused after that; only
     * clearTemplateDialog drops it.
     */
    private Dialog templateDialog;
    /**
     * Cached templates, null until setLeaveMessageDialog receives a non-null list. The button
     * click checks this to decide whether to load the templates or show the dialog.
     */
    private List<MessageTemplateDTO> messageTemplates;
    /**
     * Set by bindPostmanInfo; the template dialog reads its mail number and courier phone when a
     * choice is made.
     */
    private LogisticsPackageItem packageItem;

    /**
     * Making a stub visible the first time inflates its layout into this view, after which
     * findViewById can reach the widgets inside it.
     */
    private ViewStub postmanInfoStub;
    private ViewStub leaveMessageStub;

    public LogisticDetailPostmanProviderLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailPostmanProviderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailPostmanProviderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    /**
     * Maps a template's messageType to its dialog icon: type 2 uses the self_take icon and type 3
     * the home icon. Any other type reads 0 from the SparseIntArray and falls back to the home
     * icon.
     */
    SparseIntArray leaveMessageIcons = new SparseIntArray() {{
        put(2, AppResources.DrawableIds.logistic_detail_leave_message_self_take);
        put(3, AppResources.DrawableIds.logistic_detail_leave_message_home);
    }};

    protected void initView() {
        this.setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.logistic_detail_postman_provider_layout, this);
        postmanInfoStub = (ViewStub) findViewById(AppResources.ViewIds.logistic_detail_postman_info_viewStub);
        leaveMessageStub = (ViewStub) findViewById(AppResources.ViewIds.logistic_detail_leave_message_viewStub);
    }

    public void setPresenter(LogisticDetailPresenter presenter) {
        mPresenter = presenter;
    }

    public void setParentView(LogisticDetailView view) {
        parentView = view;
    }

    public void updateLeaveMessageLayout(ExpressManMemo expressManMemo) {

        // Shows the row only when a memo exists and asks to be shown. On later calls the stub is
        // already inflated, so setVisibility only changes the inflated view and the lookups return
        // the same widgets.
        if(expressManMemo != null && expressManMemo.isShowExpressManMemo) {
            leaveMessageStub.setVisibility(View.VISIBLE);
            leaveMessageLayout = (ViewGroup) findViewById(AppResources.ViewIds.leave_message_relativelayout);
            leaveMessageText = (TextView) findViewById(AppResources.ViewIds.leave_message_textview);
            leaveMessageButton = (Button) findViewById(AppResources.ViewIds.leave_message_button);
            leaveMessageImage = (ImageView) findViewById(AppResources.ViewIds.leave_message_imageview);
            leaveMessageLayout.setVisibility(VISIBLE);
            leaveMessageText.setText(expressManMemo.expressManMemoText);
            bindLeaveMessageButton();

            // The icon is loaded only for a non-blank URL; otherwise the image keeps what the
            // layout gives it.
            if (StringUtil.isNotBlank(expressManMemo.memoIcon)) {
                AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
                anyImageViewParam.setImageURI(Uri.parse(expressManMemo.memoIcon));
                ImageLoader.getInstance().loadImage(leaveMessageImage, anyImageViewParam);
            }

            setLeaveMessageButtonVisiable(expressManMemo.isShowExpressManMemoButton);
        }else{
            // Before the first shown memo the stub was never inflated and leaveMessageLayout is
            // null, so there is nothing to hide.
            if (leaveMessageLayout != null) {
                leaveMessageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs updateLeaveMessageLayout to have shown the row first, because leaveMessageText is
     * found only then.
     */
    public void setLeaveMessageText(int messageId) {
        leaveMessageText.setText(getResources().getText(messageId));
    }

    /*
    * 加载快递员信息并添加事件
    * */
    public void bindPostmanInfo(final LogisticsPackageItem item) {
        // Inflates the courier section on the first call before any lookup; fillPostmanInfo and
        // the evaluation logic below depend on these fields.
        postmanInfoStub.setVisibility(View.VISIBLE);
        evaluateButton = (Button) findViewById(AppResources.ViewIds.evaluate_btn);
        postmanInfoLayout = (LinearLayout) findViewById(AppResources.ViewIds.postman_info_linearLayout);
        postmanAvatar = (ImageView) findViewById(AppResources.ViewIds.postman_portal_avatar_imageView);
        postmanNameText = (TextView) findViewById(AppResources.ViewIds.postman_name_textView);
        phoneCallImage = (ImageView) findViewById(AppResources.ViewIds.postaman_phone_call_imageView);
        serviceCountLayout = (LinearLayout) findViewById(AppResources.ViewIds.service_for_me_count_layout);
        serviceCountText = (TextView) findViewById(AppResources.ViewIds.service_for_me_count_textView);
        evaluateStarsLayout = (LinearLayout) findViewById(AppResources.ViewIds.postman_info_evaluate_linearLayout);
        postmanInfoLayout.setVisibility(View.VISIBLE);
        packageItem = item;
        fillPostmanInfo(item.expressMan);
        // A usable evaluation entry needs the enabled flag and a non-empty jump URL. When present,
        // the evaluation button replaces the phone icon, and its text falls back to a default
        // string when enterDesc is empty.
        if (mPresenter.pingjia != null && mPresenter.pingjia.showPingjiaEnter
                && !TextUtils.isEmpty(mPresenter.pingjia.jumpUrl)) {
            SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_evaluatestation", "a312p.7909455.4.2");
            phoneCallImage.setVisibility(GONE);
            if (TextUtils.isEmpty(mPresenter.pingjia.enterDesc)) {
                evaluateButton.setText(getResources().getString(AppResources.StringIds.logistics_detail_bottom_evaluate_default_text));
            } else {
                evaluateButton.setText(mPresenter.pingjia.enterDesc);
            }
            evaluateButton.setVisibility(View.VISIBLE);
            evaluateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.from(mContext)
                            .toUri(mPresenter.pingjia.jumpUrl);
                    // The click is counted only while pingjiaStatus is false.
                    if (!mPresenter.pingjia.pingjiaStatus) {
                        SpmTracker.ctrlClick("detail_evaluate");
                    }
                }
            });
        } else {
            phoneCallImage.setVisibility(VISIBLE);
        }

        SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_courierdisplay", "a312p.7909455.display.1");

        // Requires a non-null serviceProvider. A blank infoUrl leaves the row with no click
        // action, and only provider type 1 is tracked before navigation.
        postmanInfoLayout.setOnClickListener(StringUtil.isBlank(item.serviceProvider.infoUrl) ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.serviceProvider.type == 1) {
                    SpmTracker.ctrlClick("detail_courier");
                    SpmTracker.updateSpmUrl("a312p.7909455.3.1");
                }
                Router.from(mContext)
                        .toUri(item.serviceProvider.infoUrl);
            }
        });
    }

    /**
     * Needs the widgets looked up in bindPostmanInfo. The phone icon dials only for a non-empty
     * number; otherwise its listener is cleared so an earlier courier's number is not kept.
     */
    public void fillPostmanInfo(ExpressMan expressMan) {
        final String telephone = expressMan.telephone;
        //设置打电话的点击事件
        if (!TextUtils.isEmpty(telephone)) {
            phoneCallImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.phoneDialer(mContext, telephone);
                    SpmTracker.ctrlClick("detail_courierphone");
                }
            });
        } else {
            phoneCallImage.setOnClickListener(null);
        }

        int defaultAvatarImage = AppResources.DrawableIds.logistic_detail_postman_avatar_default_icon;
        //默认图片
        if (!TextUtils.isEmpty(expressMan.imag)) {
            AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
            anyImageViewParam.setImageURI(Uri.parse(expressMan.imag));
            anyImageViewParam.setFailureImage(defaultAvatarImage);
            anyImageViewParam.setPlaceholderImage(defaultAvatarImage);
            ImageLoader.getInstance().loadImage(postmanAvatar, anyImageViewParam);
        }
        postmanNameText.setText(StringUtil.isNotBlank(expressMan.name) ? expressMan.name : "");

        // The rating string is parsed as a double and truncated, so "4.7" gives 4 lit stars and 1
        // gray. A null or unparsable value leaves 0 and all five stay gray, while values above 5
        // light all five.
        int star = 0;

        try {
            star = (null != expressMan.starLevel)? ((int) Double.parseDouble(expressMan.starLevel)) : 0;
        } catch (Exception e){
            Logger.e(TAG, e.getMessage());
        }

        // Old stars are removed first so repeated fills never stack more than five.
        evaluateStarsLayout.removeAllViews();
        for (int i = 1; i <= 5; i++) {
            ImageView starImageView = new ImageView(mContext);
            if(i <= star){
                starImageView.setImageResource(AppResources.DrawableIds.logistic_detail_fragment_evaluate_light_satr);
            }else {
                starImageView.setImageResource(AppResources.DrawableIds.logistic_detail_fragment_evaluate_gray_star);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(AppResources.DimenIds.logistics_detail_postman_info_star_width),
                    (int) getResources().getDimension(AppResources.DimenIds.logistics_detail_postman_info_star_height));
            layoutParams.setMargins(0, 0,
                    (int) getResources().getDimension(AppResources.DimenIds.logistics_detail_postman_info_star_margin_right), 0);
            starImageView.setLayoutParams(layoutParams);

            evaluateStarsLayout.addView(starImageView);
        }

        //为我服务标识，0为不显示
        if (hasDeliverForMe(expressMan)) {
            //显示
            serviceCountLayout.setVisibility(View.VISIBLE);
            serviceCountText.setText(String.valueOf(expressMan.deliverForMe));
        }

    }

    /**
     * 是否为我服务
     */
    private boolean hasDeliverForMe(ExpressMan expressMan) {
        return expressMan.deliverForMe > 0L ? true : false;
    }

    /**
     * Needs the leave-message row inflated, since leaveMessageButton is found only in
     * updateLeaveMessageLayout.
     */
    public void setLeaveMessageButtonVisiable(boolean isVisiable) {
        if (isVisiable) {
            leaveMessageButton.setVisibility(View.VISIBLE);
        } else {
            leaveMessageButton.setVisibility(View.GONE);
        }
    }

    /**
     * 留言的点击事件绑定
     */
    public void bindLeaveMessageButton() {
        // With no cached templates, a tap only requests them from the presenter. Once
        // setLeaveMessageDialog has cached a list, a tap opens the dialog directly.
        leaveMessageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_words", "a312p.7909455.3.5");
                // 模板未加载时先请求模板
                if (messageTemplates == null) {
                    mPresenter.loadMessageTemplates();
                } else {
                    setLeaveMessageDialog(messageTemplates);
                }
            }
        });
    }

    public void setLeaveMessageDialog(List<MessageTemplateDTO> mMessageTemplates) {
        // A null list is ignored, leaving the cache and dialog unchanged.
        if (mMessageTemplates != null) {
            messageTemplates = mMessageTemplates;
            // Items come from the list present when the dialog is first made. clearTemplateDialog
            // drops the dialog so the next call rebuilds it from the current list.
            if (templateDialog == null) {
                List<ChoiceItem> choiceItems = new ArrayList<>();
                for (MessageTemplateDTO messageTemplateDTO : messageTemplates) {
                    Integer resId = leaveMessageIcons.get(messageTemplateDTO.messageType);
                    resId = resId == 0 ? AppResources.DrawableIds.logistic_detail_leave_message_home : resId;
                    ChoiceItem choiceItem = new ChoiceItem(resId, messageTemplateDTO.content, "选择");
                    choiceItems.add(choiceItem);
                }
                ChoiceListView choiceListView = new ChoiceListView(mContext, new ChoiceListView.ChoiceSelectListener() {
                    @Override
                    public void onChoiceSelected(int position) {
                        // Sending needs the package bound by bindPostmanInfo and its courier; the
                        // chosen position picks the template's messageType.
                        if (packageItem != null && packageItem.expressMan != null) {
                            mPresenter.sendLeaveMessage(packageItem.mailNo, packageItem.expressMan.telephone,
                                    messageTemplates.get(position).messageType);
                        }
                    }
                });

                choiceListView.setChoiceItems(choiceItems);

                templateDialog = new AlertDialogs.Builder(mContext)
                        .setCancelable(false)
                        .setContentView(choiceListView);
            }
            setSendMessageTemplateDialogVisible(true);
        }
    }


    public void setSendMessageTemplateDialogVisible(boolean shouldVisible) {
        // 没有点击留言按钮之前, templateDialog==null
        if (templateDialog != null) {
            if (shouldVisible) {
                templateDialog.show();
            } else {
                templateDialog.dismiss();
            }
        }
    }

    /**
     * Only drops the reference, without dismissing a dialog that is showing; the next
     * setLeaveMessageDialog builds a new one.
     */
    public void clearTemplateDialog() {
        templateDialog = null;
    }

}
