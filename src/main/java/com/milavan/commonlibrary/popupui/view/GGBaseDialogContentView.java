/*
 * Builds the shared frame of a popup dialog: a close button, an optional head logo and tip image,
 * a button area, a bottom link, and a content slot filled by the view a subclass returns from
 * getSubContentView. The constructor inflates the base layout. initView then looks up the parts,
 * hides the optional ones and lays out the body for the no-logo case, and only after that asks the
 * subclass for its content. setData maps a GuoguoDialogBaseDto onto the frame, preferring non-zero
 * resource ids over URLs and an explicit button list over the default buttons.
 */
package com.milavan.commonlibrary.popupui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.commonlibrary.popupui.widget.GuoguoDialogButtonArea;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

import java.util.List;

public abstract class GGBaseDialogContentView extends RelativeLayout {

    private ImageView closeButton;
    private ImageView tipImageView;
    private FrameLayout mContentView;
    private GuoguoDialogButtonArea buttonArea;
    private SpannableLinkTextView bottomLinkView;

    //logo
    private ImageView headLogoView;
    private View bodyView;

    /**
     * These initializers run after the RelativeLayout constructor returns but before the rest of
     * this class's constructor, so getContext() is already set and the values are ready when
     * initView uses them.
     */
    private final int sidePadding = DensityUtil.dip2px(getContext(), 24);
    private final int dialogBottomPadding = DensityUtil.dip2px(getContext(), 22);
    private final int headLogoHeight = DensityUtil.dip2px(getContext(), 128);
    private final int bodyTopPaddingWithHeadLogo = DensityUtil.dip2px(getContext(), 64);
    private final int bodyTopPaddingNoHeadLogo = DensityUtil.dip2px(getContext(), 23);

    /**
     * This is exactly half the logo height more than the no-logo margin, so the close button moves
     * down by that much when a logo shows; with a 256-pixel logo and a 26-pixel offset it gives
     * 128 + 26 = 154.
     */
    private final int closeMarginWithHeadLogo = headLogoHeight / 2 + DensityUtil.dip2px(getContext(), 13);
    private final int closeMarginNoHeadLogo = DensityUtil.dip2px(getContext(), 13);

    public GGBaseDialogContentView(Context context) {
        this(context, null);
    }

    public GGBaseDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GGBaseDialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the base layout's children here, which the lookups
        // in initView need.
        LayoutInflater.from(context).inflate(R.layout.gg_dialog_base, this);
        initView();
    }

    private void initView() {
        closeButton = (ImageView) findViewById(R.id.gg_dialog_base_close);
        tipImageView = (ImageView) findViewById(R.id.gg_dialog_base_tip);
        headLogoView = (ImageView) findViewById(R.id.gg_dialog_base_head);
        mContentView = (FrameLayout) findViewById(R.id.gg_dialog_base_content);
        buttonArea = (GuoguoDialogButtonArea) findViewById(R.id.gg_dialog_base_button);
        bottomLinkView = (SpannableLinkTextView) findViewById(R.id.gg_dialog_base_bottom_link);
        bodyView = findViewById(R.id.gg_dialog_base_body);
        // The optional parts start hidden and appear only when setData or a setter supplies them.
        bottomLinkView.setVisibility(GONE);
        headLogoView.setVisibility(GONE);
        tipImageView.setVisibility(GONE);

        updateHeadLogoLayout(false);
        // Called while the base constructor is still running, before any subclass field
        // initializers, so a subclass may only set fields here that have no initializer of their
        // own, or they would be reset afterwards.
        View subContentView = getSubContentView();
        if (subContentView != null) {
            mContentView.addView(subContentView);
        }
    }

    public abstract View getSubContentView();

    /**
     * A null DTO leaves the view untouched; otherwise the close button, head logo and tip image
     * are always reset, while the buttons and bottom link change only when the DTO provides them.
     */
    public <D extends GuoguoDialogBaseDto> void setData(D dialogDto) {
        if (dialogDto == null) {
            return;
        }
        setShowClose(dialogDto.showClose);
        if (dialogDto.logoRes != 0) {
            setHeadLogo(dialogDto.logoRes);
        } else {
            setHeadLogo(dialogDto.logoUrl);
        }
        if (dialogDto.tipRes != 0) {
            setTipImg(dialogDto.tipRes);
        } else {
            setTipImg(dialogDto.tipUrl);
        }
        // A non-null button list wins even if default buttons are also set; otherwise the main
        // default and then the minor default are applied, and the minor text color is applied only
        // when it is non-empty.
        if (dialogDto.buttonDtos != null) {
            resetButtons(dialogDto.buttonDtos);
        } else if (dialogDto.defaultMainButton != null) {
            setDefaultMainButton(dialogDto.defaultMainButton.buttonText, dialogDto.defaultMainButton.clickListener);
            if (dialogDto.defaultMinorButton != null) {
                setDefaultMinorButton(dialogDto.defaultMinorButton.buttonText, dialogDto.defaultMinorButton.clickListener);
                if (!TextUtils.isEmpty(dialogDto.defaultMinorButton.textColor)) {
                    setDefaultMinorButtonTextColor(dialogDto.defaultMinorButton.textColor);
                }
            }
        } else if (dialogDto.defaultMinorButton != null) {
            setDefaultMinorButton(dialogDto.defaultMinorButton.buttonText, dialogDto.defaultMinorButton.clickListener);
            if (!TextUtils.isEmpty(dialogDto.defaultMinorButton.textColor)) {
                setDefaultMinorButtonTextColor(dialogDto.defaultMinorButton.textColor);
            }
        }
        if (dialogDto.bottomLink != null) {
            setBottomLink(dialogDto.bottomLink.buttonText, dialogDto.bottomLink.clickListener);
        }
    }

    public void setShowClose(boolean showClose) {
        closeButton.setVisibility(showClose ? VISIBLE : GONE);
    }

    /**
     * Shows the tip for any id, zero included; setData only calls this with a non-zero id.
     */
    public void setTipImg(@DrawableRes int imgRes) {
        tipImageView.setVisibility(VISIBLE);
        tipImageView.setImageResource(imgRes);
    }

    /**
     * An empty URL hides the tip; otherwise the view is shown at once and keeps its old image
     * until a usable bitmap arrives, and a null, recycled or failed load leaves it that way.
     */
    public void setTipImg(final String url) {
        if (TextUtils.isEmpty(url)) {
            tipImageView.setVisibility(View.GONE);
            return;
        }
        tipImageView.setVisibility(View.VISIBLE);
        ImageLoaderSupport.on().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String url) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                // Posted through UIThreadUtil so the view is updated on the UI thread whichever
                // thread delivers the callback.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipImageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }


    public void setCloseListener(OnClickListener clickListener) {
        closeButton.setOnClickListener(clickListener);
    }


    public void setDefaultMainButton(CharSequence text, OnClickListener auctionListener) {
        buttonArea.setDefaultMainBt(text, auctionListener);
    }

    public void setDefaultMinorButton(CharSequence text, OnClickListener listener) {
        buttonArea.setDefaultMinorBt(text, listener);
    }

    public void setDefaultMinorButtonTextColor(String color) {
        buttonArea.setDefaultMinorBtTextColor(color);
    }

    /**
     * A null list is ignored and the current buttons stay.
     */
    public void resetButtons(List<GuoguoDialogButtonDto> buttonDtos) {
        if (buttonDtos == null) {
            return;
        }
        buttonArea.resetButtons(buttonDtos);
    }

    /**
     * Empty or null text hides the link and leaves its click listener as it was.
     */
    public void setBottomLink(CharSequence text, OnClickListener clickListener) {
        if (TextUtils.isEmpty(text)) {
            bottomLinkView.setVisibility(View.GONE);
            return;
        }
        bottomLinkView.setVisibility(View.VISIBLE);
        bottomLinkView.setText(text);
        bottomLinkView.setSpannableText(text);
        bottomLinkView.setOnClickListener(clickListener);
    }

    public void setHeadLogo(@DrawableRes int headLogoRes) {
        headLogoView.setVisibility(VISIBLE);
        headLogoView.setImageResource(headLogoRes);
        updateHeadLogoLayout(true);
    }

    /**
     * The layout switches to the with-logo form right away, without waiting for the image load to
     * finish.
     */
    public void setHeadLogo(String headLogoUrl) {
        if (TextUtils.isEmpty(headLogoUrl)) {
            headLogoView.setVisibility(GONE);
            updateHeadLogoLayout(false);
            return;
        }
        headLogoView.setVisibility(VISIBLE);
        ImageLoaderSupport.on().loadImage(headLogoView, headLogoUrl);
        updateHeadLogoLayout(true);
    }

    //是否显示头部的logo
    private void updateHeadLogoLayout(boolean isShowHeadLogo) {
        // Falls back to fresh parameters when a view has none yet; for the close button these are
        // 10 by 10 in dip2px units, attached by the setLayoutParams call at the end, which also
        // asks for a new layout.
        LayoutParams bodyLayoutParams = (LayoutParams) bodyView.getLayoutParams();
        if (bodyLayoutParams == null){
            bodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        LayoutParams closeLayoutParams = (LayoutParams) closeButton.getLayoutParams();
        if (closeLayoutParams == null) {
            closeLayoutParams = new LayoutParams(DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 10));
        }
        if (isShowHeadLogo) {
            bodyLayoutParams.topMargin = headLogoHeight;
            // Side and bottom padding go through the public getters, so a subclass override
            // changes both layouts, while the with-logo top padding always comes from the fixed
            // field.
            bodyView.setPadding(getDialogBodyLeftOrRightPadding(), bodyTopPaddingWithHeadLogo, getDialogBodyLeftOrRightPadding(), getDialogBodyBottomPadding());
            closeLayoutParams.topMargin = closeMarginWithHeadLogo;
        } else {
            bodyLayoutParams.topMargin = 0;
            bodyView.setPadding(getDialogBodyLeftOrRightPadding(), getDialogBodyTopPaddingNoHeadeLogo(), getDialogBodyLeftOrRightPadding(), getDialogBodyBottomPadding());
            closeLayoutParams.topMargin = closeMarginNoHeadLogo;
        }
        closeButton.setLayoutParams(closeLayoutParams);
    }

    /**
     * Also reached from the constructor through initView, so an override runs before the
     * subclass's own field initializers and must not depend on them.
     */
    public int getDialogBodyLeftOrRightPadding() {
        return sidePadding;
    }

    public int getDialogBodyTopPaddingNoHeadeLogo() {
        return bodyTopPaddingNoHeadLogo;
    }

    public int getDialogBodyBottomPadding() {
        return dialogBottomPadding;
    }
}
