/*
 * Renders a VIP member banner card from a template model whose data field holds a JSON string.
 * setData parses that string into a banner model and hides the whole card when parsing yields
 * nothing. Otherwise it fills the avatar, member icon, title image, subtitle text, action button
 * and progress bar. Button and close taps are forwarded as action events to the JS manager held by
 * the shared detail container. setData writes to the child views found in initView without null
 * checks, so those lookups must have happened first.
 */
package com.taobao.cainiao.logistic.ui.view.protocol_component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.taobao.cainiao.logistic.component.protocolvo.ButtonComponent;
import com.taobao.cainiao.logistic.component.protocolvo.ImageComponent;
import com.taobao.cainiao.logistic.component.protocolvo.TextComponent;
import com.taobao.cainiao.logistic.hybrid.ILogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel;
import com.taobao.cainiao.logistic.model.LogisticVipMemberBannerTemplateModel;
import com.taobao.cainiao.logistic.ui.view.component.protocol.LogisticDetailProtocolTemplateBaseLayout;
import com.taobao.cainiao.service.ImageLoadService;

import unnamed.LogisticDetailContainer;
import unnamed.ImageLoadServiceProxy;

/**
 * 物流详情vip 会员信息卡片
 */
public class LogisticVipBannerView extends LogisticDetailProtocolTemplateBaseLayout {

    private static final String TAG = "LogisticVipBannerView";
    //　会员流程条icon
    private ImageView vipAvatarView;
    //  真人头像
    private AnyImageView realAvatarView;
    //  底部button按钮
    private ViewGroup buttonLayout;
    private TextView buttonText;
    // vip关闭按钮
    private View closeView;

    // 上方标题
    private ImageView ivTitle;
    // 底部进度
    private TextView tvProgress;
    private ProgressBar progressBar;

    public LogisticVipBannerView(Context context) {
        this(context, null);
    }

    public LogisticVipBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticVipBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public int getLayoutId() {
        // The layout must contain every ID that initView looks up, or the matching field stays
        // null and setData fails on it.
        return R.layout.logistic_detail_protocol_template_vip_banner;
    }

    @Override
    public void initView() {
        closeView = findViewById(R.id.vip_banner_fl_button_close_view);
        buttonLayout = findViewById(R.id.vip_banner_fl_button_layout);
        buttonText = findViewById(R.id.vip_banner_tv_button_text);
        vipAvatarView = findViewById(R.id.vip_banner_iv_avatar_vip);
        //  真人头像
        realAvatarView = findViewById(R.id.vip_banner_iv_avatar_real);
        // 上方标题
        ivTitle = findViewById(R.id.vip_banner_iv_title);
        // 底部进度
        tvProgress = findViewById(R.id.vip_banner_tv_progress);
        progressBar = findViewById(R.id.vip_banner_progress_bar);

    }

    /**
     * Returns null for a null model, empty data, or JSON that fails to parse (the failure is
     * logged), so setData needs only one null check to decide whether to hide the card.
     */
    private LogisticVipMemberBannerTemplateModel parseModel(LogisticMtopTemplateModel model) {
        if (model == null) {
            return null;
        }
        String data = model.data;
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return JSON.parseObject(data, LogisticVipMemberBannerTemplateModel.class);
        } catch (Throwable e) {
            ServiceLocator.INSTANCE.getLog2().e(TAG,"parse model error", e);
            return null;
        }
    }

    @Override
    public void setData(LogisticMtopTemplateModel model) {
        final LogisticVipMemberBannerTemplateModel vipModel = parseModel(model);
        // Any null result from parseModel hides the whole card rather than showing a half-filled
        // one.
        if (vipModel == null) {
            ServiceLocator.INSTANCE.getLog2().w(TAG,"model is null");
            setVisibility(GONE);
            return;
        }
        // The card must be made visible again because an earlier setData call or a close tap may
        // have set it to GONE.
        setVisibility(VISIBLE);
        // The manager is read once here, and both click listeners keep this copy; when it is null
        // the button does nothing and the close tap only hides the card.
        final ILogisticDetailJsManager jsManager = LogisticDetailContainer.getInstance().jsManager;

        ImageComponent avatar = vipModel.avatar;
        if (avatar != null) {
            // The real avatar is loaded without a callback and without scaling, unlike the icons
            // below.
            ImageLoadServiceProxy.getInstance().loadImage(realAvatarView, avatar.imageUrl);
        }

        ImageComponent memberIcon = vipModel.memberIcon;
        if (memberIcon != null) {
            loadIconInto(vipAvatarView, memberIcon.imageUrl, false);
        }

        ImageComponent titleIcon =  vipModel.titleIcon;
        if (titleIcon != null) {
            // Only the title image is scaled to keep its aspect ratio; the member icon keeps its
            // laid-out size.
            loadIconInto(ivTitle, titleIcon.imageUrl, true);
        }

        TextComponent subTitle = vipModel.subTitle;
        if (subTitle != null) {
            // With no subtitle, the text set by any earlier call stays in place.
            tvProgress.setText(subTitle.text);
        }

        final ButtonComponent button = vipModel.button;
        // The button row appears only when there is non-empty text; its tapEvent is forwarded as
        // it is, even when null.
        if (button != null && !TextUtils.isEmpty(button.text)) {
            buttonLayout.setVisibility(VISIBLE);
            buttonText.setText(button.text);
            buttonLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jsManager != null) {
                        jsManager.onFireActionEvent(button.tapEvent);
                    }
                }
            });
        } else {
            buttonLayout.setVisibility(GONE);
        }
        // A close tap always hides the card first, then fires the closeButton event only if both
        // the manager and a closeButton exist.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                ButtonComponent closeButton = vipModel.closeButton;
                if (jsManager != null && closeButton != null) {
                    jsManager.onFireActionEvent(closeButton.tapEvent);
                }
            }
        });

        updateProgress(vipModel);
    }


    /**
     * Example: currentProgress "3" and totalProgress "10" give a bar with max 10 and progress 3.
     */
    private void updateProgress(LogisticVipMemberBannerTemplateModel model) {
        if (model == null) {
            return;
        }
        int curNum = parseProgress(model.currentProgress);
        int totalNum = parseProgress(model.totalProgress);
        // A total that is missing, unparseable, zero or negative hides the bar, since a max of
        // zero or less cannot show a ratio.
        if (totalNum <= 0) {
            progressBar.setVisibility(GONE);
            return;
        }
        progressBar.setVisibility(VISIBLE);
        progressBar.setMax(totalNum);
        // The animated setProgress overload exists only from API 24 (N); older devices set the
        // value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(curNum, true);
        } else {
            progressBar.setProgress(curNum);
        }
    }

    /**
     * Parses a whole number such as "7" to 7. Empty or null text gives 0 silently, and text such
     * as "7.5" or "abc" gives 0 with the error logged.
     */
    private int parseProgress(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                ServiceLocator.INSTANCE.getLog2().e(TAG,"safeToLong", e);
            }
        }
        return 0;
    }

    /**
     * The bitmap is set only on a successful load with positive width and height; a load failure
     * clears the view's image.
     */
    private void loadIconInto(final ImageView imageView, String url, final boolean needZoom) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoadServiceProxy.getInstance().loadImageWithCallback(url, new ImageLoadService.ImageLoadCallback() {
            @Override
            public void onCompleted(String url, Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                int originHeight = bitmap.getHeight();
                int originWidth = bitmap.getWidth();
                if (originWidth <= 0 || originHeight <= 0) {
                    return;
                }
                imageView.setImageBitmap(bitmap);
                // 等比缩放
                if (!needZoom) {
                    return;
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (params == null) {
                    return;
                }
                // Only a fixed positive height is used, so wrap_content and match_parent (negative
                // constants) leave the width unchanged.
                int ivHeight = params.height;
                if (ivHeight > 0) {
                    // The width follows the bitmap's aspect ratio; for example, a 40px-high view
                    // and a 100x50 bitmap give 40 / 50 * 100 = 80px.
                    params.width = (int) (1.0f * ivHeight / originHeight * originWidth);
                    imageView.setLayoutParams(params);
                }
            }
            @Override
            public void onFailed(Throwable throwable) {
                imageView.setImageBitmap(null);
            }
        });
    }

}
