/*
 * Popup menu that lists extra service buttons; a tap on a row forwards that row's event mark to
 * the JS manager. The constructor sizes the window to its content and makes it focusable and
 * touchable outside, so a tap elsewhere or the back key dismisses it. On dismiss the host window's
 * alpha is reset to 1, undoing any dimming applied through setBackgroundAlpha. setData rebuilds
 * the rows from a button list.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;

import java.util.List;

public class ServiceMoreButtonWindow extends PopupWindow {
    private final View mContentView;
    private LinearLayout mLayout;
    private Context mContext;
    private final LogisticDetailJsManager mJsManager;

    public ServiceMoreButtonWindow(final Context context, final LogisticDetailJsManager jsManager) {
        super(context);
        mContext = context;
        mJsManager = jsManager;
        mContentView = LayoutInflater.from(context).inflate(R.layout.logistic_detail_service_more_popup, null);
        //宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mLayout = (LinearLayout) mContentView.findViewById(R.id.pop_layout);
        setContentView(mContentView);

        // Gives the popup a transparent background; older platform versions need a background for
        // outside touches to dismiss it.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setTouchable(true); // 设置PopupWindow可触摸
        setOutsideTouchable(true); // 设置非PopupWindow区域可触摸

        //点击空白区域，/按下返回键 ，弹框消失
        setFocusable(true);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        this.update();
    }

    public void setData(List<LogisticsButtonData> datas) {
        // A null or empty list returns before removeAllViews, so the rows from the previous call
        // stay.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        int size = datas.size();
        LogisticsButtonData buttonData;
        mLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            buttonData = datas.get(i);
            if (buttonData == null) {
                continue;
            }
            ServiceOperationPopupItem item = new ServiceOperationPopupItem(mContext);
            item.setData(buttonData, mJsManager);
            // The divider is hidden on the row at the last list index, so for three entries only
            // the third row lacks one. If that last entry is null and skipped, the row before it
            // keeps its divider.
            item.setDividerVisibility(i == size - 1 ? View.GONE : View.VISIBLE);
            final LogisticsButtonData finalButtonData = buttonData;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the event check, so every tap dismisses it, even
                    // when no event is sent.
                    dismiss();
                    if (TextUtils.isEmpty(finalButtonData.eventMark)) {
                        return;
                    }
                    if (mJsManager != null) {
                        mJsManager.packageButtonClick(finalButtonData.eventMark);
                    }
                }
            });
            mLayout.addView(item);
        }
    }

    /**
     * Sets the host window's alpha; mContext must be an Activity, or the cast throws.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
