/*
 * Builds a horizontal row of equal-width action buttons from a list of button descriptions,
 * rebuilding the row on each setData call. Each usable entry gets an inflated button with a label,
 * an optional remotely loaded icon, a color chosen by its style and an optional bubble text, with
 * one-pixel dividers between buttons. A tap anywhere on a button is routed to its label, whose
 * listener comes from the entry. Entries with a bubble also report exposure and click events to
 * ActionTracker.
 */
package com.taobao.milavan.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.milavan.logistic.ui.view.customer.LogisticDetailBubbleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionTracker;
import com.milavan.wireless.utils.BitmapUtils;
import unnamed.ImageLoader2;
import unnamed.ImageLoader3;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailCardRelayPanel;

public class LogisticDetailCardActionPanel extends LinearLayout {

    private Context mContext;

    public LogisticDetailCardActionPanel(Context context) {
        this(context, null);
    }

    public LogisticDetailCardActionPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardActionPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        // Child views are not clipped to this panel's bounds.
        setClipChildren(false);
    }

    protected void initView() {
        setOrientation(HORIZONTAL);
    }

    public void setData(List<LogisticDetailCardRelayPanel.ActionButtonInfo> buttonList) {
        //没有事件添加
        if (buttonList == null || buttonList.size() == 0) {
            // A null or empty list hides the panel and returns before removing views, so earlier
            // buttons stay attached while hidden.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Clears the buttons from any earlier call so repeated setData calls do not append
        // duplicates.
        removeAllViews();

        for (int i = 0; i < buttonList.size(); i++) {
            final LogisticDetailCardRelayPanel.ActionButtonInfo buttonInfo = buttonList.get(i);
            // Entries that are null or have no name produce no button.
            if(buttonInfo == null || TextUtils.isEmpty(buttonInfo.name)){
                continue;
            }

            // The check uses the list index, so a divider is added before every built entry except
            // the one at index 0.
            if (i > 0) {
                View view = new View(mContext);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.logistic_detail_divider_color));
                addView(view, new LayoutParams(1, LayoutParams.MATCH_PARENT));
            }

            View actionView = LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_card_extra_button_layout, null, false);
            // Zero width with weight 1 splits the row evenly among all buttons.
            LinearLayout.LayoutParams betParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            betParams.weight = 1;
            addView(actionView, betParams);
            final TextView cardView = (TextView) actionView.findViewById(R.id.button_content_textview);
            final ImageView cardIconView = (ImageView) actionView.findViewById(R.id.button_content_imageview);
            final LogisticDetailBubbleView lastLabelTextView = (LogisticDetailBubbleView) actionView.findViewById(R.id.bubble_view);

            cardView.setText(buttonInfo.name);
            cardView.setOnClickListener(buttonInfo.clickListener);

            if(!TextUtils.isEmpty(buttonInfo.iconUrl)){
                // The icon is made visible only when the asynchronous load succeeds, after the
                // bitmap passes through BitmapUtils.getDensityBitmap with this context; a failed
                // load changes nothing.
                ImageLoader3.getInstance().loadImage(buttonInfo.iconUrl, new ImageLoader2.Callback() {
                    @Override
                    public void onSuccess(String path, Bitmap bitmap) {
                        cardIconView.setVisibility(VISIBLE);
                        cardIconView.setImageBitmap(BitmapUtils.getDensityBitmap(mContext, bitmap));
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
            }else{
                cardIconView.setVisibility(GONE);
            }

            // Style 1, style 2 and any other value each pick one color, which is applied to both
            // the label text and the icon tint.
            if (buttonInfo.style == 1) {
                cardView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_common_storke_color));
                cardIconView.setColorFilter(mContext.getResources().getColor(R.color.logistic_detail_common_storke_color));
            } else if (buttonInfo.style == 2) {
                cardView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_logistic_card_relay_button_unable_color));
                cardIconView.setColorFilter(mContext.getResources().getColor(R.color.logistic_detail_logistic_card_relay_button_unable_color));
            } else {
                cardView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_card_extra_action_normal_textcolor));
                cardIconView.setColorFilter(mContext.getResources().getColor(R.color.logistic_detail_card_extra_action_normal_textcolor));
            }

            if (TextUtils.isEmpty(buttonInfo.desc)) {
                lastLabelTextView.setVisibility(GONE);
            } else {
                // Exposure is logged, keyed by the button's name, each time a button with a bubble
                // is built.
                Map<String, String> statisticsData = new HashMap<>();
                statisticsData.put("type", buttonInfo.name);
                ActionTracker.ctrlExpose("Page_CNMailDetail", "detail_pickupcard2.0_yzpopdisplay", statisticsData);

                lastLabelTextView.setVisibility(VISIBLE);
                lastLabelTextView.setText(buttonInfo.desc);
            }

            // A tap on the whole button logs a click only when a bubble text exists, then calls
            // performClick on the label, so the entry's clickListener runs for taps on either the
            // button or its label.
            actionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(buttonInfo.desc)) {
                        Map<String, String> statisticsData = new HashMap<>();
                        statisticsData.put("type", buttonInfo.name);
                        ActionTracker.ctrlClick("Page_CNMailDetail", "detail_pickupcard2.0_yzpopclick", statisticsData);
                    }
                    cardView.performClick();
                }
            });

        }
    }
}
