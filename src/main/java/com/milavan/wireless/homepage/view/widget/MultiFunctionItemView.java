/*
 * Inflates one grid item made of an icon, a title and an optional bubble label, and fills it from
 * a MultiFunctionItemDto. setData is the usual entry point and hands off to the title, bubble and
 * image setters. The title and image setters leave their view unchanged when given empty input.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.homepage.entity.MultiFunctionItemDto;
import com.milavan.wireless.theme.widget.CNThemeImageView;

public class MultiFunctionItemView extends RelativeLayout {

    private TextView titleView;

    private CNThemeImageView itemImg;
    private TextView bubbleView;

    public MultiFunctionItemView(Context context) {
        this(context, null);
    }

    public MultiFunctionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiFunctionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_muti_function_item, this, true);
        initView();
    }

    private void initView() {
        itemImg  = findViewById(R.id.home_muti_function_item_img);
        titleView = findViewById(R.id.home_muti_function_item_text);
        bubbleView = findViewById(R.id.home_muti_function_item_bubble);
    }

    public CNThemeImageView getMultiFunctionItemImg(){
        return itemImg;
    }

    public void setData(MultiFunctionItemDto dto) {
        // A null dto or an empty title skips the whole update, so the bubble and the image also
        // keep what they showed before.
        if (dto == null || TextUtils.isEmpty(dto.title)) {
            return;
        }

        setTitle(dto.title);
        setBubble(dto.showBubble, dto.bubbleText);
        setItemImg(dto);
    }

    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    public void setBubble(boolean showBuble, CharSequence bubbleText) {
        // The bubble shows only when the flag is set and text is present; anything else hides it,
        // so a reused item drops a stale bubble.
        if (showBuble && !TextUtils.isEmpty(bubbleText)) {
            bubbleView.setVisibility(VISIBLE);
            bubbleView.setText(bubbleText);
        } else {
            bubbleView.setVisibility(GONE);
        }
    }

    public void setItemImg(MultiFunctionItemDto dto) {
        // Either source is enough; both go to the image view, which renders from them, and with
        // neither the old image stays.
        if (dto != null && (!TextUtils.isEmpty(dto.imageUrl) || !TextUtils.isEmpty(dto.localImageName)) ) {
            itemImg.setImageName(dto.localImageName);
            itemImg.setImageUrl(dto.imageUrl);
            itemImg.renderView();
        }
    }

    public void setItemWidth(int width) {
        // The cast expects the view to sit in a RecyclerView or to have no params yet; if it has
        // none, new ones with wrap-content height are made.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        setLayoutParams(layoutParams);
    }
}
