/*
 * A header bar view that inflates its own layout and fills it from a template model. setData first
 * sizes the bar, as an inset card with a red-packet background when
 * LogisticsPackageUtil2.canShowMap allows it or as a full-width white strip otherwise. It then
 * parses the first template entry and binds the main text, left image, buttons, bird icon and
 * popup, label, arrow, link and bird header. Each tappable piece forwards its tapEvent to the
 * LogisticDetailJsManager. setAnimationOffset widens and fades the bar as the offset grows, and
 * sets the shared expanded flag that makes applyRedPacketLayout keep the widened state. Images
 * load asynchronously and are applied on the UI thread.
 */
package com.taobao.cainiao.logistic.component.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.taobao.cainiao.logistic.component.protocolvo.BirdDataComponent;
import com.taobao.milavan.logistic.component.header.LogisticBirdHeadPopupManager;
import com.taobao.cainiao.logistic.component.protocolvo.ButtonComponent;
import com.taobao.cainiao.logistic.component.protocolvo.UtArgsComponent;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.milavan.logistic.util.FontStyleEnum;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.LogisticDetailAppMonitorService;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtil;

import unnamed.SpmTracker;
import unnamed.LogUtil;
import unnamed.ApplicationServiceManager;
import unnamed.ImageLoadServiceProxy;

/**
 * Implements View.OnClickListener only for the back arrow; every other tappable view gets its own
 * anonymous listener in bindTemplate.
 */
public class LogisticTemplateActionBar extends FrameLayout implements View.OnClickListener {

    /**
     * Every method first reads this static hook. When it is set, the call and its arguments go to
     * ipc$dispatch under a fixed key and the method's own body is skipped, so edits to a body have
     * no effect while a hook is installed.
     */
    public static transient volatile IpChange $ipChange;
    private static final int BAR_HEIGHT_COMPACT_DP = 55;
    private static final int BAR_HEIGHT_DP = 55;
    private ImageView birdArrowView;
    private LinearLayout birdHeadLayout;
    private ImageView birdIconView;
    private ImageView birdEntryView;
    private TextView birdText;
    private TextView birdSubmitText;
    private LogisticBirdHeadPopupManager birdPopupManager;
    private CardView leftImageCard;
    private LinearLayout buttonsLayout;
    private TextView contentText;
    private LinearLayout layoutContent;
    private ImageView leftImageView;
    private TextView labelText;
    private ImageView linkArrowView;
    private TextView linkText;
    private RelativeLayout rootView;
    /**
     * Kept from the constructor and used for resources and dp conversions. It is also cast to
     * Activity when the back arrow is tapped, so the bar must be built with an Activity context.
     */
    private Context mContext;
    /**
     * Cached once in initView, so a later rotation or resize is not reflected in
     * setAnimationOffset.
     */
    private int screenWidth;
    /**
     * Screen width minus 32dp, the width of the inset card. For example, a 1080px screen at
     * density 3 gives 1080 - 96 = 984px.
     */
    private int contentMaxWidth;
    /**
     * Written only by setAnimationOffset (true once the offset passes 0.7). applyRedPacketLayout
     * reads it so a later setData does not narrow a bar that has already expanded.
     */
    private boolean expanded = false;
    /**
     * Ensures the "upsliding_click" event is sent at most once per bar instance, however often the
     * offset crosses the threshold.
     */
    private boolean upslideTracked = false;
    /**
     * Looked up once during field initialization, before the constructor body runs. It is used
     * only to tag views with their bury point ids.
     */
    private LogisticDetailAppMonitorService mAppMonitorService = (LogisticDetailAppMonitorService) ApplicationServiceManager.getInstance().findServiceByInterface(LogisticDetailAppMonitorService.class.getName());

    public LogisticTemplateActionBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public LogisticTemplateActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initView always runs after super() and every view
     * field is set before setData can be called.
     */
    public LogisticTemplateActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // Inflating with this view as root attaches the layout's children here, which lets the
        // findViewById calls below find them. The layout must contain each id, or the matching
        // field stays null.
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_template_actionbar_layout, this);
        rootView = findViewById(R.id.rootview);
        layoutContent = findViewById(R.id.layout_content);
        birdHeadLayout = findViewById(R.id.layout_head_bird);
        birdArrowView = findViewById(R.id.layout_head_bird_arrow);
        leftImageCard = findViewById(R.id.cardView_image_left);
        leftImageView = findViewById(R.id.image_left);
        contentText = findViewById(R.id.tv_content);
        labelText = findViewById(R.id.tv_label);
        linkText = findViewById(R.id.tv_link);
        linkArrowView = findViewById(R.id.iv_link_arrow);
        buttonsLayout = findViewById(R.id.layout_buttons);
        birdEntryView = findViewById(R.id.iv_bird_entry);
        birdIconView = findViewById(R.id.iv_bird_icon);
        birdText = findViewById(R.id.tv_bird_text);
        birdSubmitText = findViewById(R.id.tv_bird_submit);
        // The back arrow is the only view wired to this class's own onClick.
        findViewById(R.id.title_back_arrow).setOnClickListener(this);
        FontStyleEnum.MEDIUM.setFontWeight(birdText);
        FontStyleEnum.MEDIUM.setFontWeight(birdSubmitText);
        screenWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels;
        // Derived from the width just read, so both cached values come from the same display
        // metrics.
        contentMaxWidth = screenWidth - DensityUtil.dip2px(mContext, 32.0f);
    }


    /**
     * Only the back arrow id is handled; any other view passed in is ignored.
     */
    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
        } else if (v.getId() == R.id.title_back_arrow) {
            ((Activity) mContext).onBackPressed();
        }
    }


    /**
     * Sizing happens before the template check, so the bar gets its width, background and height
     * even when no template data is present.
     */
    public void setData(LogisticMtopGroupTemplateModel group, final LogisticDetailJsManager jsManager, LogisticsPackageDO packageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("64ce6445", new Object[]{this, group, jsManager, packageDO});
            return;
        }
        final Boolean showMap = LogisticsPackageUtil2.canShowMap(packageDO);
        // showMap is unboxed inside applyRedPacketLayout, so canShowMap's result must not be null.
        applyRedPacketLayout(showMap);
        // Only the first entry of group.group is read; an empty list hides the views.
        if (group != null && group.group != null && !group.group.isEmpty() && group.group.get(0) != null) {
            // The first entry's data is parsed into a LogisticHeaderActionBarTemplateModel. This
            // model drives every block in bindTemplate.
            final LogisticHeaderActionBarTemplateModel model = com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils.parseObject(group.group.get(0).data, LogisticHeaderActionBarTemplateModel.class);
            if (model != null) {
                bindTemplate(jsManager, model, showMap);
                return;
            }
            // When parsing yields null, the method returns without hiding anything, so the views
            // keep whatever the previous bind showed.
            return;
        }
        hideAllViews();
    }

    /**
     * Changes the existing layout params in place and does not call requestLayout itself, so the
     * new sizes show up on the next layout pass.
     */
    private void applyRedPacketLayout(Boolean showMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a375981", new Object[]{this, showMap});
            return;
        }
        ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
        ViewGroup.LayoutParams contentParams = layoutContent.getLayoutParams();
        if (showMap.booleanValue()) {
            // Once setAnimationOffset has marked the bar expanded, the inset width and red-packet
            // background are not reapplied. Without this check, a rebind during scrolling would
            // snap the bar back to card size.
            if (expanded) {
                return;
            }
            // The inset card is 32dp narrower than the screen, the same value cached as
            // contentMaxWidth.
            rootParams.width = DisplayUtil.getDisplayMetrics(mContext).widthPixels - DensityUtil.dip2px(mContext, 32.0f);
            rootView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.logistic_detail_redpacket_background));
            // Both branches give the content row 55dp. Only the width and background differ
            // between the two styles.
            contentParams.height = ServiceLocator.instance.getDevice2().dp2px(55.0f);
        } else {
            rootParams.width = DisplayUtil.getDisplayMetrics(mContext).widthPixels;
            // The drawable is cleared before the color is set, so the red-packet background does
            // not stay behind the white fill.
            rootView.setBackgroundDrawable((Drawable) null);
            rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            contentParams.height = ServiceLocator.instance.getDevice2().dp2px(55.0f);
        }
    }

    /**
     * Used when the group has no entries. Only these five views are hidden; the texts, the bird
     * header and the popup keep their current state.
     */
    private void hideAllViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b7f1e468", new Object[]{this});
            return;
        }
        birdEntryView.setVisibility(View.GONE);
        birdArrowView.setVisibility(View.GONE);
        leftImageView.setVisibility(View.GONE);
        leftImageCard.setVisibility(View.GONE);
        buttonsLayout.setVisibility(View.GONE);
    }

    /**
     * Each block below shows or hides one part of the bar from the model. The bird header block
     * must stay last because it ends the method with early returns, so any new block placed after
     * it would be skipped.
     */
    private void bindTemplate(final LogisticDetailJsManager jsManager, final LogisticHeaderActionBarTemplateModel model,
                              Boolean showMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6c1964b0", new Object[]{this, jsManager, model, showMap});
            return;
        }
        // 显示主文本
        if (model.mainText != null && !TextUtils.isEmpty(model.mainText.text)) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(model.mainText.text);
            // 主文本埋点
            UtArgsComponent utArgs = model.mainText.utArgs;
            if (utArgs != null && !TextUtils.isEmpty(utArgs.buryPointId)) {
                mAppMonitorService.setTagForDataBoard(contentText, utArgs.buryPointId);
            }
            // 主文本点击事件
            contentText.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    } else if (model.mainText.tapEvent != null && jsManager != null) {
                        jsManager.onFireActionEvent(model.mainText.tapEvent);
                    }
                }
            });
            // 右侧文本icon
            if (model.rightContentIcon != null && !TextUtils.isEmpty(model.rightContentIcon.imageUrl)) {
                // Loaded only when the main text is shown, since the icon is drawn inside
                // contentText.
                ImageLoadServiceProxy.getInstance().loadImage(model.rightContentIcon.imageUrl, new ImageLoadService.ImageLoadCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onCompleted(String s, final Bitmap bitmap) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("26ec7411", new Object[]{this, s, bitmap});
                        } else if (bitmap != null) {
                            // The load callback is not assumed to run on the UI thread, so the
                            // view update is posted through runOnUiThread.
                            LogisticViewUtils.runOnUiThread(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override // java.lang.Runnable
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                        return;
                                    }
                                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                    // setCompoundDrawables draws with the bounds exactly as given,
                                    // so they must be set first. 12dp at density 3 gives a 36×36px
                                    // icon.
                                    drawable.setBounds(0, 0, DensityUtil.dip2px(getBarContext(LogisticTemplateActionBar.this), 12.0f), DensityUtil.dip2px(getBarContext(LogisticTemplateActionBar.this), 12.0f));
                                    // The third slot puts the icon to the right of the main text.
                                    // The static accessor is how the callback reaches the private
                                    // contentText field.
                                    getContentTextView(LogisticTemplateActionBar.this).setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                                }
                            });
                        }
                    }

                    // A failed load leaves the main text without an icon.
                    @Override
                    public void onFailed(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                        }
                    }
                });
            }
        } else {
            // INVISIBLE rather than GONE keeps the text's space, so the neighbouring views do not
            // shift when there is no main text.
            contentText.setVisibility(View.INVISIBLE);
        }
        // 左侧大图
        if (model.leftImage != null && !TextUtils.isEmpty(model.leftImage.imageUrl)) {
            leftImageView.setVisibility(View.VISIBLE);
            leftImageCard.setVisibility(View.VISIBLE);
            // The card and the image are shown and hidden together, so the card never appears
            // empty.
            LogisticViewUtils.loadScaledImage(leftImageView, model.leftImage.imageUrl, false, 0);
            // 左侧大图埋点
            UtArgsComponent utArgs = model.leftImage.utArgs;
            if (utArgs != null && !TextUtils.isEmpty(utArgs.buryPointId)) {
                mAppMonitorService.setTagForDataBoard(leftImageView, utArgs.buryPointId);
            }
            leftImageView.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    } else if (model.leftImage.tapEvent != null && jsManager != null) {
                        jsManager.onFireActionEvent(model.leftImage.tapEvent);
                    }
                }
            });
        } else {
            leftImageView.setVisibility(View.GONE);
            leftImageCard.setVisibility(View.GONE);
        }
        // 操作按钮
        if (model.rightButtonList != null) {
            // Clearing first keeps a rebind from adding duplicate buttons. Buttons are created in
            // list order, left to right.
            buttonsLayout.removeAllViews();
            buttonsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < model.rightButtonList.size(); i++) {
                final ButtonComponent button = model.rightButtonList.get(i);
                TextView buttonView = new TextView(mContext);
                // button.text must not be null, because its length is read below to compute the
                // spacing.
                buttonView.setText(button.text);
                loadButtonIcon(buttonView, button.imageUrl);
                buttonView.setTextColor(Color.parseColor("#555555"));
                buttonView.setTextSize(10.0f);
                // Gravity 17 is CENTER, so the text and its top icon are centered horizontally.
                buttonView.setGravity(17);
                // 按钮埋点
                if (button.utArgs != null && !TextUtils.isEmpty(button.utArgs.buryPointId)) {
                    mAppMonitorService.setTagForDataBoard(buttonView, button.utArgs.buryPointId);
                }
                buttonView.setOnClickListener(new OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        } else if (button.tapEvent != null && jsManager != null) {
                            jsManager.onFireActionEvent(button.tapEvent);
                        }
                    }
                });
                // Longer labels get less trailing space: 4dp less per character beyond two. For
                // example, a 4-character label gives padding 8 and a 12dp right margin, and a 1-
                // or 2-character label keeps 20dp. A label over 7 characters makes the margin
                // negative, which pulls the next button closer.
                int padding = (Math.max(button.text.length(), 2) - 2) * 4;
                if (i == model.rightButtonList.size() - 1) {
                    // Padding 20 sets the last button's right margin to 0dp, so it sits flush with
                    // the end of the row.
                    padding = 20;
                }
                // -2 is WRAP_CONTENT for both width and height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 20 - padding);
                buttonsLayout.addView(buttonView, layoutParams);
            }
        } else {
            // Only a null list hides the row. An empty list leaves the row visible but with no
            // buttons.
            buttonsLayout.setVisibility(View.GONE);
        }
        // 右侧小鸟图标
        if (model.rightBirdImage != null) {
            // Unlike the other images, only the component is checked here, not whether its
            // imageUrl is empty.
            birdEntryView.setVisibility(View.VISIBLE);
            LogisticViewUtils.loadScaledImage(birdEntryView, model.rightBirdImage.imageUrl, false, 0);
            birdEntryView.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    } else if (model.rightBirdImage.tapEvent != null && jsManager != null) {
                        jsManager.onFireActionEvent(model.rightBirdImage.tapEvent);
                    }
                }
            });
        } else {
            birdEntryView.setVisibility(View.GONE);
        }
        if (model.birdData != null && model.birdData.tipText != null) {
            // Created on first need and reused by later binds, so one popup manager serves the bar
            // for its whole life.
            if (birdPopupManager == null) {
                birdPopupManager = new LogisticBirdHeadPopupManager(mContext);
            }
            // The popup is anchored to birdEntryView and told whether the bar is in the
            // map/red-packet style.
            birdPopupManager.show(birdEntryView, model.birdData, showMap.booleanValue(), new LogisticBirdHeadPopupManager.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("88f782f0", new Object[]{this});
                    } else if (model.birdData.tipText.tapEvent != null && jsManager != null) {
                        jsManager.onFireActionEvent(model.birdData.tipText.tapEvent);
                    }
                }
            });
            birdPopupManager.setContentVisible(true);
        } else if (birdPopupManager != null) {
            // When a rebind has no tip text, an existing popup is hidden rather than discarded.
            birdPopupManager.setContentVisible(false);
        }
        // 标签文本
        if (model.labelText != null && !TextUtils.isEmpty(model.labelText.text)) {
            labelText.setText(model.labelText.text);
            labelText.setVisibility(View.VISIBLE);
        } else {
            labelText.setVisibility(View.GONE);
        }
        // 右箭头
        if (model.arrowImage != null && !TextUtils.isEmpty(model.arrowImage.imageUrl)) {
            linkArrowView.setVisibility(View.VISIBLE);
            LogisticViewUtils.loadScaledImage(linkArrowView, model.arrowImage.imageUrl, false, 0);
        } else {
            linkArrowView.setVisibility(View.GONE);
        }
        // 链接文本
        if (model.linkText != null && !TextUtils.isEmpty(model.linkText.text)) {
            linkText.setText(model.linkText.text);
            linkText.setVisibility(View.VISIBLE);
            linkText.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    } else if (model.linkText.tapEvent != null && jsManager != null) {
                        jsManager.onFireActionEvent(model.linkText.tapEvent);
                    }
                }
            });
        } else {
            linkText.setVisibility(View.GONE);
        }
        // 顶部小鸟提示
        if (model.birdData != null && model.birdData.contentText != null) {
            final BirdDataComponent birdData = model.birdData;
            birdHeadLayout.setVisibility(View.VISIBLE);
            birdArrowView.setVisibility(View.VISIBLE);
            // The left icon is optional inside the header; without a usable URL it is removed so
            // the text moves left.
            if (birdData.leftExpandImage != null && !TextUtils.isEmpty(birdData.leftExpandImage.imageUrl)) {
                birdIconView.setVisibility(View.VISIBLE);
                LogisticViewUtils.loadScaledImage(birdIconView, birdData.leftExpandImage.imageUrl, false, 0);
            } else {
                birdIconView.setVisibility(View.GONE);
            }
            if (birdData.contentText != null) {
                birdText.setText(birdData.contentText.text);
                // The shared flag marks the taller bird header, so the notice below it is placed
                // 92dp instead of 62dp under the status bar (LogisticDetailTemplateFragment).
                LogisticDetailState.getInstance().loadFailed = true;
            }
            if (birdData.rightButton != null) {
                birdSubmitText.setVisibility(View.VISIBLE);
                birdSubmitText.setText(birdData.rightButton.text);
                birdSubmitText.setOnClickListener(new OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        } else if (birdData.rightButton.tapEvent != null && jsManager != null) {
                            jsManager.onFireActionEvent(birdData.rightButton.tapEvent);
                        }
                    }
                });
                // Returning here keeps the submit button visible. Falling through would reach the
                // line that hides it.
                return;
            }
            birdSubmitText.setVisibility(View.GONE);
            return;
        }
        // Reached only when there is no bird content text. This is also the state that
        // setAnimationOffset fades toward.
        birdHeadLayout.setVisibility(View.GONE);
        birdArrowView.setVisibility(View.GONE);
    }

    /**
     * Loads an icon for one button view and places it above the text once it arrives.
     */
    private void loadButtonIcon(final TextView buttonView, String iconUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5eb53c5c", new Object[]{this, buttonView, iconUrl});
            return;
        }
        // The catch only covers exceptions thrown while starting the load. Later failures arrive
        // in onFailed, which does nothing, so the button keeps its text without an icon.
        try {
            ImageLoadServiceProxy.getInstance().loadImage(iconUrl, new ImageLoadService.ImageLoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCompleted(String s, final Bitmap bitmap) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("26ec7411", new Object[]{this, s, bitmap});
                    } else {
                        LogisticViewUtils.runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                } else if (bitmap != null) {
                                    // Passing the resources gives the drawable the display
                                    // density, and the explicit 16dp bounds then fix its drawn
                                    // size.
                                    Drawable drawable = new BitmapDrawable(getBarContext(LogisticTemplateActionBar.this).getResources(), bitmap);
                                    drawable.setBounds(0, 0, DensityUtil.dip2px(getBarContext(LogisticTemplateActionBar.this), 16.0f), DensityUtil.dip2px(getBarContext(LogisticTemplateActionBar.this), 16.0f));
                                    // The second slot places the icon above the button text.
                                    buttonView.setCompoundDrawables((Drawable) null, drawable, (Drawable) null, (Drawable) null);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("DEBUG", "set goods icon failed.");
        }
    }


    /**
     * At offset 0 the bar is the inset card at full header height. At 1 it spans the screen and
     * the bird header is fully faded and collapsed.
     */
    public void setAnimationOffset(float offset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d42d0c4", new Object[]{this, new Float(offset)});
            return;
        }
        boolean overThreshold = true;
        // Expanded only when the offset is strictly greater than 0.7. Exactly 0.7 still counts as
        // collapsed.
        if (Float.compare(offset, 0.7f) <= 0) {
            overThreshold = false;
        }
        expanded = overThreshold;
        ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
        int screenWidth = this.screenWidth;
        int contentMaxWidth = this.contentMaxWidth;
        // 宽度随偏移量从内容宽度过渡到屏幕宽度
        rootParams.width = (int) ((screenWidth - contentMaxWidth) * offset + contentMaxWidth);
        ViewGroup.LayoutParams headParams = birdHeadLayout.getLayoutParams();
        float reverseOffset = 1.0f - offset;
        // Fading the header, the popup content and the arrow by the same reverse offset keeps them
        // in step.
        birdHeadLayout.setAlpha(reverseOffset);
        LogisticBirdHeadPopupManager logisticBirdHeadPopupManager = birdPopupManager;
        if (logisticBirdHeadPopupManager != null) {
            logisticBirdHeadPopupManager.setContentAlpha(Float.valueOf(reverseOffset));
        }
        birdArrowView.setAlpha(reverseOffset);
        // The header shrinks from 30dp to 0. At density 3 and offset 0.5 that is 90 × 0.5 = 45px.
        headParams.height = (int) (((float) ServiceLocator.instance.getDevice2().dp2px(30.0f)) * reverseOffset);
        if (expanded) {
            // Sent on the first crossing into the expanded state only; later crossings are not
            // tracked.
            if (!upslideTracked) {
                upslideTracked = true;
                SpmTracker.sendPageControlClick("Page_CNMailDetail", "upsliding_click");
            }
            // The expanded bar is a plain white strip. Below the threshold, the red-packet
            // background is restored on every call.
            rootView.setBackgroundDrawable((Drawable) null);
            rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            rootView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.logistic_detail_redpacket_background));
        }
        // The width and height params were changed in place, so a layout pass has to be requested
        // for them to take effect.
        rootView.requestLayout();
    }

    /**
     * Static accessor that lets the anonymous image callbacks read the private mContext. It goes
     * through the same hook check as the instance methods.
     */
    public static Context getBarContext(LogisticTemplateActionBar bar) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Context) ipChange.ipc$dispatch("79927bdb", new Object[]{bar}) : bar.mContext;
    }

    /**
     * Static accessor that gives the main-text icon callback the private contentText view.
     */
    public static TextView getContentTextView(LogisticTemplateActionBar bar) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (TextView) ipChange.ipc$dispatch("2b9a10d8", new Object[]{bar}) : bar.contentText;
    }

    /**
     * There are no name cases, so every call ends in an InstantReloadException that reports the
     * name, its hash code and this class's path.
     */
    public static Object ipc$super(LogisticTemplateActionBar bar, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/cainiao/logistic/component/header/LogisticTemplateActionBar"));
    }
}
