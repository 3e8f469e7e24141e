/*
 * Runs on the looper it is given and turns messages with code 1 into progress ticks on the owning
 * indicator view, passing on the bar index carried in arg1.
 */
package com.milavan.wireless.ads.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 驱动底部指示器进度更新的Handler
 */
public class CNNewDetailPageBottomIndicatorView$1 extends Handler {

    public static transient volatile IpChange $ipChange;

    public final CNNewDetailPageBottomIndicatorView this$0;

    public CNNewDetailPageBottomIndicatorView$1(CNNewDetailPageBottomIndicatorView this$0, Looper looper) {
        super(looper);
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // When the static hook holds a dispatcher, the message goes to it instead and no tick
        // runs.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("282a8c19", new Object[]{this, msg});
            return;
        }

        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                //更新进度
                CNNewDetailPageBottomIndicatorView.dispatchProgressUpdate(this.this$0, msg.arg1);
                break;
            default:
                break;
        }

    }
}
