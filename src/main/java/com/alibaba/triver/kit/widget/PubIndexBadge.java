/*
 * Displays a badge made of a remotely loaded icon and a title, inflated from one layout. Both
 * constructors run init, which looks up the icon and title views; setData then fills them from a
 * URL and a string.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.triver.kit.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

public class PubIndexBadge extends LinearLayout {
    private String title;
    private TUrlImageView iconView;
    private View homeBgView;
    private TextView titleView;

    public PubIndexBadge(Context context) {
        super(context);
        init(context);
    }

    public PubIndexBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        View.inflate(context, R.layout.triver_view_pub_index_badge, this);
        iconView = (TUrlImageView) findViewById(R.id.imgHomeIcon);
        // The feature is attached once here, before setData can load any URL into the view.
        iconView.addFeature(new RoundFeature());
        titleView = (TextView) findViewById(R.id.tvHome);
        homeBgView = findViewById(R.id.btnHomeBg);
    }

    public void setData(String url, String title) {
        this.title = title;
        // The URL is handed straight to the image view to load, and the title is stored in a field
        // as well as shown.
        iconView.setImageUrl(url);
        titleView.setText(this.title);
    }

}
