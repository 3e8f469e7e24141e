/*
 * Cycles a list of short texts through a TextSwitcher, one every 3000 ms, and hides itself when
 * the list runs out unless a finish callback is set. setPackageInfos passes package data to a
 * PackageListUpdateNotifier, which has this view as its TextSwitchListener. showTexts replaces the
 * list, stopSwitch shows the view and starts a Timer, and startSwitch cancels that Timer and
 * rewinds the index. SwitchTask runs on the Timer thread, reads the list and index under the
 * view's lock, and posts each text to mHandler, so setText runs on the handler's thread.
 */
package com.milavan.wireless.homepage.presentation.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.PackageListUpdateNotifier;
import unnamed.QueryResources;
import unnamed.TextSwitchListener;
import unnamed.TrackerUtil;

public class HomepageTextSwitcherView extends LinearLayout implements ViewSwitcher.ViewFactory, TextSwitchListener {
    private TextSwitcher textSwitcher;

    private Timer mTimer;

    /**
     * Next position in textList; guarded by the view's monitor because SwitchTask reads and
     * advances it on the Timer thread.
     */
    private int mCurrentIndex;

    final private int switchInterval = 3000;

    private Handler mHandler;

    private Context mContext;

    private PackageListUpdateNotifier presenter;

    private List<String> textList = new ArrayList<>();

    private TextSwitcherFinishCallback finishCallback;

    public HomepageTextSwitcherView(Context context) {
        this(context, null);
    }

    public HomepageTextSwitcherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageTextSwitcherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new PackageListUpdateNotifier();
        presenter.setListener(this);
    }

    private void initView() {
        setVisibility(View.GONE);

        LayoutInflater.from(mContext).inflate(QueryResources.LayoutRes.customer_textswitcher_layout, this);

        textSwitcher = (TextSwitcher) findViewById(QueryResources.IdRes.customer_textSwitcher);

        // TextSwitcher calls makeView through this factory to create its child TextViews, so it is
        // set before any text is shown.
        textSwitcher.setFactory(this);

        textSwitcher.setInAnimation(AnimationUtils.loadAnimation(mContext, QueryResources.AnimRes.textswitcher_push_up_in));
        textSwitcher.setOutAnimation(AnimationUtils.loadAnimation(mContext, QueryResources.AnimRes.textswitcher_push_up_out));

        // The no-argument Handler binds to the looper of the constructing thread, so message 1
        // updates the switcher there rather than on the Timer thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Bundle bundle = msg.getData();
                        if (null != bundle) {
                            textSwitcher.setText(bundle.getString("switch_text"));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void setPackageInfos(List<PackageInfoDTO> packageInfos) {
        presenter.refreshTextSwitch(packageInfos);
    }

    @Override
    public synchronized void showTexts(List<String> texts) {
        // Only the list reference is replaced and mCurrentIndex is not reset, so if the new list
        // is no longer than the current index, the next tick ends the cycle.
        textList = texts;
    }

    @Override
    public void stopSwitch() {
        // Clears the current text so each cycle starts blank.
        textSwitcher.setCurrentText(null);
        mTimer = new Timer();
        TrackerUtil.trackEvent("login_noticedisplay");
        setVisibility(View.VISIBLE);
        // The first tick runs at once and then every switchInterval; e.g. three texts appear at 0,
        // 3000 and 6000 ms, and the tick at 9000 ms finds the list exhausted.
        mTimer.scheduleAtFixedRate(new SwitchTask(), 0, switchInterval);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(getResources().getColor(QueryResources.ColorRes.blue16));
        return tv;
    }

    @Override
    public synchronized void startSwitch() {
        // Cancelling and purging stops further ticks, and resetting the index makes the next timer
        // start from the first text.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        mCurrentIndex = 0;
    }

    class SwitchTask extends TimerTask {

        private SwitchTask() {}

        @Override
        public void run() {
            boolean hasNext;
            String text = null;
            // Only the index read and advance are under the lock; the message is built and sent
            // outside it.
            synchronized (HomepageTextSwitcherView.this) {
                hasNext = mCurrentIndex < textList.size();
                if (hasNext) {
                    text = textList.get(mCurrentIndex);
                    mCurrentIndex++;
                }
            }
            if (hasNext) {
                Message message = mHandler.obtainMessage(1);
                Bundle bundle = new Bundle();
                bundle.putString("switch_text", text);
                message.setData(bundle);
                mHandler.sendMessage(message);
            } else {

                //消息播放完成后回调，如果没有callback，则停止计时并隐藏
                if (null != finishCallback) {

                    // Runs on the Timer thread, and the timer is not cancelled here, so stopping
                    // or restarting is left to the callback.
                    finishCallback.onSwitchFinished();

                } else {
                    // Without a callback, the timer is cancelled and the index reset, then the
                    // view is hidden on the UI thread; if the context is not an Activity, the view
                    // stays visible.
                    startSwitch();
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }
    }

    public void setTextSwitcherFinishCallback(TextSwitcherFinishCallback callback) {
        finishCallback = callback;
    }

    /**
     * onSwitchFinished is invoked on the Timer thread once every text has been shown.
     */
    public interface TextSwitcherFinishCallback {
        public void onSwitchFinished();
    }
}
