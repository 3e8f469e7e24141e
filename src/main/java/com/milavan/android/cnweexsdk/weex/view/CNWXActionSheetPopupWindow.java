/*
 * Shows action items in a dialog pinned to the bottom of the screen, with a separate cancel
 * button, and reports the chosen key to one listener. The constructor inflates the layout, wires
 * the list through an inner adapter that reads mItems on each call, and styles the dialog window;
 * show and dismiss then only toggle it. Items whose style is "disabled", in any letter case, are
 * drawn in the disabled color and ignore taps. The cancel button reports CANCLE unless
 * setCancelButton installs a config's title and key.
 */
package com.milavan.android.cnweexsdk.weex.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.android.cnweexsdk.weex.datamodel.CNActionButtonConfig;
import com.milavan.wireless.R;

import java.util.List;

public class CNWXActionSheetPopupWindow {
    /**
     * This key is passed to the listener when the default cancel button is tapped, and it is
     * spelled exactly as written.
     */
    public static final String CANCLE = "cancle";
    /**
     * 菜单项
     */
    private List<CNActionButtonConfig> mItems;
    /**
     * 菜单点击事件监听
     */
    private OnActionSheetClickListener mOnActionSheetClickListener;
    /**
     * 取消按钮
     */
    private final Button mCancelButton;
    /**
     * 弹出气泡
     */
    private Dialog mActionSheet;
    /**
     * This context is used to inflate the layout, build the dialog, and look up row dimensions and
     * colors in the adapter.
     */
    private Context mContext;

    /**
     * onClick receives the tapped item's key, or the cancel key, and runs after the sheet has been
     * closed.
     */
    public interface OnActionSheetClickListener {
        void onClick(String key);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param items
     * @param onActionSheetClickListener
     */
    public CNWXActionSheetPopupWindow(Context context, List<CNActionButtonConfig> items, final OnActionSheetClickListener onActionSheetClickListener) {
        mContext = context;
        mItems = items;
        mOnActionSheetClickListener = onActionSheetClickListener;
        // The translucent, title-less theme leaves sizing, dimming and placement to the window
        // settings made below.
        mActionSheet = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        final View mContentView = LayoutInflater.from(mContext).inflate(R.layout.cn_wx_action_sheet, null);
        mCancelButton = (Button) mContentView.findViewById(R.id.cn_wx_actionsheet_cancle_bt);
        ListView lvItems = (ListView) mContentView.findViewById(R.id.cn_wx_actionsheet_item_list);

        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The sheet is closed before the listener runs, so the listener always sees it
                // hidden.
                dismiss();
                if (mOnActionSheetClickListener != null) {
                    mOnActionSheetClickListener.onClick(CANCLE);
                }
            }
        });
        lvItems.setAdapter(new ActionSheetItemAdapter());
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // disabled状态的菜单项不响应点击
                if (mItems != null && mItems.get(position) != null
                        && "disabled".equalsIgnoreCase(mItems.get(position).getStyle())) {
                    // Returning early keeps the sheet open and skips the listener for disabled
                    // items.
                    return;
                }
                dismiss();

                if (mOnActionSheetClickListener != null && mItems != null && mItems.get(position) != null) {
                    // position comes from the list view, whose row count the adapter takes from
                    // the same mItems.
                    mOnActionSheetClickListener.onClick(mItems.get(position).getKey());
                }
            }
        });

        // 设置actionSheet弹出动画及背景
        WindowManager.LayoutParams params = mActionSheet.getWindow().getAttributes();
        // A dim amount of 0.5 darkens the content behind by half, and it applies only because
        // FLAG_DIM_BEHIND is added below.
        params.dimAmount = 0.5f; // 背景变暗
        params.x = 0;
        params.y = 0;
        // Full width with bottom gravity makes the sheet span the screen along its lower edge,
        // only as tall as its content.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mActionSheet.getWindow().setWindowAnimations(R.style.cn_wx_anim_translate_bottom);
        mActionSheet.getWindow().setGravity(Gravity.BOTTOM);
        mActionSheet.getWindow().setAttributes(params);
        mActionSheet.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActionSheet.setContentView(mContentView);
        // The back key and outside touches also close the sheet, but the listener is not told.
        mActionSheet.setCancelable(true);
        mActionSheet.setCanceledOnTouchOutside(true);
    }

    class ActionSheetItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return null == mItems ? 0 : mItems.size();
        }

        @Override
        public CNActionButtonConfig getItem(int position) {
            return null != mItems ? mItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a new row of fixed height; getDimension returns pixels, which is
            // why the text size is set in px units.
            int height = mContext.getResources().getDimensionPixelSize(R.dimen.cn_wx_actionsheet_item_height);
            TextView t = new TextView(mContext);
            AbsListView.LayoutParams textParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            t.setLayoutParams(textParams);
            t.setGravity(Gravity.CENTER);
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.cn_wx_actionsheet_textsize));
            // A null item still takes a row, which stays blank.
            if (mItems != null && mItems.get(position) != null) {
                if ("disabled".equalsIgnoreCase(mItems.get(position).getStyle())) {
                    t.setTextColor(mContext.getResources().getColor(R.color.cn_wx_actionsheet_text_disable));
                } else {
                    t.setTextColor(mContext.getResources().getColor(R.color.cn_wx_actionsheet_text_normal));
                }
                t.setText(mItems.get(position).getTitle());
            }
            return t;
        }
    }

    /**
     * 显示actionsheet气泡
     */
    public void show() {
        // With a null or empty list nothing is shown.
        if (mItems == null || mItems.size() <= 0) {
            return;
        }
        mActionSheet.show();
    }

    public void dismiss() {
        // The isShowing check makes repeated calls harmless.
        if (mActionSheet != null && mActionSheet.isShowing()) {
            mActionSheet.dismiss();
        }
    }

    /**
     * 设置菜单项
     *
     * @param items
     */
    public void setItems(List<CNActionButtonConfig> items) {
        // The adapter reads this field on each call rather than keeping its own copy.
        mItems = items;
    }

    public void setOnActionSheetClickListener(OnActionSheetClickListener onActionSheetClickListener) {
        // Item clicks and both cancel handlers read this field when clicked, so a replacement
        // takes effect for all of them.
        mOnActionSheetClickListener = onActionSheetClickListener;
    }

    public void setCancelButton(final CNActionButtonConfig config) {
        // A null config leaves the default cancel button and its CANCLE key in place.
        if (null != config && null != mCancelButton) {
            mCancelButton.setText(config.getTitle());
            mCancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The replacement handler reports the config's key instead of CANCLE.
                    mActionSheet.dismiss();
                    if (mOnActionSheetClickListener != null) {
                        mOnActionSheetClickListener.onClick(config.getKey());
                    }
                }
            });
        }
    }
}
