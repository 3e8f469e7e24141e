/*
 * Builds a row of operation buttons for a service card: up to three ServiceOperationButton views
 * are created inline, and any buttons past the third go to a popup opened from the more label.
 * setData clears and rebuilds the row on every call with a non-empty list, and relies on initView
 * having found both views. The popup is created on first need and kept on this instance for reuse.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardOperation;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceMoreButtonWindow;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceOperationButton;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.milavan.wireless.utils.DensityUtil;
import java.util.List;

/**
 *  功能描述：详情页操作按钮模版
 */

public class LogisticDetailOperationTemplate extends LogisticDetailTemplateBaseLayout {
    //  直接显示的按钮 item 数量
    private final int SHOW_SIZE_COUNT = 3;

    private LinearLayout mButtonsLayout;
    private TextView mMoreTv;
    //当前按钮集合size是否大于SHOW_SIZE_COUNT
    private boolean showMoreButton;
    private LogisticDetailJsManager mJsManager;
    //显示更多按钮弹层
    private ServiceMoreButtonWindow mMorePopupWindow;

    public LogisticDetailOperationTemplate(Context context) {
        this(context, null);
    }

    public LogisticDetailOperationTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailOperationTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_template_operation;
    }

    @Override
    protected void initView() {
        // Both lookups must succeed before setData runs, since it uses these fields without null
        // checks.
        mMoreTv = (TextView)findViewById(R.id.tv_more);
        mButtonsLayout = (LinearLayout)findViewById(R.id.layout_buttons);
    }

    public void setData(LogisticsServiceCardOperation operation, LogisticsPackageDO lpdo, LogisticDetailJsManager jsManager) {
        mJsManager = jsManager;
        if (operation == null || operation.buttonArray == null || operation.buttonArray.size() == 0) {
            return;
        }
        //必须首先 移除所有的item
        mButtonsLayout.removeAllViews();
        // showLen is capped at SHOW_SIZE_COUNT; for example five buttons give showLen 3 and
        // showMoreButton true, while two buttons give showLen 2 and false.
        int showLen = operation.buttonArray.size();
        if (showLen > SHOW_SIZE_COUNT) {
            showMoreButton = true;
            showLen = SHOW_SIZE_COUNT;
        } else {
            showMoreButton = false;
        }
        //如果需要显示更多按钮，则设置可见性，并给其设置监听器
        if (showMoreButton) {
            // subList is a view over buttonArray, not a copy; with five buttons it holds indices 3
            // and 4.
            List<LogisticsButtonData> moreData = operation.buttonArray.subList(SHOW_SIZE_COUNT,operation.buttonArray.size());
            // The popup is built once and reused by later calls, which only replace its data.
            if (mMorePopupWindow == null) {
                mMorePopupWindow = new ServiceMoreButtonWindow(mContext,jsManager);
            }
            mMorePopupWindow.setData(moreData);
            mMoreTv.setVisibility(View.VISIBLE);
            mMoreTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMorePopupWindow != null) {
                        mMorePopupWindow.setBackgroundAlpha(1f);
                        // The offsets move the popup left by a fifth of the label width and up by
                        // half its height, so a 100x40 px label shifts it 20 px left and 20 px up.
                        mMorePopupWindow.showAsDropDown(mMoreTv, -mMoreTv.getWidth()/5, -mMoreTv.getHeight()/2);
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the row does not shift when
            // it hides.
            mMoreTv.setVisibility(View.INVISIBLE);
        }

        // Iterates backwards, so index showLen-1 is added first and index 0 becomes the last
        // child; with three shown buttons the children are 2, 1, 0.
        for (int i = showLen - 1; i >= 0; i--) {
            LogisticsButtonData data = operation.buttonArray.get(i);
            ServiceOperationButton button = new ServiceOperationButton(mContext);
            button.setButtonImageIconShow(false);
            LinearLayout.LayoutParams layoutParams;
            // showLen is three both for exactly three buttons and when extras went to the popup;
            // then each button gets zero width and weight 1 to share the row equally, otherwise
            // each is a fixed 91 dp wide.
            if (showLen == SHOW_SIZE_COUNT) {
                //假如item size 为 3
                layoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1f;
            } else {
                //否则就呢是固定的size了
                layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext,91),LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.setMargins(DensityUtil.dip2px(mContext,7),0,0,0);
            button.setData(data,jsManager,lpdo);
            mButtonsLayout.addView(button,layoutParams);
        }
    }
}
