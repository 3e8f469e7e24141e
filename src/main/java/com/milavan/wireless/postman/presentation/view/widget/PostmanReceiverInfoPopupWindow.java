/*
 * A full-width popup that shows an order's receiver, sender, package type and service details. The
 * constructor inflates the layout and binds the views through ButterKnife. It also sets the popup
 * so that an outside touch or the back key dismisses it. updateView fills the views from an order
 * detail entity and skips each section whose entity is null. The hide-detail button dismisses the
 * popup through dismissPopupWindow.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.PostmanCustomInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderServiceInfoEntity;

import java.math.BigDecimal;

public class PostmanReceiverInfoPopupWindow extends PopupWindow {

    @Bind(R.id.receiver_name_textview)
    TextView mReceiverNameTextView;

    @Bind(R.id.receiver_phone_textview)
    TextView mReceiverPhoneTextView;

    @Bind(R.id.sender_name_textview)
    TextView mSenderNameTextView;

    @Bind(R.id.sender_phone_textview)
    TextView mSenderPhoneTextView;

    @Bind(R.id.package_type_textview)
    TextView mPackageTypeTextView;

    @Bind(R.id.service_show_textview)
    TextView mServiceShowTextView;

    @Bind(R.id.service_price_textview)
    TextView mServicePriceTextView;

    /**
     * Kept for formatting string resources inside updateView.
     */
    private Context mContext;

    public PostmanReceiverInfoPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.postman_receiver_info_popupwindow, null);
        setContentView(view);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Binding must follow inflation so the @Bind fields are filled before updateView uses
        // them.
        ButterKnife.bind(this, view);
        // A transparent background leaves undrawn areas see-through, and together with the
        // outside-touchable and focusable settings lets an outside tap or back press close the
        // popup.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
                android.R.color.transparent)));
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        update();
    }

    @OnClick(R.id.receiver_hide_detail_button)
    void dismissPopupWindow() {
        // The isShowing guard makes a click on an already dismissed popup do nothing.
        if (isShowing()) {
            this.dismiss();
        }
    }

    /**
     * detailEntity itself must be non-null; a null order info leaves every view untouched.
     * Sections whose entity is null keep the text from any earlier call, because nothing is
     * cleared.
     */
    public void updateView(PostmanOrderDetailEntity detailEntity) {
        PostmanOrderInfoEntity orderInfoEntity = detailEntity.getOrderInfo();
        if (orderInfoEntity == null) {
            return;
        }

        mPackageTypeTextView.setText(orderInfoEntity.getPackageType());

        PostmanCustomInfoEntity receiverEntity = orderInfoEntity.getReceiver();
        if (receiverEntity != null) {
            // The same format resource takes the name and then the full address, and the result is
            // parsed as HTML before display.
            String receiverInfo = mContext.getString(R.string.postman_popup_name_and_address,
                    receiverEntity.getName(), receiverEntity.getFullAddress());
            mReceiverNameTextView.setText(Html.fromHtml(receiverInfo));
            mReceiverPhoneTextView.setText(receiverEntity.getPhone());
        }

        PostmanCustomInfoEntity senderEntity = orderInfoEntity.getSender();
        if (senderEntity != null) {
            String senderInfo = mContext.getString(R.string.postman_popup_name_and_address,
                    senderEntity.getName(), senderEntity.getFullAddress());
            mSenderNameTextView.setText(Html.fromHtml(senderInfo));
            mSenderPhoneTextView.setText(senderEntity.getPhone());
        }

        PostmanOrderServiceInfoEntity serviceEntity = orderInfoEntity.getOrderServiceInfo();
        if (serviceEntity != null) {
            mServiceShowTextView.setText(serviceEntity.getServiceShowTitle());
            // Only a positive price shows the price view: 0 or a negative value hides it, while
            // 12.5 shows through the postman_service_price resource.
            BigDecimal price = new BigDecimal(serviceEntity.getServicePrice());
            if (price.floatValue() > 0) {
                mServicePriceTextView.setVisibility(View.VISIBLE);
                mServicePriceTextView.setText(mContext.getString(R.string.postman_service_price, price));
            } else {
                mServicePriceTextView.setVisibility(View.GONE);
            }
        } else {
            mServicePriceTextView.setVisibility(View.GONE);
        }
    }
}
