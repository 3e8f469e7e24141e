/*
 * A voice-recording overlay that inflates its layout into itself once and keeps references to the
 * child views. It then switches which children are visible for each phase of a recording: ready
 * (initRecordDialog()), recording, canceling, too short, stopped, and a countdown near the time
 * limit. Callers drive it by calling these state methods in turn; no method keeps state of its
 * own, so what shows is whatever the last calls left. The background alternates between bg1 for
 * the normal phases and bg2 for canceling and for the countdown from 50 seconds on.
 */
package com.milavan.wireless.wangxin.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class RecordDialog extends RelativeLayout {

    public static transient volatile IpChange $ipChange;

    /**
     * Child views found once in initRecordDialog(Context). Only initRecordDialog() checks
     * tooShortToastText for null; every other use dereferences these fields directly, so the
     * layout must provide each id.
     */
    private TextView toastText;
    private TextView toastTime;
    private TextView toastRelease;
    private ImageView toastImage;
    private ImageView holdToSpeakImage;
    private MicView micView;
    private TextView tooShortToastText;

    /**
     * Each constructor runs initRecordDialog(Context) right after super, so the child fields are
     * filled before any state method can be called.
     */
    public RecordDialog(Context context) {
        super(context);
        initRecordDialog(context);
    }

    public RecordDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecordDialog(context);
    }

    public RecordDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRecordDialog(context);
    }

    private void initRecordDialog(Context context) {
        IpChange ipChange = $ipChange;
        // If $ipChange holds a dispatcher, the call is forwarded to it with the arguments and the
        // body below is skipped. The same check opens the other methods here except the
        // constructors and ipc$super.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ac0e398", new Object[]{this, context});
            return;
        }
        // attachToRoot is true, so the layout's views become children of this view and the
        // returned View is this view itself, which is why findViewById on it finds them.
        View mView = LayoutInflater.from(context).inflate(R.layout.wx_im_aliwx_record_dialog, this, true);
        toastRelease = mView.findViewById(R.id.wx_record_release);
        toastText = mView.findViewById(R.id.wx_toast_text);
        toastTime = mView.findViewById(R.id.wx_toast_time);
        toastImage = mView.findViewById(R.id.wx_toast_image);
        holdToSpeakImage = mView.findViewById(R.id.wx_hold_to_speak_image);
        tooShortToastText = mView.findViewById(R.id.wx_too_short_toast_text);
        micView = mView.findViewById(R.id.wx_voice);
    }


    /**
     * Resets to the ready state: the swipe-up-to-cancel hint, mic and hold-to-speak image shown;
     * countdown, release label and too-short text hidden. toastImage is made INVISIBLE rather than
     * GONE, so it keeps its layout space, and is preloaded with the delete icon.
     */
    public void initRecordDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bfe6fe30", new Object[]{this});
            return;
        }
        toastTime.setVisibility(View.GONE);
        toastText.setText("手指上滑，取消发送");
        toastText.setVisibility(View.VISIBLE);
        toastRelease.setVisibility(View.GONE);
        holdToSpeakImage.setVisibility(View.VISIBLE);
        micView.setVisibility(View.VISIBLE);
        if (tooShortToastText != null) {
            tooShortToastText.setVisibility(View.GONE);
        }
        toastImage.setVisibility(View.INVISIBLE);
        toastImage.setImageResource(R.drawable.wx_im_aliwx_record_delete);
        setBackgroundResource(R.drawable.wx_im_aliwx_record_dialog_bg1);
    }

    /**
     * Hides every child but leaves the background as it was; initRecordDialog() brings back the
     * ready state.
     */
    public void stopRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6a2a9fa", new Object[]{this});
            return;
        }
        toastImage.setVisibility(View.GONE);
        holdToSpeakImage.setVisibility(View.GONE);
        micView.setVisibility(View.GONE);
        toastText.setVisibility(View.GONE);
        toastTime.setVisibility(View.GONE);
        toastRelease.setVisibility(View.GONE);
        tooShortToastText.setVisibility(View.GONE);
    }

    /**
     * Shows only the too-short text on the bg1 background, hiding the mic, hints and countdown.
     */
    public void tooShort() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f5ff080f", new Object[]{this});
            return;
        }
        toastImage.setVisibility(View.GONE);
        holdToSpeakImage.setVisibility(View.GONE);
        setBackgroundResource(R.drawable.wx_im_aliwx_record_dialog_bg1);
        toastText.setVisibility(View.GONE);
        toastTime.setVisibility(View.GONE);
        toastRelease.setVisibility(View.GONE);
        micView.setVisibility(View.GONE);
        tooShortToastText.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same 50 threshold as updateRecordTime: at 49 the hint text shows, at 50 or more the
     * time view shows instead, though its text is only set by updateRecordTime.
     */
    public void recording(int recordTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f369100b", new Object[]{this, new Integer(recordTime)});
            return;
        }
        toastImage.setVisibility(View.INVISIBLE);
        if (recordTime >= 50) {
            toastTime.setVisibility(View.VISIBLE);
            toastText.setVisibility(View.GONE);
        } else {
            toastTime.setVisibility(View.GONE);
            toastText.setVisibility(View.VISIBLE);
        }
        toastRelease.setVisibility(View.GONE);
        holdToSpeakImage.setVisibility(View.VISIBLE);
        micView.setVisibility(View.VISIBLE);
        setBackgroundResource(R.drawable.wx_im_aliwx_record_dialog_bg1);
    }

    /**
     * The only method that shows toastRelease; updateRecordTime checks that view so the countdown
     * is not made visible while this cancel state is up.
     */
    public void canceling() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f89cfaf", new Object[]{this});
            return;
        }
        toastImage.setVisibility(View.VISIBLE);
        toastImage.setImageResource(R.drawable.wx_im_aliwx_record_delete);
        toastTime.setVisibility(View.GONE);
        toastText.setVisibility(View.GONE);
        toastRelease.setVisibility(View.VISIBLE);
        holdToSpeakImage.setVisibility(View.GONE);
        micView.setVisibility(View.GONE);
        setBackgroundResource(R.drawable.wx_im_aliwx_record_dialog_bg2);
    }

    public void updateVolumRate(int volumRate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f618313a", new Object[]{this, new Integer(volumRate)});
            return;
        }
        micView.updateVolumRate(volumRate);
    }

    /**
     * isShow only decides whether toastTime is made visible; its text, the hidden hint and the bg2
     * background are applied for any recordTime of 50 or more, and below 50 nothing changes.
     */
    public void updateRecordTime(int recordTime, boolean isShow) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bcf5061f", new Object[]{this, new Integer(recordTime), new Boolean(isShow)});
            return;
        }
        // Shows the countdown only when isShow is false and the cancel state is not showing
        // (toastRelease GONE).
        if (recordTime >= 50 && !isShow && toastRelease.getVisibility() == View.GONE) {
            toastTime.setVisibility(View.VISIBLE);
        }

        if (recordTime >= 50) {
            // seconds left until the 60 second limit
            int time = 60 - recordTime;
            // Example: recordTime 55 gives 5 and shows "5"; recordTime 63 gives -3, clamped here
            // so "0" shows instead of a negative count.
            if (time < 0) {
                time = 0;
            }

            String timeStr = String.format("%d", time);
            toastTime.setText(timeStr);
            toastText.setVisibility(View.GONE);
            setBackgroundResource(R.drawable.wx_im_aliwx_record_dialog_bg2);
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code.
     */
    public static Object ipc$super(RecordDialog dialog, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/wangxin/record/RecordDialog"));
    }
}
