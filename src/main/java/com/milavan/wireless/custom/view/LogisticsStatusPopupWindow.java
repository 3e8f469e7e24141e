/*
 * Shows a full-width dropdown that lets the user filter by logistics status: signed, unsigned or
 * all. ButterKnife binds the clicks in the constructor, and each click reports the chosen status
 * to the registered listener. The popup remembers one selected text view, so at most one status
 * view carries the selected state at a time.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;

public class LogisticsStatusPopupWindow extends PopupWindow {
    /**
     * Status view currently marked selected, or null after select-all or before any pick.
     */
    private TextView mStatusSelectedTextView;
    private OnStatusViewClickListener mOnStatusViewClickListener;

    public LogisticsStatusPopupWindow(Context context) {
        super(context);
        // Inflated without a parent; the popup's size comes from the setWidth and setHeight calls
        // below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.logistics_status_popupwindow, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding comes after the content is set and searches rootView, so the click ids must
        // exist in this layout.
        ButterKnife.bind(this, rootView);
        // A non-null background together with outside touch lets a tap outside close the popup,
        // and focusable lets it receive keys such as back.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        update();
    }

    public void setOnStatusViewClickListener(OnStatusViewClickListener onStatusViewClickListener) {
        this.mOnStatusViewClickListener = onStatusViewClickListener;
    }

    @OnClick({R.id.logistics_status_sign_textview, R.id.logistics_status_unsign_textview})
    void onStatusRootViewClick(View view) {
        UsrLogisticStatus selectedStatus;
        TextView selectView = null;
        // Any id other than the two status views falls back to ALL with no view to highlight.
        switch (view.getId()) {
            case R.id.logistics_status_sign_textview:
                selectedStatus = UsrLogisticStatus.STA_SIMPLE_SIGN;
                // Calling findViewById on the view with its own id returns the view itself, so
                // selectView is the clicked text view.
                selectView = (TextView) view.findViewById(R.id.logistics_status_sign_textview);
                break;
            case R.id.logistics_status_unsign_textview:
                selectedStatus = UsrLogisticStatus.STA_SIMPLE_UNSIGN;
                selectView = (TextView) view.findViewById(R.id.logistics_status_unsign_textview);
                break;
            default:
                selectedStatus = UsrLogisticStatus.ALL;
        }
        // The listener is optional; without it a click only moves the highlight.
        if (mOnStatusViewClickListener != null) {
            mOnStatusViewClickListener.onClick(selectedStatus);
        }
        // Runs after the listener is notified, and in the default case the null view just clears
        // the old highlight.
        setSelectedView(selectView);
    }

    @OnClick(R.id.select_all_button)
    void onSelectedAllButtonClick() {
        if (mOnStatusViewClickListener != null) {
            mOnStatusViewClickListener.onClick(UsrLogisticStatus.ALL);
        }
        // Select-all has no view of its own to highlight, so the previous status view is only
        // cleared.
        setSelectedView(null);
    }

    private void setSelectedView(TextView statusSelectedTextView) {
        // 清除之前选择的效果
        if (this.mStatusSelectedTextView != null) {
            this.mStatusSelectedTextView.setSelected(false);
        }
        // 设置成新的选择效果
        this.mStatusSelectedTextView = statusSelectedTextView;
        if (this.mStatusSelectedTextView != null) {
            this.mStatusSelectedTextView.setSelected(true);
        }
    }

    /**
     * Receives the chosen status on every click; ALL comes from the select-all button or an
     * unknown id.
     */
    public interface OnStatusViewClickListener {
        void onClick(UsrLogisticStatus logisticStatus);
    }
}
