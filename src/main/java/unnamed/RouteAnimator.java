/*
 * Draws a route on an AMap view in two colours. A first-colour base line appears at once, and
 * after a delay a second-colour line goes over it: either grown behind a moving marker when the
 * route covers enough of the screen, or drawn whole at once. drawPath adds the base line and posts
 * a delayed check, which hands off to setupSmoothMove or draws directly; createPolyline makes the
 * second-colour line on both paths. destroy bumps drawGeneration so pending delayed checks do
 * nothing, and it releases every smooth-move model collected in moveModels.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.dynamic_logistic.ui.view.IRecycleViewConstants;
import com.taobao.cainiao.logistic.ui.view.amap.map.NewSmoothMoveModel;
import com.taobao.cainiao.logistic.ui.view.amap.model.MapPolyline;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;
import com.taobao.milavan.logistic.ui.view.amap.utils.MapGeoUtils;
import com.taobao.milavan.logistic.ui.view.amap.utils.MapStyleUtils;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import unnamed.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteAnimator {
    public static transient volatile IpChange $ipChange;
    /**
     * Every started smooth-move model, kept so destroy can release them.
     */
    private List<NewSmoothMoveModel> moveModels = new ArrayList<NewSmoothMoveModel>();
    /**
     * Incremented by destroy. The delayed callback in drawPath captures the value when it is
     * scheduled and does nothing if the value has changed since.
     */
    private int drawGeneration = 0;

    /**
     * screenWidth is computed from this field during initialisation, and field initialisers run in
     * order, so this line must stay above it.
     */
    private Context mContext = ApplicationServiceManager.getInstance().getApplicationContext();
    private GuoGuoAmapView amapView;
    /**
     * Screen width in pixels, used as the divisor for the horizontal share in the delayed check.
     */
    private int screenWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels;

    /**
     * Stays 0 when the container supplies no IRecycleViewConstants. The float division in the
     * delayed check then yields Infinity for any positive vertical offset, which counts as a hit.
     */
    private int animationValidHeight;

    public RouteAnimator() {
        IRecycleViewConstants iRecycleViewConstants = LogisticDetailContainer.getInstance().getIRecycleViewConstants();
        if (iRecycleViewConstants != null) {
            animationValidHeight = iRecycleViewConstants.getAnimationValidHeight();
        }
    }


    /**
     * Needs at least two colours. gradientColorStrings win over colors when both are
     * non-empty.
     */
    public void drawPath(GuoGuoAmapView guoGuoAmapView, final MapPolyline polyline) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("29d71814", new Object[]{this, guoGuoAmapView, polyline});
            return;
        }
        // Stored in the field because the delayed callback and createPolyline both read the field,
        // not this parameter.
        amapView = guoGuoAmapView;
        List<Integer> colors = null;
        if (polyline.gradientColorStrings != null && polyline.gradientColorStrings.size() > 0) {
            colors = MapStyleUtils.parseStrokeColors(polyline.gradientColorStrings);
        } else if (polyline.colors != null && polyline.colors.size() > 0) {
            colors = polyline.colors;
        }

        if (colors == null || colors.size() < 2) {
            return;
        }

        // Only the first two colours are used; any further ones are ignored.
        final int firstColor = colors.get(0);
        final int secondColor = colors.get(1);

        PolylineOptions options = new PolylineOptions();
        // The base line gets every point at once, in the first colour.
        options.addAll(polyline.points).width(polyline.getLineWidth()).color(firstColor).zIndex(polyline.zIndex);
        // Stored under polylineId + "unacross". The second-colour line for the same polylineId is stored
        // under polylineId + "across".
        amapView.polylineMap.put(polyline.polylineId + "unacross", amapView.mAMap.addPolyline(options));
        // Captured so the delayed check can tell whether destroy ran in between.
        final int generation = drawGeneration;

        // Runs on the UI thread after 1500 ms when amapView.deprecatedFlagTwo is set, otherwise
        // after 800 ms.
        LogisticViewUtils.postOnUiThreadDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                boolean isHit = false;
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // A destroy since scheduling changed drawGeneration, so this stale callback draws
                // nothing.
                if (generation != drawGeneration) {
                    return;
                }
                // Animate only when the route spans a noticeable part of the visible map
                try {
                    List<LatLng> points = polyline.points;
                    // Compares the first point with the middle point at index size/2; for example,
                    // with 9 points the middle is index 4.
                    LatLng latLng = new LatLng(points.get(0).latitude, points.get(0).longitude);
                    LatLng latLng2 = new LatLng(polyline.points.get(polyline.points.size() / 2).latitude, polyline.points.get(polyline.points.size() / 2).longitude);
                    float[] screenPoints = MapGeoUtils.getScreenOffset(amapView, latLng, latLng2);
                    // For example, a 120 px horizontal offset on a 1080 px wide screen gives
                    // 0.111, which is above 0.1, so the route animates.
                    float widthRate = screenPoints[0] / screenWidth;
                    float heightRate = screenPoints[1] / animationValidHeight;
                    if (widthRate > 0.1 || heightRate > 0.1) {
                        isHit = true;
                    }
                    LogUtil2.i("logistic_detail_tag", "小车路径动画Check：(widthRate)" + widthRate + ",(heightRate)" + heightRate);
                } catch (Exception e) {
                    LogUtil2.e("logistic_detail_tag", "小车路径动画Check Exception：" + e.toString());
                }

                if (isHit) {
                    setupSmoothMove(polyline, secondColor);
                } else {
                    // Without animation, the markers go up right away and the second-colour line
                    // gets every point at once.
                    amapView.addBubbleMarkers();
                    amapView.addTipMarker();
                    createPolyline(polyline, secondColor).setPoints(polyline.points);
                }
            }
        }, amapView.deprecatedFlagTwo ? 1500 : 800);
    }

    /**
     * Returns a second-colour polyline with no points, so the caller must set them. It replaces
     * any map entry already under polylineId + "across".
     */
    private Polyline createPolyline(MapPolyline polyline, int color) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Polyline) ipChange.ipc$dispatch("15db211c", new Object[]{this, polyline, color});
        }
        PolylineOptions options = new PolylineOptions();
        // Same width and zIndex as the first-colour line from drawPath; only the colour differs.
        options.width(polyline.getLineWidth()).color(color).zIndex(polyline.zIndex);
        Polyline polyLineAcross = amapView.mAMap.addPolyline(options);
        amapView.polylineMap.put(polyline.polylineId + "across", polyLineAcross);
        return polyLineAcross;
    }

    /**
     * Moves a marker along the route over animationDuration, growing the second-colour trail up to the
     * marker. The model is kept so destroy can release it.
     */
    private void setupSmoothMove(final MapPolyline polyline, final int secondColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d5573c5", new Object[]{this, polyline, new Integer(secondColor)});
            return;
        }
        // Built fresh on each call, so each animating drawPath adds another model to moveModels.
        final NewSmoothMoveModel smoothMoveModel = new NewSmoothMoveModel(
                mContext, amapView.mAMap, amapView.extraMarkerOptions);
        smoothMoveModel.setPoints(polyline.points);
        smoothMoveModel.setTotalDuration(polyline.animationDuration);

        smoothMoveModel.setMoveListener(new NewSmoothMoveModel.MoveListener() {
            public static transient volatile IpChange $ipChange;
            // Set only when the trail is created and never changed afterwards, so later indexes
            // above it keep extending the trail.
            private int lastTrailIndex = 0;
            // Created on the first move whose currentIndex exceeds lastTrailIndex.
            private Polyline trailPolyline;
            // Makes the end scale animation start only once, even if move is called again at the
            // last index.
            private boolean endAnimationStarted = false;

            @Override
            public void move(double v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3cd9eb66", new Object[]{this, new Double(v)});
                    return;
                }

                // currentIndex is one past the model's index, and the subList end is one further
                // still, so the trail runs through point currentIndex. For example, getIndex 3
                // gives currentIndex 4 and points 0 to 4.
                final int currentIndex = smoothMoveModel.getIndex() + 1;

                if (lastTrailIndex < currentIndex) {
                    if (trailPolyline == null) {
                        trailPolyline = createPolyline(polyline, secondColor);
                        lastTrailIndex = currentIndex;
                    }

                    trailPolyline.setPoints(polyline.points.subList(0, currentIndex + 1));
                }

                // Fires when currentIndex reaches the last point. For example, with 10 points it
                // fires at currentIndex 9, which is model index 8.
                if (currentIndex == polyline.points.size() - 1 && !endAnimationStarted) {
                    endAnimationStarted = true;
                    // Shrinks the moving marker to half size over 100 ms; when that ends,
                    // onAnimationEnd swaps it for the bubble and tip markers.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f);
                    scaleAnimation.setDuration(100);
                    scaleAnimation.setRepeatCount(0);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onAnimationStart() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("771cb104", new Object[]{this});
                            }
                        }

                        @Override
                        public void onAnimationEnd() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("7c281bbd", new Object[]{this});
                                return;
                            }
                            // Both end markers share one grow animation from half to full size,
                            // and the moving marker is hidden afterwards.
                            Marker mBigTickMarker = amapView.addBubbleMarkers();
                            ScaleAnimation scaleAnimation0 = new ScaleAnimation(0.5f, 1f, 0.5f, 1f);
                            scaleAnimation0.setDuration(100);
                            scaleAnimation0.setRepeatCount(0);
                            mBigTickMarker.setAnimation(scaleAnimation0);
                            Marker mBigTickTipMarker = amapView.addTipMarker();
                            mBigTickTipMarker.setAnimation(scaleAnimation0);

                            mBigTickMarker.startAnimation();
                            mBigTickTipMarker.startAnimation();
                            smoothMoveModel.setVisible(false);
                        }
                    });
                    smoothMoveModel.moveMarker.setAnimation(scaleAnimation);
                    smoothMoveModel.moveMarker.startAnimation();
                }
            }


            @Override
            public void moveStart() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("dea9e718", new Object[]{this});
                }
            }

            @Override
            public void moveEnd() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a7f3c6d1", new Object[]{this});
                    return;
                }
                // If move never built a trail with points, the whole route is drawn in the second
                // colour at the end, so the second-colour line is always present.
                if (trailPolyline == null || trailPolyline.getPoints() == null || trailPolyline.getPoints().isEmpty()) {
                    trailPolyline = createPolyline(polyline, secondColor);
                    trailPolyline.setPoints(polyline.points);
                }
            }
        });

        smoothMoveModel.startSmoothMove();
        // Recorded after starting so destroy can release it.
        moveModels.add(smoothMoveModel);
    }


    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }
        // Bumped before the empty check, so pending drawPath callbacks are cancelled even when no
        // animation is running.
        drawGeneration++;
        if (moveModels == null || moveModels.size() <= 0) {
            return;
        }

        for (final NewSmoothMoveModel smoothMoveModel : moveModels) {
            smoothMoveModel.destroy();
        }

        // Cleared so a second destroy does not release the same models again.
        moveModels.clear();
    }
}
