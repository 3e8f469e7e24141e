/*
 * Lets a developer paste a payment sign string and submit it through the Alipay SDK's PayTask,
 * logging the result map. onCreate binds the button to read the EditText and call pay only when
 * text is present. pay builds the PayTask on this activity and hands a Runnable calling payV2 to
 * ThreadPoolManager.
 */
package com.milavan.wireless.mock;

import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.util.Map;

import unnamed.BasePresenter;
import unnamed.R;
import unnamed.ThreadPoolManager;

public class MockPaymentActivity extends BaseActivity {

    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.f.mock_payment_layout);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.e.payment_title_bar);
        titleBarView.cq("支付测试");

        final EditText editText = (EditText) findViewById(R.e.payment_sign);
        button = (Button) findViewById(R.e.payButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = editText.getText();
                // Null or empty input is ignored, so payV2 never gets an empty sign.
                if (editable != null && editable.length()> 0) {
                    pay(editable.toString());
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private void pay(final String sign ){
        final PayTask payTask = new PayTask(this);
        ThreadPoolManager.a().d(new Runnable() {
            @Override
            public void run() {
                // The second argument true asks the SDK to show its own loading view. The returned
                // map is only logged under the Pay tag.
                Map<String, String> stringMap = payTask.payV2(sign, true);
                Log.i("Pay", stringMap.toString());
            }
        });
    }


}
