/*
 * Runs the red packet send screen. It reads the amount, comments, receivers and session from the
 * launching intent, shows a RedPacketSendFragment, and drives payment through
 * RedPacketSendPresenter. The fragment's request reaches createRedPacket. The presenter answers
 * with pay, which runs an Alipay PayTask and, on a successful status, asks the presenter to poll
 * the payment result. sendRedPacket then returns the cluster id and comments to the caller.
 * mComments, mSessionId and mReceiverIdList are shared between the launch data and the posted
 * tasks.
 */
package com.milavan.wireless.im.gg.message.packet.send;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.milavan.wireless.R;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.im.gg.message.packet.record.RedPacketSendRecordActivity;
import com.milavan.wireless.im.ui.packet.RedPacketSendFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.util.Map;

public class RedPacketSendActivity extends BaseFragmentActivity implements RedPacketSendContract.View, RedPacketSendFragment.IRedPacketBehaviour {

    private static final String TAG = "RedPacketSendActivity";
    private RedPacketSendFragment fragment;
    /**
     * Stays 0 when neither the extra nor the URI supplies a parseable session id.
     */
    private Long mSessionId;
    private RedPacketSendPresenter mPresenter;
    private String mAmount;
    private String mComments;
    private String mReceiverIdList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_red_packet_send);
        // initData runs first because startFragment reads mAmount and mComments. The presenter is
        // bound before the fragment is attached, so later calls into createRedPacket find
        // mPresenter set.
        initData();
        initView();
        mPresenter = new RedPacketSendPresenter();
        mPresenter.bindView(this);
        startFragment(mAmount, mComments);
    }

    private void initData() {

        if (getIntent() != null) {

            Uri uri = getIntent().getData();
            // Each value comes first from an intent extra and falls back to the query parameter of
            // the same name on the intent's data URI, so the screen can be opened either way.
            mAmount = getIntent().getStringExtra("red_packet_amount");
            if (TextUtils.isEmpty(mAmount) && uri != null) {
                mAmount = uri.getQueryParameter("red_packet_amount");
            }
            mComments = getIntent().getStringExtra("red_packet_comments");
            if (TextUtils.isEmpty(mComments) && uri != null) {
                mComments = uri.getQueryParameter("red_packet_comments");
            }
            mReceiverIdList = getIntent().getStringExtra("receiverIdList");
            if (TextUtils.isEmpty(mReceiverIdList) && uri != null) {
                mReceiverIdList = uri.getQueryParameter("receiverIdList");
            }
            // getLongExtra yields 0 when the extra is absent, and 0 counts as no session. For
            // example, a URI with sessionId=42 and no extra gives 42, while sessionId=abc throws
            // inside the try and leaves 0.
            mSessionId = getIntent().getLongExtra("sessionId", 0L);
            if (mSessionId == 0 && uri != null) {

                String sessionIdStr = uri.getQueryParameter("sessionId");
                if (!TextUtils.isEmpty(sessionIdStr)) {

                    try {
                        mSessionId = Long.parseLong(sessionIdStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A packet needs either receivers or a session to go to, so with neither the screen
            // closes.
            if (TextUtils.isEmpty(mReceiverIdList) && (mSessionId == null || mSessionId == 0)) {

                finish();
            }
        }
    }

    private void initView() {

        if (mSystemBarTintManager != null) {
            mSystemBarTintManager.setStatusBarTintResource(R.color.red_packet_primary_color);
        }

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.red_packet_send_titleBarView);
        if (titleBarView != null) {
            titleBarView.updateTitle(getString(R.string.red_packet_thank));
            if (titleBarView.getTitleTV() instanceof TextView) {
                ((TextView) titleBarView.getTitleTV()).setTextColor(getResources().getColor(R.color.red_packet_title_color));
            }
            if (titleBarView.getBottomDivider() != null) {
                titleBarView.getBottomDivider().setBackgroundResource(R.color.red_packet_primary_color);
            }
            // Adds a record button to the title bar's right slot; it opens
            // RedPacketSendRecordActivity.
            Button btn = new Button(this);
            btn.setText(getString(R.string.red_packet_record));
            btn.setTextColor(getResources().getColor(R.color.red_packet_right_color));
            btn.setBackgroundColor(getResources().getColor(R.color.red_packet_primary_color));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(RedPacketSendActivity.this, RedPacketSendRecordActivity.class);
                    startActivity(intent);
                }
            });
            titleBarView.updateRightButton(btn, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleBarView.setRightBtnMargin(0, 0, 20, 0);
        }
    }

    private void startFragment(String amount, String comments) {
        fragment = RedPacketSendFragment.newInstance(amount, comments);

        // replace ensures the container holds only this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.red_packet_send_container, fragment).commit();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void createRedPacket(final int type, final String amount, final int size, final String comments) {

        // Kept so that sendRedPacket returns the comments entered in the fragment, not the ones
        // the screen was launched with.
        mComments = comments;

        Coordinator.getInstance().postTask(new Runnable() {
            @Override
            public void run() {

                Log.i(TAG, "creating the red packet...");
                // Session and receivers come from the launch data; type, amount, size and comments
                // come from the fragment.
                mPresenter.createRedPacket(type, amount, size, mSessionId, mReceiverIdList, comments);
            }
        });
    }

    @Override
    public void createRedPacketFailed(String msg) {

        Coordinator.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RedPacketSendActivity.this, getString(R.string.red_packet_send_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void pay(final Long clusterId, final String orderInfo) {

        Coordinator.getInstance().postTask(new Runnable() {
            @Override
            public void run() {

                PayTask payTask = new PayTask(RedPacketSendActivity.this);
                // payV2 returns the payment outcome as a map of result fields. Passing true asks
                // the SDK to show its loading indicator.
                Map<String, String> result = payTask.payV2(orderInfo, true);
                // An empty result or a missing resultStatus ends the task without polling.
                if (result == null || result.size() <= 0) {
                    return;
                }
                Log.i(TAG, result.toString());
                String resultStatus = result.get("resultStatus");
                if (TextUtils.isEmpty(resultStatus)) {
                    return;
                }
                // "9000" is the Alipay status for a successful payment
                if (resultStatus.equals("9000")) {
                    // clusterId comes from the creation response and identifies the packet whose
                    // payment is polled.
                    mPresenter.checkPaymentStatus(clusterId);
                }
            }
        });
    }

    @Override
    public void sendRedPacket(final Long clusterId) {

        // A cluster id of 0 or less is ignored, so only a real packet closes the screen.
        if (clusterId > 0) {
            Coordinator.getInstance().submitRunnable(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent();
                    intent.putExtra("clusterId", clusterId);
                    intent.putExtra("red_packet_comments", mComments);
                    // The caller reads result code 1001 and the clusterId and red_packet_comments
                    // extras after finish.
                    setResult(1001, intent);
                    finish();
                }
            });
        }
    }
}
