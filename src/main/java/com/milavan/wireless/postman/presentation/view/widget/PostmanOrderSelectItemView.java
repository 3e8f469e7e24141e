/*
 * A labelled row widget. It inflates its own layout with a title and a content text, then lets
 * callers fill the title, content, hint and colours through small setters that skip missing
 * values.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppResources;

public class PostmanOrderSelectItemView extends RelativeLayout {

    private TextView contentView;
    private TextView mTitle;

    public PostmanOrderSelectItemView(Context context) {
        this(context, null);
    }

    public PostmanOrderSelectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostmanOrderSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Inflating with this as the root attaches the layout's views directly to this
        // RelativeLayout, so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.postman_order_select_item, this);
        mTitle = (TextView) findViewById(AppResources.ViewIds.postman_order_select_item_title);
        contentView = (TextView) findViewById(AppResources.ViewIds.postman_order_select_item_content);
    }

    public void setContent(String content){
        // A null content is ignored and the old text stays, but an empty string still clears the
        // field.
        if (null!=content){
            this.contentView.setText(content);
        }
    }

    public void setContentHint(String hint){
        // Null or empty hints and titles are skipped, so an earlier value survives such calls.
        if(!TextUtils.isEmpty(hint)){
            this.contentView.setHint(hint);
        }
    }
    public void setContentHintColor(int color){
        this.contentView.setHintTextColor(color);
    }

    public void setContentColor(int color) {
        this.contentView.setTextColor(color);
    }

    public void setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            mTitle.setText(title);
        }
    }
}
