/*
 * Builds the operation-button row of a logistics service card from a
 * LogisticsServiceCardOperation. getLayoutId supplies the layout, initView looks up the row
 * container and the "more" text view, and setData rebuilds the row each time it gets matching
 * data. Up to three buttons go inline and every extra button goes into a ServiceMorePopup that the
 * "more" view opens. The js manager, the overflow flag and the popup are kept in fields and reused
 * across setData calls.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.milavan.wireless.utils.DensityUtil;
import java.util.List;

public class LogisticDetailOperationTemplate extends LogisticDetailTemplateBaseLayout {
    /**
     * When this holds a non-null object, each method below forwards its call and arguments to it
     * and returns at once, skipping its own body.
     */
    public static transient volatile IpChange $ipChange;
    private LinearLayout buttonsLayout;
    /**
     * Recomputed on every setData that gets buttons: true only when there were more than three.
     */
    private boolean hasOverflow;
    private LogisticDetailJsManager mJsManager;
    /**
     * Created on the first overflowing setData and kept, so later calls only replace its list.
     */
    private ServiceMorePopup morePopup;
    private TextView moreButton;
    private final int maxVisibleButtons = 3;
    public LogisticDetailOperationTemplate(Context context) {
        this(context,null);
    }

    public LogisticDetailOperationTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailOperationTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The popup and every button built in setData take this context.
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
        }
        // The layout must contain tv_more and layout_buttons, because initView looks up both ids.
        return R.layout.milavan_logistic_detail_template_operation;
    }

    @Override
    public void initView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // setData uses both views without null checks, so these lookups must run before it.
        moreButton = (TextView) findViewById(R.id.tv_more);
        buttonsLayout = (LinearLayout) findViewById(R.id.layout_buttons);
    }

    @Override
    public void setData(LogisticsDetailServiceTemplateBaseUI data, LogisticsPackageDO standardPackageDO, LogisticDetailJsManager mJsManager) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("53184a13", new Object[]{this, data, standardPackageDO, mJsManager});
            return;
        }
        // Any other card type is ignored and leaves the js manager field unchanged.
        if (data != null && data instanceof LogisticsServiceCardOperation) {
            this.mJsManager = mJsManager;
            LogisticsServiceCardOperation operationData = (LogisticsServiceCardOperation) data;
            // A null or empty buttonArray skips the rebuild, so the old buttons and the old "more"
            // state stay on screen.
            if (operationData != null && operationData.buttonArray != null && operationData.buttonArray.size() != 0) {
                // 清除旧数据
                buttonsLayout.removeAllViews();
                int maxVisible = operationData.buttonArray.size();
                // 计算可见按钮数
                if (maxVisible > maxVisibleButtons) {
                    maxVisible = maxVisibleButtons;
                    hasOverflow = true;
                } else {
                    hasOverflow = false;
                }
                if (hasOverflow) {
                    // subList(3, 5) on a five-button list gives buttons 3 and 4, as a view backed
                    // by buttonArray rather than a copy.
                    List<LogisticsButtonData> buttonDatas = operationData.buttonArray.subList(maxVisibleButtons, operationData.buttonArray.size());
                    if (morePopup == null) {
                        morePopup = new ServiceMorePopup(mContext,mJsManager);
                    }
                    morePopup.setData(buttonDatas);
                    moreButton.setVisibility(View.VISIBLE);
                    // A new listener replaces the old one on each overflowing setData, and it
                    // reads the morePopup field when clicked.
                    moreButton.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;
                        @Override
                        public void onClick(View v) {
                            IpChange change = $ipChange;
                            if (change != null && change instanceof IpChange) {
                                change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                return;
                            }
                            if (morePopup != null) {
                                // The offsets use integer division. A 100×40 px "more" view gives
                                // x = -(100/5) = -20 and y = -40/2 = -20, so the popup is shifted
                                // 20 px left and 20 px up from its default spot.
                                morePopup.setBackgroundAlpha(1f);
                                //在指定View的左下方进行显示
                                morePopup.showAsDropDown(moreButton,-(moreButton.getWidth()/5),-moreButton.getHeight()/2);
                            }
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE, so the view still keeps its space in the layout.
                    moreButton.setVisibility(View.INVISIBLE);
                }
                // The loop counts down, so with three visible buttons the children are appended in
                // the order index 2, 1, 0.
                for (int i = maxVisible - 1; i >= 0; i--) {
                    LogisticsButtonData buttonData = operationData.buttonArray.get(i);
                    ServiceOperationButton operation = new ServiceOperationButton(mContext);
                    //操作按钮不显示图标
                    operation.setButtonImageIconShow(false);
                    LinearLayout.LayoutParams layoutParams = null;
                    // When exactly three buttons show, each gets width 0 and weight 1 so they
                    // split the row evenly. When fewer show, each gets a fixed 91 dp width.
                    if (maxVisible == 3) {
                        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.weight = 1;
                    } else {
                        layoutParams= new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext,91),
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // Every button, the first included, gets a 7 dp left margin.
                    layoutParams.setMargins(DensityUtil.dip2px(mContext,7), 0, 0, 0);
                    operation.setData(buttonData,mJsManager,standardPackageDO);
                    buttonsLayout.addView(operation,layoutParams);
                }
            }
        }
    }

    /**
     * No method names are handled here: the name is hashed only for the message, and every call
     * ends in InstantReloadException.
     */
    public static Object ipc$super(LogisticDetailOperationTemplate template, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/taobao/cainiao/logistic/ui/jsnewview/componnet/service/LogisticDetailOperationTemplate"));
    }
}
