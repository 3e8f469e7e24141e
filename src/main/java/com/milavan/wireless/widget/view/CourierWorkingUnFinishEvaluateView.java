/*
 * Shows one unfinished courier task that still awaits evaluation as a list row. setValue copies
 * the fee, client name, address, time and a gender-based avatar from a ZBWorkingInfo into the
 * child views, and turns the colon-separated additionalRemarks into up to four label buttons.
 * initView looks up the child views. It runs again from onFinishInflate because inflated children
 * are added only after the constructor, and bindClickListeners is attached at that point. All
 * three click handlers read the workingInfo and position last passed to setValue, so setValue must
 * run before any button is tapped.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mtop.datamodel.ZBWorkingInfo;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.ToastUtil;

import unnamed.AppResources;
import unnamed.ImageLoader;
import unnamed.SpmTracker;

public class CourierWorkingUnFinishEvaluateView extends RelativeLayout {


    /**
     * Used to start activities, show toasts and route from the click handlers.
     */
    private Context context;

    LinearLayout layout;
    TextView typeText;
    Button button1, button2, button3, button4;
    Button msgButton, telButton, evaluateButton;


    /**
     * Holds the item last bound by setValue and is read at click time, so a view that is bound
     * again acts on its newest data.
     */
    private ZBWorkingInfo workingInfo;
    /**
     * Sent with the evaluate route as is_courier_item_position.
     */
    private int position;
    ImageView picView;
    TextView timeText;
    TextView addressText;
    TextView moneyText;
    TextView nameText;
    /**
     * Codes compared with clientGender to choose the default avatar; any value other than 1 or 2
     * falls to the neutral picture.
     */
    private int maleGender = 1;
    private int femaleGender = 2;
    private int unknownGender = 0;

    public CourierWorkingUnFinishEvaluateView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CourierWorkingUnFinishEvaluateView(Context context,
                                              AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CourierWorkingUnFinishEvaluateView(Context context,
                                              AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Called from every constructor and again from onFinishInflate; only the call after inflation
     * finds the children.
     */
    private void initView() {
        layout = (LinearLayout) findViewById(AppResources.ViewIds.title);
        typeText = (TextView) findViewById(AppResources.ViewIds.list_item_courier_working_unevaluate_type_text);
        button1 = (Button) findViewById(AppResources.ViewIds.list_item_courier_working_unevaluate_type_1);
        button2 = (Button) findViewById(AppResources.ViewIds.list_item_courier_working_unevaluate_type_2);
        button3 = (Button) findViewById(AppResources.ViewIds.list_item_courier_working_unevaluate_type_3);
        button4 = (Button) findViewById(AppResources.ViewIds.list_item_courier_working_unevaluate_type_4);
        evaluateButton = (Button) findViewById(AppResources.ViewIds.list_item_button_evaluate);
        msgButton = (Button) findViewById(AppResources.ViewIds.list_item_courier_button_msg);
        telButton = (Button) findViewById(AppResources.ViewIds.list_item_courier_button_tel);

        timeText = (TextView) findViewById(AppResources.ViewIds.list_item_courier_working_unevaluate_time);
        addressText = (TextView) findViewById(AppResources.ViewIds.list_item_courier_working_unevaluate_address);
        moneyText = (TextView) findViewById(AppResources.ViewIds.list_item_courier_working_unevaluate_money);
        nameText = (TextView) findViewById(AppResources.ViewIds.list_item_courier_working_unevaluate_name);
        picView = (ImageView) findViewById(AppResources.ViewIds.list_item_courier_working_unevaluate_pic);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        bindClickListeners();
    }

    /**
     * Public, so it can be called again; each call replaces the listeners on the evaluate, call
     * and message buttons.
     */
    public void bindClickListeners() {
        evaluateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click, then routes with the order code, station id and this row's
                // position as extras, plus is_from_entruster false and entrust_show_fragment 2.
                SpmTracker.ctrlClick("mymission_evaluate");
                Bundle bundle = new Bundle();
                bundle.putString("entrust_order_id", workingInfo.proxyOrderCode);
                bundle.putBoolean("is_from_entruster", false);
                bundle.putInt("entrust_show_fragment", 2);
                bundle.putLong("station_id", workingInfo.stationId);
                bundle.putInt("is_courier_item_position", position);
                Router.from(context).withExtras(bundle).toUri("guoguo://go/entrust_order");

            }
        });
        telButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null number and an empty string both lead to the phone_number_null toast
                // instead of dialing.
                if (workingInfo.clientMobile != null && !"".equals(workingInfo.clientMobile)) {
                    PhoneUtils.phoneDialer(context, String.valueOf(workingInfo.clientMobile));
                } else {
                    ToastUtil.show(context, AppResources.Strings.phone_number_null);
                }

            }
        });
        msgButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (workingInfo.clientMobile != null && !"".equals(workingInfo.clientMobile)) {
                    // An ACTION_SENDTO intent with an smsto: URI addresses a messaging app to the
                    // client, with an empty message body.
                    Intent intent = new Intent(
                            Intent.ACTION_SENDTO,
                            Uri.parse("smsto:" + workingInfo.clientMobile));
                    intent.putExtra("sms_body", "");
                    context.startActivity(intent);
                } else {
                    ToastUtil.show(context, AppResources.Strings.phone_number_null);
                }

            }
        });
    }

    public void setValue(ZBWorkingInfo data, int position) {
        this.position = position;
        workingInfo = data;
        // If fee carries a fraction, the int cast drops it, so 12.9 is shown as "12". Appending ""
        // makes it text, because an int passed to setText would be read as a resource id.
        moneyText.setText(((int) data.fee) + "");
        nameText.setText(data.clientName);
        addressText.setText(data.address);
        timeText.setText(data.assignTime);
        int resourceId;
        // Gender 1 picks the male avatar, 2 picks the female one, and anything else picks the
        // neutral one.
        if (data.clientGender == maleGender) {
            resourceId = AppResources.Drawables.default_head_pic_man;
        } else if (data.clientGender == femaleGender) {
            resourceId = AppResources.Drawables.default_head_pic_woman;
        } else {
            resourceId = AppResources.Drawables.default_head_pic;
        }
        // The chosen avatar serves both as the placeholder while loading and as the failure image;
        // with no clientPicURL, no URI is set on the param.
        AnyImageViewParam param = new AnyImageViewParam();
        if (!TextUtils.isEmpty(data.clientPicURL)) {
            param.setImageURI(Uri.parse(data.clientPicURL));
        }
        param.setPlaceholderImage(resourceId);
        param.setFailureImage(resourceId);

        ImageLoader.getInstance().loadImage(picView, param);

        // bt stays null for null or empty remarks, giving number 0; otherwise number is the count
        // of split parts. String.split drops trailing empty parts, so "Fragile:Urgent:" gives 2
        // and ":" gives 0.
        String[] bt = null;
        int number = 0;
        if (data.additionalRemarks != null && !data.additionalRemarks.isEmpty()) {
            bt = data.additionalRemarks.split(":");
            number = bt.length;
        }
        if (bt != null) {
        	number = bt.length;
        } else {
        	number = 0;
        }

        // Every branch sets the visibility of all four buttons, because setValue may be called
        // again on the same view with fewer labels. For example, "A:B:C" shows buttons 1 to 3 with
        // A, B and C and hides button 4.
        if (number == 1) {

            typeText.setVisibility(View.VISIBLE);
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
            button1.setText(bt[0]);
        }
        if (number == 2) {

            typeText.setVisibility(View.VISIBLE);
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
            button1.setText(bt[0]);
            button2.setText(bt[1]);
        }
        if (number == 3) {

            typeText.setVisibility(View.VISIBLE);
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
            button4.setVisibility(View.GONE);
            button1.setText(bt[0]);
            button2.setText(bt[1]);
            button3.setText(bt[2]);
        }
        // Parts past the fourth are not shown; "A:B:C:D:E" fills the four buttons with A to D.
        if (number >= 4) {

            typeText.setVisibility(View.VISIBLE);
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
            button4.setVisibility(View.VISIBLE);
            button1.setText(bt[0]);
            button2.setText(bt[1]);
            button3.setText(bt[2]);
            button4.setText(bt[3]);
        }
        // With no labels, typeText is hidden along with the buttons; it is visible whenever at
        // least one label is.
        if (number == 0) {
            typeText.setVisibility(View.GONE);
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
        }

    }
}
