/*
 * Receives stage callbacks for an ASRManager. a, b and c taking a recognizer only call the base
 * class. d(MRecognizer) plays the end sound when the ringer was normal and then calls
 * onStopRecording. a(int) forwards each volume to onVoiceVolume and logs it. State is shared
 * through the owner's package-private fields, and the owner's recylce releases the end player.
 */
package com.milavan.wireless.asr;

import android.media.MediaPlayer;
import android.util.Log;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;
import com.taobao.speech.asr.MRecognizer;
import com.taobao.speech.asr.StageListener;

class StageListenerImpl extends StageListener {
    final ASRManager owner;

    StageListenerImpl(ASRManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(MRecognizer recognizer) {
        super.a(recognizer);
    }

    @Override
    public void b(MRecognizer recognizer) {
        super.b(recognizer);
    }

    @Override
    public void c(MRecognizer recognizer) {

        super.c(recognizer);
    }

    @Override
    public void d(MRecognizer recognizer) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
    	super.d(recognizer);
        if (owner.isNormalMode) {
            // Created once and reused; an exception or a null from MediaPlayer.create only skips
            // the sound, and onStopRecording below is still called.
            if (owner.mEndPlayer == null) {
                try {
                    owner.mEndPlayer = MediaPlayer.create(owner.mContext, R.raw.asr_finished);
                } catch (Exception e) {
                    Log.w(ASRManager.TAG, e);
                }
            }
            if (owner.mEndPlayer != null) {
                owner.mEndPlayer.start();
            }
        }
		if (owner.mAsrRecognizeListener != null)
			owner.mAsrRecognizeListener.onStopRecording();
    }
    
    @Override
    public void a(int volume) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
		if (owner.mAsrRecognizeListener != null)
			owner.mAsrRecognizeListener.onVoiceVolume(volume);
		Log.d(ASRManager.TAG, "volume" + volume);
    	super.a(volume);
    }
    
}
