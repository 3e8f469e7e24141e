/*
 * Builds the body of a popup dialog inside a LinearLayout: the constructor inflates
 * gg_dialog_custom into this view and caches its child views, and callers then fill sections
 * through setters. Most setters hide their section on null or empty input and otherwise show and
 * fill it. Buttons are created at runtime and placed right to left in the bottom RelativeLayout.
 * changeUI reads the visibility left by the image and title setters, so it belongs after them.
 */
package com.milavan.commonlibrary.popupui;

import android.content.Context;
import android.graphics.Typeface;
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

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

import java.util.List;

@Deprecated
public class GuoguoDialogCustomContentView extends LinearLayout {
    private View contentView;
    private ImageView closeButton;
    private TextView mTitle;
    private SpannableLinkTextView content1View;
    private SpannableLinkTextView content2View;
    private AnyImageView imageView;
    private TextView richContentView;
    private RelativeLayout bottomButtonLayout;
    private SpannableLinkTextView bottomLinkView;

    public GuoguoDialogCustomContentView(Context context) {
        this(context, null);
    }

    public GuoguoDialogCustomContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuoguoDialogCustomContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With attachToRoot true, inflate adds the layout's views under this LinearLayout and
        // returns this view itself, so contentView and this are the same object.
        contentView = LayoutInflater.from(context).inflate(R.layout.gg_dialog_custom,
                this,
                true);
        richContentView = contentView.findViewById(R.id.tv_rich_content);
        mTitle = contentView.findViewById(R.id.gg_dialog_custom_title);
        closeButton = contentView.findViewById(R.id.gg_dialog_custom_close);
        content1View = contentView.findViewById(R.id.gg_dialog_custom_content_1);
        content2View = contentView.findViewById(R.id.gg_dialog_custom_content_2);
        bottomButtonLayout = contentView.findViewById(R.id.gg_dialog_bottom_operation_layout);
        bottomLinkView = contentView.findViewById(R.id.gg_dialog_bottom_link_text);
        imageView = contentView.findViewById(R.id.iv_dialog_tip);
    }

    public void setShowClose(boolean showClose) {
        if (showClose) {
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }
    }

    /**
     * The listener is stored either way but can only be clicked once setShowClose(true) has made
     * the button visible.
     */
    public void setCloseClickListener(View.OnClickListener onClickListener) {
        closeButton.setOnClickListener(onClickListener);
    }

    /**
     * Returns the inflated root, which is this view because inflation attached to it.
     */
    public View obtainContentView() {
        return contentView;
    }

    public void setDialogTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
    }

    /**
     * Does not call setSpannableText, so any link text the view already holds is left in place.
     */
    public void setDialogContent1(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            content1View.setVisibility(View.GONE);
        } else {
            content1View.setVisibility(View.VISIBLE);
            content1View.setText(content);
        }
    }

    /**
     * linkTextContent is applied only when content is non-empty; empty content hides the view and
     * ignores the link text.
     */
    public void setDialogContent1(CharSequence content, CharSequence linkTextContent) {
        if (TextUtils.isEmpty(content)) {
            content1View.setVisibility(View.GONE);
        } else {
            content1View.setVisibility(View.VISIBLE);
            content1View.setText(content);
            content1View.setSpannableText(linkTextContent);
        }
    }

    public void setDialogContent2(CharSequence content, CharSequence linkTextContent) {
        if (TextUtils.isEmpty(content)) {
            content2View.setVisibility(View.GONE);
        } else {
            content2View.setVisibility(View.VISIBLE);
            content2View.setText(content);
            content2View.setSpannableText(linkTextContent);
        }
    }

    /**
     * A null DTO or empty buttonText hides the link; otherwise buttonText serves as both the shown
     * text and the spannable part, and the DTO's listener is attached.
     */
    public void setBottomLinkText(GuoguoDialogButtonDto linkText) {
        if (linkText == null || TextUtils.isEmpty(linkText.buttonText)) {
            bottomLinkView.setVisibility(View.GONE);
        } else {
            bottomLinkView.setVisibility(View.VISIBLE);
            bottomLinkView.setText(linkText.buttonText);
            bottomLinkView.setSpannableText(linkText.buttonText);
            bottomLinkView.setOnClickListener(linkText.clickListener);
        }
    }

    /**
     * Sets no click listener, so one attached earlier by another overload stays on the view.
     */
    public void setBottomLinkText(CharSequence linkText, CharSequence spannable) {
        if (TextUtils.isEmpty(linkText)) {
            bottomLinkView.setVisibility(View.GONE);
        } else {
            bottomLinkView.setVisibility(View.VISIBLE);
            bottomLinkView.setText(linkText);
            bottomLinkView.setSpannableText(spannable);
        }
    }

    public void setBottomLinkText(CharSequence linkText, CharSequence spannable, View.OnClickListener onClickListener) {
        if (TextUtils.isEmpty(linkText)) {
            bottomLinkView.setVisibility(View.GONE);
        } else {
            bottomLinkView.setVisibility(View.VISIBLE);
            bottomLinkView.setText(linkText);
            bottomLinkView.setSpannableText(spannable);
            bottomLinkView.setOnClickListener(onClickListener);
        }
    }

    /**
     * A null or empty path hides the image; otherwise the view is shown first and loading is
     * handed to ImageLoaderSupport.
     */
    public void setImageUrl(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderSupport.on().loadImage(imageView, imagePath);
        }
    }

    /**
     * Always shows the image, with no check on resId.
     */
    public void setImageUrl(int resId) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(resId);
    }

    public void setRichContent(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            richContentView.setVisibility(GONE);
        } else {
            richContentView.setVisibility(VISIBLE);
            richContentView.setText(content);
        }
    }

    /**
     * 设置按钮
     */
    public void setBottomButton(List<GuoguoDialogButtonDto> list) {
        // A null or empty list leaves the layout untouched; existing children are never removed,
        // so a second call adds another set of buttons.
        if (list == null || list.size() <= 0) {
            return;
        }
        float maxWDpWidth = 241f;
        float margin = 11.12f;
        // Splits 241 dp among the buttons after the gaps, so the row spans 241 dp: two buttons
        // give (241 - 11.12) / 2 = 114.94 dp each, three give (241 - 22.24) / 3 = 72.92 dp.
        float buttonWidth = (maxWDpWidth - (list.size() - 1) * margin) / list.size();
        for (int i = 0; i < list.size(); i++) {
            GuoguoDialogButtonDto item = list.get(i);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView buttonView = new TextView(getContext());
            buttonView.setText(item.buttonText);
            buttonView.setHeight(DensityUtil.dp2px(getContext(), 36));
            buttonView.setWidth(DensityUtil.dp2px(getContext(), buttonWidth));
            buttonView.setTextSize(15);
            buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            buttonView.setGravity(Gravity.CENTER);
            // The first item gets the highlighted style and is pinned to the right edge; each
            // later item sits left of the one before it with an 11.12 dp gap, so list order runs
            // right to left on screen.
            if (i == 0) {
                buttonView.setTextColor(getResources().getColor(R.color.white));
                buttonView.setBackgroundResource(R.drawable.gg_dialog_button_bg_highlight);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            } else {
                buttonView.setTextColor(getResources().getColor(R.color.blue21));
                buttonView.setBackgroundResource(R.drawable.gg_dialog_button_bg_custom);
                // Id i belongs to the previous button, since each button takes id index + 1: the
                // button at index 2 has id 3 and anchors to id 2, the button at index 1.
                layoutParams.addRule(RelativeLayout.LEFT_OF, i);
                layoutParams.rightMargin = DensityUtil.dp2px(getContext(), margin);
            }
            // Ids start at 1 because RelativeLayout reads 0 in addRule as false rather than as a
            // view id, so no button could anchor to a first button with id 0.
            buttonView.setId(i + 1);
            buttonView.setOnClickListener(item.clickListener);
            bottomButtonLayout.addView(buttonView, layoutParams);
        }
    }

    /**
     * Reads the visibility set by setImageUrl and setDialogTitle, so it must run after them.
     */
    public void changeUI() {
        if (imageView != null && imageView.getVisibility() == View.VISIBLE
                && mTitle != null && mTitle.getVisibility() == View.VISIBLE) {
            // 说明有logo和title  那么margin要设置一下
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            // Replaces all four margins, zeroing left, top and right; when the condition fails the
            // existing margins are left unchanged.
            lp.setMargins(0, 0, 0, DensityUtil.dp2px(getContext(), 10f));
        }
    }
}
