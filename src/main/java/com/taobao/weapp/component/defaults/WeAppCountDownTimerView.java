package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;

import java.util.Locale;
import java.util.Map;

/**
 * The "countDown" component: the time left until the data binding's "endTime" (milliseconds since
 * the epoch) as HH:mm:ss, ticking each second and stopping at 00:00:00.
 */
public class WeAppCountDownTimerView extends WeAppTextView {

    private Handler mHandler;
    private long mEndTime;

    public WeAppCountDownTimerView(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void bindingData() {
        String endTime = mDataManager.getStringFromDataBinding("endTime");
        try {
            mEndTime = endTime == null ? 0 : Long.parseLong(endTime);
        } catch (NumberFormatException e) {
            mEndTime = 0;
        }
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.removeCallbacksAndMessages(null);
        showLeftTime();
    }

    private void showLeftTime() {
        if (!(view instanceof TextView)) {
            return;
        }
        long left = Math.max(0, mEndTime - System.currentTimeMillis());
        long seconds = left / 1000;
        ((TextView) view).setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        if (left > 0 && mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLeftTime();
                }
            }, 1000);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
