/*
 * Receiver row on the take-order screen. It shows the receiver's name and full address, and when
 * tapped it opens a detail popup filled from the same entity. A tap shows the popup, selects the
 * detail arrow and asks the optional listener to show a mask; dismissing the popup reverses both.
 * Data reaches the row and the popup only through bindInfo.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.wireless.postman.presentation.view.model.TakeOrderInfoPopupWindowEntity;

import unnamed.AppResources;
import unnamed.TakeOrderInfoPopupWindow;
import unnamed.SpmTracker;

public class TakeOrderReceiverInfoView extends LinearLayout {

    private View mRootView;
    private TextView mReceiverNameTextView;
    private TextView addressView;
    private ImageView detailButton;
    private TakeOrderInfoPopupWindow popupWindow;
    private ReceiverInfoPopupWindowListener listener;

    public TakeOrderReceiverInfoView(Context context) {
        this(context, null);
    }

    public TakeOrderReceiverInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeOrderReceiverInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(AppResources.LayoutIds.postman_take_order_receiver_layout, this, true);
        initView(context);
    }

    private void initView(final Context context) {
        mRootView = findViewById(AppResources.ViewIds.receiver_root_view);
        mReceiverNameTextView = (TextView) findViewById(AppResources.ViewIds.receiver_name_textview);
        addressView = (TextView) findViewById(AppResources.ViewIds.receiver_address_textview);
        detailButton = (ImageView) findViewById(AppResources.ViewIds.receiver_show_detail_button);
        // The popup is created once per view and reused; bindInfo refreshes its data rather than
        // building a new one.
        popupWindow = new TakeOrderInfoPopupWindow(context);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Resetting the selected state here keeps the detail button in step with the
                // popup, however it gets dismissed.
                detailButton.setSelected(false);

                if (listener != null) {
                    listener.hideMask();
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.ctrlClick("orderreceiving_orderinfo");
                // The popup is anchored to the root view, and the negative y offset of this view's
                // height lifts it up from the default drop-down spot below the anchor.
                popupWindow.showAsDropDown(mRootView, 0, 0 - getHeight());
                detailButton.setSelected(true);

                if (listener != null) {
                    listener.showMask();
                }
            }
        });
    }

    public void bindInfo(TakeOrderInfoPopupWindowEntity entity) {
        // Missing data hides the whole row. A later valid entity makes it visible again.
        if (entity == null || entity.receiverInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mReceiverNameTextView.setText(entity.receiverInfo.name);

        addressView.setText(entity.receiverInfo.getFullAddress());

        // The popup gets data only here, so a null entity leaves it with whatever it held before.
        popupWindow.bindData(entity);
    }

    public void setReceiverInfoPopupWindowListener(ReceiverInfoPopupWindowListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing on detach keeps the popup from staying open after this view leaves its
        // window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface ReceiverInfoPopupWindowListener{
        void showMask();
        void hideMask();
    }
}
