/*
 * A tappable layout that asks the remote SMS API to send a verification code to the stored phone
 * number and, on success, shows a 120-second countdown before returning to a clickable resend
 * state. Each tick is a message on a main-looper Handler that carries the seconds left in arg1.
 * handleTick subtracts one and passes the result to updateCountDown, which posts the next tick one
 * second later. Detaching removes pending ticks and drops the handler, and reattaching resumes
 * from remaining. setButtonStyle should run before counting, because the countdown text comes from
 * formatting disEnableContent.
 */
package com.milavan.wireless.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.MobileRelationApi;

public class DxCountDownView extends RelativeLayout implements View.OnClickListener {

    private static final int MSG_COUNTDOWN = 0x44;
    private static final int STATUS_COUNTING = 0;
    private static final int STATUS_FINISHED = 1;
    private String disEnableContent;
    private String enableContent;
    /**
     * The last seconds value shown, kept so that onAttachedToWindow can resume the countdown from
     * it.
     */
    private int remaining;
    /**
     * Starts at -1, which is neither counting nor finished, so the first startCountDown proceeds.
     */
    public int status = -1;
    private TextView countDownText;
    private Handler handler;
    private int enableColor;
    private int disenableColor;
    private String phoneNumber;

    public DxCountDownView(Context context) {
        super(context);
        init(context);
    }

    public DxCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DxCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and makes the whole view its own click target.
     */
    private void init(Context context) {
        handler = createHandler();
        final View rootView = LayoutInflater.from(context).inflate(R.layout.ui_dx_count_down, this);
        countDownText = (TextView) rootView.findViewById(R.id.tv_countdown);
        setOnClickListener(this);
    }

    private Handler createHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleTick(msg);
            }
        };
    }

    /**
     * A tick with arg1 = 120 leads to updateCountDown(119). If the Activity is destroyed, nothing
     * more is posted and the chain ends.
     */
    private void handleTick(final Message msg) {
        if (msg.what == MSG_COUNTDOWN) {
            if (isContextAlive()) {
                updateCountDown(msg.arg1 - 1);
            }
        }
    }

    public void setButtonStyle(int enableColor, int disenableColor, String enableContent, String disEnableContent) {
        this.enableColor = enableColor;
        this.disenableColor = disenableColor;
        this.enableContent = enableContent;
        this.disEnableContent = disEnableContent;
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity. It returns false if none is
     * found, for example with an application context.
     */
    private boolean isContextAlive() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && !((Activity) context).isDestroyed();
    }

    /**
     * true shows the resend state without counting, and false starts the countdown at once.
     */
    public void init(boolean showDisable) {
        if (showDisable) {
            setStatusResend();
        } else {
            startCountDown();
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Leaves status unchanged, so calling this during a countdown does not stop the pending ticks.
     */
    public void setStatusResend() {
        countDownText.setText(enableContent != null ? enableContent : "重发验证码");
        setEnabled(true);
        countDownText.setTextColor(enableColor);
    }

    public void startCountDown() {
        // Stops a second success callback from starting a second, parallel chain of ticks.
        if (status == STATUS_COUNTING) {
            return;
        }
        status = STATUS_COUNTING;
        setEnabled(false);
        countDownText.setTextColor(disenableColor);
        // count down from 120 seconds
        updateCountDown(120);
    }

    private void updateCountDown(final int where) {
        // A tick carrying 1 arrives here as 0, which ends the count and re-enables the view.
        if (where < 1) {
            status = STATUS_FINISHED;
            setStatusResend();
        } else {
            remaining = where;
            // Without a live Activity no further tick is posted and status stays COUNTING. While
            // detached none is posted either; onAttachedToWindow goes on from remaining.
            if (isContextAlive() && handler != null) {
                // disEnableContent is a format string that takes one int, for example "%ds" shows
                // "120s".
                countDownText.setText(String.format(disEnableContent, where));
                final Message timeCountMessage = Message.obtain(handler, MSG_COUNTDOWN);
                timeCountMessage.arg1 = where;
                handler.sendMessageDelayed(timeCountMessage, 1000L);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // While counting the view is disabled, so Android does not deliver taps here. A tap only
        // sends a new code once the view is in the resend state.
        MobileRelationApi.sendSmsVerifyOfType5(phoneNumber, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // Both failure paths only show the server's message, and no countdown starts.
                ToastUtil.show(getContext(), mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                startCountDown();
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                ToastUtil.show(getContext(), mtopResponse.getRetMsg());
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The handler is null only after a detach. On the first attach, init has already created
        // it, so nothing is resumed.
        if (handler == null) {
            handler = createHandler();
            if (status == STATUS_COUNTING) {
                updateCountDown(remaining);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Removing queued ticks stops the countdown while the view is off-screen, and
            // remaining keeps the value for resuming.
            handler.removeMessages(MSG_COUNTDOWN);
            handler = null;
        }
    }
}
