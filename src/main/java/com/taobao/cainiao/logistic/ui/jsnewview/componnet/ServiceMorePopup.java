/*
 * Shows a dropdown list of extra service buttons in a transparent, wrap-content popup. setData
 * rebuilds the list with one ServiceOperationPopupItem per non-null LogisticsButtonData. Clicking
 * an item dismisses the popup and then passes the item's eventMark to the JS manager held since
 * construction. On dismissal the host window's alpha is reset to 1 through setBackgroundAlpha,
 * which requires the context to be an Activity.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet;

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

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceOperationPopupItem;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import java.util.List;

public class ServiceMorePopup extends PopupWindow {
    public static transient volatile IpChange $ipChange;

    private Context mContext;
    private LinearLayout mLayout;
    private final LogisticDetailJsManager mJsManager;
    private final View mContentView;

    public ServiceMorePopup(Context context, LogisticDetailJsManager manager) {
        super(context);
        mContext = context;
        mJsManager = manager;
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_service_more_popup, null);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // pop_layout is the container that setData clears and refills.
        mLayout = (LinearLayout) mContentView.findViewById(R.id.pop_layout);
        this.setContentView(mContentView);
        // A non-null background together with outside-touchable and focusable lets a tap outside
        // the popup dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("cab76ab2", new Object[]{this});
                    return;
                }
                    setBackgroundAlpha(1f);
            }
        });

        // Applies the size and touch settings made above to the popup.
        update();
    }


    public void setData(List<LogisticsButtonData> buttonArray) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("28ddf4a4", new Object[]{this, buttonArray});
            return;
        }
        // Null or empty input returns before removeAllViews, so the rows already shown stay in
        // place.
        if (buttonArray == null || buttonArray.size() <= 0) return;

        int size = buttonArray.size();
        mLayout.removeAllViews();

        for (int i = 0; i < size; i++) {
            final LogisticsButtonData buttonData = buttonArray.get(i);
            if (buttonData == null) continue;
            ServiceOperationPopupItem item = new ServiceOperationPopupItem(mContext);
            item.setData(buttonData, mJsManager);
            // The divider rule goes by list index. With three entries only index 2 hides its
            // divider, so if that last entry is null, the row built from index 1 still shows one.
            item.setDividerVisibility(i == size - 1 ? View.GONE : View.VISIBLE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }

                    // Dismissal comes before the event is sent; a null or empty eventMark, or a
                    // null manager, sends nothing.
                    dismiss();
                    if (!TextUtils.isEmpty(buttonData.eventMark) && getJsManager(ServiceMorePopup.this) != null) {
                        getJsManager(ServiceMorePopup.this).packageButtonClick(buttonData.eventMark);
                    }
                }
            });
            mLayout.addView(item);
        }
    }

    /**
     * Static accessor the click listener uses to reach mJsManager; it returns null when null was
     * passed at construction.
     */
    public static LogisticDetailJsManager getJsManager(ServiceMorePopup popup) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogisticDetailJsManager) ipChange.ipc$dispatch("bf907da3", new Object[]{popup});
        }
        return popup.mJsManager;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d6dae8cb", new Object[]{this, new Float(bgAlpha)});
            return;
        }
        // A context that is not an Activity makes this cast throw ClassCastException. The alpha
        // applies to the whole host window, from 0 transparent to 1 opaque.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);

    }

    /**
     * Every call throws InstantReloadException naming the requested string and its hash code.
     */
    public static Object ipc$super(ServiceMorePopup popup, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/cainiao/logistic/ui/jsnewview/componnet/c"));
    }
}
