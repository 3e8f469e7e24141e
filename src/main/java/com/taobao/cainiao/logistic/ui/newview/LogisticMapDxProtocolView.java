/*
 * Draws a template's point marker, and when the template has a DX protocol, a bubble marker and
 * close marker, on the AMap map. setData parses the template data, optionally overrides its
 * coordinates, and decides whether a bubble is shown. loadPointImage fetches the point image and
 * waits 500 ms on the UI thread. When there is a bubble, isExpandReady also waits for the DX
 * expand node, with one retry after 700 ms. drawMarkers removes this template's earlier markers
 * and snapshots this view once as the point icon and again as the bubble icon. It then registers
 * the new markers in the map view's shared markerKeyMap and records the bubble size in
 * AnimParameter.
 */
package com.taobao.cainiao.logistic.ui.newview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.milavan.wireless.R;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.cainiao.logistic.entity.MapTraceTemplateEntity;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel;
import com.taobao.cainiao.logistic.ui.view.amap.AnimParameter;
import com.taobao.cainiao.logistic.ui.view.amap.model.MapBubbleRectEntity;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;
import com.taobao.milavan.logistic.ui.view.amap.utils.MapGeoUtils;
import com.taobao.milavan.logistic.ui.view.amap.utils.PolylineStyleFactory;
import com.taobao.cainiao.logistic.ui.view.component.ShadowLayout;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.ImageLoadService;
import com.milavan.wireless.utils.DensityUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoadServiceProxy;

/**
 * 地图上带协议气泡的点位marker view
 * 点图加载完成后，在地图上添加点位marker，有气泡时再添加气泡marker
 */
public class LogisticMapDxProtocolView extends LinearLayout {
    private Context mContext;

    private RelativeLayout bubbleLayout;

    private ShadowLayout protocolCardShadow;
    private ImageView pointImage;
    private LogisticDxProtocolView protocolView;

    private LogisticMtopTemplateModel templateModel;

    /**
     * Starts true, is overwritten from the model in setData and forced false when there is no
     * protocol; it gates adding the bubble marker.
     */
    private boolean visible = true;

    private GuoGuoAmapView guoGuoAmapView;
    /**
     * Set only by the three-argument setData and never cleared, so a later two-argument call still
     * applies the last coordinate.
     */
    private LatLng mLatLng = null;


    public LogisticMapDxProtocolView(Context context) {
        this(context, null);
    }

    public LogisticMapDxProtocolView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticMapDxProtocolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();

    }

    private void initView() {
        // Passing this as root attaches the layout and returns this view.
        View markerView = LayoutInflater.from(getContext()).inflate(R.layout.logistic_map_marker_template_view, this);
        protocolCardShadow = (ShadowLayout) markerView.findViewById(R.id.card_protocol);
        bubbleLayout = (RelativeLayout) markerView.findViewById(R.id.layout_bubble);
        pointImage = (ImageView) markerView.findViewById(R.id.image_point);
        protocolView = (LogisticDxProtocolView) markerView.findViewById(R.id.view_protocol);
    }

    public void setData(LogisticMtopTemplateModel templateModel, LatLng latLng, GuoGuoAmapView guoGuoAmapView) {
        // Stored before delegating so the overload below can override the parsed coordinates.
        this.mLatLng = latLng;
        setData(templateModel, guoGuoAmapView);
    }
    public void setData(LogisticMtopTemplateModel templateModel, GuoGuoAmapView guoGuoAmapView) {
        this.guoGuoAmapView = guoGuoAmapView;
        this.templateModel = templateModel;
        // The parsed entity supplies the point image, coordinates and layer priority used when
        // drawing.
        MapTraceTemplateEntity templateEntity = JsParamParserUtils.parseObject(templateModel.data, MapTraceTemplateEntity.class);
        if(mLatLng != null){
            templateEntity.pointComponent.traceLng = mLatLng.longitude;
            templateEntity.pointComponent.traceLat = mLatLng.latitude;
        }
        // A protocol counts as present only when render.protocol has a non-empty templateUrl.
        visible = templateModel.visible;
        boolean hasProtocol;
        if (templateModel.render != null && templateModel.render.protocol != null && !TextUtils.isEmpty(templateModel.render.protocol.templateUrl)) {
            hasProtocol = true;
            protocolCardShadow.setVisibility(VISIBLE);
            bubbleLayout.setVisibility(VISIBLE);
            // The protocol view's dxView is what isExpandReady later polls before the bubble can
            // be measured.
            protocolView.setData(templateModel, true);
        } else {
            hasProtocol = false;
            protocolCardShadow.setVisibility(GONE);
            bubbleLayout.setVisibility(GONE);
            // Without a bubble nothing is shown in it, so visible is forced false even if the
            // model says visible.
            visible = false;
        }
        // Without a point image URL, loadPointImage is never called, so no marker at all is drawn
        // for this template.
        if (templateEntity.pointComponent.pointImage != null && !TextUtils.isEmpty(templateEntity.pointComponent.pointImage.imageUrl)) {
            pointImage.setVisibility(VISIBLE);

            loadPointImage(hasProtocol, templateEntity);

        } else {
            pointImage.setVisibility(GONE);
        }


    }

    private void loadPointImage(final boolean withBubble, final MapTraceTemplateEntity templateEntity) {

        ImageLoadServiceProxy.getInstance().loadImage(templateEntity.pointComponent.pointImage.imageUrl, new ImageLoadService.ImageLoadCallback() {
            @Override
            public void onCompleted(String imageUrl, final Bitmap bitmap) {

                LogisticViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The first readiness check runs 500 ms after the image arrives.
                        guoGuoAmapView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Without a bubble it draws at once. With one, it draws only if
                                // the DX expand node exists, else isExpandReady schedules its own
                                // later draw.
                                if (!withBubble || isExpandReady(bitmap, withBubble, templateEntity, LogisticMapDxProtocolView.this)) {
                                    drawMarkers(bitmap, withBubble, templateEntity, LogisticMapDxProtocolView.this);
                                }
                            }
                        }, 500);


                    }
                });
            }

            @Override
            public void onFailed(Throwable failedException) {

            }
        });
    }

    /**
     * 气泡模板尚未渲染完成时，延迟再检查一次，完成后再绘制marker
     */
    private boolean isExpandReady(final Bitmap bitmap, final boolean withBubble, final MapTraceTemplateEntity templateEntity, final LogisticMapDxProtocolView templateMarker) {
        // Allows one retry only: if the expand node is still missing 700 ms later, no markers are
        // drawn. The worst case is about 1200 ms after the image loads.
        if (protocolView.dxView == null || protocolView.dxView.getDxRootView() == null || protocolView.dxView.getDxRootView().getExpandWidgetNode() == null) {
            guoGuoAmapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (protocolView.dxView != null && protocolView.dxView.getDxRootView() != null && protocolView.dxView.getDxRootView().getExpandWidgetNode() != null) {
                        drawMarkers(bitmap, withBubble, templateEntity, templateMarker);
                    }
                }
            }, 700);
            return false;
        }
        return true;
    }

    private void drawMarkers(Bitmap bitmap, boolean withBubble, MapTraceTemplateEntity templateEntity, LogisticMapDxProtocolView view) {
        // A failed load can deliver a null bitmap, and then no markers are added or removed.
        if (bitmap == null) {
            return;
        }
        // The point image must be set before viewToBitmap snapshots this view below.
        pointImage.setImageBitmap(bitmap);
        // Stays 0 without a bubble, which makes the anchor below 0.5.
        int bubbleHeight = 0;
        // Removes the markers from an earlier draw of this template, so a redraw replaces them
        // rather than adding copies. Both the id key and the id + "_point" key match.
        if (!guoGuoAmapView.markerKeyMap.isEmpty()) {
            // Removal is collected first and done after the loop, so the map is not changed while
            // its entry set is being iterated.
            List<Marker> removeList = new ArrayList<>();
            for (Map.Entry<Marker, String> markerEntry : guoGuoAmapView.markerKeyMap.entrySet()) {
                if (markerEntry != null && !TextUtils.isEmpty(markerEntry.getValue()) && (markerEntry.getValue().equals(templateModel.id) || markerEntry.getValue().equals(templateModel.id + "_point")) && markerEntry.getKey() != null) {
                    removeList.add(markerEntry.getKey());

                }
            }

            for (Marker marker : removeList) {
                marker.remove();
                guoGuoAmapView.markerKeyMap.remove(marker);
            }
        }
        // Records the raw point bitmap size and, below, the bubble size for AnimParameter.
        MapBubbleRectEntity entity = new MapBubbleRectEntity();
        entity.pointHeight = bitmap.getHeight();
        entity.pointWidth = bitmap.getWidth();
        if (withBubble) {
            DXWidgetNode node = protocolView.dxView.getDxRootView().getExpandWidgetNode().LK("logistic_map_bubble_layout");
            // When no node is found, bubbleHeight stays 0, so the shadow radius and the extra top
            // margin are 0.
            if (node != null) {
                bubbleHeight = node.getHeight();
                entity.bubbleHeight = bubbleHeight;
                entity.bubbleWidth = node.getWidth();
            }
            protocolCardShadow.initShadow(mContext, null, bubbleHeight / 2);
            MarginLayoutParams lp = (MarginLayoutParams) pointImage.getLayoutParams();
            // Places the point image under the bubble with a gap of half the bubble height, capped
            // at 15 dp. For example, h=100 px and 15 dp=45 px gives min(50,45)+100 = 145 px.
            lp.topMargin = Math.min(bubbleHeight / 2, DensityUtil.dip2px(mContext, 15f)) + bubbleHeight;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.zIndex(templateEntity.pointComponent.layerPriority);

        // Vertical anchor as a fraction of the icon height, aiming at the point image's centre.
        // For example, a 60 px image and 90 px bubble give 1 - 30/150 = 0.8, and no bubble gives
        // 0.5.
        float fontsize = 1.0f - ((bitmap.getHeight()) / 2.0f) / (bitmap.getHeight() + bubbleHeight);
        // Rounds to one decimal, for example 0.84 becomes 0.8.
        fontsize = Math.round(fontsize * 10) / 10f;

        if (withBubble) {
            // Hides the bubble card so the first snapshot keeps the layout's space but shows only
            // the point image.
            protocolCardShadow.setVisibility(INVISIBLE);
        }
        // From here bitmap is the snapshot of this view, not the downloaded image, and that
        // snapshot is also what createTraceMarker receives.
        bitmap = MapGeoUtils.viewToBitmap(mContext, view);
        BitmapDescriptor pointIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
        markerOptions.anchor(0.5f, fontsize).icon(pointIcon).zIndex(templateEntity.pointComponent.layerPriority).position(new LatLng(templateEntity.pointComponent.traceLat, templateEntity.pointComponent.traceLng));
        Marker marker = guoGuoAmapView.mAMap.addMarker(markerOptions);
        marker.setClickable(templateEntity.bubbleComponent != null && templateEntity.bubbleComponent.tapEvent != null);
        // The "_point" suffix keeps the point marker's key apart from the bubble and close
        // markers, which both use the plain id.
        guoGuoAmapView.markerKeyMap.put(marker, templateModel.id + "_point");
        if (withBubble) {

            if (visible) {
                // The bubble marker shares the point marker's anchor and position, so both icons
                // line up on the same spot.
                markerOptions = buildPointOptions(view, templateEntity, fontsize);
                marker = guoGuoAmapView.mAMap.addMarker(markerOptions);
                marker.setClickable(templateEntity.bubbleComponent != null && templateEntity.bubbleComponent.tapEvent != null);
                guoGuoAmapView.markerKeyMap.put(marker, templateModel.id);
            }


            if (templateEntity.bubbleComponent != null && templateEntity.bubbleComponent.closeImage != null) {
                // Also stored under the plain id, so the next draw's cleanup removes it along with
                // the bubble.
                markerOptions = PolylineStyleFactory.createTraceMarker(mContext, bitmap, templateEntity, bubbleHeight);
                marker = guoGuoAmapView.mAMap.addMarker(markerOptions);
                marker.setClickable(templateEntity.bubbleComponent != null && templateEntity.bubbleComponent.closeImage != null);

                guoGuoAmapView.markerKeyMap.put(marker, templateModel.id);

            }

        }
        // The card is VISIBLE here only after buildPointOptions ran, so the bubble rect is
        // recorded only when a bubble marker was added.
        if (protocolCardShadow.getVisibility() == VISIBLE) {
            entity.templateEntity = templateEntity;
            AnimParameter.getInstance().putBubbleRect(templateModel.id, entity);
        }

    }

    /**
     * Shows the bubble card and hides the point image, then snapshots this view so the icon holds
     * only the bubble. It leaves the card visible, which drawMarkers checks afterwards.
     */
    private MarkerOptions buildPointOptions(View view, MapTraceTemplateEntity templateEntity, float fontsize) {
        protocolCardShadow.setVisibility(VISIBLE);
        pointImage.setVisibility(INVISIBLE);
        Bitmap bitmap = MapGeoUtils.viewToBitmap(mContext, view);

        BitmapDescriptor pointIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
        return new MarkerOptions().anchor(0.5f, fontsize).icon(pointIcon).zIndex(templateEntity.pointComponent.layerPriority).position(new LatLng(templateEntity.pointComponent.traceLat, templateEntity.pointComponent.traceLng));

    }


}
