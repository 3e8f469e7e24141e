/*
 * Renders a service card with up to two inline action rows and moves any further actions into a
 * drop-down popup. initView binds the row views from the layout given by getLayoutId. setData then
 * fills row one from the first button entry and row two from the second, and hands the rest to
 * setMoreButton. Each row shows its subtitle either in a tinted highlight box or as plain text,
 * and passes its entry, the package and the JS manager on to its ServiceOperationButton. The popup
 * is created the first time it is needed and reused on later calls.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardOperation;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceMoreButtonWindow;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceOperationButton;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;

import java.util.List;

public class LogisticDetailDeliveryToDoorTemplate extends LogisticDetailTemplateBaseLayout {

    private TextView mTitleOne;

    /**
     * Subtitle shown inside the tinted box mTitleSubOneBg when the entry asks for highlighting;
     * mTitleSubOneNormal is used otherwise.
     */
    private TextView mTitleSubOne;

    private TextView mTitleSubOneNormal;

    private ServiceOperationButton mButtonOne;

    private TextView mTitleTwo;

    private TextView mTitleSubTwo;

    private TextView mTitleSubTwoNormal;

    private ServiceOperationButton mButtonTwo;

    private TextView mMoreTv;

    private RelativeLayout mTitleSubTwoBg;

    private RelativeLayout mTitleSubOneBg;

    private LogisticDetailJsManager mJsManager;

    /**
     * Created lazily by setMoreButton and kept across later setData calls, so it holds the JS
     * manager that was current when it was first built.
     */
    private ServiceMoreButtonWindow mMorePopupWindow;

    /**
     * Number of entries shown inline; entries from this index onward go to the popup.
     */
    private final int SHOW_SIZE_COUNT = 2;

    public LogisticDetailDeliveryToDoorTemplate(Context context) {
        this(context, null);
    }

    public LogisticDetailDeliveryToDoorTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailDeliveryToDoorTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_template_delivery_to_door;
    }

    @Override
    protected void initView() {
        mMoreTv = (TextView) findViewById(R.id.tv_more);

        mTitleTwo = (TextView) findViewById(R.id.tv_title_two);
        mTitleSubTwoNormal = (TextView) findViewById(R.id.tv_title_sub_two_normal);
        mTitleSubTwo = (TextView) findViewById(R.id.tv_title_sub_two);
        mTitleSubTwoBg = (RelativeLayout) findViewById(R.id.tv_title_sub_two_bg);
        mButtonTwo = (ServiceOperationButton) findViewById(R.id.button_two);

        mTitleOne = (TextView) findViewById(R.id.tv_title_one);
        mTitleSubOneNormal = (TextView) findViewById(R.id.tv_title_sub_one_normal);
        mTitleSubOne = (TextView) findViewById(R.id.tv_title_sub_one);
        mTitleSubOneBg = (RelativeLayout) findViewById(R.id.layout_tag_bg);
        mButtonOne = (ServiceOperationButton) findViewById(R.id.button_one);
    }

    public void setData(LogisticsServiceCardOperation operation , LogisticsPackageDO lpdo, LogisticDetailJsManager jsManager) {
        // Assigned before any check because setMoreButton builds the popup from this field, not
        // from the parameter.
        mJsManager = jsManager;
        // With no entries the method returns without touching the views, so whatever an earlier
        // call showed stays visible, including the more link.
        if (operation == null || operation.buttonArray == null || operation.buttonArray.size() == 0) {
            return;
        }

        LogisticsButtonData OneModel = operation.buttonArray.get(0);
        if (OneModel != null) {
            mTitleOne.setText(OneModel.buttonTitle);
            // Highlighted subtitles hide the plain text view and show the boxed one in the stroke
            // color.
            if (OneModel.subTitleHighLight) {
                mTitleSubOneNormal.setVisibility(View.GONE);
                mTitleSubOneBg.setVisibility(View.VISIBLE);
                mTitleSubOne.setTextColor(getResources().getColor(R.color.logistic_detail_common_storke_color));
                // mutate() gives this view its own drawable state, so the alpha change does not
                // reach other views sharing the same background; 76 of 255 is roughly 30% opacity.
                mTitleSubOneBg.getBackground().mutate().setAlpha(76);
                mTitleSubOne.setText(OneModel.buttonSubTitle);
            } else {
                mTitleSubOneNormal.setVisibility(View.VISIBLE);
                mTitleSubOneBg.setVisibility(View.GONE);
                mTitleSubOneNormal.setText(OneModel.buttonSubTitle);
            }
            mButtonOne.setData(OneModel, jsManager, lpdo);
        }

        // Row two is filled only when a second entry exists; with a single entry it keeps its
        // earlier content.
        if (operation.buttonArray.size() >= 2) {
            LogisticsButtonData TwoModel = operation.buttonArray.get(1);
            if (TwoModel != null) {
                mTitleTwo.setText(TwoModel.buttonTitle);
                if (TwoModel.subTitleHighLight) {
                    mTitleSubTwoNormal.setVisibility(View.GONE);
                    mTitleSubTwoBg.setVisibility(View.VISIBLE);
                    mTitleSubTwo.setTextColor(getResources().getColor(R.color.logistic_detail_common_storke_color));
                    mTitleSubTwoBg.getBackground().mutate().setAlpha(76);
                    mTitleSubTwo.setText(TwoModel.buttonSubTitle);
                } else {
                    mTitleSubTwoNormal.setVisibility(View.VISIBLE);
                    mTitleSubTwoBg.setVisibility(View.GONE);
                    mTitleSubTwoNormal.setText(TwoModel.buttonSubTitle);
                }
                mButtonTwo.setData(TwoModel, jsManager, lpdo);
            }
        }
        setMoreButton(operation);
    }

    private void setMoreButton(LogisticsServiceCardOperation operation) {
        // Only more than two entries produce a popup: five entries put indices 2, 3 and 4 into it,
        // while two or fewer hide the more link.
        if (operation.buttonArray.size() > SHOW_SIZE_COUNT) {
            List<LogisticsButtonData> beans = operation.buttonArray.subList(SHOW_SIZE_COUNT, operation.buttonArray.size());
            if (mMorePopupWindow == null) {
                mMorePopupWindow = new ServiceMoreButtonWindow(mContext, mJsManager);
            }
            mMorePopupWindow.setData(beans);
            mMoreTv.setVisibility(View.VISIBLE);
            mMoreTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMorePopupWindow != null) {
                        mMorePopupWindow.setBackgroundAlpha(1f);
                        // The offsets are integer divisions of the link's size: a 100 by 40 px
                        // link places the popup 20 px left of and 20 px above its default spot
                        // below the link.
                        mMorePopupWindow.showAsDropDown(mMoreTv, -mMoreTv.getWidth() / 5, -mMoreTv.getHeight() / 2);
                    }
                }
            });
        } else {
            mMoreTv.setVisibility(View.GONE);
        }
    }
}
