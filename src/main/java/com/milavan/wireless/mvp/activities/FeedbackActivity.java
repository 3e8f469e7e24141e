/*
 * Lets the user type feedback text and submit it through a presenter. onCreate inflates the
 * layout, binds the views, attaches itself to the presenter and then wires the submit button. The
 * presenter reports back through showSubmitFeedSuccess or showSubmitFeedFailure. Between a submit
 * and either callback the button is disabled and the progress dialog is shown, and each callback
 * undoes both.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.FeedbackPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IFeedbackView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

public class FeedbackActivity extends BaseActivity implements IFeedbackView {

    @Bind(R.id.feedback_activity_titleBarView)
    TitleBarView mTitleBarView;
    @Bind(R.id.submit_feed)
    Button mSubmitFeed;
    @Bind(R.id.feedback_content)
    EditText mContent;
    @Bind(R.id.feedback_loading_mask)
    View mLoadingMask;

    /**
     * Created with the activity; getPresenter hands this same instance to the base class.
     */
    FeedbackPresenter mFeedbackPresenter = new FeedbackPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        ButterKnife.bind(this);
        // The presenter is given this view before initUI wires the button, so it is set before any
        // click can reach doFeed.
        mFeedbackPresenter.setView(this);
        initUI();
    }

    private void initUI() {
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        // A missing title bar is skipped rather than failing, unlike the button, which is used
        // without a check.
        if (mTitleBarView != null) {
            mTitleBarView.updateTitle(R.string.feedback);
            mTitleBarView.hiddenRightButton(true);
        }
    }

    private void initView() {

        final BaseActivity activity = this;
        mSubmitFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                MilavanStatistics.ctrlClick("personalfeed");
                // Text that StringUtil.isBlank rejects is never sent; it only opens a message
                // dialog whose OK button has no listener.
                if (StringUtil.isBlank(mContent.getText().toString())) {
                    // 表示反馈内容为空
                    new CustomDialog.Builder(activity)
                            .setNoTitlebar(true)
                            .setMessage(R.string.feed_content_empty)
                            .setPositiveButton(R.string.confirm_ok, null)
                            .create()
                            .show();

                } else {
                    // 反馈内容不为空，正经网络请求
                    mSubmitFeed.setEnabled(false);
                    // Disabling the button first stops a second submit while a request is pending;
                    // only the presenter callbacks enable it again.
                    showProgressMask(true);

                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getActiveNetworkInfo returns null when there is no default network, so ni
                    // can reach doFeed as null in that case as well as when the service is
                    // missing.
                    NetworkInfo ni = null;
                    if (cm != null) {
                        ni = cm.getActiveNetworkInfo();
                    }

                    mFeedbackPresenter.doFeed(mContent.getText().toString(),ni, getDisplayMetrics());
                }
            }
        });
    }


    /**
     * Fills a fresh DisplayMetrics from the window's default display, giving the screen size in
     * pixels and its density.
     */
    final DisplayMetrics getDisplayMetrics() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }


    @Override
    public void showProgressMask(boolean flag) {
        if (flag) {
            // mProgressDialog is not declared here and is inherited from BaseActivity.
            mProgressDialog.showDialog();
        } else {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mFeedbackPresenter;
    }


    @Override
    public void showSubmitFeedSuccess() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        showProgressMask(false);
        mSubmitFeed.setEnabled(true);
        Toast.makeText(this, R.string.feed_result_ok, Toast.LENGTH_SHORT).show();
        // Success closes the screen, while failure leaves it open with the typed text kept so the
        // user can try again.
        finish();
    }

    @Override
    public void showSubmitFeedFailure() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        showProgressMask(false);
        mSubmitFeed.setEnabled(true);
        Toast.makeText(this, R.string.feed_result_fail, Toast.LENGTH_SHORT).show();
    }


}
