/*
 * A row with an icon and one content text, which inflates its own layout in the constructor.
 */
package com.milavan.wireless.cabinet.presentation.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppResources;

public class CabinetOrderSelectItemView extends RelativeLayout {

    private ImageView iconView;
    private TextView contentView;

    public CabinetOrderSelectItemView(Context context) {
        this(context, null);
    }

    public CabinetOrderSelectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CabinetOrderSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.cabinet_order_select_item, this);
        iconView = (ImageView) findViewById(AppResources.ViewIds.cabinet_order_select_item_icon);
        contentView = (TextView) findViewById(AppResources.ViewIds.cabinet_order_select_item_content);
    }

    public void setIcon(int resId){
        iconView.setImageResource(resId);
    }

    /**
     * Null or empty content is ignored and the earlier text stays. clearContent is the way to
     * blank it.
     */
    public void setContent(String content){
        if (!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
    }

    /**
     * The same rule applies to the hint: empty input leaves the previous hint in place.
     */
    public void setContentHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            contentView.setHint(hint);
        }
    }

    public void clearContent(){
        // Empty text lets the hint show again.
        contentView.setText("");
    }
}
