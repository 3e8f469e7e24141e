/*
 * Shows one subtitle row of a service base-info card: a title with one highlighted fragment, an
 * optional value text, and a row click that forwards the entry's event mark to the JS manager. The
 * constructor inflates the layout and looks up the views, so setData can be called right away.
 * Null data hides the whole row.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.js.entity.LogisticsSubTitleData;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceBaseInfoSubTitleCardView extends LinearLayout {
    private Context mContext;
    private LinearLayout mLayout;
    private TextView mTitleTv;
    private ImageView mIconImage;
    private TextView mTitleValueTv;

    public ServiceBaseInfoSubTitleCardView(Context context) {
        this(context, null);
    }

    public ServiceBaseInfoSubTitleCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceBaseInfoSubTitleCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_service_info_subtitle_card, this);
        mLayout = (LinearLayout) findViewById(R.id.layout_subtitle_card);
        mTitleTv = (TextView) findViewById(R.id.tv_subtitle_card_title);
        mIconImage = (ImageView) findViewById(R.id.iv_subtitle_card_image);
        mTitleValueTv = (TextView) findViewById(R.id.tv_subtitle_card_title_value);
    }

    public void setData(final LogisticsSubTitleData data, final LogisticDetailJsManager jsManager) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // With no title object, the title view keeps whatever text it showed before.
        if (data.title != null) {
            setHighLight(mTitleTv, data.title.text, data.title.highlightText);
        }

        // The value text is shown only when non-empty; otherwise it is set to GONE and takes no
        // space.
        if (!TextUtils.isEmpty(data.titleValue)) {
            mTitleValueTv.setVisibility(VISIBLE);
            mTitleValueTv.setText(data.titleValue);
        } else {
            mTitleValueTv.setVisibility(GONE);
        }

        // Each setData replaces the listener, which captures that call's data and manager, so the
        // latest call decides what a click sends. A null manager or an empty event mark makes the
        // click do nothing.
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jsManager != null && !TextUtils.isEmpty(data.eventMark)) {
                    jsManager.packageButtonClick(data.eventMark);
                }
            }
        });
    }

    /**
     * Colours the highlight fragment inside title with the common stroke colour through
     * StringUtil.highLight. An empty title leaves the view unchanged, and a null highlight becomes
     * an empty string passed as the list's only entry.
     */
    private void setHighLight(TextView tv, String title, String highlight) {
        if (tv == null || TextUtils.isEmpty(title)) {
            return;
        }

        if (highlight == null) highlight = "";
        List<String> strings = new ArrayList<String>();
        strings.add(highlight);
        tv.setText(StringUtil.highLight(title, strings, getContext().getResources().getColor(R.color.logistic_detail_common_storke_color)));
    }
}
