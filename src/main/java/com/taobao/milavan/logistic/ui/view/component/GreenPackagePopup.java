/*
 * Shows a small, non-focusable popup that lists trade ids, one text row each, with a close icon
 * and a long-press action that copies all ids. The constructor stores the list and builds the
 * whole view at once, so the ids must be given when the popup is created. The height grows by 16
 * dp per id, and showBelow uses the same per-id step to lift the popup over its anchor. A long
 * press on the id area copies every formatted id to the clipboard, one per line, and shows a
 * toast.
 */
package com.taobao.milavan.logistic.ui.view.component;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.TradeIdModel;
import com.taobao.milavan.logistic.util.ClipboardUtil2;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import java.util.List;

/**
 * 绿色包裹样式的popup
 *
 */
public class GreenPackagePopup extends PopupWindow {
    /**
     * Content View实例
     */
    private View contentView;

    private Context mContext;

    private ImageView closeButton;

    private LinearLayout tradeIdArea;

    private List<TradeIdModel> tradeIds;

    /**
     * ids may be null or empty. In that case no rows are added, and the size calculations count
     * zero ids.
     */
    public GreenPackagePopup(Context context, List<TradeIdModel> ids) {
        super(context);
        mContext = context;
        tradeIds = ids;
        initView(context);
    }

    private void initView(final Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.milavan_logistic_detail_green_package_popup, null);

        closeButton = (ImageView) contentView.findViewById(R.id.logistic_detail_green_package_close);
        closeButton.setColorFilter(context.getResources().getColor(R.color.logistic_detail_feeds_normal_gray_color));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tradeIdArea = (LinearLayout) contentView.findViewById(R.id.logistic_detail_green_package_id_area);
        addTradeIdViews(context);


        /** 设置视图 */
        setContentView(contentView);
        /** 设置弹出框的背景为null */
        setBackgroundDrawable(null);
        /** 设置popupWindow显示的大小 */
        setWidth(DensityUtil.dip2px(context, 220));
        // The height is 75 dp plus 16 dp per id, so 3 ids give 123 dp. getTradeCount counts a null
        // list as 0, so this line does not fail on null.
        setHeight(DensityUtil.dip2px(mContext, 75 + getTradeCount()*16));
        /** 设置是否可以获取焦点 */
        setFocusable(false);
        /** 点击外部popupWindow是否消失 */
        setOutsideTouchable(false);
    }

    private int getTradeCount() {
        if(tradeIds != null) {
            return tradeIds.size();
        }
        return 0;
    }

    private void addTradeIdViews(Context context) {
        if(tradeIds != null && tradeIds.size() > 0) {
            int size = tradeIds.size();
            for(int i = 0;i < size;i ++) {
                TextView tradeIdText = new TextView(context);
                tradeIdText.setTextSize(10);
                tradeIdText.setText(mContext.getString(R.string.logistic_detail_trade_id_number,tradeIds.get(i).tradeId));
                tradeIdText.setTextColor(context.getResources().getColor(R.color.logistic_detail_reward_postman_image_normal));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Adds a 2 dp top gap. It is applied only from the second row on, so the first row
                // sits flush at the top of the area.
                params.setMargins(0, DensityUtil.dip2px(context, 2), 0, 0);

                if(i != 0) {
                    tradeIdArea.addView(tradeIdText, params);
                }else {
                    tradeIdArea.addView(tradeIdText);
                }
            }
            // The listener is set only when there is at least one id, so an empty popup ignores
            // long presses. Returning true consumes the press.
            tradeIdArea.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    copyTradeIds();
                    return true;
                }
            });
        }
    }

    public void showBelow(View anchor, int xOff) {
        // The negative y offset lifts the popup. With 3 ids it moves up 126 dp while the popup is
        // 123 dp tall, so its bottom edge lands 3 dp above the anchor's bottom edge.
        showAsDropDown(anchor, xOff, -DensityUtil.dip2px(mContext, 78 + getTradeCount()*16));
    }

    /**
     * 长按订单号复制
     */
    private void copyTradeIds() {
        if (tradeIds == null || tradeIds.size() == 0)
            return;
        try {
            StringBuilder content = new StringBuilder();
            int size = tradeIds.size();
            for(int i = 0;i < size;i ++) {
                // Uses the same format string as the rows, so the clipboard text matches what is
                // shown, one id per line with a trailing newline.
                content.append(mContext.getString(R.string.logistic_detail_trade_id_number,tradeIds.get(i).tradeId));
                content.append("\n");
            }

            // The context is cast to Activity. If it is any other kind of Context, the cast
            // throws, the catch below only logs, and no toast is shown.
            ClipboardUtil2.copyToClipboard((Activity) mContext,
                    content.toString());
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.logistic_detail_copy_success));
        } catch (Exception e) {
            Log.e("LogisticCopy", "clipboard error");
        }
    }
}
