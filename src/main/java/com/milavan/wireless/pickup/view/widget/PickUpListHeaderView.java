/*
 * Renders the header of the pick-up list for one spot and wires its clickable parts to the JS
 * manager. createView inflates the layout and caches its child views, and bind must come after it
 * because it writes to those cached fields. bind fills the name, opening time and address, then
 * shows exactly one of three states: a marquee alert, a push guide built from operation info, or
 * neither, with the divider visible. Last, it rebuilds the row of action buttons, each with an
 * icon loaded asynchronously and a click listener that reports the button's mark.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.pickup.bifrost.IBifrostJsManager;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.pickup.entity.page.PickUpSpotOperationItem;
import com.milavan.wireless.pickup.view.adapter.AbsPickUpViewItem;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

public class PickUpListHeaderView extends AbsPickUpViewItem {


    private TextView stationNameView;
    private TextView openTimeView;
    private TextView addressView;
    private TextView alertView;
    private LinearLayout actionLayout;
    private View mDivider;

    /**
     * Package-visible so that the close-icon listener can hide this area after its click.
     */
    ViewGroup pushGuideArea;
    private ImageView pushGuideCloseView;
    private TextView pushGuideTextView;
    private TextView pushGuideActionView;

    public PickUpListHeaderView(Context context, IBifrostJsManager jsManager) {
        super(context, jsManager);
    }

    @Override
    protected View createView() {
        // Inflated without a parent, so the root's layout attributes in the XML are not applied
        // here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pick_up_list_header, null);
        stationNameView = (TextView) view.findViewById(R.id.station_name_tv);
        openTimeView = (TextView) view.findViewById(R.id.station_open_time_tv);
        addressView = (TextView) view.findViewById(R.id.station_address_tv);
        alertView = (TextView) view.findViewById(R.id.station_alert_tv);
        actionLayout = (LinearLayout) view.findViewById(R.id.station_action_layout);
        mDivider = view.findViewById(R.id.horizontal_divider);


        pushGuideArea = (ViewGroup) view.findViewById(R.id.pick_up_station_push_guide_area);
        pushGuideCloseView = (ImageView) view.findViewById(R.id.pick_up_station_push_guide_close);
        pushGuideTextView = (TextView) view.findViewById(R.id.pick_up_station_push_guide_text);
        pushGuideActionView = (TextView) view.findViewById(R.id.pick_up_station_push_guide_action);
        return view;
    }

    @Override
    public void bind(final PickUpSpotDTO pickUpSpotDTO, int position) {
        // A null DTO returns at once and leaves every view as the previous bind set it.
        if (null == pickUpSpotDTO) {
            return;
        }

        setTextValue(stationNameView, pickUpSpotDTO.title);
        setTextValue(openTimeView, pickUpSpotDTO.subtitle);
        setTextValue(addressView, pickUpSpotDTO.address);
        // The marquee alert takes priority over operation info. When the notice has button text,
        // the push guide is hidden even if operationInfo is also set.
        if (pickUpSpotDTO.marqueeNotice != null && !TextUtils.isEmpty(pickUpSpotDTO.marqueeNotice.buttonText)) {
            alertView.setSelected(true);
            pushGuideArea.setVisibility(View.GONE);
            // setTextValue makes the alert visible again, undoing the GONE that the other branches
            // set on an earlier bind.
            setTextValue(alertView, pickUpSpotDTO.marqueeNotice.buttonText);
            alertView.setOnClickListener(new PickUpListHeaderView$1(this, pickUpSpotDTO));
            mDivider.setVisibility(View.GONE);
        } else if (pickUpSpotDTO.operationInfo != null) {
            // Each guide part below is set to VISIBLE or GONE in both branches. A part hidden for
            // an earlier spot therefore comes back when this spot has it.
            pushGuideArea.setVisibility(View.VISIBLE);
            alertView.setVisibility(View.GONE);
            final PickUpSpotOperationItem operationItem = pickUpSpotDTO.operationInfo;
            if (operationItem.closeButton != null) {
                pushGuideCloseView.setVisibility(View.VISIBLE);
                pushGuideCloseView.setOnClickListener(new PickUpListHeaderView$2(this, pickUpSpotDTO, operationItem));
            } else {
                pushGuideCloseView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(operationItem.message)) {
                pushGuideTextView.setVisibility(View.VISIBLE);
                pushGuideTextView.setText(operationItem.message);
            } else {
                pushGuideTextView.setVisibility(View.GONE);
            }
            if (operationItem.actionButton != null) {
                pushGuideActionView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(operationItem.actionButton.buttonText)) {
                    pushGuideActionView.setText(operationItem.actionButton.buttonText);
                }
                pushGuideActionView.setOnClickListener(new PickUpListHeaderView$3(this, pickUpSpotDTO, operationItem));
            } else {
                pushGuideActionView.setVisibility(View.GONE);
            }
            mDivider.setVisibility(View.GONE);
        } else {
            pushGuideArea.setVisibility(View.GONE);
            alertView.setVisibility(View.GONE);
            alertView.setOnClickListener(null);
            mDivider.setVisibility(View.VISIBLE);
        }

        if (null != pickUpSpotDTO.actionButtons && !pickUpSpotDTO.actionButtons.isEmpty()) {
            actionLayout.setVisibility(View.VISIBLE);
            // Cleared first because bind can run again on the same header. Without this, buttons
            // from earlier binds would pile up in the row.
            actionLayout.removeAllViews();
            for (int i = 0; i < pickUpSpotDTO.actionButtons.size(); i++) {
                // A thin separator goes in before the second button only, so later buttons get
                // none. For three buttons the row is: button, separator, button, button.
                if (i == 1) {
                    View view = new View(mContext);
                    // The separator is one pixel wide and 15 dp tall, with 15 dp margins on each
                    // side.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, DensityUtil.dp2px(mContext, 15));
                    lp.leftMargin = DensityUtil.dp2px(mContext, 15);
                    lp.rightMargin = DensityUtil.dp2px(mContext, 15);
                    view.setLayoutParams(lp);
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.gray118));
                    actionLayout.addView(view);
                }
                final TextView textView = new TextView(mContext);
                textView.setText(pickUpSpotDTO.actionButtons.get(i).buttonText);
                textView.setTextColor(Color.parseColor("#26A4FF"));
                // The icon arrives later through a callback. It is set on the UI thread at the
                // start side of the label, with 5 dp between icon and text.
                ImageLoaderSupport.getInstance().loadImage(pickUpSpotDTO.actionButtons.get(i).buttonImageUrl,
                        new ILoadCallback() {

                            @Override
                            public void onCompleted(final Bitmap bitmap, String url) {
                                UIThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(),bitmap);
                                        textView.setCompoundDrawablePadding(DensityUtil.dp2px(mContext, 5));
                                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(bitmapDrawable, null, null, null);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(Throwable throwable) {
                                // A failed load only logs the message, and the button keeps its
                                // text with no icon.
                                MilavanLog.e("PickUpListHeaderView", throwable.getMessage());
                            }
                        });
                // Copied into a final local so the listener holds this button's mark rather than
                // reading the list at click time.
                final String buttonMark = pickUpSpotDTO.actionButtons.get(i).buttonMark;
                textView.setOnClickListener(new PickUpListHeaderView$5(this, pickUpSpotDTO, buttonMark));
                actionLayout.addView(textView);
            }
        } else {
            actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the view with the value when the value is non-empty and hides it otherwise. Null and
     * empty strings both collapse the view.
     */
    private void setTextValue(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
