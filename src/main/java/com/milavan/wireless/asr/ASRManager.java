/*
 * Wraps an MRecognizer speech recognizer for one caller. The constructor builds the recognizer
 * with two listener objects that hold this manager as owner, and it reads the ringer mode once.
 * startRecording plays a start sound when that mode was normal and then calls the recognizer's
 * a(); stopRecording and cancel forward to its c() and d(). Results, volume and the
 * end-of-recording signal reach the caller's IASRRecognizeListener through RecognizeListenerImpl
 * and StageListenerImpl, which read this class's package-private fields directly.
 */
package com.milavan.wireless.asr;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;
import com.taobao.speech.asr.MRecognizer;
import com.taobao.speech.asr.RecognizeListener;
import com.taobao.speech.asr.StageListener;

public class ASRManager {
	/**
	 * Codes handed to onRecognizingResult in place of the recognizer's raw error numbers;
	 * RecognizeListenerImpl maps raw 1 to 4 onto these, and 0 means success.
	 */
	public class ErrorCode{
		public static final int ERR_NETWORK_ERROR = 530;
		public static final int ERR_MIC_ERROR = 560;
		public static final int ERR_USER_CANCELED = 520;
		public static final int ERR_TOOSHORT_ERROR = 570;
	}
	
	/**
	 * Caller callbacks. onRecognizingResult gets 0 with the recognized text, or a nonzero code
	 * with an empty string.
	 */
	public interface IASRRecognizeListener {
		
		public void onStopRecording();
		
		public void onRecognizingResult(int code, String pText);
		
		public void onVoiceVolume(int volume);
		
	}
	
    final static String TAG = ASRManager.class.getSimpleName();

	private MRecognizer mMRecognizer;
    /**
     * Field initializers run before the constructor body, so both listener objects already exist
     * when the constructor passes them to MRecognizer.
     */
    private RecognizeListener mRecognizeListener = new RecognizeListenerImpl(this);
    private StageListener mStageListener = new StageListenerImpl(this);
    private MediaPlayer mStartPlayer;
    /**
     * Package-private, unlike mStartPlayer, because StageListenerImpl creates and starts it.
     */
    MediaPlayer mEndPlayer;
    Context mContext;
    boolean isNormalMode;//是否为正常的声音模式
    IASRRecognizeListener mAsrRecognizeListener;

    public ASRManager(Context  pContext, IASRRecognizeListener asrRecognListener) {
        mMRecognizer = new MRecognizer (pContext,mRecognizeListener,mStageListener,"lw", "12621186");
        mContext = pContext;
        // Fixed numeric options are applied in this order, including one static call that acts on
        // the class rather than this instance, before e() is called.
        mMRecognizer.c(2000);
        
        mMRecognizer.b(4000);
        
        mMRecognizer.d(1200);
        
		MRecognizer.a(50);
		
        mMRecognizer.e();

        // Assigned after the recognizer is built; both listener implementations null-check this
        // field, so a callback that finds it null is dropped.
        mAsrRecognizeListener = asrRecognListener;
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Read only once, so a later ringer change does not affect whether the start and end
        // sounds play.
        if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
            isNormalMode = true;
        } else {
            isNormalMode = false;
        }

    }

    public void startRecording() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (isNormalMode) {
            // The start player is created on first use and reused after that. If create throws,
            // the exception is logged; if create returns null, the sound is skipped. In both cases
            // recording still starts.
            if (mStartPlayer == null) {
                try {
                    mStartPlayer = MediaPlayer.create(mContext, R.raw.asr_speak_now);
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
            if (mStartPlayer != null) {
                mStartPlayer.start();
            }
        }

        if (mMRecognizer != null) {
        	mMRecognizer.a();
        }
    }

    public void stopRecording() {
        if (mMRecognizer != null) {
        	mMRecognizer.c();
        }
    }

    /**
     * Releases and nulls both players, so a later start or stage callback creates fresh ones
     * instead of using released players; the recognizer is left untouched.
     */
    public void recylce() {
        if (mStartPlayer != null) {
            mStartPlayer.release();
            mStartPlayer = null;
        }
        if (mEndPlayer != null) {
            mEndPlayer.release();
            mEndPlayer = null;
        }
    }
    
    public void cancel() {
        if (mMRecognizer != null) {
        	mMRecognizer.d();
        }
    }
}
