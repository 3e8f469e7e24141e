/*
 * Shows the recording overlay in one of several states: recording, cancel hint, release to cancel,
 * too short, or hidden. Each show method sets the visibility of most child views itself, so the
 * result does not depend on the state before. Durations of 50 or more switch the prompt text to a
 * countdown of 60 minus the duration, and switch the background to the second drawable.
 */
package com.milavan.wireless.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.wangxin.record.MicView;

import unnamed.AppResources;

public class RecordDialog extends RelativeLayout {
    private ImageView toastImage;
    private TextView toastTime;
    private TextView toastText;
    private TextView releaseText;
    private ImageView holdToSpeakImage;

    /**
     * 音量
     */
    private MicView micView;
    private TextView tooShortToastText;

    public RecordDialog(Context context) {
        super(context);
        initView(context);
    }

    public RecordDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated into this view, so every lookup runs on this view's own children.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.im_record_dialog, this, true);
        toastImage = (ImageView) view.findViewById(AppResources.id.toast_image);
        toastTime = (TextView) view.findViewById(AppResources.id.toast_time);
        toastText = (TextView) view.findViewById(AppResources.id.toast_text);
        releaseText = (TextView) view.findViewById(AppResources.id.record_release);
        holdToSpeakImage = (ImageView) view.findViewById(AppResources.id.hold_to_speak_image);
        tooShortToastText = (TextView) view.findViewById(AppResources.id.too_short_toast_text);
        micView = (MicView) view.findViewById(AppResources.id.voice);
    }

    public void showCancelHint(){
        toastTime.setVisibility(GONE);
        toastText.setText("手指上滑，取消发送");
        toastText.setVisibility(VISIBLE);
        releaseText.setVisibility(GONE);
        holdToSpeakImage.setVisibility(VISIBLE);
        micView.setVisibility(VISIBLE);
        if(tooShortToastText != null){
            tooShortToastText.setVisibility(GONE);
        }
        // INVISIBLE keeps the icon's space in the layout. The delete image is set in advance for
        // the release-to-cancel state.
        toastImage.setVisibility(INVISIBLE);
        toastImage.setImageResource(AppResources.drawable.im_record_delete);
        setBackgroundResource(AppResources.drawable.im_record_dialog_bg1);

    }

    public void hideAll(){
        toastImage.setVisibility(GONE);
        holdToSpeakImage.setVisibility(GONE);
        micView.setVisibility(GONE);
        toastText.setVisibility(GONE);
        toastTime.setVisibility(GONE);
        releaseText.setVisibility(GONE);
        tooShortToastText.setVisibility(GONE);
    }

    public void showTooShort() {
        toastImage.setVisibility(GONE);
        holdToSpeakImage.setVisibility(GONE);
        setBackgroundResource(AppResources.drawable.im_record_dialog_bg1);
        toastText.setVisibility(GONE);
        toastTime.setVisibility(GONE);
        releaseText.setVisibility(GONE);
        micView.setVisibility(GONE);
        tooShortToastText.setVisibility(VISIBLE);
    }

    /**
     * The duration picks between the countdown view (50 or more) and the text prompt. The text of
     * either view is not set here.
     */
    public void showRecording(int duration){
        toastImage.setVisibility(INVISIBLE);
        if (duration >= 50) {
            toastTime.setVisibility(VISIBLE);
            toastText.setVisibility(GONE);
        } else {
                toastTime.setVisibility(GONE);
            toastText.setVisibility(VISIBLE);
        }
        releaseText.setVisibility(GONE);

        holdToSpeakImage.setVisibility(VISIBLE);
        micView.setVisibility(VISIBLE);

        setBackgroundResource(AppResources.drawable.im_record_dialog_bg1);
    }

    /**
     * Only this state shows the release text. updateCountdown checks that text to tell this state
     * apart.
     */
    public void showReleaseToCancel(){
        toastImage.setVisibility(VISIBLE);
        toastImage.setImageResource(AppResources.drawable.im_record_delete);

        toastTime.setVisibility(GONE);
        toastText.setVisibility(GONE);
        releaseText.setVisibility(VISIBLE);

        holdToSpeakImage.setVisibility(GONE);
        micView.setVisibility(GONE);

        setBackgroundResource(AppResources.drawable.im_record_dialog_bg2);
    }

    /**
     * Passed straight to MicView. The accepted range is whatever MicView.updateVolumRate expects.
     */
    public void setVolume(int volume) {
        micView.updateVolumRate(volume);
    }

    public void updateCountdown(int duration, boolean isRecording) {
        // The countdown view is shown only when not recording and the release-to-cancel state is
        // not on screen.
        if(duration >= 50 && !isRecording && releaseText.getVisibility()==View.GONE) {
            toastTime.setVisibility(View.VISIBLE);
        }
        if (duration >= 50) {
            // For example, duration 53 shows "7", and 65 gives -5, which is clamped so "0" is
            // shown.
            int time = 60 - duration;
            if (time < 0) {
                time = 0;
            }
            String timeStr = String.format("%d", time);
            toastTime.setText(timeStr);
            toastText.setVisibility(View.GONE);

            // Switches to the second background whenever the duration is 50 or more, whatever
            // state is showing.
            setBackgroundResource(AppResources.drawable.im_record_dialog_bg2);
        }
    }
}
