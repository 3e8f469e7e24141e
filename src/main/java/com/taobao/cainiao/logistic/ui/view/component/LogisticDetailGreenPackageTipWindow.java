/*
 * Shows a non-focusable popup that lists trade ids, one text row per id. The close icon dismisses
 * it and a long press on the id area copies every id to the clipboard. The constructor builds the
 * whole view once from the list it is given. Both the popup's height and the upward offset used by
 * show grow 16 dp per id.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class LogisticDetailGreenPackageTipWindow extends PopupWindow {

    private Context mContext;
    /**
     * May be null; every reader treats null like an empty list.
     */
    private List<TradeIdModel> mTradeIdModel;
    private ImageView mCloseView;
    private LinearLayout mTradeIdArea;
    private View contentView;


    public LogisticDetailGreenPackageTipWindow(Context context, List<TradeIdModel> mTradeIdModel) {
        super(context);
        this.mContext = context;
        this.mTradeIdModel = mTradeIdModel;
        initView(context);
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.milavan_logistic_detail_green_package_popup, null);
        mCloseView = (ImageView) contentView.findViewById(R.id.logistic_detail_green_package_close);
        mCloseView.setColorFilter(context.getResources().getColor(R.color.logistic_detail_feeds_normal_gray_color));
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mTradeIdArea = (LinearLayout) contentView.findViewById(R.id.logistic_detail_green_package_id_area);
        // Rows are added before setContentView, so the view is complete when it is attached.
        addTradeIds(context);

        setContentView(contentView);
        setBackgroundDrawable(null);
        //宽度
        setWidth(DensityUtil.dip2px(context, 220));
        //高度
        int height = 75 + modelSize()*16;
        setHeight(DensityUtil.dip2px(mContext, height));
        //设置不可获取焦点
        setFocusable(false);
        //设置不可触摸弹出框以外的区域
        setOutsideTouchable(false);
    }

    /**
     * Returning 0 for a null list lets the height and offset formulas run without a separate
     * check.
     */
    private int modelSize() {
        if(mTradeIdModel != null) {
            return mTradeIdModel.size();
        }
        return 0;
    }

    private void addTradeIds(Context context) {
        if(mTradeIdModel != null && mTradeIdModel.size() > 0) {
            int size = mTradeIdModel.size();
            for(int i = 0; i < size; i++) {
                TextView mTradeIdTv = new TextView(context);
                mTradeIdTv.setTextSize(10f);
                mTradeIdTv.setText(mContext.getString(R.string.logistic_detail_trade_id_number, mTradeIdModel.get(i).tradeId));
                mTradeIdTv.setTextColor(context.getResources().getColor(R.color.logistic_detail_reward_postman_image_normal));
                // -2 is WRAP_CONTENT for both width and height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMargins(0, DensityUtil.dip2px(context, (float)2),0,0);
                // The first row gets no margin, so the 2 dp top margin only appears between rows.
                if(i == 0) {
                    mTradeIdArea.addView(mTradeIdTv);
                }else {
                    mTradeIdArea.addView(mTradeIdTv,layoutParams);
                }
            }
            // The listener is attached only when there is at least one id, so an empty popup has
            // no copy action.
            mTradeIdArea.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    copyToClipBoard();
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
    }

    public void show(View v, int xoff) {
        // The offset is 3 dp more than the height. For 3 ids the popup is 123 dp tall and moved up
        // 126 dp, so its bottom edge sits 3 dp above the anchor's bottom edge.
        int yoffset = -DensityUtil.dip2px(mContext,78 + modelSize() *16);
        showAsDropDown(v, xoff, yoffset);
    }

    //复制到粘贴板
    private void copyToClipBoard() {
        if(mTradeIdModel == null || mTradeIdModel.size() == 0) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            int length = mTradeIdModel.size();
            // Each line uses the same formatted string as the visible rows, and a newline follows
            // every id, including the last.
            for(int i = 0; i < length; i++) {
                builder.append(mContext.getString(R.string.logistic_detail_trade_id_number, mTradeIdModel.get(i).tradeId));
                builder.append("\n");
            }
            // The cast needs the context to be an Activity; otherwise the exception is caught and
            // logged, and no toast appears.
            ClipboardUtil2.copyToClipboard((Activity)mContext, builder.toString());
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.logistic_detail_copy_success));
        }catch (Exception e) {
            Log.e("LogisticCopy", "clipboard error");
        }
    }

}
