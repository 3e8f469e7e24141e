/*
 * Shows the app version on a page with a title bar. A long press on the title text shows a toast
 * with the channel number from CNChannelManager. onCreate binds the views and reads the version
 * before initUI formats it into the text view. No presenter is used.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.security.channel.CNChannelManager;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.about_activity_titleBarView)
    TitleBarView mTitleBarView;

    @Bind(R.id.about_page_version)
    TextView mVersionTextView;

    /**
     * Empty until onCreate fills it from AppUtils, so initUI must run after that line for the
     * label to show the real version.
     */
    private String appVersion = "";

    /**
     * Channel number read in initUI and shown by the long-press toast.
     */
    String TTID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        ButterKnife.bind(this);
        appVersion = AppUtils.getAppVerName(this);
        initUI();
    }

    private void initUI() {
        TTID = CNChannelManager.getChannelNo(this);
        initTitleBar();
        mVersionTextView.setText("版本号 V" + appVersion);
    }

    private void initTitleBar() {
        if (mTitleBarView != null) {
            mTitleBarView.updateTitle(R.string.about);
            mTitleBarView.hiddenRightButton(true);
            // Looked up by id across the whole window, because the title bar's inner text view is
            // not a bound field.
            TextView textView = (TextView) findViewById(R.id.title_bar_textView_title);
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ToastUtil.show(AboutActivity.this, TTID);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
