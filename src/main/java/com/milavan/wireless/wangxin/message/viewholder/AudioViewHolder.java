/*
 * Renders an audio chat message as a bubble whose width follows the clip length, capped at 60, and
 * switches its download and playback indicators. The two init methods inflate different
 * side-specific stubs but fill the same six fields, so one of them must run before bindModel or
 * any callback. A tap hands the bound message and this holder to the shared AudioManger, which
 * reports progress through the AudioPlayListener methods. Each callback sets the visibility of the
 * progress bar, failure icon, idle icon and animated flipper. Every method first forwards to
 * $ipChange when one is set and then skips its own body.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.audio.AudioManger;
import com.milavan.wireless.wangxin.widget.FixedViewFlipper;

public class AudioViewHolder extends UserViewHolder implements AudioManger.AudioPlayListener {
    /**
     * When this holds an IpChange, each method passes its arguments to it and returns without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Shared player supplied by the caller; this holder only calls playMessage on it, from the
     * click handler set in bindModel.
     */
    private AudioManger audioManger;

    /**
     * Root of the inflated stub: it is both the click target and the view whose width
     * changeContentLength sets.
     */
    private View contentView;
    private TextView audioDuration;
    private ProgressBar progressBar;
    private ImageView downloadAudioFail;
    private ImageView notPlaying;
    private FixedViewFlipper flipper;

    /**
     * Only the click listener built in bindModel reads audioManger, so a null value shows up only
     * when the bubble is tapped.
     */
    public AudioViewHolder(View itemView, ViewDirection direction, ChatSendContract.Presenter chatSender, AudioManger audioManger) {
        super(itemView, direction, chatSender);
        this.audioManger = audioManger;
    }

    @Override
    public void initLeftView(View itemView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3b3ec8ef", new Object[]{this, itemView});
            return;
        }
        // ViewStub.inflate removes the stub from its parent, so a second call on the same stub
        // throws; each holder may initialise a side only once.
        ViewStub leftViewStub = (ViewStub)itemView.findViewById(R.id.left_audio_stub);
        contentView = leftViewStub.inflate();
        audioDuration = (TextView)contentView.findViewById(R.id.audio_left_time);
        progressBar = (ProgressBar)contentView.findViewById(R.id.download_audio_progress);
        downloadAudioFail = (ImageView)contentView.findViewById(R.id.download_audio_fail);
        notPlaying = (ImageView)contentView.findViewById(R.id.left_audio_notplaying);
        flipper = (FixedViewFlipper)contentView.findViewById(R.id.left_audio);
    }

    @Override
    public void initRightView(View itemView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bdfe3a1a", new Object[]{this, itemView});
            return;
        }
        // Same fields as the left side but with right-side ids, so the rest of the class needs no
        // side checks.
        ViewStub rightViewStub = (ViewStub)itemView.findViewById(R.id.right_audio_stub);
        contentView = rightViewStub.inflate();
        audioDuration = (TextView)contentView.findViewById(R.id.audio_right_time);
        progressBar = (ProgressBar)contentView.findViewById(R.id.download_right_audio_progress);
        downloadAudioFail = (ImageView)contentView.findViewById(R.id.download_right_audio_fail);
        notPlaying = (ImageView)contentView.findViewById(R.id.right_audio_notplaying);
        flipper = (FixedViewFlipper)contentView.findViewById(R.id.right_audio);
    }

    @Override
    public void bindModel(final YWMessage message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("518e9969", new Object[]{this, message});
            return;
        }
        // The cast assumes the holder is bound only to audio messages; any other body type throws
        // ClassCastException.
        YWAudioMessageBody audioMessage = (YWAudioMessageBody)message.getMessageBody();
        // Values above 60 become 60 for both the label and the width, so 95 shows 60''. Values of
        // 60 or less, including 0, pass through unchanged.
        int playTime = audioMessage.getPlayTime() > 60 ? 60 : audioMessage.getPlayTime();
        audioDuration.setText(playTime + "''");
        changeContentLength(playTime);
        // Each bind replaces the previous listener, so a recycled holder plays the message it is
        // bound to now, which the final parameter captures.
        contentView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // Passing this holder as the listener sends the manager's download and playback
                // events back to this bubble's indicators.
                audioManger.playMessage(message, AudioViewHolder.this);
            }
        });
    }

    @Override
    public void onDownloading() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d31fba02", new Object[]{this});
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        downloadAudioFail.setVisibility(View.GONE);
        notPlaying.setVisibility(View.VISIBLE);
        flipper.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("96871d03", new Object[]{this});
            return;
        }
        progressBar.setVisibility(View.GONE);
        downloadAudioFail.setVisibility(View.GONE);
        notPlaying.setVisibility(View.VISIBLE);
        flipper.setVisibility(View.GONE);
    }

    @Override
    public void onStartPlaying() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("578af3f2", new Object[]{this});
            return;
        }
        progressBar.setVisibility(View.GONE);
        downloadAudioFail.setVisibility(View.GONE);
        notPlaying.setVisibility(View.GONE);
        flipper.setVisibility(View.VISIBLE);
        flipper.startFlipping();
    }

    @Override
    public void onPlayFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4e72dad", new Object[]{this});
            return;
        }
        progressBar.setVisibility(View.GONE);
        downloadAudioFail.setVisibility(View.GONE);
        notPlaying.setVisibility(View.VISIBLE);
        flipper.stopFlipping();
        flipper.setVisibility(View.GONE);
    }

    @Override
    public void onFail(Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("785e22d1", new Object[]{this, throwable});
            return;
        }
        progressBar.setVisibility(View.GONE);
        downloadAudioFail.setVisibility(View.VISIBLE);
        notPlaying.setVisibility(View.GONE);
        flipper.setVisibility(View.GONE);
    }

    private void changeContentLength(int playTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("38fc85cd", new Object[]{this, Integer.valueOf(playTime)});
            return;
        }
        // bubble width in dp grows with the audio duration
        double contentLength = playTime * 1.694915254237288 + 54.0;
        // dp is converted to px with round-half-up. For 60 s: 60 × 1.6949… + 54 ≈ 155.69 dp, and
        // at density 2.0, 311.39 + 0.5 gives 311 px. For 0 s the width is the 54 dp minimum, or
        // 108 px.
        float density = contentView.getContext().getResources().getDisplayMetrics().density;
        int width = (int)(density * contentLength + 0.5);
        // The existing LayoutParams are edited in place, then set again so the view requests a new
        // layout with the new width.
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.width = width;
        contentView.setLayoutParams(lp);
    }

    /**
     * There are no cases here: the name's hash is computed only for the error text, and the method
     * always throws InstantReloadException naming the method and this class.
     */
    public static Object ipc$super(AudioViewHolder holder, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/wangxin/message/viewholder/AudioViewHolder"));
    }
}
