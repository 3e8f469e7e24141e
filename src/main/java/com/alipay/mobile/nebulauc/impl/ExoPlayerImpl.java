/*
 * Adapts an ExoPlayer SimpleExoPlayer to the UC webview MediaPlayer interface for audio. The UC
 * side drives it with string commands through execute. ExoPlayer state, seek and error callbacks
 * arrive through Player.EventListener and are relayed as named messages to the
 * MediaPlayerListener. While buffering, a Handler polls the buffered percentage every 300 ms until
 * it reaches 100. mLastState, mHasPrepared and mHasBufferFinished make state changes, the prepared
 * message and buffering completion act once, and mDuration captured at prepare time bounds seekTo.
 */
package com.alipay.mobile.nebulauc.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Surface;

import com.alipay.mobile.nebula.util.H5Log;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.uc.webview.export.media.MediaPlayer;
import com.uc.webview.export.media.MediaPlayerListener;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;

@Keep
public class ExoPlayerImpl implements Player.EventListener, MediaPlayer {

	private static final String TAG = "mPaaSExoAudioPlayer";
	private SimpleExoPlayer mPlayer;
	private long mDuration;
	private MediaPlayerListener mListener;
	/**
	 * new Handler() binds to the constructing thread's Looper, so buffering polls run on that
	 * thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * -1 matches no Player state, so the first state callback is always handled.
	 */
	private int mLastState = -1;

	private boolean mHasPrepared = false;
	private boolean mHasBufferFinished = false;
	private OnBufferingUpdate mBufferingCallback = new OnBufferingUpdate();

	/**
	 * Reports the current percentage and reschedules itself every 300 ms until buffering reaches
	 * 100.
	 */
	private class OnBufferingUpdate implements Runnable {
		@Override
		public void run() {
			if (mPlayer != null) {
				int percent = mPlayer.getBufferedPercentage();
				ExoPlayerImpl.this.onBufferingUpdate(mPlayer, percent);
				if (percent < 100) {
					mHandler.postDelayed(mBufferingCallback, 300);
				} else {
					mHandler.removeCallbacks(mBufferingCallback);
				}
			}
		}
	}

	private Context mContext;

	public ExoPlayerImpl(Context context) {
		// If creation fails the error is only logged and mPlayer stays null, so execute then
		// returns false for every command.
		try {
			mContext = context;
			mPlayer = ExoPlayerFactory.newSimpleInstance(context);
			mPlayer.addListener(this);
			H5Log.d(TAG, "createPlayer");
		} catch (Throwable e) {
			H5Log.e(TAG, e);
		}
	}


	@Override
	public void setListener(MediaPlayerListener listener) {
		H5Log.d(TAG, "setListener");
		mListener = listener;
	}

	@Override
	public Object execute(String method, int arg1, int arg2, Object param) {
		if (!"getCurrentPosition".equals(method)) {
			H5Log.d(TAG, "execute " + method + " " + arg1 + " " + arg2 + " " + param);
		}

		// Known commands return true, except getCurrentPosition, which returns the boxed long
		// position; unknown ones return false.
		if (mPlayer == null) {
			return false;
		}

		switch (method) {
			case "setDataSource":
				H5Log.d(TAG, "setDataSource");
				// Expects a three-element array: a non-FileDescriptor first item, a Uri second and
				// an optional header map third. A non-array param does nothing yet still returns
				// true.
				if (param instanceof Object[]) {
					Object[] objects = (Object[]) param;
					if (objects.length != 3) {
						// These checks throw out of execute, unlike errors inside the try below,
						// which are only logged.
						throw new RuntimeException("invalid data source");
					}

					if (objects[0] instanceof FileDescriptor) {
						throw new RuntimeException("ijk MediaPlayer doesn't support FileDescriptor");
					}

					if (!(objects[1] instanceof Uri)) {
						throw new RuntimeException("invalid params " + objects[1]);
					}

					Uri uri = (Uri) objects[1];
					try {
						uri.toString();

						Map<String, String> params;

						if (objects[2] instanceof Map) {
							// The caller's map is used directly, so the removals below change it.
							params = (Map<String, String>) objects[2];
						} else {
							params = new HashMap<>();
						}

						params.remove("Referer");
						params.remove("referer");

						// Of the headers only User-Agent is used, defaulting to ucaudio when
						// missing or empty.
						String userAgent = params.get("User-Agent");
						if (TextUtils.isEmpty(userAgent)) {
							userAgent = "ucaudio";
						}

						// Produces DataSource instances through which media data is loaded.
						DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, 8000, 8000, true);
						// This is the MediaSource representing the media to be played.
						ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);

						// Prepare the player with the source.
						mPlayer.prepare(videoSource);
					} catch (Throwable e) {
						H5Log.e(TAG, "setDataSource", e);
					}
				}
				break;
			case "setVolume":
				// Expects a Float array with at least one element; only the first value is
				// applied.
				Float[] floats = (Float[]) param;
				mPlayer.setVolume(floats[0]);
				break;
			case "release":
				H5Log.d(TAG, "release");
				mPlayer.release();
				// Stops the buffering poll so it no longer queries the released player.
				mHandler.removeCallbacks(mBufferingCallback);
				break;
			case "getCurrentPosition":
				return mPlayer.getCurrentPosition();
			case "setSurface":
				// The param is ignored; setSurface only logs because audio has no surface.
				setSurface(null);
				break;
			case "start":
				H5Log.d(TAG, "start");
				mPlayer.setPlayWhenReady(true);
				break;
			case "seekTo":
				// Example: with mDuration 60000, a seek to 70000 is logged and ignored; before
				// onPrepared mDuration is 0, so every seek is rejected.
				if (arg1 < 0 || arg1 > mDuration || mDuration <= 0) {
					H5Log.d(TAG, "seekTo - invalid position: pos/duration " + arg1 + "/" + mDuration);
					break;
				}
				H5Log.d(TAG, "seekTo: " + arg1);
				mPlayer.seekTo(arg1);
				break;
			case "pause":
				H5Log.d(TAG, "pause");
				mPlayer.setPlayWhenReady(false);
				break;
			case "prepareAsync":
				H5Log.d(TAG, "prepareAsync audio no need");
				break;
			default:
				return false;
		}

		return true;
	}

	@Override
	public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

	}

	@Override
	public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

	}

	@Override
	public void onLoadingChanged(boolean isLoading) {

	}

	public void onIsPlayingChanged(boolean isPlaying) {

	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		H5Log.d(TAG, "onPlayerStateChanged " + playWhenReady + " " + playbackState);
		// Repeated callbacks with an unchanged state, such as pausing while READY, trigger
		// nothing.
		if (mLastState != playbackState) {
			switch (playbackState) {
				case Player.STATE_BUFFERING:
					// Removing before posting restarts the poll without running two copies of it.
					mHandler.removeCallbacks(mBufferingCallback);
					mHandler.post(mBufferingCallback);
					break;
				case Player.STATE_ENDED:
					onCompletion(mPlayer);
					break;
				case Player.STATE_IDLE:
					break;
				case Player.STATE_READY:
					onPrepared(mPlayer);
					break;
			}
		}
		mLastState = playbackState;
	}

	@Override
	public void onRepeatModeChanged(int repeatMode) {

	}

	@Override
	public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {
		// The exception type and renderer index become arg1 and arg2 of the onError message.
		onError(mPlayer, error.type, error.rendererIndex);
	}

	@Override
	public void onPositionDiscontinuity(int reason) {

	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

	}

	@Override
	public void onSeekProcessed() {
		onSeekComplete(mPlayer);
	}

	@Override
	public String toString() {
		return TAG;
	}



	public void onBufferingUpdate(final ExoPlayer player, final int percent) {
		// After 100 has been seen, later buffering updates from this instance are never reported,
		// even after a seek.
		if (mHasBufferFinished) {
			return;
		}
		// Set before the listener check, so a 100 seen while no listener is set is never reported
		// later.
		if (percent == 100) {
			mHasBufferFinished = true;
		}
		if (mListener == null) {
			return ;
		}
		H5Log.d(TAG, "onBufferingUpdate " + percent);
		mListener.onMessage("onBufferingUpdate", percent, 0, null);
	}

	public void onCompletion(ExoPlayer player) {
		if (mListener == null) {
			return ;
		}
		H5Log.d(TAG, "onCompletion ");
		mListener.onMessage("onCompletion", 0, 0, null);
	}

	public boolean onError(ExoPlayer player, int type, int rendererIndex) {
		if (mListener == null) {
			return false;
		}
		H5Log.d(TAG, "onError  " + type + " " + rendererIndex);
		mListener.onMessage("onError", type, rendererIndex, null);

		return true;
	}

	public void onPrepared(ExoPlayer player) {
		// Runs once per instance; later READY states, for example after rebuffering, do not resend
		// onPrepared.
		if (mHasPrepared) {
			return ;
		}
		mHasPrepared = true;
		if (mListener == null) {
			return ;
		}
		mDuration = player.getDuration();
		H5Log.d(TAG, "onPrepared: " + mDuration);
		// The duration is passed as arg1 in milliseconds, narrowed to int.
		mListener.onMessage("onPrepared", (int)mDuration, 0, null);
	}

	public void onSeekComplete(ExoPlayer player) {
		if (mListener == null) {
			return ;
		}
		H5Log.d(TAG, "onSeekComplete");
		mListener.onMessage("onSeekComplete", 0, 0, null);
	}

	private void setSurface(Surface surface) {
		H5Log.d(TAG, "audio setSurface not support");
	}
}
