/*
 * Builds the content of an authorization bottom sheet. It holds a header with avatar and title, a
 * swappable content area, and a footer with link text and approve and refuse buttons. It also
 * holds an explanation panel that slides over the auth panel. The constructor inflates the layout
 * and caches the child views in initView, and only then wires the tip and quit clicks, so both
 * panel fields exist before any listener can fire. setData copies a CNSheetDialogData into the
 * header, footer and buttons, and into the explanation card when there is one; the content area is
 * filled separately through setContentView.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.cnaccount;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.uikit.view.CircleImageView;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

public class CNAuthSheetDialogContentView extends RelativeLayout {
    private CircleImageView headImageView;
    private TextView headTitleView;
    private SpannableLinkTextView footTextView;
    private View refuseButton;
    private View approveButton;
    private FrameLayout mContentView;
    private View authPanel;
    private View explainPanel;
    private View authPanelTip;
    private View explainQuitButton;
    private TextView subCardHeadTitleView;
    private TextView subCardTitleView;
    private TextView subCardContentView;

    public CNAuthSheetDialogContentView(Context context) {
        this(context, null);
    }

    public CNAuthSheetDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNAuthSheetDialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CNAuthSheetDialogContentView(Context context, AttributeSet attrs, int defStyleAttr,
                                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with this as parent attaches the sheet layout's children directly to this
        // view.
        View mRootview = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet, this);
        initView(mRootview);
        bindClickListeners();
    }

    /**
     * Tapping the tip slides the explanation panel in from the right edge of the auth panel;
     * tapping quit slides it back out and hides it.
     */
    private void bindClickListeners() {
        authPanelTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is made visible before the animation so the slide itself can be seen.
                // The start offset is authPanel's width, read at tap time: with a width of 1080
                // px, explainPanel moves from translationX 1080 to 0 over 350 ms.
                explainPanel.setVisibility(VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(explainPanel, "translationX", authPanel.getWidth(), 0).setDuration(350);
                animator.start();
            }
        });
        explainQuitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reverse run goes from 0 to the auth panel's current width, also over 350 ms.
                final ObjectAnimator animator = ObjectAnimator.ofFloat(explainPanel, "translationX", 0, authPanel.getWidth()).setDuration(350);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // GONE is set only when the animation ends, so the panel stays visible
                        // while it slides out and takes no layout space afterwards.
                        explainPanel.setVisibility(View.GONE);
                    }
                });
                animator.start();
            }
        });
    }

    private void initView(View v) {
        authPanel = v.findViewById(R.id.cp_auth_panl);
        explainPanel = v.findViewById(R.id.cp_auth_panl_explain);
        authPanelTip = v.findViewById(R.id.cp_auth_panl_tip);
        explainQuitButton = v.findViewById(R.id.cp_auth_panl_explain_quit);
        headTitleView = (TextView) v.findViewById(R.id.cp_name);
        headImageView = (CircleImageView) v.findViewById(R.id.cp_header);
        footTextView = (SpannableLinkTextView) v.findViewById(R.id.cp_auth_panl_bottom_xieyi);
        refuseButton = v.findViewById(R.id.cp_auth_panl_bottom_refuse);
        approveButton = v.findViewById(R.id.cp_auth_panl_bottom_yes);
        mContentView = (FrameLayout) v.findViewById(R.id.cp_auth_panl_content);
        subCardHeadTitleView = (TextView) v.findViewById(R.id.cp_auth_panl_explain_head_title);
        subCardTitleView = (TextView) v.findViewById(R.id.cp_auth_panl_explain_title);
        subCardContentView = (TextView) v.findViewById(R.id.cp_auth_panl_explain_content);

    }

    /**
     * Passing null clears any earlier listener on the button.
     */
    public void setRefuseListener(OnClickListener listener) {
        refuseButton.setOnClickListener(listener);
    }

    public void setApproveListener(OnClickListener listener) {
        approveButton.setOnClickListener(listener);
    }

    /**
     * A null view is ignored and the old content stays. Otherwise all existing children are
     * removed first, so after the call the content area holds only this view.
     */
    public void setContentView(View contentView) {
        if (contentView == null) {
            return;
        }
        mContentView.removeAllViews();
        mContentView.addView(contentView);
    }

    public void setHeadImg(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A null or recycled bitmap is dropped, and a usable one reaches headImageView through a
        // Runnable submitted to Coordinator. An empty url or a failed load leaves the header image
        // unchanged.
        ImageLoaderSupport.on().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String s) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    Coordinator.getInstance().submit(new Runnable() {
                        public void run() {
                            headImageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    public void setHeadImg(@DrawableRes int resId) {
        headImageView.setImageResource(resId);
    }

    public void setHeadTitle(String headTitle) {
        String headTitleStr = TextUtils.isEmpty(headTitle) ? "" : headTitle;
        headTitleView.setText(headTitleStr);
    }

    /**
     * Only the plain footer text is turned into an empty string when missing; the link text and
     * url are passed to SpannableLinkTextView as given, and that call comes after setText.
     */
    public void setFootMsg(String footTipMsg, String footTipSpannableMsg, String footTipSpannableUrl) {
        String footTipMsgStr = TextUtils.isEmpty(footTipMsg) ? "" : footTipMsg;
        footTextView.setText(footTipMsgStr);
        footTextView.setSpannableLinkText(footTipSpannableMsg, footTipSpannableUrl);
    }

    public void setSubCardHeadTitle(String subCardHeadTitle) {
        String subCardHeadTitleStr = TextUtils.isEmpty(subCardHeadTitle) ? "" : subCardHeadTitle;
        subCardHeadTitleView.setText(subCardHeadTitleStr);
    }

    public void setSubCarditle(String subCardDetailTitle) {
        String subCardDetailTitleStr = TextUtils.isEmpty(subCardDetailTitle) ? "" : subCardDetailTitle;
        subCardTitleView.setText(subCardDetailTitleStr);
    }

    public void setSubCardContent(String subCardContent) {
        String subCardContentStr = TextUtils.isEmpty(subCardContent) ? "" : subCardContent;
        subCardContentView.setText(subCardContentStr);
    }

    /**
     * sheetDialogData is used without a null check, so callers must pass a non-null object.
     * Listeners are assigned even when null, which clears them. The explanation card is filled
     * only when subCardData exists; otherwise its texts keep what they held before.
     */
    public void setData(CNSheetDialogData sheetDialogData) {
        setHeadImg(sheetDialogData.headImg);
        setHeadTitle(sheetDialogData.headTitle);
        setFootMsg(sheetDialogData.footTipMsg, sheetDialogData.footTipSpannableMsg, sheetDialogData.footTipSpannableUrl);
        setApproveListener(sheetDialogData.approveListener);
        setRefuseListener(sheetDialogData.refuseListener);
        if (sheetDialogData.subCardData != null) {
            setSubCardHeadTitle(sheetDialogData.subCardData.subCardHeadTitle);
            setSubCarditle(sheetDialogData.subCardData.subCardContentTitle);
            setSubCardContent(sheetDialogData.subCardData.subCardContent);
        }

    }

}
