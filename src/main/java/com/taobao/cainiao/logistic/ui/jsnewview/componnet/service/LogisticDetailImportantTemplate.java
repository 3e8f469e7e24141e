/*
 * Renders an important-info card in one of three arrangements picked by the card's styleType: a
 * title above a description, a description beside a title, or a single highlighted line with an
 * optional arrow that reports clicks to the JS manager. setData hides all three layouts, then
 * shows and fills the one that matches, so each bind leaves at most one visible. The host calls
 * getLayoutId, then initView to look up the views, then setData. Each method first forwards to
 * $ipChange when one is installed.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardImportantInfo;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.cainiao.util.TextHighlightUtils;

import java.util.ArrayList;
import java.util.List;

public class LogisticDetailImportantTemplate extends LogisticDetailTemplateBaseLayout {
    /**
     * When set, each method of this class passes its receiver and arguments to this dispatcher
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private LinearLayout layoutLeftRight;

    private LinearLayout layoutUpDown;

    private LinearLayout layoutSingleDes;

    private LinearLayout layoutImportantInfo;

    private TextView mainTitleUp;

    private TextView descDown;

    private TextView singleDes;

    private TextView mainTitleRight;

    private TextView descLeft;

    private ImageView linkArrow;

    /**
     * Read when the single line is clicked, so a later setData changes which manager receives the
     * event.
     */
    private LogisticDetailJsManager mJsManager;

    public LogisticDetailImportantTemplate(Context context) {
        this(context, null);
    }

    public LogisticDetailImportantTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailImportantTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
        }
        return R.layout.milavan_logistic_detail_template_important_info;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        layoutImportantInfo = findViewById(R.id.layout_important_info);
        layoutUpDown = findViewById(R.id.layout_up_down);
        mainTitleUp = findViewById(R.id.tv_title_main_up);
        descDown = findViewById(R.id.tv_title_des_down);
        layoutSingleDes = findViewById(R.id.layout_single_des);
        singleDes = findViewById(R.id.tv_title_single_des);
        layoutLeftRight = findViewById(R.id.layout_left_right);
        mainTitleRight = findViewById(R.id.tv_title_main_right);
        descLeft = findViewById(R.id.tv_title_des_left);
        linkArrow = findViewById(R.id.image_link_arrow);
    }

    @Override
    public void setData(LogisticsDetailServiceTemplateBaseUI cardUI, LogisticsPackageDO packageDO, LogisticDetailJsManager mJsManager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("53184a13", new Object[]{this, cardUI, packageDO, mJsManager});
            return;
        }
        // Cards of any other class leave the view unchanged.
        if (cardUI == null || !(cardUI instanceof LogisticsServiceCardImportantInfo)) {
            return;
        }
        this.mJsManager = mJsManager;
        final LogisticsServiceCardImportantInfo importantInfo = (LogisticsServiceCardImportantInfo) cardUI;
        // Hiding first means a styleType outside 1 to 4 leaves the card with no layout shown.
        hideAllLayouts();
        // styleType: 1 up/down, 2 and 4 left/right, 3 single description
        if (importantInfo.styleType != 2 && importantInfo.styleType != 4) {
            if (importantInfo.styleType == 1) {
                layoutUpDown.setVisibility(VISIBLE);
                // Empty labels are skipped, so a reused TextView keeps the text it showed before.
                if (importantInfo.mainInfoLabel != null && !TextUtils.isEmpty(importantInfo.mainInfoLabel.text)) {
                    mainTitleUp.setText(importantInfo.mainInfoLabel.text);
                }
                if (importantInfo.infoDescLabel != null && !TextUtils.isEmpty(importantInfo.infoDescLabel.text)) {
                    descDown.setText(importantInfo.infoDescLabel.text);
                }
            } else if (importantInfo.styleType == 3) {
                layoutSingleDes.setVisibility(VISIBLE);
                if (importantInfo.mainInfoLabel != null && !TextUtils.isEmpty(importantInfo.mainInfoLabel.text)) {
                    // The part of the main label given in highlightText is drawn in the stroke
                    // color.
                    setHighlightText(singleDes, importantInfo.mainInfoLabel.text, importantInfo.mainInfoLabel.highlightText);
                }
                // The arrow follows showLinkArrow on every bind.
                linkArrow.setVisibility(importantInfo.showLinkArrow ? VISIBLE : GONE);
                // The listener captures this card; a click sends mainInfoLabel.eventMark only when
                // a manager and a non-empty mark both exist.
                singleDes.setOnClickListener(new OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                            ipChange1.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        } else if (LogisticDetailImportantTemplate.this.mJsManager != null
                                && importantInfo.mainInfoLabel != null
                                && !TextUtils.isEmpty(importantInfo.mainInfoLabel.eventMark)) {
                            LogisticDetailImportantTemplate.this.mJsManager.packageButtonClick(importantInfo.mainInfoLabel.eventMark);
                        }
                    }
                });
            }
        } else {
            layoutLeftRight.setVisibility(VISIBLE);
            if (importantInfo.mainInfoLabel != null && !TextUtils.isEmpty(importantInfo.mainInfoLabel.text)) {
                // Needs mainTitleRight's parent to supply MarginLayoutParams.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mainTitleRight.getLayoutParams();
                // Style 4 pushes the title down 10 dp and style 2 resets the margin to 0, so a
                // reused view does not keep the old margin.
                if (importantInfo.styleType == 4)
                    lp.topMargin = DensityUtil.dip2px(mContext, 10);
                else lp.topMargin = 0;
                mainTitleRight.setText(importantInfo.mainInfoLabel.text);
            }
            if (importantInfo.infoDescLabel != null && !TextUtils.isEmpty(importantInfo.infoDescLabel.text)) {
                descLeft.setText(importantInfo.infoDescLabel.text);
            }
        }
    }

    /**
     * 隐藏所有布局
     */
    private void hideAllLayouts() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a7c2e642", new Object[]{this});
            return;
        }
        layoutLeftRight.setVisibility(GONE);
        layoutUpDown.setVisibility(GONE);
        layoutSingleDes.setVisibility(GONE);
    }

    private void setHighlightText(TextView textView, String text, String highlightText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4e2462e", new Object[]{this, textView, text, highlightText});
            return;
        }
        // A null view or empty text leaves the view as it is.
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        // A null highlight becomes an empty string so the list passed on never holds null.
        if (highlightText == null) {
            highlightText = "";
        }
        // The helper takes a list of highlights; here it always holds exactly one entry.
        List<String> textList = new ArrayList<>();
        textList.add(highlightText);
        textView.setText(TextHighlightUtils.highLight(text, textList, getContext().getResources().getColor(R.color.logistic_detail_common_storke_color)));
    }

    /**
     * Always throws InstantReloadException naming the unmatched string and its hash code; a null
     * name instead throws NullPointerException at the first hashCode call.
     */
    public static Object ipc$super(LogisticDetailImportantTemplate template, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/cainiao/logistic/ui/jsnewview/componnet/service/LogisticDetailImportantTemplate"));
    }
}
