/*
 * Full-screen prompt, shown over the lock screen, that states how many packages wait to be picked
 * up, using the count stored under "pickup_package_num". onCreate sets the window flags, creates a
 * main-looper Handler and then runs initView, which starts a clock that reposts itself every 30
 * seconds until onDestroy clears the handler. One button stores a preference flag and closes; the
 * other routes to take_express and closes. PageTracker logs the display and both actions.
 */
package com.milavan.wireless.quicktotake;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.utils.SharedPreUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.PageTracker;

public class GuideToTakePackageActivity extends Activity {

    private static final String PAGE_UT = "Page_CNscreenpop";
    private View mPickUpButton;
    private TextView mCancelTips;
    private TextView mTipsContent;

    private static final String CONTENT = "你有%d个包裹待取！";

    private TextView hourTime;
    private TextView weekTime;
    private TextView monthTime;
    /**
     * Taken at construction. The count is read from it only once, in initView, so later changes to
     * the stored value do not refresh the text.
     */
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance();
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
             | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
             | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
             | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.guide_to_take_package);

        // Must exist before initView runs, because initView calls updateTime, which posts to this
        // handler.
        mHandler = new Handler(Looper.getMainLooper());

        initView();

        PageTracker.ctrlClickWithPageAndEventId(PAGE_UT, "Button-popdisplay");
    }

    private void initView() {
        mCancelTips = (TextView) findViewById(R.id.guide_to_take_tips_cancel);
        mCancelTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the flag is stored before finish closes the
                // screen.
                PreferenceManager.getDefaultSharedPreferences(GuideToTakePackageActivity.this)
                        .edit()
                        .putBoolean("setting_personal_lock_mode", true)
                        .commit();
                PageTracker.ctrlClickWithPageAndEventId(PAGE_UT, "Button-canceldisplay");
                finish();
            }
        });

        mTipsContent = (TextView) findViewById(R.id.guide_to_take_tips_content);
        String realTips = String.format(CONTENT, mSharedPreUtils.getIntStorage("pickup_package_num"));
        mTipsContent.setText(realTips);

        mPickUpButton = findViewById(R.id.guide_to_take_button);
        mPickUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("guoguo://go/take_express");
                Router.from(GuideToTakePackageActivity.this).toUri(uri);
                PageTracker.ctrlClickWithPageAndEventId(PAGE_UT, "Button-gototakepackage");
                finish();
            }
        });

        hourTime = (TextView) findViewById(R.id.guide_to_take_hour_time);
        weekTime = (TextView) findViewById(R.id.guide_to_take_week_data);
        monthTime = (TextView) findViewById(R.id.guide_to_take_month_data);

        updateTime();
    }

    /**
     * Formats the current time as HH:mm, MM月dd日 and the full weekday name in the default locale,
     * then reschedules itself 30000 ms later, so the minute shown can lag by up to 30 seconds.
     */
    private void updateTime() {
        Date d = new Date(System.currentTimeMillis());

        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        hourTime.setText(sdf2.format(d));

        SimpleDateFormat sdf3 = new SimpleDateFormat("MM月dd日");
        monthTime.setText(sdf3.format(d));

        SimpleDateFormat sdf4 = new SimpleDateFormat("EEEE");
        weekTime.setText(sdf4.format(d));

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTime();
            }
        },30000);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending updateTime runnable; otherwise the self-reposting loop would keep
        // running and holding this activity after it closes.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
