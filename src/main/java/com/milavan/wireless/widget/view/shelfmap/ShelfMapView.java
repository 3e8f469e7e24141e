/*
 * Fetches shelf map data for a station and focus code, shows the map picture (an SVG or bitmap
 * file) scaled to a given width, and overlays highlighted shelves with name boxes and gradient
 * callout labels that list each shelf's codes. setRequestData runs on the UI thread and starts the
 * request; its completion callback moves to a TaskManager task that parses the map size, computes
 * the scale and collects the highlighted shelves, then posts back to the UI thread to swap in the
 * image view and call markDataReady. dispatchDraw then shifts the canvas for the alignment and for
 * the focused shelf, draws the children, and paints the labels on top. The scale, scaled size,
 * highlight list and code map are written in the background task and read during drawing.
 */
package com.milavan.wireless.widget.view.shelfmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.milavan_svg.SVGParseException;
import com.milavan.wireless.milavan_svg.SvgDocument;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.widget.view.shelfmap.bean.CommonShape;
import com.milavan.wireless.widget.view.shelfmap.bean.ShelfMapList;
import com.milavan.wireless.widget.view.shelfmap.listener.OnMapCompleteListener;
import com.milavan.wireless.widget.view.shelfmap.listener.ShelfMapDrawCompleteListener;
import com.milavan.wireless.widget.view.shelfmap.request.ShelfMapRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShelfMapView extends FrameLayout {

    public static final String TAG = "ShelfMapView";
    /**
     * Key in the response's ext param map whose value maps shelf id to that shelf's list of codes.
     */
    public static final String SHELF_ID_AUTH_CODES_KEY = "shelfIdAuthCodes";
    /**
     * Pixel size reused for label padding, line spacing and triangle base width; dispatchDraw
     * divides it by scaleFactor.
     */
    private static final int LABEL_PADDING = 30;
    // service API 获取的请求体
    private JSONArray requestItems;

    // 货架地图数据
    private ShelfMapList shelfMapList;

    // 标签三角形的角度
    private final static float LABEL_TRI_ANGLE = 30;

    /**
     * Code chosen by the caller; the shelf whose code list contains it becomes focusedShape.
     */
    private String focusCode;
    /**
     * Uniform canvas scale applied first in dispatchDraw; label sizes are multiplied by its
     * inverse so they keep the same on-screen size.
     */
    private float scaleFactor = 1.0f;
    /**
     * 货架地图缩放
     */
    private float scale = 1.0f;
    /**
     * Fill paint for the label body, the center dot and the triangle; dispatchDraw swaps in a new
     * gradient shader for every label.
     */
    private Paint paint;
    private Paint labelPaint;
    private Paint labelBackgroundPaint;
    /**
     * Translucent ring drawn around each highlighted shelf's center point.
     */
    private Paint highlightRingPaint;
    private Paint greenPaint;
    private Paint bluePaint;
    // label 文字大小
    private int labelTextSize = ServiceLocator.INSTANCE.getDevice().dp2px(15);
    // 默认高度，px
    private int mapHeight = 165;
    // 测量的宽度
    private int mMeasuredWidth;
    // 货架地图数据请求
    private ShelfMapRequest shelfMapRequest;
    // 缩放之后的宽度高度
    private float scaledWidth;
    // 缩放之后的宽度高度
    private float scaledHeight;
    /**
     * Scratch rect that getTextBounds fills during drawing, reused so each frame does not allocate
     * one.
     */
    public Rect bounds = new Rect();
    /**
     * 0 :top 1 : center 2 : bottom
     * default center
     */
    private int alignment = 1;

    /**
     * Told the map size once the image view has been added.
     */
    private ShelfMapDrawCompleteListener drawCompleteListener;
    // 高亮shape列表
    private List<CommonShape> highlightShapes = new ArrayList<>();
    /**
     * Shelf id to code list, replaced as a whole by getHighlightAuthShelf; a shelf is labelled
     * only when it has an entry here.
     */
    private Map<String, List<String>> authCodeMap = new HashMap<>();
    /**
     * 包含当前focus码的货架
     */
    private CommonShape focusedShape;
    /**
     * Station of the last accepted request, compared with focusCode and requestItems to skip
     * duplicate fetches.
     */
    private String stationId;

    /**
     * Offset used by the previous dispatchDraw; when the new offset differs, the name boxes are
     * added again.
     */
    private int lastOffset;

    /**
     * 是否有数据
     */
    private boolean hasData;

    /**
     * Each constructor calls init, so the paints and the request helper exist whichever one
     * inflation uses.
     */
    public ShelfMapView(@NonNull Context context) {
        super(context);
        init();
    }

    public ShelfMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShelfMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * child view 去重设置
     *
     * @param tag tag
     * @return 是否包含tag
     */
    private boolean hasChildWithTag(String tag) {
        // Linear scan of the children by tag; dispatchDraw uses it so a shelf's name box is not
        // added on every frame.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            Object childTag = childAt.getTag();
            // Tags are compared with equals, so the image view's "image" tag never matches a
            // "highlight" tag.
            if (childTag != null && childTag.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the UI thread right after the image child is added, so the invalidate draws the new
     * image together with its labels.
     */
    private void markDataReady() {
        hasData = true;
        ServiceLocator.INSTANCE.getLog().i("ShelfMapView", "set has data true ");
        // 数据拉取完成后进行调用显示
        invalidate();
        // Reports the width passed to setRequestData, not a measured one; the height is the stored
        // mapHeight, or the measured height when mapHeight is not positive.
        if (drawCompleteListener != null) {
            if (mapHeight > 0) {
                drawCompleteListener.onDrawComplete(mMeasuredWidth, mapHeight);
            } else {
                drawCompleteListener.onDrawComplete(mMeasuredWidth, getMeasuredHeight());
            }

        }
    }

    /**
     * The width is stored at once on the caller's thread, and every other step is posted to the UI
     * thread, so the field reads in the Runnable happen there.
     */
    public void setRequestData(String stationId, String focusCode, JSONArray items, int mapHeight, ShelfMapDrawCompleteListener listener, int alignment, int width) {
        this.mMeasuredWidth = width;
        ServiceLocator.INSTANCE.getUiHandle().postTaskToUIThread(new Runnable() {
            @Override
            public void run() {
                ShelfMapView.this.alignment = alignment;
                ServiceLocator.INSTANCE.getLog().i(TAG,"shape height pre " + mapHeight);
                drawCompleteListener = listener;
                // A non-positive height keeps the previous value, which starts at 165 px.
                if (mapHeight > 0) {
                    ShelfMapView.this.mapHeight = mapHeight;
                }

                // Empty input returns without fetching, but only after the alignment, listener and
                // height above have already been updated.
                if (TextUtils.isEmpty(stationId) || TextUtils.isEmpty(focusCode) || items == null) {
                    ServiceLocator.INSTANCE.getLog().i(TAG,"request data is empty");
                    return;
                }
                // 相同数据只重绘
                if (TextUtils.equals(ShelfMapView.this.stationId, stationId)
                        && TextUtils.equals(ShelfMapView.this.focusCode, focusCode)
                        && TextUtils.equals(JSON.toJSONString(requestItems), JSON.toJSONString(items))) {
                    // Reached when station, focus and items match the last accepted request; items
                    // are compared as JSON text, so a new array with equal contents counts as the
                    // same, while the first call never matches because requestItems is still null.
                    ServiceLocator.INSTANCE.getLog().i(TAG,"same request data" + stationId);
                    invalidate();
                    return;
                }
                // These are stored before the fetch starts, so a second identical call made while
                // the fetch is running is caught by the duplicate check.
                ShelfMapView.this.stationId = stationId;
                ShelfMapView.this.focusCode = focusCode;
                ShelfMapView.this.requestItems = items;

                ServiceLocator.INSTANCE.getLog().i(TAG,"show focus:" + focusCode);
                // init always creates shelfMapRequest, so this is non-null unless something else
                // clears it.
                if (shelfMapRequest != null) {
                    // stationId 请求参数 focusCode 高亮
                    shelfMapRequest.requestShelfMap(stationId, focusCode, items, new OnMapCompleteListener() {

                        @Override
                        public void onComplete(final ShelfMapList shelfMap) {
                            // 数据拉取后进行任务资源渲染任务
                            TaskManager.getInstance().postTask(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on a TaskManager thread, so the SVG or bitmap decoding
                                    // below stays off the UI thread.
                                    ServiceLocator.INSTANCE.getLog().i(TAG,"receive stationId :" + shelfMap.getStationId() + " current :" + ShelfMapView.this.stationId);

                                    ShelfMapView.this.shelfMapList = shelfMap;
                                    HashMap<String, Object> extParamMap = shelfMap.getExtParamMap();
                                    ServiceLocator.INSTANCE.getLog().i(TAG,"extParamMap " + JSON.toJSONString(extParamMap));
                                    String width = shelfMap.getWidth();
                                    String height = shelfMap.getHeight();
                                    // Float.parseFloat throws on a null or non-numeric size, which
                                    // ends this task after shelfMapList has been set but before
                                    // any scale is applied.
                                    final float mapWidth = Float.parseFloat(width);
                                    float mapHeight = Float.parseFloat(height);
                                    if (mMeasuredWidth > 0) {
                                        // Fits the map width to the view width. For example, a
                                        // 1080 px view and a 2160 wide map give scale 0.5, and a
                                        // map height of 600 gives scaledHeight 300.
                                        scale = mMeasuredWidth / mapWidth;

                                        ServiceLocator.INSTANCE.getLog().i(TAG,"scale is " + scale);

                                        scaledWidth = mapWidth * scale;
                                        scaledHeight = mapHeight * scale;
                                        // Must come after shelfMapList is assigned, because it
                                        // reads the shelves and ext params from that field.
                                        getHighlightAuthShelf();
                                        // 获取是否有地址
                                        String path = shelfMap.getPath();
                                        // With an empty path no image is added and markDataReady
                                        // is not called, so hasData stays false and the listener
                                        // is not notified.
                                        if (!TextUtils.isEmpty(path)) {
                                            final Bitmap bitmap;
                                            // The suffix test is case sensitive, so any other
                                            // ending is decoded as a bitmap.
                                            if (path.endsWith(".svg")) {
                                                try {
                                                    ServiceLocator.INSTANCE.getLog().i(TAG,"start parse svg");
                                                    // Parsing and rendering to a Picture happen here in
                                                    // the background; only the finished drawable goes to
                                                    // the UI thread.
                                                    final Drawable drawable = parseSvgFile(path);
                                                    ServiceLocator.INSTANCE.getUiHandle().postTaskToUIThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Clears the previous image and name boxes, so the
                                                            // next dispatchDraw finds no highlight tags and adds
                                                            // boxes for the new shelves.
                                                            ShelfMapView.this.removeAllViews();
                                                            showDrawable((int) scaledWidth, (int) scaledHeight, drawable);
                                                            // 标志已经有数据，可以开始绘制
                                                            markDataReady();
                                                        }
                                                    });
                                                } catch (SVGParseException svgException) {
                                                    // Parse and read failures are only logged;
                                                    // markDataReady is not called, so the listener is
                                                    // not notified.
                                                    ServiceLocator.INSTANCE.getLog().e(TAG,"svg parse exception :" + svgException.getMessage());
                                                } catch (IOException ioException) {
                                                    ServiceLocator.INSTANCE.getLog().e(TAG,"io exception : " + ioException.getMessage());
                                                }
                                            } else {
                                                // BitmapFactory.decodeFile returns null when the
                                                // file cannot be decoded, and the Runnable below
                                                // still sets that result and marks data ready.
                                                bitmap = BitmapFactory.decodeFile(path);
                                                ServiceLocator.INSTANCE.getUiHandle().postTaskToUIThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ShelfMapView.this.removeAllViews();
                                                        AnyImageView imageView = createImageView((int) scaledWidth, (int) scaledHeight);
                                                        // FIT_XY stretches the bitmap to scaledWidth by
                                                        // scaledHeight, and both come from the same scale,
                                                        // so the aspect ratio follows the map's declared
                                                        // size.
                                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                                        imageView.setImageBitmap(bitmap);
                                                        markDataReady();
                                                    }
                                                });

                                            }
                                        }

                                    } else {
                                        // With no width known nothing is scaled or shown, and the
                                        // fetched data stays only in shelfMapList.
                                        ServiceLocator.INSTANCE.getLog().i(TAG,"measure width is zero");
                                    }
                                }
                            });

                        }
                    });
                }
            }
        });

    }


    /**
     * 计算整体ui需要偏移的距离
     */
    public int getOffset(int canvasTransfer) {
        // Returns the vertical shift that puts the focused shelf's center at half of mapHeight.
        // For example, mapHeight 165 gives a middle of 82; a center y of 200 with a transfer of
        // -67 becomes 133, so the offset is -51. Without a focused shelf the result is 0.
        int offset = 0;
        if (focusedShape != null && mapHeight > 0) {
            PointF point = getShapeCenter(focusedShape);
            // 整体偏移量
            point.y = point.y + canvasTransfer;
            int middleHeight = mapHeight / 2;

            // Both branches compute middleHeight minus y, truncated toward zero; the split only
            // marks the direction of the shift.
            if (point.y > middleHeight) {
                // 需要向上偏移，超过可视区域一半
                offset = (int) -(point.y - middleHeight);
            } else {
                offset = (int) (middleHeight - point.y);
            }
        }
        return offset;
    }

    /**
     * 计算整体baseView偏移，进行整体对其
     */
    private Integer getCanvasTransfer() {
        // Shifts the scaled map against the fixed view height by alignment. For example,
        // scaledHeight 300 and mapHeight 165 give 0 for top, -67 for center and -135 for bottom;
        // any other alignment value gives 0.
        int canvasTransfer = 0;
        if (mapHeight > 0 && scaledHeight > 0) {
            switch (alignment) {
                case 0:
                    break;
                case 1:
                    // center
                    canvasTransfer = -(int) ((scaledHeight - mapHeight) / 2);
                    break;
                case 2:
                    // bottom
                    canvasTransfer = -(int) (scaledHeight - mapHeight);
                    break;
                default:
                    break;
            }
        }
        return canvasTransfer;
    }

    public int getShapeWidth(CommonShape shape) {
        // Uses an integer parse, so a fractional width such as "12.5" fails and counts as 0.
        return (int) (parseInt(shape.getWidth()) * scale);
    }

    public int getShapeHeight(CommonShape shape) {
        return (int) (parseInt(shape.getHeight()) * scale);
    }

    /**
     * Returns the midpoint of the shape's top edge after rotating it by its angle in degrees
     * around the top-left corner. With y pointing down, positive angles turn clockwise. For
     * example, left 0, top 0, width 100 and angle 90 give (0, 50), and angle 0 gives (50, 0). The
     * shape's height is not used.
     */
    private PointF getShapeCenter(CommonShape shape) {
        if (shape == null) {
            return new PointF(0, 0);
        }
        int width = getShapeWidth(shape);
        // 旋转坐标同步在x，y轴进行偏移
        float left = parseFloat(shape.getX()) * scale;
        float top = parseFloat(shape.getY()) * scale;
        float shapeAngel = parseFloat(shape.getAngle());
        // width is an int, so width / 2 truncates; a width of 101 adds 50.
        float labelCenterX = width / 2 + left;
        float labelCenterY = top;
        if (shapeAngel != 0) {
            // Both branches end at the edge endpoint (left + cos a * w, top + sin a * w), because
            // subtracting sin of |a| for a negative a equals adding sin a.
            if (shapeAngel > 0) {
                double radians = Math.toRadians(Math.abs(shapeAngel));

                // 顺时针同时向下方偏移
                float toY = (float) (top + Math.sin(radians) * width);

                float toX = (float) (left + Math.cos(radians) * width);

                labelCenterX = (left + toX) / 2;
                labelCenterY = toY;
            } else {
                // 逆时针向上方偏移
                double radians = Math.toRadians(Math.abs(shapeAngel));
                float y = (float) (top - Math.sin(radians) * width);

                float x = (float) (left + Math.cos(radians) * width);
                labelCenterX = (left + x) / 2;
                labelCenterY = y;

            }
            labelCenterY = (labelCenterY + top) / 2;
        }
        return new PointF(labelCenterX, labelCenterY);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        ServiceLocator.INSTANCE.getLog().i(TAG,"dispatch draw :" + JSON.toJSONString(focusCode));
        // Transform order matters: scale, then the alignment shift, then the focus offset, so
        // children and labels all move together before anything is drawn.
        canvas.save();
        canvas.scale(scaleFactor, scaleFactor);
        int canvasTransfer = getCanvasTransfer();
        canvas.translate(0, canvasTransfer);
        canvas.save();
        // 整体偏移量计算。
        int offset = getOffset(canvasTransfer);
        canvas.translate(0, offset);
        // Children, meaning the map image and the shelf name boxes, are drawn under the same
        // transform and below the callout labels painted next.
        super.dispatchDraw(canvas);
        float scaleReverse = 1 / scaleFactor;
        for (CommonShape shape : highlightShapes) {
            int width = getShapeWidth(shape);
            int height = getShapeHeight(shape);
            float left = parseFloat(shape.getX()) * scale;
            float top = parseFloat(shape.getY()) * scale;
            float angel = parseFloat(shape.getAngle());
            String tag = "highlight" + shape.getId();
            // Adds the name box when none with this tag exists yet, or when the offset changed
            // since the previous frame.
            if (!hasChildWithTag(tag)
                    || lastOffset != offset) {
                addHighlightLabel(shape, width, height, left, top, tag, angel, offset);
            }

            // Same center rule as getShapeCenter, computed inline from the values already at hand.
            float labelCenterX = width / 2 + left;
            float labelCenterY = top;


            if (angel != 0) {
                // 顺时针同时向下方偏移
                if (angel > 0) {
                    double radians = Math.toRadians(Math.abs(angel));
                    float toY = (float) (top + Math.sin(radians) * width);

                    float toX = (float) (left + Math.cos(radians) * width);

                    labelCenterY = (top + toY) / 2;
                    labelCenterX = (left + toX) / 2;
                } else {
                    // 逆时针向上方偏移
                    double radians = Math.toRadians(Math.abs(angel));
                    float endY = (float) (top - Math.sin(radians) * width);

                    float endX = (float) (left + Math.cos(radians) * width);
                    labelCenterX = (left + endX) / 2;
                    labelCenterY = (top + endY) / 2;

                }

            }

            // Triangle with its base centered above the shelf and its apex at the shelf center;
            // the base sits LABEL_PADDING times cos 30° above the center. For example, center
            // (100, 200) at factor 1 puts the base from x 85 to 115 at about y 174.
            float triangleHeight = LABEL_PADDING * scaleReverse;
            float triangleLeft = labelCenterX - triangleHeight / 2;
            // 三角形顶边位置
            double triangleTop = labelCenterY - triangleHeight * Math.cos(Math.toRadians(LABEL_TRI_ANGLE));
            float triangleRight = labelCenterX + triangleHeight / 2;
            float magnifyFactor = scaleReverse;
            // Shelves in highlightShapes normally have a list here, but a null JSON value skips
            // the label, dot and ring while the name box stays.
            List<String> authCodes = authCodeMap.get(shape.getId());
            if (authCodes == null) {
                continue;
            }
            int space = (int) (LABEL_PADDING * scaleReverse);

            float textWidth = 0;
            int textHeight = 0;
            labelPaint.setTextSize(labelTextSize * magnifyFactor);
            // 多行文字计算
            for (String authCode : authCodes) {
                // The label width comes from the widest line and the line height from the tallest
                // text bounds, so every line uses the same height.
                textWidth = Math.max(textWidth, labelPaint.measureText(authCode));
                labelPaint.getTextBounds(authCode, 0, authCode.length(), bounds);
                textHeight = Math.max(textHeight, bounds.height());
            }

            int padding = (int) (LABEL_PADDING * magnifyFactor);
            // 上下添加padding，同时+多行文字与行间距
            int labelHeight = authCodes.size() * textHeight + (authCodes.size() - 1) * space + padding + padding;
            // 左右添加padding，同时+普通文字
            int labelWidth = (int) (textWidth + padding + padding);
            // The label is centered on the shelf and sits on the triangle base; its bottom reaches
            // 2 px below the base, so the two shapes overlap.
            float leftX = labelCenterX - labelWidth / 2;
            float topX = (float) (triangleTop - labelHeight);
            float labelRight = labelWidth + leftX;
            float labelBottom = labelHeight + topX + 2;

            // 渐变layout
            Path lablePath = new Path();
            RectF rectF = new RectF(leftX, topX, labelRight, labelBottom);
            lablePath.addRoundRect(rectF, 24, 24, Path.Direction.CW);
            // A new gradient spans the label's diagonal each frame and is placed on paint, which
            // the dot and triangle below also use.
            LinearGradient linearGradient = new LinearGradient(rectF.left, rectF.top,
                    rectF.right, rectF.bottom,

                    // 线性倾斜渐变 (左上--->右下)
                    Color.parseColor("#2aa596"), Color.parseColor("#0066ff"),
                    Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
            canvas.drawPath(lablePath, paint);

            // Strip the height of the top padding, drawn with the transparent background paint.
            canvas.drawRoundRect(leftX, topX, labelRight, topX + padding, 24, 24, labelBackgroundPaint);
            for (int i = 0; i < authCodes.size(); i++) {
                // 多行文字绘制
                String authCode = authCodes.get(i);
                // The baseline of line i is topX + padding + textHeight*(i+1) + space*i; with topX
                // 0 and the numbers above, lines sit at 60 and 120.
                canvas.drawText(authCode, leftX + padding, textHeight * (i + 1) + (topX + padding) + space * i, labelPaint);
            }
            // 货架中心点及高亮光圈
            canvas.drawCircle(labelCenterX, labelCenterY, ServiceLocator.INSTANCE.getDevice().dp2px(2.0f) * magnifyFactor, paint);
            canvas.drawCircle(labelCenterX, labelCenterY, ServiceLocator.INSTANCE.getDevice().dp2px(5.5f) * magnifyFactor, highlightRingPaint);

            canvas.drawPath(buildTriangle(triangleLeft, (float) triangleTop, triangleRight, (float) triangleTop, labelCenterX, labelCenterY), paint);
        }
        canvas.restore();
        // Saved after all labels are drawn, so the next frame can tell whether the name boxes need
        // adding again.
        lastOffset = offset;
    }

    /**
     * Puts a box the size of the shelf at its scaled top-left through translation, so it lines up
     * with the picture drawn under the same canvas shift.
     */
    private void addHighlightLabel(CommonShape shape, int width, int height, float left, float top, String tag, float angel, int offset) {
        TextView textView = new TextView(getContext());
        long fontSize = shape.getFontSize();
        textView.setTag(tag);
        // 这里有个缩放字号
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize / 2);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(shape.getName());
        textView.setBackgroundColor(Color.parseColor("#0066ff"));
        textView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        textView.setTranslationX(left);
        textView.setTranslationY(top);

        // 以左上角为轴心旋转
        if (angel != 0) {
            // Turning around the top-left corner matches the rotation model that getShapeCenter
            // and dispatchDraw use for the label center.
            textView.setPivotX(0);
            textView.setPivotY(0);
            textView.setRotation(angel);
        }
        addView(textView);
    }

    /**
     * Builds a triangle through three points; the last segment returns to the first point, and the
     * fill paint fills the enclosed area.
     */
    private Path buildTriangle(float attX, float attY,
                               float sufX, float sufY,
                               float expX, float expY) {
        Path path = new Path();
        path.moveTo(attX, attY);
        path.lineTo(sufX, sufY);
        path.lineTo(expX, expY);
        // 闭合
        path.lineTo(attX, attY);
        return path;
    }

    /**
     * reset view's size
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored once mapHeight is positive: the size becomes the stored
        // width and mapHeight, so the width is 0 until setRequestData supplies one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ServiceLocator.INSTANCE.getLog().i(TAG,"call on measure :" + hasData + "  focus:" + focusCode);
        if (mapHeight > 0) {
            setMeasuredDimension(mMeasuredWidth, mapHeight);
        }

    }

    /**
     * The null guard keeps an existing request helper if init runs again; the paints are recreated
     * each time.
     */
    public void init() {
        setBackgroundColor(Color.parseColor("#E7ECF3"));
        if (shelfMapRequest == null) {
            shelfMapRequest = new ShelfMapRequest();
        }
        initPaint();
    }

    /**
     * Adds the view right away with the fixed scaled size; its "image" tag keeps it apart from the
     * highlight tags.
     */
    private AnyImageView createImageView(int width, int height) {
        AnyImageView imageView = new AnyImageView(getContext());
        imageView.setTag("image");
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        addView(imageView);
        return imageView;
    }

    /**
     * 添加图片view并显示drawable
     */
    private void showDrawable(int width, int height, Drawable drawable) {
        AnyImageView imageView = createImageView(width, height);
        imageView.setImageDrawable(drawable);
    }

    /**
     * 解析文件为drawable
     */
    @NonNull
    private Drawable parseSvgFile(String path) throws SVGParseException, IOException {
        // Reads and renders the whole SVG into a Picture on the calling thread; parse and read
        // errors go to the caller.
        SvgDocument svgDocument = SvgDocument.getFromInputStream(new FileInputStream(path));
        return new PictureDrawable(svgDocument.renderToPicture());
    }


    private void initPaint() {
        // paint fills the label body, the dot and the triangle; its color shows only where no
        // shader is set.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#04FF00"));

        highlightRingPaint = new Paint();
        highlightRingPaint.setStyle(Paint.Style.FILL);
        highlightRingPaint.setAntiAlias(true);
        // Same hue as the dot color with a lower alpha byte, so the ring shows the map beneath it.
        highlightRingPaint.setColor(Color.parseColor("#4d04FF00"));

        // Draws the code lines; dispatchDraw resets its text size on every label.
        labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // 创建源于 asset 目录下的字体文件
        Typeface fontFile = Typeface.createFromAsset(getContext().getAssets(), "AlibabaSans102-Bd.ttf");
        paint.setTypeface(fontFile);

        greenPaint = new Paint();
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setAntiAlias(true);
        greenPaint.setColor(Color.GREEN);

        labelBackgroundPaint = new Paint();
        labelBackgroundPaint.setStyle(Paint.Style.FILL);
        labelBackgroundPaint.setAntiAlias(true);
        labelBackgroundPaint.setColor(Color.TRANSPARENT);

        bluePaint = new Paint();
        bluePaint.setStyle(Paint.Style.FILL);
        bluePaint.setAntiAlias(true);
        bluePaint.setColor(Color.BLUE);


    }

    /**
     * 转换高亮
     */
    private void getHighlightAuthShelf() {
        // Runs in the background task. It rebuilds highlightShapes from the shelves whose id is a
        // key of the code map and sets focusedShape to the last such shelf in list order whose
        // codes contain focusCode; a missing ext param map or key returns with the list left
        // empty.
        highlightShapes.clear();
        List<CommonShape> shelfInfos = shelfMapList.getShelfInfos();
        HashMap<String, Object> extParamMap = shelfMapList.getExtParamMap();
        // 参考 {"22":["A5551"],"14":["B5581"]}
        if (extParamMap == null) {
            return;
        }
        Object authCodesObj = extParamMap.get(SHELF_ID_AUTH_CODES_KEY);
        if (authCodesObj == null) {
            return;
        }
        // Serializing to JSON and parsing again turns the loosely typed value into a typed map
        // from id to a list of strings.
        Map<String, List<String>> authCodeList = JSON.parseObject(JSON
                .toJSONString(extParamMap.get(SHELF_ID_AUTH_CODES_KEY)), new TypeReference<Map<String, List<String>>>() {
        });
        ServiceLocator.INSTANCE.getLog().i(TAG,"authCodeMap " + JSON.toJSONString(authCodeList));
        authCodeMap = authCodeList;
        Set<String> keys = authCodeList.keySet();
        for (CommonShape shape : shelfInfos) {
            // 如果当前货架是需要高亮识别的货架则进行高亮
            if (keys.contains(shape.getId())) {
                highlightShapes.add(shape);
                // 货架认证码文本高亮
                List<String> authCodes = authCodeList.get(shape.getId());
                // 包含当前focus码的货架作为焦点货架
                if (!TextUtils.isEmpty(focusCode)
                        && authCodes != null) {
                    if (authCodes.contains(focusCode)) {
                        focusedShape = shape;
                    }
                }

            }
        }
    }

    /**
     * Null, empty or unparseable text yields 0, so a bad coordinate or angle puts the shape at the
     * origin or leaves it unrotated.
     */
    private float parseFloat(String v) {
        try {
            if (TextUtils.isEmpty(v)) {
                return 0;
            }
            return Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same fallback as parseFloat but integer only, so decimal text also yields 0.
     */
    private int parseInt(String v) {
        try {
            if (TextUtils.isEmpty(v)) {
                return 0;
            }
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
