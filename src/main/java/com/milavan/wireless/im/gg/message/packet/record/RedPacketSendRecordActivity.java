/*
 * Shows the user's sent red-packet records: it sets up a title bar with a help button, binds a new
 * presenter to itself, and asks for the first page under a progress mask. Results come back
 * through the contract's View callbacks, which submit their UI work to Coordinator. The first
 * success creates the record fragment, later successes feed data into that fragment, and a failure
 * shows a toast and closes the screen. The fragment asks for further pages through onPageRequest,
 * which takes the same presenter path.
 */
package com.milavan.wireless.im.gg.message.packet.record;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.im.ui.packet.record.RedPacketSendRecord;
import com.milavan.wireless.im.ui.packet.record.RedPacketSendRecordFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class RedPacketSendRecordActivity extends BaseFragmentActivity implements RedPacketSendRecordContract.View, RedPacketSendRecordFragment.OnDataInteractListener {

    /**
     * Stays null until the first successful reply; updateRecordList uses that to choose between
     * creating the fragment and updating it.
     */
    private RedPacketSendRecordFragment fragment;
    private RedPacketSendRecord redPacketSendRecord;
    private RedPacketSendRecordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_send_record);
        initView();
        // The presenter must be created and bound before the first request, because the request
        // goes through mPresenter and the callbacks reach this screen only through the bound view.
        mPresenter = new RedPacketSendRecordPresenter();
        mPresenter.bindView(this);
        requestRedPacketSendRecord();
    }

    private void initView() {
        // The tint manager can be null, and in that case the status bar keeps its default color.
        if(null != mSystemBarTintManager) {
            mSystemBarTintManager.setStatusBarTintResource(R.color.red_packet_primary_color);
        }
        TitleBarView mTitleBarView = (TitleBarView)findViewById(R.id.red_packet_send_record_titleBarView);
        if (null != mTitleBarView) {
            mTitleBarView.updateTitle(getString(R.string.red_packet_record));
            // The title view is cast to TextView only after an instanceof check, so a title view
            // of another type keeps its color.
            if (mTitleBarView.getTitleTV() instanceof TextView) {
                ((TextView) mTitleBarView.getTitleTV()).setTextColor(getResources().getColor(R.color.red_packet_title_color));
            }

            Button helpButton = new Button(this);
            helpButton.setText(getString(R.string.red_packet_help));
            helpButton.setTextColor(getResources().getColor(R.color.red_packet_right_color));
            helpButton.setBackgroundColor(getResources().getColor(R.color.red_packet_primary_color));
            helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the help page through the router.
                    Router.from(RedPacketSendRecordActivity.this).toUri("https://h5.m.taobao.com/guoguoact/cn-rule-new.html");
                }
            });

            mTitleBarView.updateRightButton(helpButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTitleBarView.setRightBtnMargin(0, 0, 20, 0);
        }
    }

    private void requestRedPacketSendRecord() {
        showProgressMask(true);
        // The first page starts at index 0 and holds 20 records.
        mPresenter.requestRedPacketSendRecord(0, 20);
    }

    private void startFragment() {
        // The fragment is built from the data just stored, so it starts with the first page.
        fragment = RedPacketSendRecordFragment.newInstance(redPacketSendRecord);
        getSupportFragmentManager().beginTransaction().replace(R.id.red_packet_send_record_container, fragment).commit();
    }

    @Override
    public void updateRecordList(final RedPacketSendRecord data) {
        Coordinator.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                redPacketSendRecord = data;
                if(null == fragment) {
                    startFragment();
                } else {
                    // Later replies pass only the total amount and the record list to the existing
                    // fragment.
                    fragment.updateDataSource(data.totalAmount, data.records);
                }
                // The mask is hidden on both paths, including after page requests made through
                // onPageRequest.
                showProgressMask(false);
            }
        });
    }

    @Override
    public void updateRecordFailed() {
        Coordinator.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                showProgressMask(false);
                Toast.makeText(RedPacketSendRecordActivity.this, getString(R.string.red_packet_request_failed), Toast.LENGTH_SHORT).show();
                // Any failed reply closes the screen, including a failed later page request, not
                // only the first.
                finish();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onPageRequest(int fromIndex, int pageSize) {
        // The mask shown here is hidden by updateRecordList or updateRecordFailed when the reply
        // arrives.
        showProgressMask(true);
        mPresenter.requestRedPacketSendRecord(fromIndex, pageSize);
    }
}
