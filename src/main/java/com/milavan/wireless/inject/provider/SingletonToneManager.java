/*
 * Plays short sound effects in response to SoundType events posted on the default EventBus. The
 * constructor registers with the bus and builds a SoundPool plus a map from a SoundType's ordinal
 * to the id that SoundPool.load returned. onEvent looks that ordinal up and plays the sound at the
 * music stream's current relative volume. After destory releases the pool, both fields are null,
 * so later events play nothing.
 */
package com.milavan.wireless.inject.provider;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SingletonToneManager{

	private static final int PRIORITY = 0;
	private static final int NOT_LOOP = 0;
	private static final int LOOP = -1;
	private static final float RATE = 1.0f;
	private static final float VOLUME_LEFT = 1.0f;
	private static final float VOLUME_RIGHT = 1.0f;
	private SoundPool soundPool;
	private HashMap<Integer , Integer> soundPoolHashMap;
	private AudioManager mgr;
	private Context mContext;
    
	@Inject
	public SingletonToneManager(Context context){
		EventBus.getDefault().register(this);
		mContext = context;
		init();
	}

	private void init() {
        // Allows one simultaneous stream per SoundType; the third argument is the sample-rate
        // quality, here PRIORITY (0).
        soundPool = new SoundPool(SoundType.getSize(), AudioManager.STREAM_MUSIC, PRIORITY);
        soundPoolHashMap = new HashMap<Integer , Integer>();
        mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}

	private void putPoolHashMap(SoundType soundType , int soundId){
		if(soundPoolHashMap != null && soundPool != null){
			// Keyed by ordinal so playSound can look up the same key that onEvent derives.
			soundPoolHashMap.put(soundType.ordinal() , soundPool.load(mContext , soundId , 1));
		}
	}
	
	private void playSound(int soundId){
		// nothing to play once released or when the sound was never loaded
		if(soundPool == null || soundPoolHashMap == null){
			return;
		}
		Integer loadedId = soundPoolHashMap.get(soundId);
		if(loadedId == null){
			return;
		}
		float streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Float division scales the volume to the 0..1 range that play expects, e.g. level 7 of
		// max 15 gives about 0.47 on both channels.
		streamVolume = streamVolume / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    soundPool.play(loadedId, streamVolume, streamVolume, PRIORITY, NOT_LOOP, RATE);
	}
	
	public void onEvent(SoundType soundType){
		playSound(soundType.ordinal());
	}
	
	public void destory(){
		if(soundPool != null){
			soundPool.release();
			soundPool = null;
			
			soundPoolHashMap.clear();
			soundPoolHashMap = null;
		}
	}
}
