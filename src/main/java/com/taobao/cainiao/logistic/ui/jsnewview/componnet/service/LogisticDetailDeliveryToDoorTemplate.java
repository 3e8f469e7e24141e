/*
 * Renders a door-delivery service card with two fixed button slots and an overflow popup. setData
 * accepts only a LogisticsServiceCardOperation. Entry 0 fills slot one, entry 1 fills slot two,
 * and every entry past buttonLimit goes into a lazily built ServiceMorePopup opened from the more
 * button. Each slot shows its subtitle either as plain text or as highlighted text over a tinted
 * tag background. The view references come from initView and must be set before setData runs.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardOperation;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceOperationButton;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.ServiceMorePopup;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;

import java.util.List;

public class LogisticDetailDeliveryToDoorTemplate extends LogisticDetailTemplateBaseLayout {
    public static transient volatile IpChange $ipChange;

    /**
     * Number of buttons drawn inline, fixed at 2 in the constructor to match the two slots, and
     * used as the subList start for the overflow rows.
     */
    private final int buttonLimit ;

    private TextView moreButton;
    private TextView titleOne, subTitleOne,subTitleTwoNormal,subTitleOneNormal;
    private TextView subTitleTwo, titleTwo;
    private RelativeLayout tagBgOne, tagBgTwo;
    private ServiceOperationButton buttonOne, buttonTwo;
    private LogisticDetailJsManager mJsManager;
    /**
     * Created on the first overflow and then reused, so it keeps the JS manager that was current
     * at that moment.
     */
    private ServiceMorePopup morePopup;

    public LogisticDetailDeliveryToDoorTemplate(Context context) {
        this(context, null);
    }

    public LogisticDetailDeliveryToDoorTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailDeliveryToDoorTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buttonLimit = 2;
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
        }

        return R.layout.milavan_logistic_detail_template_delivery_to_door;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }

        // Caches every child view that setData and bindOverflowButtons touch; until this runs
        // those fields are null.
        moreButton = (TextView) findViewById(R.id.tv_more);
        titleTwo = (TextView) findViewById(R.id.tv_title_two);
        subTitleTwoNormal = (TextView) findViewById(R.id.tv_title_sub_two_normal);
        subTitleTwo = (TextView) findViewById(R.id.tv_title_sub_two);
        tagBgTwo = (RelativeLayout) findViewById(R.id.tv_title_sub_two_bg);
        buttonTwo = (ServiceOperationButton) findViewById(R.id.button_two);

        titleOne = (TextView) findViewById(R.id.tv_title_one);
        subTitleOneNormal = (TextView) findViewById(R.id.tv_title_sub_one_normal);
        subTitleOne = (TextView) findViewById(R.id.tv_title_sub_one);
        tagBgOne = (RelativeLayout) findViewById(R.id.layout_tag_bg);
        buttonOne = (ServiceOperationButton) findViewById(R.id.button_one);
    }

    @Override
    public void setData(LogisticsDetailServiceTemplateBaseUI baseUI, LogisticsPackageDO logisticsPackageDO, LogisticDetailJsManager jsManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53184a13", new Object[]{this, baseUI, logisticsPackageDO, jsManager});
            return;
        }

        // Any other template type, including null, leaves the card unchanged and does not store
        // the given JS manager.
        if (baseUI == null || !(baseUI instanceof LogisticsServiceCardOperation)) return;
        mJsManager = jsManager;
        LogisticsServiceCardOperation data = (LogisticsServiceCardOperation) baseUI;
        // An empty button list returns before bindOverflowButtons, so the more button keeps
        // whatever visibility it had.
        if (data == null || data.buttonArray == null || data.buttonArray.size() == 0)
            return;

        LogisticsButtonData leftData = data.buttonArray.get(0);
        if (leftData != null) {
            titleOne.setText(leftData.buttonTitle);
            // Highlighting swaps the plain subtitle for a colored one over the tag background, and
            // the other branch does the reverse, so each call leaves one subtitle view visible for
            // the slot.
            if (leftData.subTitleHighLight) {
                subTitleOneNormal.setVisibility(GONE);
                tagBgOne.setVisibility(VISIBLE);
                subTitleOne.setTextColor(getResources().getColor(R.color.logistic_detail_common_storke_color));
                // mutate gives this view its own drawable state, so the alpha of 76 out of 255
                // (about 30 percent) does not carry over to other views sharing the same
                // background drawable.
                tagBgOne.getBackground().mutate().setAlpha(76);
                subTitleOne.setText(leftData.buttonSubTitle);
            } else {
                subTitleOneNormal.setVisibility(VISIBLE);
                tagBgOne.setVisibility(GONE);
                subTitleOneNormal.setText(leftData.buttonSubTitle);
            }
            buttonOne.setData(leftData, jsManager, logisticsPackageDO);
        }
        // With a single entry, slot two is not touched and keeps whatever an earlier call put
        // there.
        if (data.buttonArray.size() >= 2) {
            LogisticsButtonData rightData = data.buttonArray.get(1);
            if (rightData != null) {
                titleTwo.setText(rightData.buttonTitle);
                if (rightData.subTitleHighLight) {
                    subTitleTwoNormal.setVisibility(GONE);
                    tagBgTwo.setVisibility(VISIBLE);
                    subTitleTwo.setTextColor(getResources().getColor(R.color.logistic_detail_common_storke_color));
                    tagBgTwo.getBackground().mutate().setAlpha(76);
                    subTitleTwo.setText(rightData.buttonSubTitle);
                } else {
                    subTitleTwoNormal.setVisibility(VISIBLE);
                    tagBgTwo.setVisibility(GONE);
                    subTitleTwoNormal.setText(rightData.buttonSubTitle);
                }
                buttonTwo.setData(rightData, jsManager, logisticsPackageDO);
            }
        }

        bindOverflowButtons(data);

    }

    private void bindOverflowButtons(LogisticsServiceCardOperation data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad5dbf6b", new Object[]{this, data});
            return;
        }

        // Example: five buttons give subList(2, 5), three popup rows and a visible more button;
        // two or fewer buttons hide the more button.
        if (data.buttonArray.size() > buttonLimit) {
            // subList is a view over buttonArray, not a copy; the popup reads it right away in
            // setData.
            List<LogisticsButtonData> list = data.buttonArray.subList(buttonLimit, data.buttonArray.size());
            // Built once with mJsManager as it is now; later binds with another manager only
            // refresh the popup's rows.
            if (morePopup == null) {
                morePopup = new ServiceMorePopup(mContext, mJsManager);
            }
            morePopup.setData(list);
            moreButton.setVisibility(View.VISIBLE);
            // Each bind sets a new listener, which replaces the previous one.
            moreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                        if (getMorePopup(LogisticDetailDeliveryToDoorTemplate.this) != null) {
                            // Alpha is set to 1 before showing, so the host window stays undimmed
                            // while the popup is open.
                            getMorePopup(LogisticDetailDeliveryToDoorTemplate.this).setBackgroundAlpha(1f);
                            // The offsets move the popup left by a fifth of the button width and
                            // up by half its height; a 100 by 40 button gives x -20 and y -20.
                            getMorePopup(LogisticDetailDeliveryToDoorTemplate.this).showAsDropDown(getMoreButton(LogisticDetailDeliveryToDoorTemplate.this), -getMoreButton(LogisticDetailDeliveryToDoorTemplate.this).getWidth() / 5, -getMoreButton(LogisticDetailDeliveryToDoorTemplate.this).getHeight() / 2);
                        }
                }
            });
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors let the click listener read these private fields; both may return null
     * before initView or before the first overflow.
     */
    public static TextView getMoreButton(LogisticDetailDeliveryToDoorTemplate template) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextView) ipChange.ipc$dispatch("92024add", new Object[]{template});
        }
        return template.moreButton;
    }

    public static ServiceMorePopup getMorePopup(LogisticDetailDeliveryToDoorTemplate template) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ServiceMorePopup) ipChange.ipc$dispatch("5a3e3405", new Object[]{template});
        }
        return template.morePopup;
    }

    /**
     * Every call throws InstantReloadException naming the requested string and its hash code.
     */
    public static Object ipc$super(LogisticDetailDeliveryToDoorTemplate template, String s, Object... args)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/cainiao/logistic/ui/jsnewview/componnet/service/LogisticDetailDeliveryToDoorTemplate"));
    }
}
