/*
 * Shows a full-screen popup where the user types an amount to pay for a send order, validates it
 * with PayUtils.checkAmount and, if valid, closes the popup and starts a PayTask payment on a new
 * background thread. The raw result string comes back to mHandler in a message tagged
 * SDK_PAY_FLAG. The handler maps the status to a toast and posts a PayResultEvent on the default
 * EventBus: 0 for success, 1 for pending and 2 for anything else. The constructor builds and wires
 * the whole popup, and showPayment must then be called to display it.
 */
package com.milavan.wireless.custom.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.pay.PayResultEvent;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.pay.PayInfo;
import com.milavan.wireless.utils.pay.PayResult;
import com.milavan.wireless.utils.pay.PayUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

public class SendPayPopupWindow {

    /**
     * The only message type mHandler acts on; any other what value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    private View parent;
    PopupWindow sendPayInput;
    Activity activity;
    private String sendOrderCode;
    private String alipayAccount;

    /**
     * The popup is inflated and its listeners attached here, so showPayment can be called straight
     * after construction.
     */
    public SendPayPopupWindow(Activity activity, View parent, String sendOrderCode, String alipayAccount) {
        this.activity = activity;
        this.parent = parent;
        this.sendOrderCode = sendOrderCode;
        this.alipayAccount = alipayAccount;
        init();
    }

    private void init(){

        View view = activity.getLayoutInflater().inflate(R.layout.send_pay_input,null);

        // The last argument makes the popup focusable so the EditText can take keyboard input, and
        // MATCH_PARENT in both directions covers the whole screen.
        sendPayInput = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // Resizes the popup's layout when the soft keyboard opens, rather than letting the
        // keyboard cover the input and buttons.
        sendPayInput.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Button cancel = (Button) view.findViewById(R.id.send_pay_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPayInput.dismiss();
            }
        });

        final TextView error = (TextView)view.findViewById(R.id.send_pay_input_error);

        final EditText et = (EditText)view.findViewById(R.id.send_pay_input_edit);
        final Button ok = (Button)view.findViewById(R.id.send_pay_ok);

        et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// the pay button is only enabled while some amount has been entered
				if (null != s && s.length() > 0){
					ok.setEnabled(true);
					ok.setTextColor(activity.getResources().getColor(R.color.white));
					ok.setBackgroundResource(R.drawable.send_pay_action_pay);
				}else{
					ok.setEnabled(false);
					ok.setTextColor(activity.getResources().getColor(R.color.send_pay_ok_gray));
					ok.setBackgroundResource(R.drawable.send_pay_action_pay_gray);
				}
				// Any error shown by a previous failed check is hidden as soon as the text
				// changes.
				error.setVisibility(View.GONE);
			}
		});

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MilavanStatistics.ctrlClick("senddetail_gopay");

                String money = et.getText().toString();

                // checkAmount returns 0 for a valid amount and codes 1 to 5 for the errors handled
                // below; any other code leaves the popup unchanged.
                int checkReturn = PayUtils.checkAmount(money);

                if (0 == checkReturn){
                    // The popup is closed before pay is called, and pay returns at once because
                    // the payment itself runs on another thread.
                    sendPayInput.dismiss();

                    pay(money);
                }else if (2 == checkReturn){

                    error.setText(activity.getString(R.string.send_pay_input_error_number_too_large));
                    error.setVisibility(View.VISIBLE);
                }else if(1 == checkReturn){
                    error.setText(activity.getString(R.string.send_pay_input_error_not_number));
                    error.setVisibility(View.VISIBLE);
                }else if (3 == checkReturn){
                    error.setText(activity.getString(R.string.send_pay_input_error_number_negative));
                    error.setVisibility(View.VISIBLE);
                }else if (4 == checkReturn){
                    error.setText(activity.getString(R.string.send_pay_input_error_number_zero));
                    error.setVisibility(View.VISIBLE);
                }else if (5 == checkReturn){
                    error.setText(activity.getString(R.string.send_pay_input_error_decimal_figure));
                    error.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void showPayment(){
        sendPayInput.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * A Handler built with no Looper binds to the thread that creates this object, so construction
     * must happen on the UI thread for the toasts and events below to run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string handed back by PayTask; the value returned
                    // by getResult is not used.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    EventBus eventBus = EventBus.getDefault();
                    // resultStatus "9000" means the payment succeeded, "8000" that it is still being confirmed
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MilavanStatistics.ctrlClick("sendpay_paysuccess");
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // A PayResultEvent is only posted when getDefault returns a bus.
                        if (null != eventBus) {
                            eventBus.post(new PayResultEvent(0));
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        if (null != eventBus) {
                            eventBus.post(new PayResultEvent(1));
                        }
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        if (null != eventBus) {
                            eventBus.post(new PayResultEvent(2));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Only called after checkAmount returned 0, so new BigDecimal(money) is expected to parse; an
     * unparseable string would throw NumberFormatException on the UI thread. The order string is
     * built here on the calling thread, and only the blocking PayTask.pay call runs on the new
     * thread.
     */
    final void pay(String money) {
        String title = activity.getString(R.string.send_pay_title);

        PayInfo payinfo = new PayInfo();
        // The same localized title is used as both body and subject of the order.
        payinfo.setBody(title);
        payinfo.setSubject(title);

        payinfo.setSellerAccount(alipayAccount);
        payinfo.setTotalFee(new BigDecimal(money));
        payinfo.setSendOrderCode(sendOrderCode);

        final String orderInfo = PayUtils.getOrderInfo(payinfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);

                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);

                // The result is handed back to mHandler because this code runs on the worker
                // thread, not the UI thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();


    }



}
