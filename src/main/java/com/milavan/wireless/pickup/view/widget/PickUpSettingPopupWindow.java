/*
 * Builds a wrap-content popup menu whose rows come from the page data's more-menu actions. Each
 * row is a centered grey text view; tapping it dismisses the popup and passes the module mark and
 * the action's button mark to the JS manager. The constructor inflates the layout, fills its
 * container through addMoreActions, then sets up touch and focus. On dismissal the host window's
 * alpha goes back to 1 through setBackgroundAlpha, which needs the context to be an Activity.
 */
package com.milavan.wireless.pickup.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.pickup.bifrost.IBifrostJsManager;
import com.milavan.wireless.pickup.entity.page.PickUpPageData;
import com.milavan.wireless.pickup.entity.page.PickupPageMoreAction;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

public class PickUpSettingPopupWindow extends PopupWindow {

    /**
     * When this is set, each method below the constructor hands its call to this object, with its
     * signature string and arguments, and skips its own body.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    private Context mContext;
    private LinearLayout actionContainer;

    public PickUpSettingPopupWindow(final Context context, final PickUpPageData pickUpPageData, final IBifrostJsManager jsManager) {
        super(context);
        // Must be assigned before addMoreActions runs, because that method creates the rows and
        // converts dp values with this context.
        mContext = context;
        View actionsView = LayoutInflater.from(context).inflate(R.layout.pick_up_setting_popup, null);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must be found before addMoreActions, which appends one row per action to this container.
        actionContainer = (LinearLayout) actionsView.findViewById(R.id.pick_up_setting_layout);
        addMoreActions(pickUpPageData, jsManager);
        setContentView(actionsView);

        // A transparent drawable together with outside-touchable lets a tap outside the content
        // dismiss the popup without drawing any backdrop.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDismiss.()V", new Object[]{this});
                } else {
                    // Restores the host window to fully opaque, undoing any dimming set through
                    // setBackgroundAlpha.
                    setBackgroundAlpha(1f);
                }
            }
        });

        update();

    }

    private void addMoreActions(final PickUpPageData data, final IBifrostJsManager manager) {
        IpChange ipChange = $ipChange;
         if (ipChange instanceof IpChange) {
             ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/pickup/entity/page/PickUpPageData;Lcom/milavan/wireless/pickup/bifrost/IBifrostJsManager;)V", new Object[]{this, data, manager});
             return;
         }

        List<PickupPageMoreAction> actions = data.actionsInMoreMenu;
        // A null or empty list only logs; the popup is still built, with an empty container.
        if (actions == null || actions.size() <= 0) {
            MilavanLog.i("pick_up", "pick up setting popupwindow, js more action data is empty");
            return;
        }
        for (final PickupPageMoreAction moreAction : actions) {
            // Null entries produce no row, so the row count can be lower than the list size.
            if (null == moreAction) {
                continue;
            }
            TextView textView = new TextView(mContext);
            textView.setText(moreAction.actionName);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTextSize(14f);
            textView.setPadding(0, DensityUtil.dp2px(mContext, 4.0F), 0, DensityUtil.dp2px(mContext, 4.0F));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                     if (ipChange instanceof IpChange) {
                         ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                         return;
                     }

                    // Dismissing first closes the popup, and the listener resets the alpha, before
                    // the manager reacts to the button.
                    dismiss();
                    manager.buttonClick(data.moduleMark, moreAction.buttonMark);
                }
            });
            actionContainer.addView(textView);
        }
    }

    public void setBackgroundAlpha(float alpha) {
        IpChange ipChange = $ipChange;
         if (ipChange instanceof IpChange) {
             ipChange.ipc$dispatch("setBackgroundAlpha.(F)V", new Object[]{this, new Float(alpha)});
             return;
         }

        // A cast that throws ClassCastException if the context is not an Activity; the alpha
        // applies to the whole window, where 1f is opaque and lower values dim it.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
