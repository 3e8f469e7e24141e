/*
 * Places one custom map marker for a logistics entity on the bound map view, using a chain of
 * async callbacks. addMarker checks the entity's position and main icon. It may also create a
 * close marker, then calls loadMarkerBitmaps, which fills the entity's bitmaps and then calls
 * loadBubbleLottie for an optional bubble animation. When that chain finishes, the listener draws
 * the marker through showInfoWindow and, if the entity describes a 3D model, adds the model at the
 * same point. showInfoWindow also places the close marker and may request an ad whose image
 * becomes a third marker beside the info window.
 */
package com.taobao.cainiao.logistic.ui.view.amap.ui.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.constant.LogisticConstants2;
import com.taobao.cainiao.logistic.entity.LogisitcDetailBusinessEntry;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.jsnewview.LogisticDetailJSFragment;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailActivity;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerStyle;
import com.taobao.cainiao.logistic.ui.view.amap.anim.BubbleAnimator;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MarkerEntity;
import com.taobao.cainiao.logistic.ui.view.amap.interf.IMapMarkerInterface;
import com.taobao.cainiao.logistic.ui.view.amap.listener.GetMutiBitmapLoadListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.MarkerRemoteResourceLoadListener;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.cainiao.logistic.ui.view.amap.model.GL3DModelData;
import com.taobao.milavan.logistic.ui.view.amap.utils.MapBitmapLoader;
import com.taobao.milavan.logistic.ui.view.amap.utils.MapGeoUtils;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.logistic.util.DownloadFileUtil;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.ImageLoadService;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.FileUtils2;
import com.taobao.cainiao.util.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AmapMarkerFactory;
import unnamed.ImageLoadServiceProxy;
import unnamed.LottieServiceProxy;
import unnamed.MarkerInfoWindowFactory;
import unnamed.OrangeProxy;

/**
 * A LinearLayout used only as a holder for marker logic. It never adds itself to a window; every
 * view it builds is turned into a map icon.
 */
public class MapMarkerNormalView extends LinearLayout implements IMapMarkerInterface {
    public static transient volatile IpChange $ipChange;
    private final String bundleFileName = "index.bundle";
    /**
     * Map that receives all markers and 3D models; bindMapView must be called before addMarker's
     * async chain finishes, because the callbacks call into it without a null check.
     */
    private GuoGuoAmapView amapView;
    private Context mContext;
    /**
     * Shared state for the whole chain: the loaders write imageBitmap, bubbleBitmap, extraBitmap,
     * bubbleComposition and bubbleAnimator into this object, and showInfoWindow reads them back.
     */
    private MarkerEntity markerEntity;

    public MapMarkerNormalView(Context context) {
        this(context, null);
    }

    public MapMarkerNormalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapMarkerNormalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setMarkerEntity(MarkerEntity markerEntity2) {
        // When a runtime patch object is installed in $ipChange, every method hands its arguments
        // to it and skips the body below; the same guard recurs at the top of each method and
        // callback.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e87cbde1", new Object[]{this, markerEntity2});
            return;
        }
        this.markerEntity = markerEntity2;
    }

    /**
     * Returns the entity as Object, or whatever the installed patch object returns in its place.
     */
    @Override // com.taobao.cainiao.logistic.ui.view.amap.interf.IMapMarkerInterface
    public Object getMarkerEntity() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("19ebfc38", new Object[]{this}) : this.markerEntity;
    }

    @Override // com.taobao.cainiao.logistic.ui.view.amap.interf.IMapMarkerInterface
    public void bindMapView(GuoGuoAmapView amapView2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("4930e71c", new Object[]{this, amapView2});
            return;
        }
        this.amapView = amapView2;
    }

    /**
     * Entry point for drawing a marker. It does nothing when no entity is set, when either
     * coordinate fails MapGeoUtils.bigThanZero, or when the main icon is null or has neither a
     * resource id nor a URL. Otherwise drawing happens later, in the listener passed to
     * loadMarkerBitmaps.
     */
    @Override // com.taobao.cainiao.logistic.ui.view.amap.interf.IMapMarkerInterface
    public void addMarker(final AmapMarker marker) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("591b1840", new Object[]{this, marker});
            return;
        }
        // Local copy of the entity used for the null check; later lines read the field again, so
        // setMarkerEntity must not swap it to null while the chain runs.
        MarkerEntity markerEntity2 = this.markerEntity;
        if (markerEntity2 == null) {
            return;
        }
        if (MapGeoUtils.bigThanZero(marker.latitude) && MapGeoUtils.bigThanZero(marker.longitude) && markerEntity2.mainIcon != null) {
            if (this.markerEntity.mainIcon.resId != 0 || !TextUtils.isEmpty(this.markerEntity.mainIcon.urlString)) {
                String switchString = OrangeProxy.getInstance().getConfig("logistic_detail", "marker_close_switch", "");
                // A close marker is created only for the CURRENT_POSITION style. The remote switch
                // turns it off only when its value is exactly "close", and the "" default keeps it
                // on.
                if (this.markerEntity.markerStyle == NormalMarkerStyle.CURRENT_POSITION && !"close".equals(switchString)) {
                    marker.closeMarker = AmapMarkerFactory.createSimpleMarker(this.mContext, marker.latitude, marker.longitude, R.drawable.logistic_detail_map_empty_no_size_icon, 100, "");
                    marker.closeMarker.clickType = AmapMarker.CLICK_TYPE.CLOSE_MARKER;
                    // Collects the markers tied to this close marker; the ad marker is appended to
                    // the same list later in showInfoWindow.
                    marker.closeMarker.mParentMarker = new ArrayList<>();
                    marker.closeMarker.mParentMarker.add(marker);
                }
                // Runs only after bitmaps and the optional bubble animation are ready, so
                // showInfoWindow can rely on imageBitmap being filled when loading succeeded.
                loadMarkerBitmaps(new MarkerRemoteResourceLoadListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.cainiao.logistic.ui.view.amap.listener.MarkerRemoteResourceLoadListener
                    public void loaded() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("10d92a0c", new Object[]{this});
                            return;
                        }
                        // showInfoWindow gets the model check as a flag because a 3D model changes
                        // the spacer height between the info view and the icon.
                        MapMarkerNormalView.this.showInfoWindow(marker, MapMarkerNormalView.this.isMarkerValid(marker));
                        if (MapMarkerNormalView.this.isMarkerValid(marker)) {
                            GL3DModelData dataByCenterMarker = new GL3DModelData();
                            // The model id comes from LatLng.toString, so it is keyed on position
                            // alone; two markers at the same coordinates produce the same id.
                            dataByCenterMarker.modelId = new LatLng(marker.latitude, marker.longitude).toString();
                            dataByCenterMarker.modelResId = MapMarkerNormalView.this.markerEntity.modelResId;
                            dataByCenterMarker.modelFilePath = MapMarkerNormalView.this.markerEntity.modelUrl;
                            dataByCenterMarker.textureResId = MapMarkerNormalView.this.markerEntity.modelType;
                            dataByCenterMarker.latitude = marker.latitude;
                            dataByCenterMarker.longitude = marker.longitude;
                            // The marker's direction is reused as the model's rotation, matching
                            // the icon rotation applied in showInfoWindow.
                            dataByCenterMarker.angle = marker.direction;
                            MapMarkerNormalView.this.amapView.getMap3dModelHandler().addModel(MapMarkerNormalView.this.amapView, dataByCenterMarker, "");
                        }
                    }
                });
            }
        }
    }

    private void loadMarkerBitmaps(final MarkerRemoteResourceLoadListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a835e798", new Object[]{this, listener});
            return;
        }
        // The order fixes the result slots: 0 goes to imageBitmap, 1 to bubbleBitmap, 2 to
        // extraBitmap. Null icons are still added so the positions don't shift.
        final List bitmapSources = new ArrayList<>();
        bitmapSources.add(this.markerEntity.mainIcon);
        bitmapSources.add(this.markerEntity.imageEntity);
        bitmapSources.add(this.markerEntity.iconEntity);
        MapBitmapLoader.loadBitmaps(this.mContext, bitmapSources, new GetMutiBitmapLoadListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.cainiao.logistic.ui.view.amap.listener.GetMutiBitmapLoadListener
            public void loaded(List<Bitmap> bitmaps) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("902a1efd", new Object[]{this, bitmaps});
                } else if (bitmaps != null && bitmaps.size() == bitmapSources.size()) {
                    MapMarkerNormalView.this.markerEntity.imageBitmap = bitmaps.get(0);
                    MapMarkerNormalView.this.markerEntity.bubbleBitmap = bitmaps.get(1);
                    MapMarkerNormalView.this.markerEntity.extraBitmap = bitmaps.get(2);
                    // The Lottie step starts only after the bitmaps are stored, which keeps the
                    // final loaded() call after imageBitmap is set.
                    MapMarkerNormalView.this.loadBubbleLottie(listener);
                }
            }
        });
    }

    /**
     * Optional second stage that turns bubbleBundleUrl into a Lottie animation. Every path ends in
     * exactly one listener.loaded() call: no URL, an empty download path, no JSON file, or a null
     * composition all skip the animation but still let the marker be drawn.
     */
    private void loadBubbleLottie(final MarkerRemoteResourceLoadListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("913dac99", new Object[]{this, listener});
        } else if (TextUtils.isEmpty(this.markerEntity.bubbleBundleUrl)) {
            listener.loaded();
        } else {
            HashMap<String, String> jsMap = new HashMap<>();
            // Adds the query parameter __md__=map_bubble_lottie to the bundle URL before
            // downloading.
            jsMap.put("__md__", "map_bubble_lottie");
            DownloadFileUtil.loadJsFile(UriUtils.appendUri(this.markerEntity.bubbleBundleUrl, jsMap), new DownloadFileUtil.LoadJsFileResultListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.cainiao.logistic.util.DownloadFileUtil.LoadJsFileResultListener
                public void loadResult(String bundleFilePath) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("ae8c82f4", new Object[]{this, bundleFilePath});
                    } else if (TextUtils.isEmpty(bundleFilePath)) {
                        listener.loaded();
                    } else {
                        // The animation assets are expected inside an "index.bundle" folder under
                        // the downloaded path, which is expected to end with a separator. For
                        // example, "/cache/x/" gives "/cache/x/index.bundle/".
                        String assetPath = bundleFilePath + "index.bundle" + File.separator;
                        File[] jsonFiles = FileUtils2.getTargetTypeFile(assetPath, ".json");
                        if (jsonFiles == null || jsonFiles.length == 0) {
                            listener.loaded();
                        } else {
                            // Only the first JSON file found is parsed; if the folder holds
                            // several, which one is used depends on the order FileUtils2 returns
                            // them.
                            LottieServiceProxy.getInstance().fromInputStream(MapMarkerNormalView.this.mContext, FileUtils2.getFileInputStream(jsonFiles[0]), new OnCompositionLoadedListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override // com.airbnb.lottie.OnCompositionLoadedListener
                                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("90ec0241", new Object[]{this, composition});
                                        return;
                                    }
                                    if (composition == null) {
                                        listener.loaded();
                                    } else {
                                        // The composition is stored on the entity as well as
                                        // handed to the BubbleAnimator, together with the asset
                                        // folder, so that showInfoWindow later takes the animated
                                        // path.
                                        MapMarkerNormalView.this.markerEntity.bubbleComposition = composition;
                                        MapMarkerNormalView.this.markerEntity.bubbleAnimator = new BubbleAnimator(MapMarkerNormalView.this.markerEntity.bubbleComposition, assetPath);
                                        listener.loaded();
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * True when a marker exists, modelType is nonzero, and the model comes from either a resource
     * id or a non-empty URL. The same test decides both the spacer height and whether a 3D model
     * is added.
     */
    private boolean isMarkerValid(AmapMarker marker) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d89f6f1c", new Object[]{this, marker})).booleanValue();
        }
        return marker != null && this.markerEntity.modelType != 0 && (this.markerEntity.modelResId != 0 || !TextUtils.isEmpty(this.markerEntity.modelUrl));
    }

    /**
     * Draws the main marker from a vertical stack: an optional info view and spacer, then the
     * rotated main icon. It does nothing when the marker is null or the main bitmap failed to
     * load. The close marker and the ad request are handled only when addMarker created a close
     * marker.
     */
    private void showInfoWindow(final AmapMarker marker, boolean validModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("9fd036ba", new Object[]{this, marker, new Boolean(validModel)});
        } else if (marker != null && this.markerEntity.imageBitmap != null) {
            final LinearLayout layout = (LinearLayout) LayoutInflater.from(this.mContext).inflate(R.layout.logistic_detail_custom_marker_info_window, (ViewGroup) null);
            final View infoView = MarkerInfoWindowFactory.createInfoWindowView(this.mContext, this.markerEntity);
            if (infoView != null) {
                layout.addView(infoView);
                View space = new View(this.mContext);
                // Spacer height is 8dp when a 3D model will sit on the point and 2dp otherwise; -1
                // is MATCH_PARENT width. It is added only together with an info view.
                space.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(this.mContext, validModel ? 8.0f : 2.0f)));
                layout.addView(space);
            }
            ImageView markerIcon = new ImageView(this.mContext);
            markerIcon.setImageBitmap(this.markerEntity.imageBitmap);
            // Rotates the icon by 360 minus the direction; for example, a direction of 90 gives a
            // rotation of 270 degrees.
            markerIcon.setRotation(360.0f - marker.direction);
            layout.addView(markerIcon);
            BitmapDescriptor markerIconBitmapDescriptor = BitmapDescriptorFactory.fromView(layout);
            // Anchors the marker at the vertical middle of the icon, which is the last child. For
            // example, an icon 40px tall in a 200px layout gives 1 - 20/200 = 0.9.
            marker.anchorY = 1.0f - (((((float) this.markerEntity.imageBitmap.getHeight()) * 0.5f) / ((float) layout.getHeight())) * 1.0f);
            // With a bubble animation, the marker is added without an icon and the animator draws
            // into it using the info view, layout and icon; otherwise the static bitmap of the
            // whole layout is used.
            if (this.markerEntity.bubbleAnimator != null) {
                Marker currentMarker = this.amapView.addMarkerWithIcon(marker, null);
                this.markerEntity.bubbleAnimator.startAnim(infoView, layout, currentMarker, markerIcon);
            } else {
                this.amapView.addMarkerWithIcon(marker, markerIconBitmapDescriptor);
            }
            if (marker.closeMarker != null) {
                View closeIconView = getCloseMarkerView();
                // The close view is 40dp square (S). An anchorY of layoutHeight / S puts its top
                // exactly the layout's height above the map point. For example, 240px / 120px =
                // 2.0.
                marker.closeMarker.anchorY = ((((float) layout.getHeight()) * 1.0f) / ((float) DensityUtil.dip2px(this.mContext, 40.0f))) * 1.0f;
                // anchorX = 0.5 - (layoutWidth / 2) / S, which centers the close view on the
                // layout's right edge. For example, a width of 300 and S of 120 give 0.5 - 1.25 =
                // -0.75.
                marker.closeMarker.anchorX = ((-(((float) layout.getWidth()) / 2.0f)) / ((float) DensityUtil.dip2px(this.mContext, 40.0f))) * 1.0f;
                marker.closeMarker.anchorX += 0.5f;
                this.amapView.addMarkerWithIcon(marker.closeMarker, BitmapDescriptorFactory.fromView(closeIconView));
                AdRequest requestData = new AdRequest();
                requestData.pit = LogisticConstants2.pitId;
                // An ad is requested only when the configured pit id is nonzero.
                if (requestData.pit != 0) {
                    requestData.appName = "TAOBAO";
                    // The query condition is attached only when the context is the detail activity
                    // showing the JS fragment and package data is loaded; otherwise the request
                    // goes without a condition.
                    if ((this.mContext instanceof LogisticDetailActivity) && (((LogisticDetailActivity) this.mContext).getCurrentShowFragment() instanceof LogisticDetailJSFragment) && LogisticDetailState.getInstance().getPackageDO() != null) {
                        LogisticsPackageDO packageDO = LogisticDetailState.getInstance().getPackageDO();
                        HashMap option = new HashMap<>();
                        option.put("orderCode", TextUtils.isEmpty(packageDO.orderCode) ? "" : packageDO.orderCode);
                        HashMap condition = new HashMap<>();
                        if (packageDO.detailList != null && packageDO.detailList.size() > 0) {
                            // The city code comes from the last entry of detailList, and only when
                            // the list is non-empty.
                            option.put("currentCityCode", packageDO.detailList.get(packageDO.detailList.size() - 1).cityCode);
                        }
                        condition.put("option", option);
                        requestData.condition = JSON.toJSONString(condition);
                    }
                    // The ad result arrives asynchronously, after the main and close markers are
                    // already on the map. Failures are ignored, so the map simply shows no ad
                    // marker.
                    AdEngine.getInstance().getAdInfoByPitId(requestData, new GetAdInfoListener<LogisitcDetailBusinessEntry>() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener
                        public void notifyAdUpdate(List<LogisitcDetailBusinessEntry> list) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("5f87642d", new Object[]{this, list});
                            } else if (list != null && list.size() > 0) {
                                // The ad image is drawn at 50dp square (size), and the 5dp value
                                // sets how far it overlaps the layout's left edge.
                                final int size = DensityUtil.dip2px(MapMarkerNormalView.this.mContext, 50.0f);
                                final int sizeDip = DensityUtil.dip2px(MapMarkerNormalView.this.mContext, 5.0f);
                                // Only the first returned ad is used; any further entries are
                                // ignored.
                                final LogisitcDetailBusinessEntry logisitcDetailBusinessEntry = list.get(0);
                                // The ad marker starts at the same coordinates as the main marker
                                // and is placed beside it purely through its anchors.
                                final AmapMarker adMarker = AmapMarkerFactory.createSimpleMarker(MapMarkerNormalView.this.mContext, marker.latitude, marker.longitude, R.drawable.logistic_detail_map_empty_no_size_icon, 100, "");
                                // Adds the ad marker to the close marker's parent list alongside
                                // the main marker before the image loads.
                                marker.closeMarker.mParentMarker.add(adMarker);
                                ImageLoadServiceProxy.getInstance().loadImage(logisitcDetailBusinessEntry.imageURL, new ImageLoadService.ImageLoadCallback() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override // com.taobao.cainiao.service.ImageLoadService.ImageLoadCallback
                                    public void onCompleted(String imageUrl, Bitmap imageBitmap) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null) {
                                            ipChange.ipc$dispatch("26ec7411", new Object[]{this, imageUrl, imageBitmap});
                                            return;
                                        }
                                        Matrix matrix = new Matrix();
                                        // Scales each axis separately to reach size×size, so the
                                        // aspect ratio is not kept. For example, a 200×100 image
                                        // with size 150 is scaled by 0.75 and 1.5.
                                        matrix.postScale((((float) size) / ((float) imageBitmap.getWidth())) * 1.0f, (((float) size) / ((float) imageBitmap.getHeight())) * 1.0f);
                                        Bitmap adBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
                                        // Without an info view, this anchor aligns the ad's top
                                        // with the layout's top, because the main point sits
                                        // imageHeight/2 above the layout's bottom.
                                        adMarker.anchorY = ((((float) layout.getHeight()) - (((float) MapMarkerNormalView.this.markerEntity.imageBitmap.getHeight()) / 2.0f)) * 1.0f) / (((float) size) * 1.0f);
                                        if (infoView != null) {
                                            // With an info view, subtracting (infoHeight/2)/size -
                                            // 0.5 moves the ad's center to infoHeight/2 below the
                                            // layout top, the info view's middle when it fills the
                                            // layout's top.
                                            adMarker.anchorY -= (((float) infoView.getHeight()) / 2.0f) / ((float) size) - 0.5f;
                                        }
                                        // The ad's left edge ends up at layoutWidth/2 + size - 5dp
                                        // left of the point, so its right edge overlaps the
                                        // layout's left edge by 5dp.
                                        adMarker.anchorX = ((((float) layout.getWidth()) / 2.0f) / (((float) size) * 1.0f)) + 1.0f + ((((float) (-sizeDip)) / (((float) size) * 1.0f)) * 1.0f);
                                        adMarker.clickType = AmapMarker.CLICK_TYPE.NORMAL_JUMP;
                                        // Clicks on the ad marker are of the NORMAL_JUMP type,
                                        // carrying the ad's jump URL and tracking arguments.
                                        adMarker.annotationParam = logisitcDetailBusinessEntry.jumpURL;
                                        adMarker.annotationUTParam = logisitcDetailBusinessEntry.adUtArgs;
                                        MapMarkerNormalView.this.amapView.addMarkerWithIcon(adMarker, BitmapDescriptorFactory.fromBitmap(adBitmap));
                                        // The ad show is reported only after its marker has been
                                        // added to the map.
                                        AdEngine.getInstance().reportAdsShow(logisitcDetailBusinessEntry.adUtArgs);
                                    }

                                    // A failed ad image load does nothing; the ad marker stays in
                                    // the parent list but is never added to the map.
                                    @Override // com.taobao.cainiao.service.ImageLoadService.ImageLoadCallback
                                    public void onFailed(Throwable e) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null) {
                                            ipChange.ipc$dispatch("36700252", new Object[]{this, e});
                                        }
                                    }
                                });
                            }
                        }

                        @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener
                        public void onFail(int errCode, int datatype, String errMsg) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(errCode), new Integer(datatype), errMsg});
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the 40dp square close view with its tinted close icon. The background image is
     * VISIBLE (0) only when the marker style type is "2", otherwise GONE (8).
     */
    private View getCloseMarkerView() {
        IpChange ipChange = $ipChange;
        int i = 0;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("1075262a", new Object[]{this});
        }
        LinearLayout closeInfoWindowLayout = (LinearLayout) LayoutInflater.from(this.mContext).inflate(R.layout.logistic_detail_current_info_window_close, (ViewGroup) null);
        closeInfoWindowLayout.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(this.mContext, 40.0f), DensityUtil.dip2px(this.mContext, 40.0f)));
        ((ImageView) closeInfoWindowLayout.findViewById(R.id.logistic_detail_close_marker)).setColorFilter(this.mContext.getResources().getColor(R.color.logistic_detail_common_storke_color));
        ImageView closeInfoBgView = (ImageView) closeInfoWindowLayout.findViewById(R.id.logistic_detail_close_marker_bg);
        if (!TextUtils.equals("2", LogisticsPackageUtil2.getMarkerStyleType(null))) {
            i = 8;
        }
        closeInfoBgView.setVisibility(i);
        return closeInfoWindowLayout;
    }

    /**
     * Fallback for patched calls to superclass methods; no method names are mapped, so every call
     * throws InstantReloadException naming the method and its hash code.
     */
    public static Object ipc$super(MapMarkerNormalView view, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/cainiao/logistic/ui/view/amap/ui/customer/MapMarkerNormalView"));
    }

    /**
     * Nothing is released here; the markers and model added earlier stay on the map view.
     */
    @Override // com.taobao.cainiao.logistic.ui.view.amap.interf.IMapMarkerInterface
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
        }
    }
}
