/*
 * Shows one unfinished courier order as a list row. setValue copies a ZBWorkingInfo into the bound
 * text views, the client head picture and up to four remark buttons. setListener then hands
 * station and order clicks to the caller, tagging the buttons with ids from the same record. The
 * message and call buttons are wired once in onFinishInflate, but they read the stored record only
 * when clicked, so a reused row acts on its latest setValue. The required order is inflate, then
 * setValue, then setListener.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.ZBWorkingInfo;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

public class CourierWorkingUnFinishView extends RelativeLayout {
    @Bind(R.id.title)
    LinearLayout  layout;

    @Bind(R.id.list_item_courier_working_type_1)
    Button describeOne;

    @Bind(R.id.list_item_courier_working_type_2)
    Button describeTwo;

    @Bind(R.id.list_item_courier_working_type_3)
    Button describeThree;

    @Bind(R.id.list_item_courier_working_type_4)
    Button describeFour;

    @Bind(R.id.list_item_courier_working_type_text)
    TextView describeText;

    @Bind(R.id.list_item_courier_button_msg)
    Button sendMsgButton;

    @Bind(R.id.list_item_courier_button_tel)
    Button sendTelButton;

    @Bind(R.id.list_item_courier_unfinish_station_button)
    Button stationInfoButton;


    @Bind(R.id.list_item_courier_working_unfinish_address)
    TextView addressText;

    @Bind(R.id.list_item_courier_working_unfinish_name)
    TextView nameText;

    @Bind(R.id.list_item_courier_working_unfinish_time)
    TextView timeText;

    @Bind(R.id.list_item_courier_working_unfinish_money)
    TextView moneyText;

    @Bind(R.id.list_item_courier_working_unfinish_pic)
    ImageView headPIc;

    @Bind(R.id.list_item_courier_unfinish_authcode_num)
    TextView authCode;

    @Bind(R.id.list_item_courier_unfinish_get_order)
    Button getOrderButton;

    @Bind(R.id.list_item_courier_working_arrive_station_time)
    TextView arriveStationTime;

    /**
     * Record shown by this row, replaced on each setValue. The click handlers and setListener read
     * it, so it must be set before either is used.
     */
    ZBWorkingInfo date;
    Context context;

    /**
     * Row index from setValue. It is passed out as a tag on getOrderButton so a shared listener
     * knows which row was clicked.
     */
    private int position;

    /**
     * Gender codes compared with clientGender to pick the default head picture. Any value other
     * than 1 or 2 gets the generic picture.
     */
    private int MAN_TYPE = 1;
    private int WOMAN_TYPE = 2;
    private int UNKNOW_TYPE = 0;

    public CourierWorkingUnFinishView(Context context) {
        super(context);
        this.context = context;
    }

    public CourierWorkingUnFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CourierWorkingUnFinishView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        InitListener();
    }

    public void visibleTitle(){
        layout.setVisibility(VISIBLE);
    }

    public void goneTitle(){
        layout.setVisibility(GONE);
    }

    public void InitListener() {
        // Opens the messaging app addressed to the client's number, with an empty body, or shows a
        // toast when the number is null or empty.
        sendMsgButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (TextUtils.isEmpty(date.clientMobile)) {
                    ToastUtil.show(context, R.string.phone_number_null);
                    return;
                } else {
                    Intent intent = new Intent(
                            Intent.ACTION_SENDTO,
                            Uri.parse("smsto:"
                                    + date.clientMobile));
                    intent.putExtra("sms_body", "");
                    context.startActivity(intent);
                }
            }
        });

        sendTelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // As with the message button, a null or empty number only shows the toast.
                // Otherwise the number goes to PhoneCallConfirmDialog and nothing is dialled yet.
                if (TextUtils.isEmpty(date.clientMobile)) {
                    ToastUtil.show(context, R.string.phone_number_null);
                    return;
                } else {
                    // 弹出确认拨号对话框
                    PhoneCallConfirmDialog.showDialog(
                            context,
                            date.clientMobile + "", null);
                }
            }
        });

    }


    /**
     * Both listeners may be shared by many rows, so each button carries tags from the current
     * record. The station button gets the station id; the order button gets the proxy order code,
     * the row position and the station id. Call this after setValue.
     */
    public void setListener(OnClickListener stationListener,
                            OnClickListener orderListener) {
        stationInfoButton.setOnClickListener(stationListener);
        stationInfoButton
                .setTag(R.id.stationid, date.stationId);
        getOrderButton.setOnClickListener(orderListener);
        getOrderButton.setTag(R.id.proxycode, date.proxyOrderCode);
        getOrderButton.setTag(R.id.position, position);
        getOrderButton.setTag(R.id.stationid, date.stationId);
    }

    /**
     * Fills the row and stores data for the click handlers. A null arriveStationTime or isPicked
     * is replaced inside data itself, so the caller's record is changed.
     */
    public void setValue(ZBWorkingInfo data, int position) {
        this.position = position;
        this.date = data;
        if(data.arriveStationTime == null) {
            data.arriveStationTime = "";
        }
        arriveStationTime.setText(data.arriveStationTime);
        // The cast drops any fractional part of the fee, so 12.9 is shown as 12.
        moneyText.setText(((int) data.fee) + "");
        nameText.setText(data.clientName);
        timeText.setText(data.assignTime);
        addressText.setText(data.address);
        // resId is passed for both image arguments of displayRemoteImage. Gender 1 gives the male
        // default, 2 the female default, and anything else the generic one.
        int  resId ;
        if (data.clientGender == MAN_TYPE) {
            resId = R.drawable.default_head_pic_man;
        } else  if (data.clientGender == WOMAN_TYPE) {
            resId = R.drawable.default_head_pic_woman;
        } else {
            resId = R.drawable.default_head_pic;
        }
        ImageLoaderHelper.getInstance().displayRemoteImage(data.clientPicURL, headPIc, resId, resId);

        authCode.setText(data.authCode);

        // A record with no picked flag counts as picked, which hides the get-order button. Only an
        // explicit false shows it.
        if (data.isPicked == null) {
            data.isPicked = true;
        }

        if (data.isPicked) {
            getOrderButton.setVisibility(View.GONE);
        } else {
            getOrderButton.setVisibility(View.VISIBLE);
        }

        // Remarks are split on colons, and the piece count decides how many of the four remark
        // buttons show. For example, "a:b:c" gives three buttons, and "a:b:c:d:e" shows four and
        // drops "e". String.split discards trailing empty pieces, so "a::" counts as one and ":"
        // as zero. A count of zero hides the label and all four buttons.
        String text = data.additionalRemarks;
        String[] textTypeArr = null;
        int type = 0;
        if (text != null && !text.isEmpty()) {
            textTypeArr = text.split(":");
            type = textTypeArr.length;
        }
        if (textTypeArr == null) {
            type = 0;
        }
        if (type == 1) {
            describeText.setVisibility(View.VISIBLE);
            describeOne.setVisibility(View.VISIBLE);
            describeTwo.setVisibility(View.GONE);
            describeThree.setVisibility(View.GONE);
            describeFour.setVisibility(View.GONE);

            describeOne.setText(textTypeArr[0]);
        }
        if (type == 2) {
            describeText.setVisibility(View.VISIBLE);
            describeOne.setVisibility(View.VISIBLE);
            describeTwo.setVisibility(View.VISIBLE);
            describeThree.setVisibility(View.GONE);
            describeFour.setVisibility(View.GONE);

            describeOne.setText(textTypeArr[0]);
            describeTwo.setText(textTypeArr[1]);
        }
        if (type == 3) {
            describeText.setVisibility(View.VISIBLE);
            describeOne.setVisibility(View.VISIBLE);
            describeTwo.setVisibility(View.VISIBLE);
            describeThree.setVisibility(View.VISIBLE);
            describeFour.setVisibility(View.GONE);

            describeOne.setText(textTypeArr[0]);
            describeTwo.setText(textTypeArr[1]);
            describeThree.setText(textTypeArr[2]);
        }
        if (type >= 4) {
            describeText.setVisibility(View.VISIBLE);
            describeOne.setVisibility(View.VISIBLE);
            describeTwo.setVisibility(View.VISIBLE);
            describeThree.setVisibility(View.VISIBLE);
            describeFour.setVisibility(View.VISIBLE);

            describeOne.setText(textTypeArr[0]);
            describeTwo.setText(textTypeArr[1]);
            describeThree.setText(textTypeArr[2]);
            describeFour.setText(textTypeArr[3]);
        }
        if (type == 0) {
            describeText.setVisibility(View.GONE);
            describeOne.setVisibility(View.GONE);
            describeTwo.setVisibility(View.GONE);
            describeThree.setVisibility(View.GONE);
            describeFour.setVisibility(View.GONE);
        }

    }
}
