/*
 * Concrete bottom layer that inflates layout_bottom_layer, caches its title, subtitle, action
 * button, icon, close and root views in initView, and offers setters that fill them. One click
 * listener, set through setChildViewClickListener, is shared by the close button, the action
 * button area and the whole root layout.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;

public class DefaultBottomLayerView extends BaseLayerView {


    public static int BOTTOM_LAYER_ID = 101;

    public DefaultBottomLayerView(Context context) {
        super(context);
    }

    // 标题控件
    private TextView titleView;
    // 副标题控件
    private TextView subTitleView;
    // 操作按钮
    private View actionButton;
    // 关闭按钮
    private ImageView closeButton;

    private ImageView actionIconView;

    private TextView actionTextView;

    private ViewGroup rootLayout;
    // 点击监听器
    private OnClickListener onClickListener;

    /**
     * Called from the base constructor, so every later method relies on these lookups; an id
     * missing from the layout leaves its field null.
     */
    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.bottom_layer_title);
        subTitleView = (TextView) findViewById(R.id.bottom_layer_subtitle);
        actionButton = findViewById(R.id.bottom_layer_action_button_layout);
        closeButton = (ImageView) findViewById(R.id.bottom_layer_close);
        actionIconView = (ImageView) findViewById(R.id.bottom_layer_action_button_icon);
        actionTextView = (TextView) findViewById(R.id.bottom_layer_action_button_text);
        rootLayout = (ViewGroup) findViewById(R.id.bottom_layer_layout);
    }


    @Override
    protected int obtainLayerLayout() {
        return R.layout.layout_bottom_layer;
    }

    /**
     * The listener is kept and applied at once; passing null clears click handling on all three
     * views.
     */
    @Override
    public void setChildViewClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        setClickListener();
    }

    private void setClickListener() {
        // Because all three views share one listener, it has to tell them apart by the clicked
        // view, for example by its id.
        closeButton.setOnClickListener(onClickListener);
        actionButton.setOnClickListener(onClickListener);
        rootLayout.setOnClickListener(onClickListener);
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence text) {
        // A null value is ignored and the previous text stays, as in the other text setters; an
        // empty string does clear the text.
        if (text == null) {
            return;
        }

        titleView.setText(text);
    }

    /**
     * 设置副标题
     */
    public void setSubTitle(CharSequence text) {
        if (text == null) {
            return;
        }

        subTitleView.setText(text);
    }

    /**
     * 设置按钮图片
     */
    public void setActionImg(String url) {
        // A null or empty URL is skipped and the current icon stays. The image loads
        // asynchronously, and a failure is dropped without changing anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageLoaderSupport.on().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(Bitmap bitmap, String s) {
                // A missing or recycled bitmap cannot be drawn, so the icon is left as it was.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }

                actionIconView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * 设置按钮文字
     */
    public void setActionBtText(CharSequence actionText) {
        if (actionText == null) {
            return;
        }

        actionTextView.setText(actionText);
    }
}
