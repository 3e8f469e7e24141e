/*
 * Fills the base dialog frame with a title and a link-capable text body from the gg_dialog_text
 * layout, plus a checkbox added on demand. getSubContentView keeps the title and body views during
 * the base constructor. For a GuoguoTextDialogDto, setData sets the content before its colors,
 * size, gravity and padding, so the later settings win, and then adds the optional checkbox.
 * getCheckBoxStatus reports the checkbox state and gives false when no checkbox was added.
 */
package com.milavan.commonlibrary.popupui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoTextDialogDto;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

public class GGTextDialogContentView extends GGBaseDialogContentView {

    private TextView mTitleTv;
    private SpannableLinkTextView contentView;
    private CheckBox mCheckBox;

    public GGTextDialogContentView(Context context) {
        this(context, null);
    }

    public GGTextDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GGTextDialogContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D dialogDto) {
        super.setData(dialogDto);
        if (!(dialogDto instanceof GuoguoTextDialogDto)) {
            return;
        }
        GuoguoTextDialogDto textDialog = (GuoguoTextDialogDto) dialogDto;
        setSpannableContent(textDialog.content, textDialog.spannableText, textDialog.spannableUrl, textDialog.spannableTextColor);
        setTitle(textDialog.title);
        if (textDialog.contentSize > 0) {
            setContentTextSize(textDialog.contentSize);
        }
        if (!TextUtils.isEmpty(textDialog.contentColor)) {
            setContentTextColor(textDialog.contentColor);
        }
        if (!TextUtils.isEmpty(textDialog.titleColor)) {
            setTitleTextColor(textDialog.titleColor);
        }
        if (textDialog.gravity != -1) {
            setContentTextGravity(textDialog.gravity);
        }
        setContentPadding(textDialog.leftPadding, textDialog.topPadding, textDialog.rightPadding, textDialog.bottomPadding);
        if (!TextUtils.isEmpty(textDialog.checkboxText)) {
            setCheckbox(textDialog.checkboxText, textDialog.checked);
        }
    }

    /**
     * Shows a checkbox under the content, with its text and first state.
     */
    public void setCheckbox(CharSequence text, boolean checked) {
        // The checkbox is created once and appended as the last child of the body's parent with
        // default layout parameters; later calls only update the same box.
        if (mCheckBox == null) {
            mCheckBox = new CheckBox(getContext());
            ((ViewGroup) contentView.getParent()).addView(mCheckBox);
        }
        mCheckBox.setText(text);
        mCheckBox.setChecked(checked);
    }

    /**
     * False while no checkbox is shown.
     */
    public boolean getCheckBoxStatus() {
        return mCheckBox != null && mCheckBox.isChecked();
    }

    @Override
    public View getSubContentView() {
        // Runs inside the base constructor; the title starts hidden until setTitle gets text.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.gg_dialog_text, null);
        mTitleTv = (TextView) contentView.findViewById(R.id.gg_head_img_dialog_title);
        this.contentView = (SpannableLinkTextView) contentView.findViewById(R.id.gg_head_img_dialog_content);
        mTitleTv.setVisibility(GONE);
        return contentView;
    }


    public void setContent(CharSequence content) {
        setSpannableContent(content, null, null, null);
    }

    public void setContentTextColor(@ColorInt int color) {
        contentView.setTextColor(color);
    }

    /**
     * Any exception from Color.parseColor, such as for an unrecognized color string, is caught and
     * the color stays unchanged.
     */
    public void setContentTextColor(String colorString) {
        try {
            contentView.setTextColor(Color.parseColor(colorString));
        } catch (Exception e) {

        }
    }

    public void setTitleTextColor(String colorString) {
        try {
            mTitleTv.setTextColor(Color.parseColor(colorString));
        } catch (Exception e) {

        }
    }

    /**
     * TextView.setTextSize(float) treats the value as sp.
     */
    public void setContentTextSize(float sp) {
        contentView.setTextSize(sp);
    }

    public void setContentTextGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        contentView.setPadding(left, top, right, bottom);
    }

    /**
     * Empty or null content returns before anything changes. A non-empty spannableTextColor colors
     * the whole body, not only the link text. The body is capped at half of heightPixels, so 1920
     * gives a 960-pixel maximum.
     */
    public void setSpannableContent(CharSequence content, CharSequence spannableText, String spannableUrl, String spannableTextColor) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        this.contentView.setText(content);
        if (!TextUtils.isEmpty(spannableTextColor)) {
            setContentTextColor(spannableTextColor);
        }
        int maxHeight = (int) (DensityUtil.getScreenMetrics().heightPixels * 0.5);
        contentView.setMaxHeight(maxHeight);
        contentView.setSpannableLinkText(spannableText, spannableUrl);
    }

    /**
     * Null or empty text hides the title.
     */
    public void setTitle(CharSequence title) {
        if (mTitleTv != null && !TextUtils.isEmpty(title)) {
            mTitleTv.setVisibility(VISIBLE);
            mTitleTv.setText(title);
        } else {
            mTitleTv.setVisibility(GONE);
        }
    }
}
