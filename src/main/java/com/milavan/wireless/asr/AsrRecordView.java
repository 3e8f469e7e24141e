package com.milavan.wireless.asr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The voice input panel: while shown it records through ASRManager, draws the voice volume on
 * its recording view and hands the recognised text to the row it was tagged for.
 */
public class AsrRecordView extends FrameLayout implements ASRManager.IASRRecognizeListener {
    private final ASRRecordingView mRecordingView;
    private ASRManager mAsrManager;
    private IAsrRecordView mAsrRecordView;

    public AsrRecordView(Context context) {
        this(context, null);
    }

    public AsrRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecordingView = new ASRRecordingView(context);
        addView(mRecordingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setAsrRecordView(IAsrRecordView asrRecordView) {
        mAsrRecordView = asrRecordView;
    }

    /** The row the recognised text goes to, as text. */
    @Override
    public String getTag() {
        Object tag = super.getTag();
        return tag == null ? null : String.valueOf(tag);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    /** Shows the panel and starts recording. */
    public void showAsrView() {
        setVisibility(VISIBLE);
        if (mAsrManager == null) {
            mAsrManager = new ASRManager(getContext(), this);
        }
        mRecordingView.startRecordinging();
        mAsrManager.startRecording();
    }

    /** Stops recording and hides the panel. */
    public void hideAsrView() {
        if (mAsrManager != null) {
            mAsrManager.cancel();
        }
        mRecordingView.stopRecording();
        setVisibility(GONE);
    }

    @Override
    public void onStopRecording() {
        mRecordingView.stopRecording();
    }

    @Override
    public void onRecognizingResult(int code, String pText) {
        if (code == 0 && !TextUtils.isEmpty(pText) && mAsrRecordView != null) {
            mAsrRecordView.onRecognizieVoice(pText);
        }
    }

    @Override
    public void onVoiceVolume(int volume) {
        mRecordingView.setVolume(volume);
    }
}
