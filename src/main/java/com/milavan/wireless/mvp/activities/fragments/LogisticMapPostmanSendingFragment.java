/*
 * Shows a delivery map with two markers, one for the recipient and one for the courier, joined by
 * a dotted straight line, above a courier card with avatar, name, an optional call button and a
 * notice text. The data arrives as a serializable argument under "map_info_data". onViewCreated
 * splits it into the end node and the delivery node, binds the views, builds the map and markers
 * in initView, and then forwards onCreate to the MapView. Marker avatars may load asynchronously
 * and are posted back to the UI thread only while an activity is attached. When the map reports it
 * has loaded, the camera is fitted to the known points, and the remaining lifecycle calls are
 * forwarded to the MapView.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.mtop.response.data.PackageMapDO;
import com.milavan.wireless.mtop.response.data.PackageMapModeInfo;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.PhoneUtils;

import unnamed.AppLogger;
import com.milavan.wireless.components.imageloader.ImageLoaderManager;
import unnamed.ResourceIds;
import unnamed.BasePresenter;

/**
 * 包裹正在配送地图中，派件员配送中的Fragment
 */
public class LogisticMapPostmanSendingFragment
    extends BaseFragment
    implements View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

  /**
   * Extra height in dp, added once above and once below the mask, so the mask is taller than it is
   * wide.
   */
  private static final int CENTER_MASK_OFFSET = 5;
  /**
   * Padding in dp kept between the fitted points and the map edge; converted to pixels before use.
   */
  private static final int MAP_CENTER_PADDING = 50;
  public static final String TAG = LogisticMapPostmanSendingFragment.class.getName();
  /**
   * Width passed to PolylineOptions for the dotted courier-to-recipient line.
   */
  private static final int LINE_BETWEEN_MARKER_WIDTH = 8;

  private View mContentView;
  private MapView mapView;
  private AMap aMap;
  private UiSettings mUiSettings;
  /**
   * Written only by animateToCamera, from whichever of the two nodes are present.
   */
  private LatLngBounds mBounds;
  private PackageMapModeInfo mPackageMapModeInfo;
  /**
   * Null when the argument is missing or has no end node; every use below checks this or is
   * reached only after such a check.
   */
  private PackageMapDO mEndPackageMapDO;//用户所在位置Marker对象
  private PackageMapDO mPostmanPackageMapDO;//派件员所在位置Marker对象
  private ImageView mMapMaskImageView;
  private ImageView mPostmanPortalImageView;
  private TextView mPostmanNameTextView;
  private ImageView mPostmanCallImageView;
  private TextView mTipTextView;


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated with a null parent, so layout params declared on the layout's root element are not
    // applied here.
    mContentView = inflater.inflate(ResourceIds.layout.logistic_map_postman_sending_fragment, null);
    return mContentView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Bundle bundle = getArguments();
    if (bundle != null) {
      // Stays null if the key is absent, which leaves both node fields null and skips markers,
      // line and courier card.
      mPackageMapModeInfo = (PackageMapModeInfo) bundle.getSerializable("map_info_data");
    }

    if (mPackageMapModeInfo != null) {
      mEndPackageMapDO = mPackageMapModeInfo.endNode;
      mPostmanPackageMapDO = mPackageMapModeInfo.deliveryNode;
    }

    // Views must be bound before initView, because initMap and setMapAndMaskLayoutParams read
    // mapView and the mask.
    mapView = (MapView)mContentView.findViewById(ResourceIds.id.map);
    mMapMaskImageView = (ImageView) mContentView.findViewById(ResourceIds.id.center_mask_imageview);
    mPostmanPortalImageView = (ImageView) mContentView.findViewById(ResourceIds.id.postman_portal_avatar_imageView);
    mPostmanNameTextView = (TextView) mContentView.findViewById(ResourceIds.id.postman_name_textView);
    mPostmanCallImageView = (ImageView) mContentView.findViewById(ResourceIds.id.postaman_phone_call_imageView);
    mTipTextView = (TextView) mContentView.findViewById(ResourceIds.id.tip_reason_textview);
    initView();
    //执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
    mapView.onCreate(savedInstanceState);
  }

  private void initView() {
    //初始化地图
    initMap();
    setMapAndMaskLayoutParams();

    // mPostmanPackageMapDO is only ever assigned from mPackageMapModeInfo, so the unchecked reads
    // of mPackageMapModeInfo inside this block cannot hit null.
    if (mPostmanPackageMapDO != null) {
      // With no icon URL nothing is loaded and the card keeps whatever image its layout provides.
      if (!TextUtils.isEmpty(mPostmanPackageMapDO.getPackageNodeIcon())){
        AnyImageViewParam param=new AnyImageViewParam();
        param.setImageURI(Uri.parse(mPostmanPackageMapDO.getPackageNodeIcon()));
        param.setFailureImage(ResourceIds.drawable.logistic_detail_postman_avatar_default_icon);
        param.setPlaceholderImage(ResourceIds.drawable.logistic_detail_postman_avatar_default_icon);
        ImageLoaderManager.getInstance().loadImage(mPostmanPortalImageView,param);
      }
      mPostmanNameTextView.setText(mPackageMapModeInfo.postmanName);
      // The click listener is attached only when a mobile number exists, so without one tapping
      // the icon does nothing.
      if (!TextUtils.isEmpty(mPackageMapModeInfo.postmanMobile)) {
        mPostmanCallImageView.setOnClickListener(this);
      }
    }

    // An empty notice leaves the layout's default text in place.
    if (mPackageMapModeInfo != null && !TextUtils.isEmpty(mPackageMapModeInfo.postmanPositionNotice)) {
      mTipTextView.setText(mPackageMapModeInfo.postmanPositionNotice);
    }

  }

  /**
   * Sizes the mask and the map to a square of the shorter screen side, with the mask slightly
   * taller. Example: a 1080x1920 portrait screen gives contentWidth 1080, and if dip2px turns 5 dp
   * into 15 px the height is 1080 + 30 = 1110.
   */
  private void setMapAndMaskLayoutParams() {
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point outSize = new Point();
    display.getSize(outSize);
    int contentWidth = 0;
    // In landscape the height is the shorter side, so it is used as the width.
    if (outSize.x > outSize.y) {//横屏
      contentWidth = outSize.y;
    } else {
      contentWidth = outSize.x;
    }

    RelativeLayout.LayoutParams maskParams = (RelativeLayout.LayoutParams) mMapMaskImageView.getLayoutParams();
    maskParams.height = contentWidth + DensityUtil.dip2px(getActivity(), CENTER_MASK_OFFSET) * 2;
    maskParams.width = contentWidth;
    mMapMaskImageView.setLayoutParams(maskParams);
    // The map view receives the same LayoutParams instance, so it gets exactly the mask's width
    // and height.
    mapView.setLayoutParams(maskParams);
  }

  /**
   * 初始化AMap对象
   */
  private void initMap() {
    // Guarded so a second call does not register the listeners, add the markers or draw the line
    // again.
    if (aMap == null) {
      aMap = mapView.getMap();
      mUiSettings = aMap.getUiSettings();
      setUpMap();
    }
  }

  /**
   * 设置一些amap的属性
   */
  private void setUpMap() {
    // onMapLoaded is what triggers the camera fit, so the camera moves only after the map has
    // finished loading.
    aMap.setOnMapLoadedListener(this);
    aMap.setOnMarkerClickListener(this);

    addMarkersToMap();

    // The line needs both endpoints; with only one node the map shows a single marker.
    if (mPostmanPackageMapDO != null && mEndPackageMapDO != null) {
      drawLine(new LatLng(mPostmanPackageMapDO.getLat(), mPostmanPackageMapDO.getLng()), new LatLng(mEndPackageMapDO.getLat(), mEndPackageMapDO.getLng()));
    }
    mUiSettings.setScaleControlsEnabled(false);
    mUiSettings.setZoomControlsEnabled(false);
  }

  /**
   * 在地图上添加marker
   */
  private void addMarkersToMap() {
    // Fallback bitmaps are decoded up front and kept final so the asynchronous callbacks can use
    // them on failure.
    final Bitmap userDefaultHead = BitmapFactory.decodeResource(getResources(), ResourceIds.drawable.logistic_map_user_default_head_icon);
    final Bitmap defaultAvatar=BitmapFactory.decodeResource(getResources(),ResourceIds.drawable.logistic_detail_postman_avatar_default_icon);

    //添加用户端Marker点
    if (mPackageMapModeInfo != null && mEndPackageMapDO != null) {
      // Recipient marker: with an empty URL the default head is used at once; otherwise the loaded
      // image is used on success and the default head on failure.
      if (TextUtils.isEmpty(mPackageMapModeInfo.userHeadPicUrl)) {
        addNodeMarker(true, userDefaultHead);
      } else {
        ImageLoaderManager.getInstance().loadImage(mPackageMapModeInfo.userHeadPicUrl, new ILoadCallback() {
          @Override
          public void onCompleted(final Bitmap loadedImage, String imageUrl) {
            //在主线程中更新UI
            runOnUiThreadIfAttached(new Runnable() {
              @Override
              public void run() {
                addNodeMarker(true, loadedImage);
              }
            });
          }

          @Override
          public void onFailed(Throwable error) {
            runOnUiThreadIfAttached(new Runnable() {
              @Override
              public void run() {
                addNodeMarker(true, userDefaultHead);
              }
            });

          }
        });
      }
    }

    // Courier marker follows the same pattern, falling back to the default courier avatar.
    if (mPostmanPackageMapDO != null) {
      if (TextUtils.isEmpty(mPostmanPackageMapDO.getPackageNodeIcon())) {
        addNodeMarker(false, defaultAvatar);
      } else {
        ImageLoaderManager.getInstance().loadImage(mPostmanPackageMapDO.getPackageNodeIcon(), new ILoadCallback() {
          @Override
          public void onCompleted(final Bitmap loadedImage, String imageUrl) {
            //在主线程中更新UI
            runOnUiThreadIfAttached(new Runnable() {
              @Override
              public void run() {
                addNodeMarker(false, loadedImage);
              }
            });
          }

          @Override
          public void onFailed(Throwable error) {
            runOnUiThreadIfAttached(new Runnable() {
              @Override
              public void run() {
                addNodeMarker(false, defaultAvatar);
              }
            });
          }
        });
      }
    }

  }

  /**
   * When the fragment has no activity the runnable is dropped, so a marker whose image finishes
   * loading after detach is never added.
   */
  private void runOnUiThreadIfAttached(Runnable runnable) {
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(runnable);
    }
  }

  /**
   * 在地图上添加用户端和快递端的marker点
   *
   * @param isEndNode true 用户端，false 快递端
   */
  private void addNodeMarker(boolean isEndNode, Bitmap bitmap) {
    // Rechecked here because the direct calls from addMarkersToMap do not go through
    // runOnUiThreadIfAttached.
    if (getActivity() != null) {
      View headIconView = LayoutInflater.from(getActivity()).inflate(ResourceIds.layout.logistic_map_postman_sending_head_icon, null);
      TextView distanceTextView = (TextView) headIconView.findViewById(ResourceIds.id.distance_textview);
      ImageView imageView = (ImageView) headIconView.findViewById(ResourceIds.id.postman_portal_avatar_imageView);

      // The distance label appears only on the courier marker, and only when a distance
      // description is present.
      if (!isEndNode && mPackageMapModeInfo != null && !TextUtils.isEmpty(mPackageMapModeInfo.packageDistanceDesc)) {
        distanceTextView.setText(getResources().getString(ResourceIds.string.logistics_map_transporting_popupwindow_distance_desc, mPackageMapModeInfo.packageDistanceDesc));
        distanceTextView.setVisibility(View.VISIBLE);
      } else {
        distanceTextView.setVisibility(View.GONE);
      }
      // A null bitmap leaves the marker layout's own image in place.
      if (bitmap != null){
        imageView.setImageBitmap(bitmap);
      }

      // The marker icon is a snapshot of the inflated view, centred on the point; its position is
      // set right after it is added.
      Marker addMarker = aMap.addMarker(new MarkerOptions()
              .anchor(0.5f, 0.5f)
              .icon(BitmapDescriptorFactory.fromView(headIconView)));
      if (isEndNode) {
        addMarker.setPosition(new LatLng(mEndPackageMapDO.getLat(), mEndPackageMapDO.getLng()));
      } else {
        addMarker.setPosition(new LatLng(mPostmanPackageMapDO.getLat(), mPostmanPackageMapDO.getLng()));
      }
    }
  }

  @Override
  public BasePresenter getPresenter() {
    // No presenter is used; all data comes from the fragment arguments.
    return null;
  }

  //map 的监听方法
  @Override
  public void onMapLoaded() {
    animateToCamera();
  }

  //marker 点击回调方法
  @Override
  public boolean onMarkerClick(Marker marker) {
    // Returning false leaves marker clicks to the map's default handling.
    return false;
  }

  //复写父类的地图生命周期，完成地图的生命周期管理
  @Override
  public void onResume() {
    super.onResume();
    // The MapView gets each lifecycle call after the fragment's own super call.
    mapView.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }

  private void drawLine(LatLng startLatLng, LatLng endLatLng) {
    // geodesic(false) draws a straight screen segment between the two points rather than a
    // great-circle arc.
    aMap.addPolyline(
            new PolylineOptions()
                    .add(startLatLng, endLatLng).geodesic(false)
                    .width(LINE_BETWEEN_MARKER_WIDTH)
                    .setDottedLine(true)
                    .color(getResources().getColor(ResourceIds.color.logistic_map_postman_sending_dotted_line_color))
    );
  }

  /**
   * 将地图定位到所有点可见
   */
  private void animateToCamera() {
    // Any exception while building the bounds or moving the camera is only logged, and the camera
    // stays where it was.
    try {
      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      if (mPostmanPackageMapDO != null) {
        builder.include(new LatLng(mPostmanPackageMapDO.getLat(), mPostmanPackageMapDO.getLng()));
      }
      if (mEndPackageMapDO != null) {
        builder.include(new LatLng(mEndPackageMapDO.getLat(), mEndPackageMapDO.getLng()));
      }
      mBounds = builder.build();
      // With a single node, or both nodes at the same coordinates, the two corners coincide, so
      // the map is centred on that point at a fixed zoom instead.
      if (mBounds.northeast.equals(mBounds.southwest)) {
        //若南北相等，那么zoom会变成无线大
        animateToCamera(mBounds.northeast);
      } else {
        // The dp padding is converted to pixels on each call.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mBounds , DensityUtil.dip2px(getActivity(),MAP_CENTER_PADDING)));
      }
    } catch (Exception e) {
      AppLogger.e(TAG, e.getMessage());
    }
  }

  private void animateToCamera(LatLng point){
    // Fixed zoom 15 with no tilt and no rotation, used for the single-point case.
    CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(point, 15.0f, 0, 0));
    aMap.animateCamera(cu);
  }

  @Override
  public void onClick(View v) {
    // Only the call icon registers this listener, and only when a mobile number exists.
    if (v.getId() == ResourceIds.id.postaman_phone_call_imageView) {
      PhoneUtils.phoneDialer(getActivity(), mPackageMapModeInfo.postmanMobile);
    }
  }
}
