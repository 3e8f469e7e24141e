package unnamed;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerStyle;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerTextStyle;
import com.taobao.cainiao.logistic.ui.view.amap.anim.BubbleAnimationListener;
import com.taobao.cainiao.logistic.ui.view.amap.anim.BubbleTranslateAnimation;
import com.taobao.cainiao.logistic.ui.view.amap.anim.MarkerAnimation;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MarkerEntity;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarkerAnim;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerNormalView;
import com.taobao.cainiao.logistic.ui.view.entity.ImageSourceEntity;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图 Marker 构建工厂。
 *
 * <p>提供创建各类 Marker、气泡摇晃动画及 Marker 动画配置的便捷方法。
 *
 * <p>此外，该类还负责本地 3D 模型文件的路径管理：模型位于 {@code files/logistic_detail_3d_model/{version}}
 * 目录中（通过 {@link #resolveModelFile(String)} 拼接完整路径），
 * 目录不存在时从 assets 中的 zip 资源解压（{@link #extractModelIfMissing()}）。
 */
public class AmapMarkerFactory {

    /** 工具类，禁止实例化。 */
    private AmapMarkerFactory() {}

    /** 模型文件 zip 资源名称（位于 assets 目录）。 */
    private static final String MODEL_ZIP_NAME = "logistic_detail_3d_model.zip";

    /** 模型文件在本地文件系统中的存储子目录。 */
    private static final String MODEL_DIR_NAME = "logistic_detail_3d_model";

    /** 模型版本号，作为本地存储目录的一部分。 */
    private static final String MODEL_VERSION = "1.1";

    /**
     * 创建一个 NORMAL 样式、仅带顶部文字的 Marker。
     *
     * @param context   上下文
     * @param lat       纬度
     * @param lng       经度
     * @param iconResId 图标 drawable 资源 ID
     * @param heightIdx Marker 的 zIndex
     * @param label     顶部文字（可为 {@code null}）
     * @return 配置好的 {@link AmapMarker}
     */
    public static AmapMarker createSimpleMarker(Context context, double lat, double lng,
                                                int iconResId, int heightIdx, String label) {
        // Passes 0 for the bubble image and null for logo, bottom text, text style and click data,
        // so no arrow is shown and markerId stays unset.
        return createFullMarker(context, lat, lng, iconResId, 0,
                null, null, 0, label, null, null,
                NormalMarkerStyle.NORMAL, heightIdx, null, null);
    }

    /**
     * 创建带图标 + 顶部文字 + Logo 标签的 Marker（NORMAL 样式）。
     *
     * @param context        上下文
     * @param lat            纬度
     * @param lng            经度
     * @param iconResId      图标 drawable 资源 ID
     * @param labelStyle     顶部文字样式（NORMAL / BOLD）
     * @param heightIdx      Marker 的 zIndex
     * @param logoText       Logo 文字
     * @param logoTextStyle  Logo 文字样式
     * @param logoBgColorRes Logo 背景色资源 ID（0 表示不设置）
     * @param label          顶部文字
     * @return 配置好的 {@link AmapMarker}
     */
    public static AmapMarker createStyledMarker(Context context, double lat, double lng,
                                                @DrawableRes int iconResId, NormalMarkerTextStyle labelStyle,
                                                int heightIdx, String logoText, NormalMarkerTextStyle logoTextStyle,
                                                @ColorRes int logoBgColorRes, String label) {
        // Same as the full builder but with no bubble image, no bottom text and no click type or
        // parameter, so showArrow always ends up false.
        return createFullMarker(context, lat, lng, iconResId, 0,
                logoText, logoTextStyle, logoBgColorRes, label, labelStyle,
                null, NormalMarkerStyle.NORMAL, heightIdx, null, null);
    }

    /**
     * 带文字样式的 Marker 的通用构建方法。
     *
     * @param context         上下文
     * @param lat             纬度
     * @param lng             经度
     * @param iconResId       Marker 图标 drawable 资源 ID
     * @param imageResId      气泡图标 drawable 资源 ID
     * @param logoText        Logo 标签文字
     * @param logoTextStyle   Logo 文字样式
     * @param logoBgColorRes  Logo 背景色资源 ID
     * @param bubbleText      顶部文字
     * @param bubbleTextStyle 顶部文字样式
     * @param bubbleSubtext   底部文字
     * @param normalMarkerStyle 信息窗样式，为 {@code null} 时保持实体默认值
     * @param heightFactor    Marker 的 zIndex
     * @param clickHandler    点击类型
     * @param clickParam      点击参数，非空时显示箭头图标
     * @return 配置好的 {@link AmapMarker}
     */
    public static AmapMarker createFullMarker(Context context, double lat, double lng,
                                              @DrawableRes int iconResId, @DrawableRes int imageResId,
                                              String logoText, NormalMarkerTextStyle logoTextStyle,
                                              @ColorRes int logoBgColorRes, String bubbleText,
                                              NormalMarkerTextStyle bubbleTextStyle, String bubbleSubtext,
                                              NormalMarkerStyle normalMarkerStyle,
                                              int heightFactor, AmapMarker.CLICK_TYPE clickHandler, String clickParam) {
        AmapMarker marker = new AmapMarker();
        marker.latitude = lat;
        marker.longitude = lng;
        marker.clickType = clickHandler;
        marker.zIndex = heightFactor;
        marker.annotationParam = clickParam;

        MapMarkerNormalView markerView = new MapMarkerNormalView(context);
        MarkerEntity entity = new MarkerEntity();
        markerView.setMarkerEntity(entity);
        // An empty path and type 0 always take the drawable branch of applyBubbleIcon, so this
        // builder never sets a model path. It also never sets markerId.
        applyBubbleIcon(iconResId, "", 0, entity);

        // A resource ID of 0 is still wrapped, so iconEntity is never null here.
        entity.iconEntity = new ImageSourceEntity(imageResId);
        entity.topText = bubbleText;
        entity.topTextStyle = bubbleTextStyle;
        entity.bottomText = bubbleSubtext;
        entity.logoText = logoText;
        entity.logoTextStyle = logoTextStyle;
        entity.logoBackgroundColor = logoBgColorRes;
        // A null style leaves the value MarkerEntity had on construction instead of overwriting it
        // with null.
        if (normalMarkerStyle != null) {
            entity.markerStyle = normalMarkerStyle;
        }
        // The arrow depends only on clickParam. A click type with a null or empty parameter shows
        // no arrow.
        entity.showArrow = !TextUtils.isEmpty(clickParam);

        marker.markerView = markerView;
        return marker;
    }

    /**
     * 创建可使用本地 3D 模型图标的 Marker，不指定气泡样式。
     *
     * @param context          上下文
     * @param lat              纬度
     * @param lng              经度
     * @param iconResId        默认图标 drawable 资源 ID
     * @param iconPath         模型文件相对路径（相对 {@link #MODEL_DIR_NAME}/{@link #MODEL_VERSION}）
     * @param iconType         模型图标资源 ID，非 0 且路径非空时使用模型文件
     * @param heightFactor     Marker 的 zIndex
     * @param bubbleBgColorRes 气泡资源 ID
     * @param bubbleText       气泡文字
     * @param markerId         Marker 标识
     * @return 配置好的 {@link AmapMarker}
     */
    public static AmapMarker createIconMarker(Context context, double lat, double lng,
                                              @DrawableRes int iconResId, String iconPath, @DrawableRes int iconType,
                                              int heightFactor, @DrawableRes int bubbleBgColorRes,
                                              String bubbleText, String markerId) {
        // Bottom text and style are passed as null. How they are treated is decided inside
        // showBubble.
        return createPositionedMarker(context, lat, lng, iconResId, iconPath, iconType,
                heightFactor, bubbleBgColorRes, bubbleText, null, null, markerId);
    }

    /**
     * 创建地点类 Marker 的基础构造器。
     *
     * <p>渲染流程：
     * <ol>
     *   <li>创建 {@link AmapMarker}，设置经纬度、zIndex 与 markerId。</li>
     *   <li>创建 {@link MapMarkerNormalView} 和 {@link MarkerEntity}，
     *       调用 {@link #applyBubbleIcon} 决定使用本地模型文件还是 drawable 资源。</li>
     *   <li>通过 {@link BubbleManager#showBubble} 配置气泡。</li>
     * </ol>
     *
     * @param context          上下文
     * @param lat              纬度
     * @param lng              经度
     * @param iconResId        图标 drawable 资源 ID
     * @param iconPath         模型文件相对路径
     * @param iconType         模型图标资源 ID
     * @param heightFactor     Marker 的 zIndex
     * @param bubbleBgColorRes 气泡资源 ID
     * @param bubbleText       气泡主体文字
     * @param bubbleSubtext    气泡副文字
     * @param style            气泡样式
     * @param markerId         Marker 标识
     * @return 配置好的 {@link AmapMarker}
     */
    public static AmapMarker createPositionedMarker(Context context, double lat, double lng,
                                                    @DrawableRes int iconResId, String iconPath, @DrawableRes int iconType,
                                                    int heightFactor, @DrawableRes int bubbleBgColorRes,
                                                    String bubbleText, String bubbleSubtext, NormalMarkerStyle style,
                                                    String markerId) {
        AmapMarker marker = new AmapMarker();
        marker.latitude = lat;
        marker.longitude = lng;
        marker.zIndex = heightFactor;
        marker.markerId = markerId;

        MapMarkerNormalView markerView = new MapMarkerNormalView(context);
        MarkerEntity entity = new MarkerEntity();
        markerView.setMarkerEntity(entity);

        // The icon is chosen first, and then the same marker and entity go to showBubble.
        // spriteView is attached only after both steps.
        applyBubbleIcon(iconResId, iconPath, iconType, entity);
        BubbleManager.getInstance().showBubble(bubbleBgColorRes, bubbleText, bubbleSubtext, style, marker, entity);

        marker.markerView = markerView;
        return marker;
    }

    /**
     * 创建气泡左右摇晃动画。
     *
     * <p>通过 {@link PropertyValuesHolder} 生成 8 个关键帧的 X 轴平移动画，时长 2 秒，
     * 振幅按 dp 换算为像素。
     *
     * @return {@link BubbleAnimationListener} 实例
     */
    public static BubbleAnimationListener createBubbleAnimation() {
        // Amplitudes are given in dp, so the pixel motion scales with density. At density 2.0 they
        // are 5 px and 3 px.
        Context appCtx = ApplicationServiceManager.getInstance().getApplicationContext();
        float bigAmplitude   = DensityUtil.dip2px(appCtx, 2.5f);
        float smallAmplitude = DensityUtil.dip2px(appCtx, 1.5f);

        // After the first 10%, keyframes are 16% apart. Over 2000 ms the first swing takes 200 ms
        // and each later one 320 ms, with sizes small, small, big, big, small, small. Both ends
        // are 0, so the bubble starts and ends at rest.
        PropertyValuesHolder translateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0.00f, 0.0f),
                Keyframe.ofFloat(0.10f,  smallAmplitude),
                Keyframe.ofFloat(0.26f, -smallAmplitude),
                Keyframe.ofFloat(0.42f,  bigAmplitude),
                Keyframe.ofFloat(0.58f, -bigAmplitude),
                Keyframe.ofFloat(0.74f,  smallAmplitude),
                Keyframe.ofFloat(0.90f, -smallAmplitude),
                Keyframe.ofFloat(1.00f, 0.0f));

        // The keyframe fractions above are scaled against this 2000 ms duration.
        ObjectAnimator animator = ObjectAnimator
                .ofPropertyValuesHolder(new Object(), translateX)
                .setDuration(2000L);

        // The large amplitude is floored to whole pixels for the second and fourth arguments, for
        // example 3.75 px at density 1.5 becomes 3. The other two arguments are 0.
        return new BubbleTranslateAnimation(animator,
                (int) Math.floor(bigAmplitude), 0, (int) Math.floor(bigAmplitude), 0);
    }

    /**
     * 创建 alpha + size + translation 组合的 Marker 动画。
     *
     * @return {@link MarkerAnimation} 实例
     */
    public static MarkerAnimation createAnimationConfig() {
        List<String> animTypes = new ArrayList<>();
        animTypes.add("alpha");
        animTypes.add("size");
        animTypes.add("translation");

        // Alpha runs 0 to 1 and scale 0 to 1, all within 150 ms.
        AmapMarkerAnim config = new AmapMarkerAnim();
        config.animateTypeList = animTypes;
        config.fromAlpha = 0.0f;
        config.toAlpha = 1.0f;
        config.fromMarkerYTransfter = 0.5f;
        config.toMarkerYTransfter = 0.0f;
        config.fromXSize = 0.0f;
        config.toXSize = 1.0f;
        config.fromYSize = 0.0f;
        config.toYSize = 1.0f;
        config.markerPivotX = 0.0f;
        config.markerPivotY = 1.0f;
        config.bubblePivotX = 0.5f;
        config.bubblePivotY = 0.0f;
        config.animateDuration = 150;

        return new MarkerAnimation(config);
    }

    /**
     * 设置 MarkerEntity 的图标：使用本地模型文件或 drawable 资源。
     *
     * <p>{@code iconPath} 非空且 {@code iconType != 0} → 本地 3D 模型文件路径，Marker 图标使用空白占位图；
     * 否则 → Marker 图标使用 {@code iconResId}。
     *
     * @param iconResId 默认图标 drawable 资源 ID
     * @param iconPath  模型文件相对路径
     * @param iconType  模型图标资源 ID
     * @param entity    待填充的 {@link MarkerEntity}
     */
    private static void applyBubbleIcon(int iconResId, String iconPath, int iconType, MarkerEntity entity) {
        // Both conditions are required. A path with iconType 0, or a type with an empty or null
        // path, falls back to iconResId and leaves modelUrl untouched.
        if (!TextUtils.isEmpty(iconPath) && iconType != 0) {
            entity.modelUrl = resolveModelFile(iconPath);
            entity.modelType = iconType;
            // When a model path is used, the 2D icon is a fixed placeholder drawable and iconResId
            // is ignored.
            entity.mainIcon = new ImageSourceEntity(R.drawable.logistic_detail_map_empty_icon);
        } else {
            entity.mainIcon = new ImageSourceEntity(iconResId);
        }
    }

    /**
     * 返回本地 3D 模型目录的绝对路径。
     *
     * @return {@code filesDir/logistic_detail_3d_model/1.1} 绝对路径
     */
    private static String getModelDirectory() {
        // The version is part of the directory. Changing MODEL_VERSION points to a new folder,
        // which extractModelIfMissing will fill again. This class does not remove folders of
        // earlier versions.
        return ApplicationServiceManager.getInstance().getApplicationContext()
                .getFilesDir().getAbsolutePath()
                + File.separator + MODEL_DIR_NAME
                + File.separator + MODEL_VERSION;
    }

    /**
     * 解析 3D 模型文件的完整本地路径。
     *
     * @param relativePath 模型文件相对于 {@link #getModelDirectory()} 的相对路径
     * @return 完整的本地文件绝对路径
     */
    public static String resolveModelFile(String relativePath) {
        // The relative path is appended without checks. For example, "a/b" gives
        // "<filesDir>/logistic_detail_3d_model/1.1/a/b", and a leading separator in relativePath
        // would produce a doubled one.
        return getModelDirectory() + File.separator + relativePath;
    }

    /**
     * 若模型目录不在本地存储，则从 assets 中的 zip 文件解压。
     *
     * <p>已存在则跳过，避免重复解压。
     */
    public static void extractModelIfMissing() {
        // Only the directory's existence is checked, not its contents. Any existing folder for
        // this version skips extraction.
        if (!FileUtils2.isExists(getModelDirectory())) {
            FileUtils2.unZipAsset(
                    ApplicationServiceManager.getInstance().getApplicationContext(),
                    MODEL_ZIP_NAME,
                    getModelDirectory());
        }
    }
}
