/*
 * A list row that shows one nearby station: its photo, name, formatted distance, activity label
 * and a row of service tags. onFinishInflate caches the child views, and setStationInfo relies on
 * them, so the row must be inflated before it is bound. Only the row at position 0 shows a header;
 * its arrow toggles between a collapsed summary and the expanded list. The arrow reports each new
 * state through mListener, and the bound DTO is stored as the tag of the item layout.
 */
package com.milavan.wireless.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.foundation.widget.picpreview.PicturePreviewActivity;
import com.milavan.wireless.mtop.business.datamodel.StationServiceCodeEnum;
import com.milavan.wireless.mtop.datamodel.StationServiceInfoDTO;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.milavan.wireless.utils.uikit.ImageOperateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;

public class HomepageNearbyStationItemView extends LinearLayout {

	/**
	 * The constructor's Context, used to load resources and animations and to start the picture
	 * preview.
	 */
	Context mContext;
	/**
	 * Receives the new expanded state after each arrow tap; setStationInfo's click handler calls
	 * it, so it must be registered before the arrow is tapped.
	 */
	OnStationStatusChangedListener mListener;
	// 中间整个布局
	private View stationItemLayout;
	// 标题栏的view
	private View stationItemHeaderView;
	// 是否展开附近网点采取箭头表示
	boolean isNearbyStationArrowDown;
	/**
	 * Looked up only when binding position 0, then reused by the arrow's click handler.
	 */
	View mHomeNearbyStationArrow;
	private TextView mHomeNearbyStationSum;
	/**
	 * Both rotate animations are reloaded every time position 0 is bound.
	 */
	Animation mAnimRotateUp;
	Animation mAnimRotateDown;
	// 底部查看下方剩下网点
	private View mNearByStationFootView;
	private TextView stationName;
	private TextView stationDistance;
	private TextView activityName;
	ImageView stationPic;
	private ViewGroup tagsPanel;

	public HomepageNearbyStationItemView(Context context) {
		super(context);
		this.mContext = context;
	}

	public HomepageNearbyStationItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public HomepageNearbyStationItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	public void setOnStationArrowClickListener(OnStationStatusChangedListener listener) {
		 mListener = listener;
	}

	/**
	 * isStationViewArrowClose picks the header state for position 0: true shows the station body,
	 * false collapses the row to the count summary. sumStations only feeds that summary text.
	 */
	public void setStationInfo(final StationStationDTO stationInfo,
			int position, boolean isStationViewArrowClose, int sumStations) {
		// Seeds the toggle so the first arrow tap flips from the state the row was bound with.
		isNearbyStationArrowDown = isStationViewArrowClose;
		// Unlike the views cached in onFinishInflate, the footer is looked up again on each bind.
		mNearByStationFootView = this
				.findViewById(R.id.nearby_station_footview);
		// Other rows hide the header and footer and always show their body.
		if (position == 0) {
			stationItemHeaderView.setVisibility(View.VISIBLE);
			stationItemHeaderView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			mHomeNearbyStationSum = (TextView) this
					.findViewById(R.id.home_nearby_station_sum);
			mHomeNearbyStationArrow = stationItemHeaderView
					.findViewById(R.id.home_nearby_station_arrow);
			mAnimRotateUp = AnimationUtils.loadAnimation(
					mContext, R.anim.anim_arrow_rotate_up);
			mAnimRotateDown = AnimationUtils.loadAnimation(
					mContext, R.anim.anim_arrow_rotate_down);
			// Collapsed summary: the arrow is rotated up, the footer is shown, the body is GONE,
			// and for sumStations 12 the text reads "附近5km内12个驿站".
			if (!isStationViewArrowClose) {
				mHomeNearbyStationArrow.startAnimation(mAnimRotateUp);
				mNearByStationFootView.setVisibility(View.VISIBLE);
				mHomeNearbyStationSum.setVisibility(View.VISIBLE);
				mHomeNearbyStationSum.setText("附近5km内"
						+ sumStations + "个驿站");
				mHomeNearbyStationSum.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				stationItemLayout.setVisibility(View.GONE);
			} else {
				stationItemLayout.setVisibility(View.VISIBLE);
				mNearByStationFootView.setVisibility(View.GONE);
				mHomeNearbyStationSum.setVisibility(View.GONE);
			}
			// Example: bound with true, the first tap rotates up, stores false and reports false.
			// The next tap logs the statistics event, rotates down and reports true. Only the
			// change to true is logged.
			mHomeNearbyStationArrow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isNearbyStationArrowDown) {
						mHomeNearbyStationArrow.startAnimation(mAnimRotateUp);
						isNearbyStationArrowDown = false;
						mListener.onNeedShowAllStationStatusChanged(false);
					} else {
						MilavanStatistics
								.ctrlClickForLogin("nearbystationunfold");
						mHomeNearbyStationArrow.startAnimation(mAnimRotateDown);
						isNearbyStationArrowDown = true;
						mListener.onNeedShowAllStationStatusChanged(true);
					}
				}
			});
		} else {
			stationItemHeaderView.setVisibility(View.GONE);
			mNearByStationFootView.setVisibility(View.GONE);
			stationItemLayout.setVisibility(View.VISIBLE);
		}
		final String picUrl = stationInfo.picUrl;
		if (!TextUtils.isEmpty(picUrl)) {
			stationPic.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							PicturePreviewActivity.class);
					// The preview gets a CDN thumbnail URL built from picUrl with size 400, not
					// the raw URL.
					intent.putExtra("url", ThumbnailsUtil.getCustomCdnThumbURL(
							picUrl, 400));
					mContext.startActivity(intent);
				}
			});
			// The remote load is skipped unless the universal ImageLoader singleton is
			// initialised; package_default_icon is the placeholder.
			if (ImageLoader.getInstance().isInited()) {
				ImageLoaderHelper.getInstance().displayRemoteImage(picUrl,
						stationPic, 0, R.drawable.package_default_icon, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
								// After loading, the shown image is replaced by a rounded-corner
								// copy with radius 8, provided the conversion returns a bitmap.
								if (loadedImage != null) {
									Bitmap bitmap = ImageOperateUtil
											.convertToRoundedCorner(loadedImage,
													8);
									if (bitmap != null && stationPic != null) {
										stationPic.setImageBitmap(bitmap);
									}
								}
							}
						});
			}
		} else {
			// Clears the listener so a reused row does not open the previous station's picture.
			stationPic.setOnClickListener(null);
			stationPic.setImageResource(R.drawable.package_default_icon);
		}

		// A null name is shown as empty text rather than "null".
		String stationNameStr = "";
		if (stationInfo.stationName != null) {
			stationNameStr = stationInfo.stationName;
		}
		stationName.setText(stationNameStr);

		StringBuilder distanceBuilder = new StringBuilder();
		// Values of 1000 or more are divided by 1000 and shown in kilometres with at most one
		// decimal. Smaller values show as whole metres, e.g. 850 gives "850" plus the metre unit.
		// A null distance leaves the builder empty, so the text is cleared.
		if (stationInfo.distance != null) {
			String unit;
			double distance = stationInfo.distance;
			DecimalFormat df;
			if (stationInfo.distance >= 1000) {
				unit = mContext.getString(R.string.unit_kilometer);
				distance = stationInfo.distance / 1000;
				df = new DecimalFormat("##.#");
			} else {
				unit = mContext.getString(R.string.unit_meter);
				df = new DecimalFormat("##");
			}
			distanceBuilder.append(df.format(distance)).append(unit);
		}
		stationDistance.setText(distanceBuilder);

		// The activity label is hidden when the name is null or empty.
		if (!TextUtils.isEmpty(stationInfo.stationActivityName)) {
			activityName.setVisibility(View.VISIBLE);
			activityName.setText(stationInfo.stationActivityName);
		} else {
			activityName.setVisibility(View.GONE);
		}

		// Removes tags from an earlier bind before adding new ones, because rows are rebound.
		tagsPanel.removeAllViews();
		if (stationInfo.getStationServiceInfos() != null) {
			tagsPanel.setVisibility(View.VISIBLE);
			// PICK_SERVICE and SCHOOL_PICK share one slot: whichever comes first gets a tag and
			// later pickup codes are skipped. Example: [PICK_SERVICE, SCHOOL_PICK, X] yields tags
			// for PICK_SERVICE and X. Codes that map to an empty value add no tag.
			boolean isShowOneServiceTag = false;
			for (StationServiceInfoDTO serviceInfoDTO : stationInfo
					.getStationServiceInfos()) {
				String serviceCode = StationServiceCodeEnum
						.getStationServiceByCode(serviceInfoDTO
								.getServiceCode());
				if (!TextUtils.isEmpty(serviceCode)) {
					if (serviceCode
							.equals(StationServiceCodeEnum.PICK_SERVICE
									.getValue())
							|| serviceCode
									.equals(StationServiceCodeEnum.SCHOOL_PICK
											.getValue())) {
						if (!isShowOneServiceTag) {
							isShowOneServiceTag = true;
						} else {
							continue;
						}
					}
					// Each tag is white 10sp centred text on station_tag, with a left margin of
					// common_margin5 and horizontal padding of gallery_grid_ver_space. The two
					// extra tags below repeat this styling.
					TextView tagView = new TextView(mContext);
					tagView.setBackgroundDrawable(mContext.getResources()
							.getDrawable(R.drawable.station_tag));
					tagView.setTextColor(mContext.getResources().getColor(
                            R.color.white));
					tagView.setTextSize(10);
					tagView.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(
							mContext.getResources().getDimensionPixelSize(
									R.dimen.common_margin5), 0, 0, 0);
					tagView.setLayoutParams(params);
					int padding = mContext.getResources().getDimensionPixelSize(
							R.dimen.gallery_grid_ver_space);
					tagView.setPadding(padding, 0, padding, 0);
					tagView.setText(StationServiceCodeEnum
							.getStationServiceByCode(serviceInfoDTO
									.getServiceCode()));
					tagsPanel.addView(tagView);
				}
			}
		}

		// Added after the service tags whether or not the service list was null.
		if (stationInfo.isKuaidiNoHand()) {
			TextView expressOrderTagView;
			expressOrderTagView = new TextView(mContext);
			expressOrderTagView.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.station_tag));
			expressOrderTagView.setTextColor(mContext.getResources().getColor(
                    R.color.white));
			expressOrderTagView.setTextSize(10);
			expressOrderTagView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(
					mContext.getResources().getDimensionPixelSize(
							R.dimen.common_margin5), 0, 0, 0);
			expressOrderTagView.setLayoutParams(params);
			expressOrderTagView.setText(mContext.getResources().getString(
											R.string.express_order_auto_tag));
			int padding = mContext.getResources().getDimensionPixelSize(
					R.dimen.gallery_grid_ver_space);
			expressOrderTagView.setPadding(padding, 0, padding, 0);
			tagsPanel.addView(expressOrderTagView);
		}

		// Added last, so the order is service tags, express tag, then the Alipay tag.
		if (stationInfo.isSupportAlipay()) {
			TextView alipayTagView;
			alipayTagView = new TextView(mContext);
			alipayTagView.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.station_tag));
			alipayTagView.setTextColor(mContext.getResources().getColor(
                    R.color.white));
			alipayTagView.setTextSize(10);
			alipayTagView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(
					mContext.getResources().getDimensionPixelSize(
							R.dimen.common_margin5), 0, 0, 0);
			alipayTagView.setLayoutParams(params);
			alipayTagView.setText(mContext.getResources().getString(
					R.string.alipay_tag));
			int padding = mContext.getResources().getDimensionPixelSize(
					R.dimen.gallery_grid_ver_space);
			alipayTagView.setPadding(padding, 0, padding, 0);
			tagsPanel.addView(alipayTagView);
		}

		// Other code can read the bound station back from the item layout's tag.
		stationItemLayout.setTag(stationInfo);
	}

	/**
	 * Caches the child views from the inflated layout. Each id must exist in the XML, or
	 * setStationInfo will dereference null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		stationName = (TextView) findViewById(R.id.station_result_station_name_text_view);
		stationDistance = (TextView) findViewById(R.id.station_result_station_distance_text_view);
		activityName = (TextView) findViewById(R.id.station_activity_name_tv);
		stationPic = (ImageView) findViewById(R.id.station_result_pic_image_view);
		tagsPanel = (ViewGroup) findViewById(R.id.station_result_tags_layout);
		stationItemLayout = findViewById(R.id.station_item_layout);
		stationItemHeaderView = findViewById(R.id.home_nearby_station_header);
	}
}
