package com.milavan.wireless.widget.dx;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Each message shows the next item and schedules the following one. The loop runs until
 * onRenderView, or the view leaving the window, removes pending messages.
 */
public class CycleHandler extends Handler {

    public static transient volatile IpChange $ipChange;
    public final TextSwitchNode textSwitchNode;

    public CycleHandler(TextSwitchNode textSwitchNode, Looper looper) {
        super(looper);
        this.textSwitchNode = textSwitchNode;
    }

    @Override
    public void handleMessage(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.handleMessage(message);
            // There is no cycler before the first render, so stop without rescheduling.
            if (TextSwitchNode.getTextCycler(this.textSwitchNode) == null) {
                return;
            }
            TextSwitchNode.getTextSwitcher(this.textSwitchNode).setText(TextSwitchNode.getTextCycler(this.textSwitchNode).nextText());
            TextSwitchNode.getCycleHandler(this.textSwitchNode).sendEmptyMessageDelayed(1, TextSwitchNode.getSwitchInterval(this.textSwitchNode));
            return;
        }
        ipChange.ipc$dispatch("282a8c19", new Object[]{this, message});
    }
}
