/*
 * Shows a dialog body for entering a numeric verification code, with a resend label that counts
 * down once per second. getSubContentView inflates and binds the views. setData then fills them
 * from an InputAuthCodeDialogDto and starts the countdown. The views must exist first, or the
 * title and content are silently skipped. Code-input events and resend clicks are forwarded to the
 * DTO's listeners, and the timer is cancelled on detach and resumed from the last remaining
 * seconds on reattach.
 */
package com.milavan.commonlibrary.popupui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto
import com.milavan.commonlibrary.popupui.entity.InputAuthCodeDialogDto
import com.milavan.wireless.R
import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView

open class GGInputAuthCodeContentView(context: Context) : GGBaseDialogContentView(context),
    View.OnClickListener, NumberAuthCodeInputView.OnCaptchaListener {
    private var mTitle: TextView? = null
    private var operationText: TextView? = null
    private var contentText: TextView? = null
    private var captchaInput: NumberAuthCodeInputView? = null
    private var resendListener: View.OnClickListener? = null
    private var finishListener: NumberAuthCodeInputView.OnCaptchaListener? = null
    override fun getSubContentView(): View {
        val view: View = LayoutInflater.from(
            context
        ).inflate(R.layout.gg_input_auth_code_layout, null, false)
        mTitle = view.findViewById<View>(R.id.gg_dialog_title) as TextView
        contentText = view.findViewById<View>(R.id.tv_content) as TextView
        operationText = view.findViewById<View>(R.id.tv_operation) as TextView
        captchaInput = view.findViewById<View>(R.id.et_captcha) as NumberAuthCodeInputView
        // Registering this view as the listener lets it relay input events to whatever
        // finishListener setData stores later.
        captchaInput?.setListener(this)
        operationText?.setOnClickListener(this)
        return view
    }

    override fun <D : GuoguoDialogBaseDto> setData(d: D) {
        super.setData(d)
        // Other DTO types get only the base handling, and none of the fields below change.
        if (d is InputAuthCodeDialogDto) {
            setTitle(d.title)
            setContent(d.content)
            setCountDownTime(d.countDownTime)
            resendListener = d.resendListener
            finishListener = d.finishListener
            setShowClose(true)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setCountDownTime(countDownTime: Int) {
        // The label is set here, before the timer's first tick, so the countdown text shows at
        // once and the label stays unclickable until onFinish.
        val view = operationText
        if (view != null) {
            view.setTextColor(Color.parseColor("#888888"))
            view.isClickable = false
            view.text = "${countDownTime}s后重发"
        }
        restartCountDown(1, countDownTime)
    }

    /**
     * Restarts from totalTime seconds without resetting the label, so the old text stays until the
     * first tick.
     */
    public fun countDown(totalTime: Int) {
        restartCountDown(1, totalTime)
    }

    private var countDownTimer: CountDownTimer? = null

    /**
     * Seconds left at the last tick. It is kept after detach so reattaching can resume, and it is
     * zero once the countdown finishes.
     */
    private var remainingTime: Int = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The null check prevents a second timer when attach follows the timer that setData
        // started. The positive check skips resuming a finished countdown.
        if (countDownTimer == null && remainingTime > 0) {
            restartCountDown(1, remainingTime)
        }
    }

    override fun onDetachedFromWindow() {
        countDownTimer?.cancel()
        // Clearing the field is what lets onAttachedToWindow restart the timer.
        countDownTimer = null
        super.onDetachedFromWindow()
    }

    private fun restartCountDown(interval: Int, totalTime: Int) {
        remainingTime = totalTime
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Both arguments are in seconds, so for 60 the timer runs 60,000 ms and ticks every 1,000
        // ms. Any older timer is cancelled first so that only one drives the label.
        countDownTimer = object :
            CountDownTimer((totalTime * 1000).toLong(), (interval * 1000).toLong()) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59,990 ms left gives 59.
                remainingTime = (millisUntilFinished / 1000).toInt()
                val view = operationText
                if (view != null) {
                    view.setTextColor(Color.parseColor("#888888"))
                    view.isClickable = false
                    view.text = "${millisUntilFinished / 1000}s后重发"
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                remainingTime = 0
                val view = operationText
                if (view != null) {
                    view.setTextColor(Color.parseColor("#0095ff"))
                    view.isClickable = true
                    view.text = "重发"
                }
            }
        }.start()
    }

    private fun setContent(content: String?) {
        contentText?.let {
            // A null value keeps the layout's existing text.
            if (content != null) {
                it.text = content
            }
        }
    }

    private fun setTitle(title: String?) {
        mTitle?.let {
            if (title != null) {
                it.text = title
            }
        }
    }

    override fun onCaptchaInputFinish(captcha: CharSequence?) {
        finishListener?.onCaptchaInputFinish(captcha)
    }

    override fun onCaptchaTextSize(captcha: CharSequence?, size: Int) {
        finishListener?.onCaptchaTextSize(captcha,size)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.tv_operation) {
            // During a countdown the label is not clickable, so this runs once onFinish re-enables
            // it. With no resendListener the click does nothing.
            if (resendListener != null) {
                resendListener?.onClick(v)
            }
        }
    }
}
