package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.PostmanCustomInfoEntity;
import com.milavan.wireless.postman.presentation.view.model.TakeOrderInfoPopupWindowEntity;

/**
 * The take-order page's popup with the receiver, the sender, the package type and the service of
 * the order, as PostmanReceiverInfoPopupWindow shows them for an order detail.
 */
public class TakeOrderInfoPopupWindow extends PopupWindow {

    private final Context mContext;
    private final TextView mReceiverNameTextView;
    private final TextView mReceiverPhoneTextView;
    private final TextView mSenderNameTextView;
    private final TextView mSenderPhoneTextView;
    private final TextView mPackageTypeTextView;
    private final TextView mServiceShowTextView;
    private final TextView mServicePriceTextView;

    public TakeOrderInfoPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.postman_receiver_info_popupwindow, null);
        setContentView(view);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        mReceiverNameTextView = (TextView) view.findViewById(R.id.receiver_name_textview);
        mReceiverPhoneTextView = (TextView) view.findViewById(R.id.receiver_phone_textview);
        mSenderNameTextView = (TextView) view.findViewById(R.id.sender_name_textview);
        mSenderPhoneTextView = (TextView) view.findViewById(R.id.sender_phone_textview);
        mPackageTypeTextView = (TextView) view.findViewById(R.id.package_type_textview);
        mServiceShowTextView = (TextView) view.findViewById(R.id.service_show_textview);
        mServicePriceTextView = (TextView) view.findViewById(R.id.service_price_textview);
        view.findViewById(R.id.receiver_hide_detail_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        update();
    }

    /** Fills the popup; a part the entity lacks is left as it was, an empty price is hidden. */
    public void bindData(TakeOrderInfoPopupWindowEntity entity) {
        if (entity == null) {
            return;
        }
        bindPerson(entity.receiverInfo, mReceiverNameTextView, mReceiverPhoneTextView);
        bindPerson(entity.senderInfo, mSenderNameTextView, mSenderPhoneTextView);
        mPackageTypeTextView.setText(entity.sendPackageType);
        mServiceShowTextView.setText(entity.serviceDesc);
        if (TextUtils.isEmpty(entity.servicePrice)) {
            mServicePriceTextView.setVisibility(View.GONE);
        } else {
            mServicePriceTextView.setVisibility(View.VISIBLE);
            mServicePriceTextView.setText(mContext.getString(R.string.postman_service_price, entity.servicePrice));
        }
    }

    private void bindPerson(PostmanCustomInfoEntity person, TextView nameView, TextView phoneView) {
        if (person == null) {
            return;
        }
        String info = mContext.getString(R.string.postman_popup_name_and_address, person.name, person.getFullAddress());
        nameView.setText(Html.fromHtml(info));
        phoneView.setText(person.phone);
    }
}
