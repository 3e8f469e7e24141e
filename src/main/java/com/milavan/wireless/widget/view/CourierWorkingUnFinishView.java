/*
 * Shows one unfinished courier task as a list row, like the evaluation row but with an auth code,
 * an arrival time and a get-order button whose visibility follows isPicked. setValue fills the
 * views from a ZBWorkingInfo and stores that item along with the row position. The message and
 * call buttons are wired in onFinishInflate and read the stored item when tapped. setListener
 * hands taps on the station and get-order buttons to listeners supplied by the caller and tags
 * those buttons with data, so it must be called after setValue.
 */
package com.milavan.wireless.widget.view;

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

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.mtop.datamodel.ZBWorkingInfo;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.ToastUtil;

import unnamed.AppResources;
import unnamed.ImageLoader;

public class CourierWorkingUnFinishView extends RelativeLayout{

    /**
     * Used for the SMS intent, the dialer and toasts.
     */
    private Context context;

    LinearLayout layout;
    TextView typeText;
    Button button1,button2,button3,button4;
    Button stationButton,msgButton,telButton,getOrderButton;
    /**
     * Null until setValue runs; setListener and both click handlers read it.
     */
    private ZBWorkingInfo workingInfo;
    private int position;
    ImageView picView;
    TextView authCode,timeText,addressText,moneyText,nameText,arriveTimeText;
    /**
     * Codes compared with clientGender; any value other than 1 or 2 gets the neutral avatar.
     */
    private int maleGender = 1;
    private int femaleGender = 2;
    private int unknownGender = 0;

    public CourierWorkingUnFinishView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CourierWorkingUnFinishView(Context context,
                        AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CourierWorkingUnFinishView(Context context,
                        AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Called from every constructor and again from onFinishInflate; only after inflation do these
     * lookups find children.
     */
    private void initView(){
        layout = (LinearLayout) findViewById(AppResources.ViewIds.title);
        button1 = (Button) findViewById(AppResources.ViewIds.list_item_courier_working_type_1);
        button2 = (Button) findViewById(AppResources.ViewIds.list_item_courier_working_type_2);
        button3 = (Button) findViewById(AppResources.ViewIds.list_item_courier_working_type_3);
        button4 = (Button) findViewById(AppResources.ViewIds.list_item_courier_working_type_4);
        typeText = (TextView) findViewById(AppResources.ViewIds.list_item_courier_working_type_text);
        msgButton = (Button) findViewById(AppResources.ViewIds.list_item_courier_button_msg);
        telButton = (Button) findViewById(AppResources.ViewIds.list_item_courier_button_tel);
        stationButton = (Button) findViewById(AppResources.ViewIds.list_item_courier_unfinish_station_button);
        addressText = (TextView) findViewById(AppResources.ViewIds.list_item_courier_working_unfinish_address);
        nameText = (TextView) findViewById(AppResources.ViewIds.list_item_courier_working_unfinish_name);
        timeText = (TextView) findViewById(AppResources.ViewIds.list_item_courier_working_unfinish_time);
        moneyText = (TextView) findViewById(AppResources.ViewIds.list_item_courier_working_unfinish_money);
        picView = (ImageView) findViewById(AppResources.ViewIds.list_item_courier_working_unfinish_pic);
        authCode = (TextView)  findViewById(AppResources.ViewIds.list_item_courier_unfinish_authcode_num);
        getOrderButton = (Button) findViewById(AppResources.ViewIds.list_item_courier_unfinish_get_order);
        arriveTimeText = (TextView) findViewById(AppResources.ViewIds.list_item_courier_working_arrive_station_time);
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        initView();
        bindClickListeners();
    }

    public void bindClickListeners(){
        msgButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty treats null and "" alike, so either one shows the
				// phone_number_null toast.
				if(TextUtils.isEmpty(workingInfo.clientMobile)){
					ToastUtil.show(context, AppResources.Strings.phone_number_null);
				}else{
					Intent intent = new Intent(
							Intent.ACTION_SENDTO,
							Uri.parse("smsto:" + workingInfo.clientMobile));
					intent.putExtra("sms_body", "");
					context.startActivity(intent);
				}

			}
		});
        telButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(workingInfo.clientMobile)){
					ToastUtil.show(context, AppResources.Strings.phone_number_null);
				}else{
					PhoneUtils.phoneDialer(context, String.valueOf(workingInfo.clientMobile));
				}

			}
		});
    }

    /**
     * One pair of listener objects can serve many rows, because each button carries its own data
     * as tags keyed by resource ids. The station button holds stationId, and the get-order button
     * holds proxyOrderCode, position and stationId. This reads workingInfo and position, so
     * setValue must come first, and calling it again after a later setValue refreshes the tags.
     */
    public void  setListener(OnClickListener mylistener,OnClickListener getOrderListener){
        stationButton.setOnClickListener(mylistener);
        stationButton.setTag(AppResources.ViewIds.stationid, workingInfo.stationId);
        getOrderButton.setOnClickListener(getOrderListener);
        getOrderButton.setTag(AppResources.ViewIds.proxycode, workingInfo.proxyOrderCode);
        getOrderButton.setTag(AppResources.ViewIds.position, position);
        getOrderButton.setTag(AppResources.ViewIds.stationid, workingInfo.stationId);
    }

    public void setValue(ZBWorkingInfo data,int position){
        this.position = position;
        workingInfo = data;
        // A null arrival time is replaced with "" in the data object itself, so the model changes,
        // not only the view.
        if(data.arriveStationTime == null)  data.arriveStationTime = "";
        arriveTimeText.setText(data.arriveStationTime);
        // The int cast drops any fraction (12.9 shows as "12"), and appending "" keeps setText
        // from reading the number as a resource id.
        moneyText.setText(((int)(data.fee))+"");
        nameText.setText(data.clientName);
        timeText.setText(data.assignTime);
        addressText.setText(data.address);
        int resourceId;
        // Gender 1 picks the male avatar, 2 the female one, and anything else the neutral one.
        if(data.clientGender == maleGender){
            resourceId = AppResources.Drawables.default_head_pic_man;
        }else if(data.clientGender == femaleGender){
            resourceId = AppResources.Drawables.default_head_pic_woman;
        }else{
            resourceId = AppResources.Drawables.default_head_pic;
        }
        AnyImageViewParam param = new AnyImageViewParam();
        if(!TextUtils.isEmpty(data.clientPicURL)) {
            param.setImageURI(Uri.parse(data.clientPicURL));
        }
        // The same default avatar is shown while loading and when loading fails.
        param.setPlaceholderImage(resourceId);
        param.setFailureImage(resourceId);
        ImageLoader.getInstance().loadImage(picView, param);
        authCode.setText(data.authCode);
        // A null isPicked is written back as true, so an unknown pick state hides the get-order
        // button; only an explicit false shows it.
        if(data.isPicked == null) data.isPicked = true;
        if(data.isPicked){
            getOrderButton.setVisibility(View.GONE);
        }else{
            getOrderButton.setVisibility(View.VISIBLE);
        }
        // bt stays null for null or empty remarks, giving number 0. String.split drops trailing
        // empty parts, so "A:B:" gives 2 and ":" gives 0.
        String[] bt = null;
        int number = 0;
        if (data.additionalRemarks != null && !data.additionalRemarks.isEmpty()) {
            bt = data.additionalRemarks
                    .split(":");
            number = bt.length;
        }
        if (bt != null) {
        	number = bt.length;
        } else {
        	number = 0;
        }
        // Each branch sets all four visibilities, because a later setValue may carry fewer labels;
        // "A:B" shows buttons 1 and 2 and hides 3 and 4.
        if(number==1){

            typeText.setVisibility(View.VISIBLE);
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
            button1.setText(bt[0]);
        }
        if(number==2){

            typeText.setVisibility(View.VISIBLE);
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
            button1.setText(bt[0]);
            button2.setText(bt[1]);
        }
        if(number==3){

            typeText.setVisibility(View.VISIBLE);
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
            button4.setVisibility(View.GONE);
            button1.setText(bt[0]);
            button2.setText(bt[1]);
            button3.setText(bt[2]);
        }
        // Labels past the fourth are not shown.
        if(number>=4){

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
        // With no labels, the typeText heading is hidden along with the four buttons.
        if(number==0){
            typeText.setVisibility(View.GONE);
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
        }
    }
}
