/*
 * Shows an important-information card in one of three layouts chosen by styleType. Style 1 stacks
 * the main title above the description, and style 2 places them side by side. Style 3 shows a
 * single line with highlighted text, an optional arrow, and a tap that reports the label's event
 * mark to the JS manager. setData first hides all three layouts through resetView and then reveals
 * only the one that matches the style, so a value outside 1 to 3 leaves the card's content hidden.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardImportantInfo;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticDetailImportantTemplate extends LogisticDetailTemplateBaseLayout{

    private LinearLayout mImportantLayout;
    private LinearLayout mUpDownLayout;
    private TextView mUpMainTitleTv;
    private TextView mDownDesTitleTv;

    /**
     * Layout for style 3; its text view carries the highlighted main label and the click.
     */
    private LinearLayout mSingleDesLayout;
    private TextView mSingleDesTv;

    private LinearLayout mLeftRightLayout;
    private TextView mRightMainTitleTv;
    private TextView mLeftDesTitleTv;
    private ImageView mArrowImage;

    /**
     * Read by the style 3 click listener at tap time, so the manager from the latest setData call
     * is used.
     */
    private LogisticDetailJsManager mJsManager ;

    public LogisticDetailImportantTemplate(Context context) {
        this(context, null);
    }

    public LogisticDetailImportantTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailImportantTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_template_important_info;
    }

    @Override
    protected void initView() {
        mImportantLayout = (LinearLayout) findViewById(R.id.layout_important_info);
        mUpDownLayout = (LinearLayout) findViewById(R.id.layout_up_down);
        mUpMainTitleTv = (TextView) findViewById(R.id.tv_title_main_up);
        mDownDesTitleTv = (TextView) findViewById(R.id.tv_title_des_down);

        mSingleDesLayout = (LinearLayout) findViewById(R.id.layout_single_des);
        mSingleDesTv = (TextView) findViewById(R.id.tv_title_single_des);

        mLeftRightLayout = (LinearLayout) findViewById(R.id.layout_left_right);
        mRightMainTitleTv = (TextView) findViewById(R.id.tv_title_main_right);
        mLeftDesTitleTv = (TextView) findViewById(R.id.tv_title_des_left);
        mArrowImage = (ImageView) findViewById(R.id.image_link_arrow);

    }

    public void setData( final LogisticsServiceCardImportantInfo importantInfo, LogisticsPackageDO lpdo, LogisticDetailJsManager jsManager) {
        mJsManager = jsManager ;
        // Hides every style layout first so a reused card never shows two styles at once.
        resetView();

        if( importantInfo.styleType == 2 ){
            mLeftRightLayout.setVisibility(View.VISIBLE);
            // Labels are set only when present and non-empty; otherwise the view keeps whatever
            // text it had before.
            if( importantInfo.mainInfoLabel != null && !TextUtils.isEmpty(importantInfo.mainInfoLabel.text)){
                mRightMainTitleTv.setText(importantInfo.mainInfoLabel.text);
            }
            if( importantInfo.infoDescLabel != null && !TextUtils.isEmpty(importantInfo.infoDescLabel.text)){
                mLeftDesTitleTv.setText(importantInfo.infoDescLabel.text);
            }
        }else if( importantInfo.styleType == 1){
            mUpDownLayout.setVisibility(View.VISIBLE);
            if( importantInfo.mainInfoLabel != null && !TextUtils.isEmpty(importantInfo.mainInfoLabel.text)){
                mUpMainTitleTv.setText(importantInfo.mainInfoLabel.text);
            }
            if( importantInfo.infoDescLabel != null && !TextUtils.isEmpty(importantInfo.infoDescLabel.text)){
                mDownDesTitleTv.setText(importantInfo.infoDescLabel.text);
            }
        }else if( importantInfo.styleType == 3 ){
            // Style 3 uses only mainInfoLabel; infoDescLabel is ignored.
            mSingleDesLayout.setVisibility(View.VISIBLE);
            if( importantInfo.mainInfoLabel != null && !TextUtils.isEmpty(importantInfo.mainInfoLabel.text)){
                setHighLight( mSingleDesTv , importantInfo.mainInfoLabel.text , importantInfo.mainInfoLabel.highlightText);
            }
            // Arrow visibility is reset on each call from showLinkArrow, so a reused card loses an
            // arrow it showed before when the flag is false.
            mArrowImage.setVisibility( importantInfo.showLinkArrow ? View.VISIBLE : View.GONE);
            // Each style 3 call installs a new listener in place of the previous one.
            mSingleDesTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures importantInfo from this call; a missing manager, label
                    // or event mark makes the tap do nothing.
                    if( mJsManager != null && importantInfo.mainInfoLabel != null && !TextUtils.isEmpty(importantInfo.mainInfoLabel.eventMark)){
                        mJsManager.packageButtonClick(importantInfo.mainInfoLabel.eventMark);
                    }
                }
            });
        }
    }

    private void resetView(){
        mLeftRightLayout.setVisibility(View.GONE);
        mUpDownLayout.setVisibility(View.GONE);
        mSingleDesLayout.setVisibility(View.GONE);
    }

    private void setHighLight( TextView  textView ,String text , String highlightText){
        // A null view or empty text leaves the view unchanged.
        if( textView != null && !TextUtils.isEmpty(text)){
            // A null highlight is turned into an empty string before it goes into the one-element
            // list that StringUtil.highLight takes together with the stroke color.
            if( highlightText == null ){
                highlightText = "";
            }
            List<String> highlightList = new ArrayList<>();
            highlightList.add(highlightText);
            textView.setText(StringUtil.highLight(text,highlightList,getContext().getResources().getColor(R.color.logistic_detail_common_storke_color)));
        }
    }
}
