/*
 * Builds the main feature entries from a JSON config, turning each group into one horizontal row.
 * Within a row, items are separated by weighted transparent spacers. When a group gives a
 * background image address, the row's background is loaded from it asynchronously. The default
 * config is read from a named JSON file and filtered through ChooseNeedJsonUtils. Click listeners
 * are attached after building by matching item keys.
 */
package com.milavan.wireless.utils.config.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.config.layout.item.HomeMainFeatureEnterItemView;
import com.milavan.wireless.utils.config.layout.item.OnConfigEnterItemClickListener;
import com.milavan.wireless.utils.config.layout.model.GenerateViewConfig;
import com.milavan.wireless.utils.config.layout.model.GenerateViewConfigGroup;
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class HomeMainFeatureEnterViewLayout extends ConfigGenerateViewLayout<HomeMainFeatureEnterItemView> {

    public final static String KEY_BAR_DELIVERY = "bar_delivery";//咕咚

    public final static String KEY_BAR_INTEGRAL = "bar_integral";//积分商城

    public final static String KEY_BAR_MESSAGE = "bar_messagebox";//网点消息

    public final static String KEY_BAR_IMPORT_PACKAGE = "bar_importpackage";//快递录入

	private static final String DEFAULT_CONFIG_FILE = "home_page_main_feature_enter.json";

    private AnimationDrawable mAniDraw;

    /**
     * Holds only the listener of the most recently built row, since each row with a background
     * replaces it.
     */
    private ImageLoadingListener mListener;

    public HomeMainFeatureEnterViewLayout(Context context) {
        super(context);
    }

    public HomeMainFeatureEnterViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMainFeatureEnterViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View generateRowLayoutByConfig(GenerateViewConfigGroup config) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT));
        if (config != null && config.items != null && config.items.size() > 0) {
            // True only when the row holds exactly one item, and it is passed to every item of
            // that row.
            boolean needResetFlag = config.items.size() == 1;
            for (GenerateViewConfig generateViewConfig : config.items) {
                View itemView = generateItemViewByConfig(generateViewConfig, needResetFlag);
                // A weight-1 spacer comes before every item and one more follows the last item, so
                // with three items the leftover width is split equally among four gaps.
                View firstSpace = new View(getContext());
                firstSpace.setBackgroundColor(getResources().getColor(R.color.full_transparent));
                linearLayout.addView(firstSpace, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                linearLayout.addView(itemView);
            }
            View spaceView = new View(getContext());
            spaceView.setBackgroundColor(getResources().getColor(R.color.full_transparent));
            linearLayout.addView(spaceView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            // The image is requested only on API 16 or newer and only when the background address
            // is non-empty. Otherwise, and also when loading fails or is cancelled, the row stays
            // transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && !StringUtil.isEmpty(config.viewGroupBackground)) {
                mListener = new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view
                            , FailReason failReason) {
                        linearLayout.setBackgroundColor(getResources().getColor(R.color.full_transparent));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view
                            , Bitmap loadedImage) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            linearLayout.setBackground(new BitmapDrawable(getResources(), loadedImage));
                        } else {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.full_transparent));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        linearLayout.setBackgroundColor(getResources().getColor(R.color.full_transparent));
                    }
                };
                // Loading is asynchronous, so the row is returned before its background is set.
                ImageLoaderHelper.getInstance().loadImage(config.viewGroupBackground, mListener);
            } else {
                linearLayout.setBackgroundColor(getResources().getColor(R.color.full_transparent));
            }
        }
        return linearLayout;
    }

    @Override
    protected View generateDivider() {
        // Supplies no divider view.
        return null;
    }

    @Override
    HomeMainFeatureEnterItemView getItemView() {
        // The position is one more than the number of item views already held, so with three
        // existing views the new one gets 4.
        return new HomeMainFeatureEnterItemView(getContext(), itemViews.size() + 1);
    }

    @Override
    String getDefaultItemsConfig() {
        return getDefaultConfig(getContext());
    }

    /**
     * Reads the JSON named by DEFAULT_CONFIG_FILE and returns whatever ChooseNeedJsonUtils selects
     * from it, so callers get the selected text rather than the raw file.
     */
    public static String getDefaultConfig(Context context) {
        String fileFromAssets = JsonSaveUtil.getInstance(context).getJsonFromFile(DEFAULT_CONFIG_FILE);
        String needConfigFromServer = ChooseNeedJsonUtils.getInstance().getNeedJson(fileFromAssets);
        return needConfigFromServer;
    }

    /**
     * Attaches the listener to every item whose key equals key. With duplicate keys, all matching
     * items receive it; with no match, nothing changes. key must be non-null because equals is
     * called on it, and each non-null item view is cast to HomeMainFeatureEnterItemView.
     */
    public void setOnItemClickListener(String key, OnConfigEnterItemClickListener listener) {
        for (int i = 0; i < getItemViews().size(); i++) {
            View childView = getItemViews().get(i);
            if (childView != null
                    && key.equals(((HomeMainFeatureEnterItemView) childView).getKey())) {
                ((HomeMainFeatureEnterItemView) childView).setOnItemClickListener(listener);
            }
        }
    }

}
