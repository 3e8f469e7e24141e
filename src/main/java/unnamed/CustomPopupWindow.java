package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.wireless.postman.presentation.view.model.CommonPopupWindowItem;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

/**
 * A title bar menu: one row per item, its icon before its text, and a red dot on the rows that
 * ask for the user's attention. A click on a row hands its text to the listener; a click on a row
 * with a dot also clears the dot and tells the remind listener.
 */
public class CustomPopupWindow extends PopupWindow {

    public interface OnMenuClickListener {
        void onClick(String content);
    }

    public interface PopupItemClickListener extends OnMenuClickListener {
    }

    public interface ItemClickListener extends OnMenuClickListener {
    }

    public interface OnRemindClearListener {
        void onRemindClear();
    }

    private OnRemindClearListener mOnRemindClearListener;

    public CustomPopupWindow(Context context, List<CommonPopupWindowItem> items, final OnMenuClickListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dip2px(context, 12);
        if (items != null) {
            for (final CommonPopupWindowItem item : items) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                TextView text = new TextView(context);
                text.setText(item.content);
                text.setCompoundDrawablesWithIntrinsicBounds(item.drawableId, 0, 0, 0);
                text.setCompoundDrawablePadding(padding / 2);
                row.addView(text);
                final View dot = new View(context);
                GradientDrawable red = new GradientDrawable();
                red.setShape(GradientDrawable.OVAL);
                red.setColor(Color.RED);
                dot.setBackgroundDrawable(red);
                int size = DensityUtil.dip2px(context, 6);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
                dotParams.leftMargin = padding / 2;
                row.addView(dot, dotParams);
                dot.setVisibility(item.showRemind ? View.VISIBLE : View.GONE);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.showRemind) {
                            item.showRemind = false;
                            dot.setVisibility(View.GONE);
                            if (mOnRemindClearListener != null) {
                                mOnRemindClearListener.onRemindClear();
                            }
                        }
                        if (listener != null) {
                            listener.onClick(item.content);
                        }
                    }
                });
                content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnRemindClearListener(OnRemindClearListener listener) {
        mOnRemindClearListener = listener;
    }
}
