/*
 * Shows the detail of a sent red packet inside a RedPacketSendDetailFragment, under a title bar
 * with custom colours and a button that opens the send record screen. onCreate sets up the views,
 * then reads the RedPacketSendDetail parcelable from the intent extra "red_packet_send_detail",
 * then adds the fragment. If the extra is missing, finish is called, and no presenter backs the
 * screen.
 */
package com.milavan.wireless.im.gg.message.packet.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.im.gg.message.packet.record.RedPacketSendRecordActivity;
import com.milavan.wireless.im.ui.packet.detail.RedPacketSendDetail;
import com.milavan.wireless.im.ui.packet.detail.RedPacketSendDetailFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class RedPacketSendDetailActivity extends BaseFragmentActivity {

    private RedPacketSendDetailFragment fragment;
    private RedPacketSendDetail mDetailData;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_send_detail);
        initView();
        initData();
        // finish() does not end onCreate, so this still runs when the extra is missing and passes
        // null to newInstance.
        startFragment();
    }

    private void initData() {
        if (getIntent() != null) {
            // This key must match the one the caller used when it put the parcelable into the
            // intent.
            mDetailData = getIntent().getParcelableExtra("red_packet_send_detail");
        }
        if (mDetailData == null) {
            this.finish();
        }
    }

    private void initView() {
        // set custom status bar tint color
        if (mSystemBarTintManager != null) {
            // The tint manager may be absent, and then the status bar keeps its default tint.
            mSystemBarTintManager.setStatusBarTintResource(R.color.red_packet_primary_color);
        }
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.red_packet_send_detail_titleBarView);
        if (titleBarView != null) {
            titleBarView.getBottomDivider().setBackgroundResource(R.color.red_packet_primary_color);
            titleBarView.updateTitle(getString(R.string.red_packet_thank));
            // The title view is checked with instanceof before the cast, so a title that is not a
            // TextView keeps its own colour.
            if (titleBarView.getTitleTV() instanceof TextView) {
                ((TextView) titleBarView.getTitleTV()).setTextColor(getResources().getColor(R.color.red_packet_title_color));
            }
            // add red packet record button
            Button button = new Button(this);
            button.setText(getString(R.string.red_packet_record));
            button.setTextColor(getResources().getColor(R.color.red_packet_right_color));
            button.setBackgroundColor(getResources().getColor(R.color.red_packet_primary_color));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the record list with no extras, so it does not depend on the current
                    // detail data.
                    Intent intent = new Intent(RedPacketSendDetailActivity.this, RedPacketSendRecordActivity.class);
                    RedPacketSendDetailActivity.this.startActivity(intent);
                }
            });
            // Wrap-content sizing keeps the button as large as its text in the title bar's right
            // slot.
            titleBarView.updateRightButton(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleBarView.setRightBtnMargin(0, 0, 20, 0);
        }
    }

    private void startFragment() {
        fragment = RedPacketSendDetailFragment.newInstance(mDetailData);
        // replace swaps out any fragment restored into the container after recreation, so only one
        // detail fragment is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.red_packet_send_detail_container, fragment).commit();
    }
}
