/*
 * Hosts a debug screen chosen by the "type" intent extra. Only "hotChange" is accepted; it builds
 * a HotChangeController, and any other type shows a toast and finishes the activity. The
 * controller gets the activity and a DebugHandler through attach, sets up its own layout in setup,
 * and reports outcomes as Messages built by createMessage. DebugHandler reads what (1 success, 0
 * failure) and the bundle's message and autoClose keys. It hides the loading view, shows a toast,
 * and finishes the activity unless autoClose is false.
 */
package com.alibaba.triver.appinfo.debug;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.triver.R;
import com.alibaba.triver.appinfo.debug.controller.HotChangeController;
import com.alibaba.triver.kit.api.utils.StatusBarUtils;
import com.alibaba.triver.kit.api.utils.TriverToastUtils;

public class TriverDebugActivity extends AppCompatActivity {

    private DebugController mDebugControllor;

    private View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setupStatusBar(this, true);
        // Created in onCreate, so the handler binds to the main thread's Looper and messages from
        // controller callbacks are handled on the UI thread.
        DebugHandler handler = new DebugHandler(this);
        String type = getIntent().getStringExtra("type");
        if ("hotChange".equals(type)) {
            mDebugControllor = new HotChangeController();
        } else {
            TriverToastUtils.showToast(this, "当前debug工具只支持热替换，其他类型暂不支持");
            finish();
            return ;
        }

        mDebugControllor.attach(this, handler);

        // Looked up only after attach, because the controller's setup is what calls
        // setContentView.
        mLoadingView = findViewById(R.id.loading);
    }

    public void showLoading(boolean show) {
        if (null == mLoadingView) {
            return ;
        }
        if (show) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static abstract class DebugController {

        protected TriverDebugActivity activity;

        protected Handler mHandler;

        protected void attach(TriverDebugActivity activity, Handler handler) {
            this.activity = activity;
            this.mHandler = handler;
            setup(activity, handler);

        }

        /**
         * Example: createMessage(true, true, "ok", null) gives what=1 with data {message:"ok",
         * autoClose:true}; extra is copied last, so its own message or autoClose keys replace
         * these.
         */
        protected Message createMessage(boolean isSuccess, boolean autoClose, String dialogText, Bundle extra) {
            Message msg = mHandler.obtainMessage();
            // what: 1 成功, 0 失败
            if (isSuccess) {
                msg.what = 1;
            } else {
                msg.what = 0;
            }

            Bundle bundle = new Bundle();
            bundle.putString("message", dialogText);
            bundle.putBoolean("autoClose", autoClose);

            if (null != extra) {
                bundle.putAll(extra);
            }

            msg.setData(bundle);

            return msg;
        }

        protected abstract void setup(TriverDebugActivity activity, Handler handler);

        protected Handler getHandler() {
            return mHandler;
        }

        protected TriverDebugActivity getActivity() {
            return activity;
        }
    }

    private static class DebugHandler extends Handler {
        private TriverDebugActivity activity;

        private DebugHandler(TriverDebugActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            if (null == data) {
                data = new Bundle();
            }

            // Defaults to true, so a message sent with no data, such as sendEmptyMessage(0),
            // closes the activity after its toast.
            boolean autoClose = data.getBoolean("autoClose", true);
            String text = data.getString("message");

            // Any other what value shows no toast and leaves the loading view as is, but autoClose
            // still applies.
            switch (msg.what){

                case 1:
                    activity.showLoading(false);
                    TriverToastUtils.showSuccessToast(activity, text);
                    break;

                case 0:
                    activity.showLoading(false);
                    TriverToastUtils.showToast(activity, text);
                    break;

            }

            if (autoClose) {
                activity.finish();
            }
        }
    }
}
