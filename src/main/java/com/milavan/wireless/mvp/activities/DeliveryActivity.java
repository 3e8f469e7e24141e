/*
 * Shows a web form in a WebView for a delivery or pick-up request, then saves the entered consumer
 * details through the save API. Intent extras fill the request's package, logistics, station and
 * user fields in onCreate. callFromJSBasicDataType then adds the form values and submits. onEvent
 * handles the save result. On success it confirms and closes the screen. On failure it rebuilds
 * url with the entered values as query parameters and reloads the form with them.
 * mDeliveryPickInfo is the shared state across these steps, so initData must run before either
 * callback.
 */
package com.milavan.wireless.mvp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.DeliveryPickFinishEvent;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.model.IDeliveryPickSaveAPI;
import com.milavan.wireless.mvp.model.param.DeliveryPickInfo;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;

import java.net.URLEncoder;

/**
 * 快递界面
 */
public class DeliveryActivity extends BaseActivity {
    private static final int UNHANDLE = 0;
    private static final int DELIVERY_FLAG = 1;
    private static final int PICK_FLAG = 2;
    /**
     * Field names must match those set by the paired view binder.
     */
    @Bind(R.id.webview_titleBarView)
    TitleBarView mTitleBarView;
    @Bind(R.id.cn_webview)
    WebView mWebView;
    private DeliveryPickInfo mDeliveryPickInfo;
    private IDeliveryPickSaveAPI mDeliveryPickSaveAPI = InjectContainer.getIDeliveryPickSaveAPI();
    private int deliveryFlag;
    /**
     * Base form page, rewritten in onEvent after a failed save to carry the entered values back
     * into the form.
     */
    String url = "http://delivery.example/market/deliveryPick.htm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cnwebview);
        ButterKnife.bind(this);

        mTitleBarView.updateTitle("填写信息");
        initData();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // GBK matches the charset used when the query string is encoded in onEvent.
        webSettings.setDefaultTextEncodingName("GBK");
        mWebView.loadUrl(url);
        //重写WebViewClient以获得网页中的各种事件
        mWebView.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使得网页打开还是在本WebView中。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps followed links inside this WebView; returning true tells the WebView the
                // load was handled here.
                view.loadUrl(url);//通过传入的url地址进行加载网页
                return true;
            }

        });
    }

    private void initData() {
        // The launching intent must carry extras; a missing deliveryFlag key reads as 0.
        Bundle bundle = getIntent().getExtras();
        deliveryFlag = bundle.getInt("deliveryFlag");
        mDeliveryPickInfo = new DeliveryPickInfo();
        mDeliveryPickInfo.setPackageNumber(bundle.getString("packageNumber"));
        mDeliveryPickInfo.setLogisticsCode(bundle.getString("logisticsCode"));
        // The long id is stored as text, so 1234 becomes "1234" and a missing id becomes "0".
        mDeliveryPickInfo.setStationId(
                String.valueOf(bundle.getLong("stationId", 0)));
        mDeliveryPickInfo.setConsumerId(RuntimeUtils.getInstance().getUserId());
    }

    public void callFromJSBasicDataType(String consumerName, String consumerPhone, String consumerAddress, String reserveTime) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mDeliveryPickInfo.setConsumerName(consumerName);
        mDeliveryPickInfo.setConsumerPhone(consumerPhone);
        mDeliveryPickInfo.setConsumerAddress(consumerAddress);
        mDeliveryPickInfo.setReserveTime(reserveTime);
        // Only a flag of exactly 1 is saved as 1; any other value, including the default 0, is
        // saved as 2.
        if( deliveryFlag == 1){
            mDeliveryPickInfo.setDeliveryPickFlag(1);
        }else{
            mDeliveryPickInfo.setDeliveryPickFlag(2);
        }
        // Each submission is marked unhandled.
        mDeliveryPickInfo.setIsHandled(0);
        mDeliveryPickSaveAPI.saveDeliveryPick(mDeliveryPickInfo);
    }

    public void onEvent(DeliveryPickFinishEvent event){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Any result of zero or below is treated as failure.
        if(event.result >0){
            new android.app.AlertDialog.Builder(this).setMessage("您的信息已提交，请耐心等待快递哥哥的电话哦~~~")
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DeliveryActivity.this.finish();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            DeliveryActivity.this.finish();
                        }
                    }).show();
        }else{
            try{
                StringBuffer sb = new StringBuffer();
                // Name, address and time are GBK-encoded, but the phone is appended as given.
                sb.append("?consumerName=").append(URLEncoder.encode(mDeliveryPickInfo.getConsumerName(),"GBK"))
                        .append("&consumerPhone=").append(mDeliveryPickInfo.getConsumerPhone())
                        .append("&consumerAddress=").append(URLEncoder.encode(mDeliveryPickInfo.getConsumerAddress(),"GBK"))
                        .append("&reserveTime=").append(URLEncoder.encode(mDeliveryPickInfo.getReserveTime(),"GBK"));
                // Splitting on '?' keeps only the base page, so repeated failures replace the
                // query instead of stacking a second one.
                url = url.split("\\?")[0] + sb.toString();
            }catch (Exception e){
            }
            // Both confirming and cancelling reload the form with the rebuilt url.
            new android.app.AlertDialog.Builder(this).setMessage("很抱歉，您的信息提交失败~~~")
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dex2jar0.b(dex2jar0.a() ? 1 : 0);
                            mWebView.loadUrl(url);
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    mWebView.loadUrl(url);
                }
            }).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the request means a later callback on this instance would hit a null request.
        mDeliveryPickInfo = null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
