/*
 * Shows one subtitle row inside a service card: a title with a highlighted part, an optional value
 * text, and a click that passes the row's eventMark to LogisticDetailJsManager.packageButtonClick.
 * The constructor inflates the row layout and caches its views, and setData hides the row for null
 * data and otherwise fills it.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet;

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
import com.taobao.cainiao.util.TextHighlightUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceBaseInfoSubTitleCardView extends LinearLayout {

    private Context mContext;
    private TextView mTitleTv;
    private TextView titleValueTv;
    private ImageView subTitleImage;
    private LinearLayout mLayout;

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
        mLayout = findViewById(R.id.layout_subtitle_card);
        mTitleTv = findViewById(R.id.tv_subtitle_card_title);
        subTitleImage = findViewById(R.id.iv_subtitle_card_image);
        titleValueTv = findViewById(R.id.tv_subtitle_card_title_value);
    }

    /**
     * titleValueTv is shown or hidden on every call, but mTitleTv is only rewritten when
     * data.title is present with non-empty text, so otherwise it keeps its earlier text. The click
     * listener is replaced on every call and covers the whole row layout.
     */
    public void setData(final LogisticsSubTitleData data, final LogisticDetailJsManager manager) {
        if (data == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (data.title != null) {
            setHighLightText(mTitleTv, data.title.text, data.title.highlightText);
        }
        if (!TextUtils.isEmpty(data.titleValue)) {
            titleValueTv.setVisibility(View.VISIBLE);
            titleValueTv.setText(data.titleValue);
        } else {
            titleValueTv.setVisibility(View.GONE);
        }
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // eventMark is read at click time, and a null manager or an empty mark makes the
                // tap do nothing.
                if (null != manager && !TextUtils.isEmpty(data.eventMark)) {
                    manager.packageButtonClick(data.eventMark);
                }
            }
        });
    }

    private void setHighLightText(TextView tv, String originalText, String highLightText) {
        if (tv == null || TextUtils.isEmpty(originalText)) {
            return;
        }
        // A null highlight becomes an empty string, so the one-element list passed to
        // TextHighlightUtils never holds null; the highlight colour comes from the
        // logistic_detail_common_storke_color resource.
        highLightText = highLightText == null ? "" : highLightText;
        List<String> hightLight = new ArrayList<String>();
        hightLight.add(highLightText);
        CharSequence s = TextHighlightUtils.highLight(originalText, hightLight, getContext().getResources().getColor(R.color.logistic_detail_common_storke_color));
        tv.setText(s);
    }
}
