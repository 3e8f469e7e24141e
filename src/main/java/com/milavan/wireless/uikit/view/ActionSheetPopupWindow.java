/*
 * Shows a list of string items with a cancel button in a dimmed Dialog pinned to the bottom of the
 * screen, and reports the choice through OnActionSheetClickListener. The constructor inflates the
 * layout, wires the cancel and row clicks and sets up the window, and show() then opens it only
 * when there are items. The click handler and the inner adapter share mItems and mDisableItems. A
 * disabled row is drawn in the disabled colour and ignores taps. Every real choice closes the
 * dialog first, then calls onClick(int) and onClick(String).
 */
package com.milavan.wireless.uikit.view;

import android.app.Dialog;
import android.content.Context;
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

import com.milavan.wireless.uikit.R;
import com.pnf.dex2jar3;

import java.util.List;

public class ActionSheetPopupWindow {
    /**
     * Text sent to onClick(String) on cancel, so an item with this same text can't be told apart
     * from cancel by text alone.
     */
    public static final String CANCLE = "cancle";
    OnActionSheetClickListener mOnActionSheetClickListener;
    Dialog mActionSheet;
    List<String> mItems;
    /**
     * Matched with equals against entries of mItems; null or empty leaves every row enabled.
     */
    List<String> mDisableItems;
    private Context mContext;
    private final Button mCancelButton;
    private ActionSheetItemAdapter mAdapter;

    /**
     * Each choice brings both calls, index first and then text.
     */
    public interface OnActionSheetClickListener {
        void onClick(int index);

        void onClick(String item);
    }

    /** A listener that takes the chosen item by its index only. */
    public interface MenuItemOnClickListener extends OnActionSheetClickListener {
        /**
         * The empty default lets index-only listeners ignore the text call, the cancel one
         * included.
         */
        @Override
        default void onClick(String item) {
        }
    }

    /**
     * items is kept by reference, not copied, and the listener may be null, in which case a choice
     * only closes the dialog.
     */
    public ActionSheetPopupWindow(Context context, List<String> items, final OnActionSheetClickListener onActionSheetClickListener) {
        mContext = context;
        mItems = items;
        mOnActionSheetClickListener = onActionSheetClickListener;

        mActionSheet = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        View contentView = LayoutInflater.from(context).inflate(R.layout.uik_action_sheet, null);
        mCancelButton = (Button) contentView.findViewById(R.id.uik_action_sheet_cancle_bt);
        ListView listView = (ListView) contentView.findViewById(R.id.uik_action_sheet_item_list);

        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dex2jar3.setState(dex2jar3.isEnabled() ? 1 : 0);
                mActionSheet.dismiss();
                if (mOnActionSheetClickListener != null) {
                    // -1 marks cancel, so an index-only listener can tell it from item 0.
                    mOnActionSheetClickListener.onClick(-1);
                    mOnActionSheetClickListener.onClick(CANCLE);
                }
            }
        });

        mAdapter = new ActionSheetItemAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A disabled row leaves the dialog open and doesn't call the listener.
                if (mDisableItems != null
                        && mDisableItems.size() > 0
                        && mDisableItems.contains(mItems.get(position))) {
                    return;
                }
                mActionSheet.dismiss();
                if (mOnActionSheetClickListener != null) {
                    mOnActionSheetClickListener.onClick(position);
                    if (mItems != null)
                        mOnActionSheetClickListener.onClick(mItems.get(position));
                }
            }
        });

        // Changes the window's own attributes to full width and content height with 50% dim
        // behind, then applies them again below.
        WindowManager.LayoutParams params = mActionSheet.getWindow().getAttributes();
        // 设置显示的透明度
        params.dimAmount = 0.5f;
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位
        mActionSheet.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
        mActionSheet.getWindow().setGravity(Gravity.BOTTOM);
        mActionSheet.getWindow().setAttributes(params);
        mActionSheet.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mActionSheet.setContentView(contentView);
        // Back and touches outside close the sheet without calling the listener.
        mActionSheet.setCancelable(true);
        mActionSheet.setCanceledOnTouchOutside(true);
    }

    /**
     * With a null or empty list nothing shows, so there is never a sheet with only a cancel
     * button.
     */
    public void show() {
        if (mItems != null && mItems.size() > 0) {
            mActionSheet.show();
        }
    }

    public void dismiss() {
        if (mActionSheet != null && mActionSheet.isShowing()) {
            mActionSheet.dismiss();
        }
    }

    /**
     * Swaps the list and refreshes the rows, and the click handler reads the new list too.
     */
    public void setItems(List<String> items) {
        mItems = items;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Doesn't refresh the adapter, so rows already drawn keep their colour until their next
     * redraw.
     */
    public void setDisableItems(List<String> items) {
        mDisableItems = items;
    }

    public void setOnActionSheetClickListener(OnActionSheetClickListener lis) {
        mOnActionSheetClickListener = lis;
    }

    /**
     * res is a string resource id.
     */
    public void setCancelButton(int res){
        if (mCancelButton != null){
            mCancelButton.setText(res);
        }
    }

    /**
     * Holds no data of its own and reads mItems and mDisableItems from the outer class on each
     * call.
     */
    class ActionSheetItemAdapter extends BaseAdapter {
        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public int getCount() {
            return (mItems != null ? mItems.size() : 0);
        }

        public String getItemText(int index) {
            return (mItems != null ? mItems.get(index) : null);
        }

        @Override
        public long getItemId(int position) {
            dex2jar3.setState(dex2jar3.isEnabled() ? 1 : 0);
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            dex2jar3.setState(dex2jar3.isEnabled() ? 1 : 0);
            // Each call builds a new TextView at the common button height and doesn't reuse
            // convertView.
            int minHeight = mContext.getResources().getDimensionPixelSize(R.dimen.common_button_height);
            TextView textView = new TextView(mContext);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeight);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);

            // Blue unless the row's text is in mDisableItems.
            if (mDisableItems == null
                    || mDisableItems.size() <= 0
                    || !mDisableItems.contains(getItemText(position))) {
                textView.setTextColor(mContext.getResources().getColor(R.color.blue));
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.disable_color));
            }
            textView.setText(mItems.get(position));
            return textView;
        }
    }
}
