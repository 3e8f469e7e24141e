/*
 * Previews a local video, lets the user pick a trim range and a live filter, and exports the
 * edited clip as the activity result. onCreate reads intent extras, builds the views, and opens an
 * APVideoEditor that supplies the real duration, the strip thumbnails and the final cut. init then
 * creates an APVideoEffect whose input SurfaceTexture becomes the player's output, so the chosen
 * filter shows in the preview. Range changes arrive through mEditUpdateListener, and the progress
 * listener keeps playback looping inside that range, with isOnEditing and isResumed shared between
 * them to gate playback. Tapping done sends the range and filter id to the editor, and
 * onVideoCutFinished turns the reply into a PhotoInfo and finishes.
 */
package com.alipay.mobile.beehive.photo.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.video.APVideoCutCallback;
import com.alipay.android.phone.mobilecommon.multimedia.video.APVideoThumbnailListener;
import com.alipay.android.phone.mobilecommon.multimedia.video.data.APVideoCutRsp;
import com.alipay.android.phone.mobilecommon.multimedia.video.data.APVideoThumbnailReq;
import com.alipay.android.phone.mobilecommon.multimedia.video.data.APVideoThumbnailRsp;
import com.alipay.mobile.beehive.capture.modle.Filter;
import com.alipay.mobile.beehive.global.impl.BeehiveBaseFragmentActivity;
import com.alipay.mobile.beehive.photo.data.VideoEditInfo;
import com.alipay.mobile.beehive.photo.util.CommonUtils;
import com.alipay.mobile.beehive.photo.util.PhotoLogger;
import com.alipay.mobile.beehive.photo.util.VideoUtils;
import com.alipay.mobile.beehive.photo.view.video.FilterSelectView;
import com.alipay.mobile.beehive.photo.view.video.VideoCompressDialog;
import com.alipay.mobile.beehive.photo.view.video.VideoCutWrapView;
import com.alipay.mobile.beehive.service.PhotoInfo;
import com.alipay.mobile.beehive.service.impl.PhotoServiceImpl;
import com.alipay.mobile.beehive.video.base.view.YoukuVideoPlayView;
import com.alipay.mobile.beephoto.R;
import com.alipay.xmedia.effect.api.APEffectService;
import com.alipay.xmedia.effect.api.APFilter;
import com.alipay.xmedia.effect.api.APVideoEffect;
import com.alipay.xmedia.videoeditor.api.APVideoEditReq;
import com.alipay.xmedia.videoeditor.api.APVideoEditService;
import com.alipay.xmedia.videoeditor.api.APVideoEditor;

/**
 * Acts as click listener for the back and done buttons, and as the APVideoCutCallback that
 * receives export progress and completion.
 */
public class VideoPreviewEditActivityWithFilter extends BeehiveBaseFragmentActivity implements View.OnClickListener,APVideoCutCallback{
	private static final String TAG = "VideoPreviewEditActivityWithFilter";
	/**
	 * Business id passed to both the editor factory and the effect factory.
	 */
	private static final String BIZ_BEEHIVE_VIDEO_EDIT = "BIZ_BEEHIVE_VIDEO_EDIT";
	private YoukuVideoPlayView videoPlayView;
	private FilterSelectView vFilterSelect;
	private VideoCutWrapView videoCutView;

	private ImageButton ibBack;
	private Button btnDone;
	private TextView tvTitle;
	private TextView tvTimeIndicator;
	private VideoCompressDialog mProgressDialog;

	/**
	 * Wraps the effect's input SurfaceTexture; the player draws decoded frames into it so the
	 * effect can filter them. Released and nulled in onDestroy.
	 */
	private Surface mPreviewSurface;
    private APVideoEffect mVideoEffect;
    private SurfaceTexture surfaceTexture;

	/** 正在编辑中 */
	private boolean isOnEditing;
	/** 视频界面是否恢复状态 */
	private boolean isResumed;
	/** 输入的视频参数 */
	VideoEditInfo mVideoInfo;
    /** 原视频最长几毫秒 */
    int mVideoTimeLimit;

	/**
	 * Selected range in player milliseconds. Both stay 0 until the cut view first calls
	 * onVideoEditFinish, which is why onResume refuses to play while cutEndTime is not positive.
	 */
	private int cutBeginTime, cutEndTime;
	private String mVideoPath;
	/**
	 * Set when an export starts; used only to log how long the cut took.
	 */
	private long cutStartAt;
	private boolean isShowTimeIndicator;
	APVideoEditor mEditor ;

	private ViewGroup vCutTitle,vFilterTitle;
	/**
	 * Last filter picked in the filter panel; while null, the edit request is sent without a
	 * filter id.
	 */
	private Filter mCurrentFilter;

	/** 实现者播放组件的进度回调,用于更新更新剪切进度 */
	private YoukuVideoPlayView.OnProgressUpdateListener mPlayProgressListener = new YoukuVideoPlayView.OnProgressUpdateListener() {
		@Override
		public void onProgressUpdate(final long position, long duration) {
			// The view updates below are posted to the UI thread rather than run in the callback's
			// own thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// While the user drags the range, progress updates are ignored so the marker
					// does not fight the drag.
					if (isOnEditing) {
						return;
					}
					// Position as a percentage of the selected range, for example begin 2000, end
					// 7000, position 4500 gives 2500 / 5000 * 100 = 50.
					int progressAtRange = (int) (1.0f * (position - cutBeginTime) / (cutEndTime - cutBeginTime)
							* 100.0f);
					videoCutView.setPlayingProgress(progressAtRange);
					// Reaching the range end jumps back to its start, looping the selection;
					// skipped while paused so a background activity is not restarted.
					if (position >= cutEndTime && isResumed) {
						videoPlayView.seekTo(cutBeginTime);
					}

				}
			});
		}
	};

	/**
	 * 视频剪切信息变更监听器
	 */
	private VideoCutWrapView.OnVideoEditInfoUpdateListener mEditUpdateListener = new VideoCutWrapView.OnVideoEditInfoUpdateListener() {

		@Override
		public void onVideoEditFinish(int beginTimeAtPlayer, int endTimeAtPlayer) {
			// Drag finished: clearing the flag lets the progress listener work again before
			// playback restarts at the new start.
			isOnEditing = false;
			// 下次播放位置
			cutBeginTime = beginTimeAtPlayer;
			cutEndTime = endTimeAtPlayer;
			PhotoLogger.d(TAG,"-> Start play at " + beginTimeAtPlayer + " to " + endTimeAtPlayer);
			if (isResumed) {
				doPlay(cutBeginTime);
			}
			pendingUpdateTimeIndicator(beginTimeAtPlayer, endTimeAtPlayer);
		}

		@Override
		public void onEditStart(boolean playing) {
			// Progress is reset and playback paused for the duration of the drag;
			// onVideoEditFinish resumes it.
			isOnEditing = true;
			videoCutView.setPlayingProgress(0);
			if (playing) {
				videoPlayView.pause();
			}
		}
	};

	/**
	 * Shows "selected/total" in seconds with one decimal, only while the indicator is visible. For
	 * example begin 1200, end 5600 gives 4400 / 100 = 44, rounded 44, / 10 = 4.4; a duration of
	 * 12345 gives 123.45, rounded 123, so 12.3. Without a positive duration the text is cleared.
	 */
	private void pendingUpdateTimeIndicator(int beginTimeAtPlayer, int endTimeAtPlayer) {
		if(tvTimeIndicator.getVisibility() == View.VISIBLE){
			if(mVideoInfo != null && mVideoInfo.videoDuration>0){
				String indicatString = (Math.round((endTimeAtPlayer -beginTimeAtPlayer)/100f) / 10f) + "秒"+ "/"
						+ (Math.round(mVideoInfo.videoDuration/100f) / 10f) + "秒";
				tvTimeIndicator.setText(indicatString);
			}  else {
				tvTimeIndicator.setText("");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Invalid extras end the activity before any view, editor or effect is created, so those
		// fields stay null; onDestroy checks them for that reason.
		if (!parseParams()) {
			PhotoLogger.w(TAG, "Invalid params,finish activity!");
			finish();
			return;
		}
		setContentView(R.layout.activity_video_preview_edit_with_filter);
		ibBack = (ImageButton) findViewById(R.id.bt_back);
		CommonUtils.setTitleBarBackDrawable(ibBack);
		ibBack.setOnClickListener(this);
		btnDone = (Button) findViewById(R.id.bt_finish);

		btnDone.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_index);
		tvTitle.setText(getString(R.string.str_video_preview));
		tvTimeIndicator = (TextView) findViewById(R.id.tv_time_indicator);
		tvTimeIndicator.setVisibility(isShowTimeIndicator?View.VISIBLE:View.GONE);
		vFilterSelect = (FilterSelectView) findViewById(R.id.cv_filter_select_view);
		vCutTitle = (ViewGroup) findViewById(R.id.ll_cut_title);
		vFilterTitle = (ViewGroup) findViewById(R.id.ll_filter_title);
		videoCutView = (VideoCutWrapView) findViewById(R.id.video_cut_view);

		videoPlayView = (YoukuVideoPlayView) findViewById(R.id.video_play_view);
		videoPlayView.setOnProgressUpateListener(mPlayProgressListener);

		videoCutView.setOnVideoEditInfoUpdateListener(mEditUpdateListener);

		mEditor = APVideoEditService.createVideoEditor(BIZ_BEEHIVE_VIDEO_EDIT ,mVideoPath);
		mEditor.init(this,mVideoPath);
		// The editor's measured duration replaces the one from the intent, so thumbnails and the
		// indicator use the real length.
		int afterVideoTime =mEditor.getVideoInfo().duration;
		PhotoLogger.d(TAG,"Before = " + mVideoInfo.videoDuration + "->After = " + afterVideoTime);
		mVideoInfo.videoDuration = afterVideoTime;
		// The listener must be in place before the adapter starts requesting thumbnails.
		mEditor.setVideoThumbnalListener(mThumbLoadListener);
		videoCutView.setVideoThumbAdapter(videoCutView.new VideoThumbAdapter() {

			@Override
			protected void onLoadAnimTarget(int index, ImageView imageView) {
				// Thumbnails are spaced evenly over the duration, for example duration 10000 with
				// 10 thumbs puts index 3 at 3000 ms. Falls back to mVideoTimeLimit when no
				// positive duration is known.
				int videoTimeLimit = mVideoTimeLimit;
				if(mVideoInfo != null && mVideoInfo.videoDuration>0){
					videoTimeLimit = (int)mVideoInfo.videoDuration;
				}
				int thumbTime = videoTimeLimit * index/videoCutView.getThumbCount();
				// The request tags the ImageView, so a thumbnail that arrives after the view was
				// reused for another index is dropped.
				final APVideoThumbnailReq thumbnailReq = new AnimParameter(imageView);
				thumbnailReq.inPixelWidth = 96;
				thumbnailReq.coreTime = thumbTime;
				mEditor.getThumbnail(thumbnailReq);
			}
		});
		videoPlayView.setAutoFitCenter();
		videoPlayView.setLooping(true);
		vFilterSelect.setUpData();
		// A pick is applied to the live preview through mVideoEffect and remembered for the export
		// request.
		vFilterSelect.setSelectListener(new FilterSelectView.FilterSelectListener() {
			@Override
			public void onFilterSelected(Filter filter) {
				PhotoLogger.d(TAG,"Set filter id = " + filter.filterId);
				mCurrentFilter = filter;
				APFilter apFilter = new APFilter();
				apFilter.setFilterId(filter.filterId);
				mVideoEffect.applyEffect(apFilter);
			}
		});
		// Panels are wired first; init then creates the effect and afterwards the player.
		doInitPanel();
		init();

	}

	private void doInitPanel() {
		vFilterTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPanel(vFilterTitle);
			}
		});

		vCutTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPanel(vCutTitle);
			}
		});

		// The filter panel is the one shown at start.
		selectPanel(vFilterTitle);
	}


	private boolean parseParams(){
		mVideoInfo = (VideoEditInfo) getIntent().getSerializableExtra("KEY_EXTRA_VIDEO_INFO");
        // Limit defaults to 10000 ms when the extra is absent; it is only used when no duration is
        // known.
        mVideoTimeLimit = getIntent().getIntExtra("KEY_EXTRA_TIME_LIMIT",10000);
        PhotoLogger.d(TAG,"Video time limit = " + mVideoTimeLimit);
		if(mVideoInfo == null ){
			PhotoLogger.w(TAG, "Params invalid.");
			return false;
		}
		// The file path is derived from the info object; an empty path is rejected like a missing
		// info.
		mVideoPath = VideoUtils.getVideoAbsPath(mVideoInfo);
		if(TextUtils.isEmpty(mVideoPath)){
			PhotoLogger.w(TAG,"Video path invalid,which = " + mVideoPath);
			return false;
		}
		isShowTimeIndicator = getIntent().getBooleanExtra("isShowVideoTimeIndicator", false);
		return true;
	}

	public void init() {
        // The effect must exist before the player is set up, because the prepared callback uses
        // mPreviewSurface and mVideoEffect.
        initEffect();
        initPlayer();
    }

	private void initEffect(){
        mVideoEffect = APEffectService.createVideoEffector(BIZ_BEEHIVE_VIDEO_EDIT);
		mVideoEffect.init(getApplicationContext());
		// The effect renders its filtered output into the play view's container, while the player
		// itself only feeds the input surface.
		mVideoEffect.setViewContainer(videoPlayView);
		surfaceTexture = mVideoEffect.getInputSurfaceTexture();
		mPreviewSurface = new Surface(surfaceTexture);
	}


	private void initPlayer() {
		try {
			videoPlayView.setOnPreparedListener(new YoukuVideoPlayView.OnPreparedListener() {
				@Override
				public void onPrepared(Bundle bundle) {
					// Routes the player's frames into the effect's input surface.
					videoPlayView.setPlayerSurface(mPreviewSurface);
                    int videoWidth = bundle.getInt("videoWidth");
                    int videoHeight = bundle.getInt("videoHeight");

                    // When the player reports no usable size, the dimensions from the intent are
                    // used instead.
                    if ((videoWidth <= 0 || videoHeight <= 0) && mVideoInfo != null) {
                        PhotoLogger.d(TAG,"Prepared return width and height invalid.");
                        videoWidth = mVideoInfo.videoWidth;
                        videoHeight = mVideoInfo.videoHeight;
                    }
                    PhotoLogger.d(TAG,"VideoPlayer#onPrepared### width = " + videoWidth+ ",height = " + videoHeight);
                    if (videoWidth > 0 && videoHeight > 0) {
                        PhotoLogger.d(TAG,"VideoPlayer#onPrepared Setup width = " + videoWidth + ", height = " + videoHeight);
                        if(surfaceTexture != null){
                        	// Sizes the texture's buffers and the effect's frame to the video, so
                        	// both work at the source resolution.
                        	surfaceTexture.setDefaultBufferSize(videoWidth, videoHeight);
                        }
                        mVideoEffect.setFrameSize(videoWidth, videoHeight);
                    } else {
                        PhotoLogger.d(TAG,"VideoPlayer#onPrepared parse width and height invalid!");
                    }
				}
			});

			setupPLayer();

		} catch (Exception e) {
			PhotoLogger.error(TAG, "MediaPlayer play fail",e);
		}
	}

	private void setupPLayer() {

		Bundle params = new Bundle();
		// Direct playback of a local file, with the path used as both video id and URL.
		params.putBoolean("isDirectly", true);
		params.putString("videoId", mVideoPath);
		params.putString("directlyUrl", mVideoPath);
		videoPlayView.setVideoParams(params);
		Bundle configParams = new Bundle();
		configParams.putString("appId", PhotoServiceImpl.sCallerAPPId);
		configParams.putString("appVersion", "");
		videoPlayView.setConfigParams(configParams);
		// Makes the player render into the surface given in onPrepared instead of its own view.
		videoPlayView.setUsingExternalSurface(true);
	}


	@Override
	protected void onDestroy() {
		// Each resource is null-checked because onCreate may have returned early after parseParams
		// failed.
		super.onDestroy();
		if(mEditor != null){
			PhotoLogger.d(TAG,"Release video editor.");
			mEditor.release();
		}
		if(mVideoEffect != null){
			PhotoLogger.d(TAG,"Release video effect.");
			mVideoEffect.release();
		}
		if(videoPlayView != null){
			PhotoLogger.d(TAG,"Release videoPlay view.");
			videoPlayView.stop();
			videoPlayView.release();
		}
		if(mPreviewSurface != null){
			PhotoLogger.d(TAG,"Release preview surface.");
			mPreviewSurface.release();
			mPreviewSurface = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnDone) {
			doCutVideo();
		} else if (v == ibBack) {
			finish();
		}
	}

	private void doCutVideo() {
        // The request uses whatever range is current, which is 0 to 0 if the cut view never
        // reported one.
        APVideoEditReq editReq = new APVideoEditReq();
        editReq.startPositon = cutBeginTime;
        editReq.endPosition = cutEndTime;
		if(mCurrentFilter != null){
			editReq.filterId = mCurrentFilter.filterId;
		}
        editReq.videoPath = mVideoPath;
		// Preview is paused so it does not keep playing during the export.
		if(videoPlayView.isPlaying()){
			videoPlayView.pause();
		}
		// The dialog is updated by onProgress and dismissed in onVideoCutFinished.
		mProgressDialog = VideoCompressDialog.buildAndShow(this);
		cutStartAt = System.currentTimeMillis();
        PhotoLogger.debug(TAG,"CutVideo params = " + JSONObject.toJSONString(editReq));
		mEditor.startEdit(editReq,this);
	}

	@Override
	public void onVideoCutFinished(final APVideoCutRsp rsp) {
		//必须在ui线程调用
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// A failed dismiss is only logged so that the result is still delivered.
					mProgressDialog.dismiss();
				} catch (Exception e) {
					PhotoLogger.error(TAG,e);
				}
				// A negative code means the cut failed: an alert is shown and the activity stays
				// open for another try.
				if(rsp.errCode < 0){
					PhotoLogger.d(TAG, "Cut video error,code = " + rsp.errCode);
					VideoPreviewActivity.alertCytFailedByErrorCode(rsp.errCode, VideoPreviewEditActivityWithFilter.this);
					return ;
				}
				PhotoLogger.d(TAG,"Video cut cost: " + (System.currentTimeMillis() - cutStartAt) + ", rsp:" + JSONObject.toJSONString(rsp));
				// The result starts from the input info and is overwritten with the output path
				// (rsp.id), duration, size and dimensions.
				PhotoInfo photoInfo = VideoEditInfo.rollback(mVideoInfo);
				photoInfo.setModifiedTime(System.currentTimeMillis());
				photoInfo.setPhotoPath(rsp.id);
                photoInfo.setVideoDuration(rsp.duration);
                photoInfo.setPhotoSize( rsp.size);
				//有效视频宽高
				int[] wh = VideoUtils.getWidthAndHeightConsiderRotation(rsp.targetWidht,rsp.targetHeight,rsp.rotation);
				photoInfo.setVideoWidth(wh[0]);
				photoInfo.setVideoHeight(wh[1]);
				// The result is passed on with the original intent before finishing with
				// RESULT_OK.
				VideoPreviewActivity.notifyResult(getIntent(), photoInfo);
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the flag stops the progress loop and onVideoEditFinish from restarting playback
		// while in the background.
		isResumed = false;
		if (videoPlayView.isPlaying()) {
			PhotoLogger.d(TAG,"onPause, stop play.");
			videoPlayView.pause();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		// Until the cut view has reported a range there is nothing to play.
		if(cutEndTime <= 0 ){
			//还没有复赋值
			PhotoLogger.d(TAG,"OnResume,but cutEndTime invalid,do nothing");
			return;
		}
		if (!videoPlayView.isPlaying()) {
			PhotoLogger.d(TAG,"onResume, start play.");
			doPlay(cutBeginTime);
		}
	}

	private void doPlay(int beginTime) {
		PhotoLogger.d(TAG,"doPlay### beginTime = " + beginTime);
		// A position not above 0 means playback never started, so start is called; otherwise it
		// seeks back to the range start.
		if(videoPlayView.getCurrentPosition() <=0 ){
			PhotoLogger.d(TAG,"CurrentPosition <=0 ,call start.");
			videoPlayView.start();
		}else{
			PhotoLogger.d(TAG,"CurrentPosition >0 ,call seek.");
			videoPlayView.seekTo(beginTime);
		}
	}

	/** 缩略图加载监听器 */
	private APVideoThumbnailListener mThumbLoadListener = new APVideoThumbnailListener() {

		@Override
		public void onGetThumbnail(final APVideoThumbnailReq req, final APVideoThumbnailRsp rsp) {
			// Thumbnails arriving once the activity is finishing are dropped.
			if(isFinishing()){
				return ;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(req instanceof AnimParameter){
						((AnimParameter) req).setThumbnail(rsp.bitmap);
					}
				}
			});
		}

	};

	/**
	 * Thumbnail request bound to one ImageView; the view's tag always holds the latest request, so
	 * only that request may set its bitmap.
	 */
	final class AnimParameter extends APVideoThumbnailReq {

		private ImageView imageView;

		public AnimParameter(ImageView imageView) {
			this.imageView = imageView;
			// Clears the old bitmap and claims the view for this request, replacing any earlier
			// request's tag.
			this.imageView.setImageBitmap(null);
			this.imageView.setTag(this);
		}
		private boolean isCurrentTarget() {
			// Identity comparison: true only if no newer request has retagged the view since.
			return imageView.getTag() == this;
		}

		public void setThumbnail(Bitmap thumbnail) {
			if (isCurrentTarget()) {
				imageView.setImageBitmap(thumbnail);
			}else{
				PhotoLogger.d(TAG,"Target changed.");
			}
		}
	};
	@Override
	public void onProgress(APVideoCutRsp rsp) {
		PhotoLogger.d(TAG,"Progress = " + rsp.progress);
		// Progress can arrive only after doCutVideo created the dialog; the check guards against a
		// null dialog anyway.
		if(mProgressDialog != null){
			mProgressDialog.updateProgress(rsp.progress);
		}
	}

	/**
	 * Highlights the chosen tab in blue and the other in white, shows the chosen panel and sets
	 * the other INVISIBLE so it keeps its layout space. The GONE defaults are always replaced by
	 * one of the two branches.
	 */
	private void selectPanel(ViewGroup viewGroup){
		int filterTextColor =  Color.parseColor("#1677FF");
		int cutTextColor =  Color.parseColor("#FFFFFF");
		int filterVisibility = View.GONE;
		int cutVisibility = View.GONE;

		if(viewGroup == vCutTitle){
			filterTextColor =  Color.parseColor("#FFFFFF");
			cutTextColor =  Color.parseColor("#1677FF");
			filterVisibility = View.INVISIBLE;
			cutVisibility = View.VISIBLE;
		}else {
			filterTextColor =  Color.parseColor("#1677FF");
			cutTextColor =  Color.parseColor("#FFFFFF");
			filterVisibility = View.VISIBLE;
			cutVisibility = View.INVISIBLE;
		}

		((TextView)vFilterTitle.findViewById(R.id.tv_filter_title)).setTextColor(filterTextColor);
		vFilterTitle.findViewById(R.id.v_filter_selected_hint).setVisibility(filterVisibility);
		((TextView)vCutTitle.findViewById(R.id.tv_cut_title)).setTextColor(cutTextColor);
		vCutTitle.findViewById(R.id.v_cut_selected_hint).setVisibility(cutVisibility);
		vFilterSelect.setVisibility(filterVisibility);
		videoCutView.setVisibility(cutVisibility);
	}

	@Override
	protected String getSpmID(){
		return "a310.b3492";
	}

	@Override
	protected Object getSpmObject() {
		return this;
	}
}
