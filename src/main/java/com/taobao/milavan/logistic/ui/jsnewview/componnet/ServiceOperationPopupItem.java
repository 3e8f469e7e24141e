/*
 * A popup menu row that inflates its layout in the constructor, so its text and divider views
 * exist as soon as the object is built. setData writes only the button text, and
 * setDividerVisibility lets the caller show or hide the divider line.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;

public class ServiceOperationPopupItem extends FrameLayout {
    private Context mContext;
    private LinearLayout mLayout;
    private TextView textView;
    private View dividerView;

    public ServiceOperationPopupItem(Context context) {
        this(context, null);
    }

    public ServiceOperationPopupItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceOperationPopupItem(Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating here means setData and setDividerVisibility can be called at any time after
        // construction.
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_service_more_popup_item, this);
        mLayout = (LinearLayout) findViewById(R.id.layout_button);
        textView = (TextView) findViewById(R.id.tv_button);
        dividerView = findViewById(R.id.view_divider);
    }

    /**
     * data must not be null, because its text is read with no check; the manager argument is not
     * read.
     */
    public void setData(final LogisticsButtonData data, final LogisticDetailJsManager manager) {
        textView.setText(data.text);
    }

    /**
     * Takes a View visibility constant such as View.GONE. Nothing happens if the layout has no
     * view_divider child.
     */
    public void setDividerVisibility(int visibility) {
        if (dividerView != null) {
            dividerView.setVisibility(visibility);
        }
    }
}
