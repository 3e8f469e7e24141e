/*
 * Plays a sound by posting its SoundType on the default EventBus, for whichever subscriber handles
 * it.
 */
package com.milavan.wireless.utils;

import com.milavan.wireless.components.provider.SoundType;

import de.greenrobot.event.EventBus;

public class SoundUtil {
	private static EventBus mEventBus = EventBus.getDefault();
	
	public static void play(SoundType soundType) {
		if (mEventBus != null) {
			mEventBus.post(soundType);
		}
	}
	
}
