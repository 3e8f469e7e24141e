/*
 * Shows the delivery-way card and opens a DeliveryWayDialog for it. setData fills the choice label
 * from the selected display tag or a default string, logs an exposure, and installs a click
 * listener. That listener logs the click, creates the dialog once, hands it the latest carrier
 * code, number and data, and shows it unless it is already open. When ImmersionConfig asks for it,
 * setData opens the dialog right away by simulating a click.
 */
package com.taobao.milavan.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.milavan.logistic.response.model.DisplayTagDTO;
import com.taobao.milavan.logistic.response.model.OptionLastSendTypeService;

import java.util.List;

import unnamed.ActionTracker;
import unnamed.DeliveryWayDialog;
import unnamed.ImmersionConfig;

public class LogisticDetailCardDeliveryWayView extends LinearLayout {
    private Context mContext;
    private TextView mTitleTextView;
    private TextView subtitleTextView;
    private TextView choiceTextView;

    private DeliveryWayDialog deliveryWayDialog;

    public LogisticDetailCardDeliveryWayView(Context context) {
        this(context, null);
    }

    public LogisticDetailCardDeliveryWayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardDeliveryWayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view; the lookups in initView depend on it.
        LayoutInflater.from(context).inflate(R.layout.logistic_detail_delivery_way_layout, this);

        initView();

        mContext = context;
    }

    protected void initView() {
        mTitleTextView = (TextView) findViewById(R.id.title_textview);
        subtitleTextView = (TextView) findViewById(R.id.subtitle_textview);
        choiceTextView = (TextView) findViewById(R.id.choice_textview);
    }

    public void setData(final String cpCode, final String maiNo, final OptionLastSendTypeService deliveryWayData) {

        // Null data returns before logging, leaving the label and any earlier click listener as
        // they were.
        if (deliveryWayData == null) {
            return;
        }

        ActionTracker.ctrlExpose("Page_CNMailDetail", "detail_takedeliverycarddisplay");

        // The tag's text is shown only when the data is marked as already selected and a selected
        // tag with non-empty text exists; otherwise the default prompt string is shown.
        if (deliveryWayData.alreadySelected) {
            DisplayTagDTO style = findSelectedTag(deliveryWayData.displayTags);
            if (style != null && !TextUtils.isEmpty(style.text)) {
                choiceTextView.setText(style.text);
            } else {
                choiceTextView.setText(getResources().getString(R.string.logistic_detail_delivery_way_select_text));
            }
        } else {
            choiceTextView.setText(getResources().getString(R.string.logistic_detail_delivery_way_select_text));
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ActionTracker.ctrlClick("Page_CNMailDetail", "detail_takedeliverycard");

                if (deliveryWayDialog == null) {
                    // The dialog is built on the first click and then reused; each click reloads
                    // it with the values captured by the latest setData call.
                    deliveryWayDialog = new DeliveryWayDialog(mContext, ImmersionConfig.getInstance().getCommonDialogAnimStyle());
                }
                deliveryWayDialog.setData(cpCode, maiNo, deliveryWayData);
                showDialog();
            }
        });

        if(ImmersionConfig.getInstance().isShowPickDeliveryWayDialog()){
            // This runs the listener set just above, so it must come after setOnClickListener.
            performClick();
        }

    }

    private void showDialog() {
        if (deliveryWayDialog != null && !deliveryWayDialog.isShowing()) {
            deliveryWayDialog.show();
        }
    }

    /**
     * 找到列表中选中的那一项
     */
    public DisplayTagDTO findSelectedTag(List<DisplayTagDTO> displayTags) {

        // Returns the first non-null tag marked selected, or null when the list is null, empty or
        // has no selected entry.
        if (displayTags == null || displayTags.size() == 0) {
            return null;
        }

        for (DisplayTagDTO displayTag : displayTags) {
            if (displayTag != null && displayTag.selected) {
                return displayTag;
            }

        }

        return null;
    }
}
