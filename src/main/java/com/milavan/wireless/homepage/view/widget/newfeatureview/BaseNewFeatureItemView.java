/*
 * Base view for one home-page feature entry. A subclass builds its children in bindItem and copies
 * a FeatureItem into the protected fields through setFeatureItemValue. Those fields then drive
 * image loading and the click route. loadAssetImage shows a bundled image, and openTargetUrl
 * records the tracking code and then opens url through the Router.
 */
package com.milavan.wireless.homepage.view.widget.newfeatureview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.utils.StringUtil;

import unnamed.PageTracker;

abstract public class BaseNewFeatureItemView extends LinearLayout {
    protected String url;
    protected String key;
    protected boolean needLogin;
    protected String spm;
    protected String background;
    protected String hintIconUrl;
    protected String bizIconUrl;
    protected boolean bizIconDefaultVisible;
    protected String params;
    /**
     * Saved from the constructor, so subclasses can pass it to helpers such as unit conversion
     * without calling getContext.
     */
    protected Context context;
    protected String iconUrl;

    //配置进来的，单位都是dp
    protected int iconWidthDp;
    protected int iconHeightDp;

    protected int defaultIconWidthDp;
    protected int defaultIconHeightDp;

    public BaseNewFeatureItemView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseNewFeatureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public BaseNewFeatureItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    protected int textColor;


    /**
     * @param context 上下文
     * @param view    显示asset图片
     * @param path    asset中的相对路径
     */
    protected void loadAssetImage(Context context, ImageView view, String path) {
        AssetManager am = context.getAssets();
        try {
            // An empty or null path does nothing, so the view keeps whatever image it had.
            if (!StringUtil.isEmpty(path)) {
                // try-with-resources closes the asset stream even when decoding throws.
                try (InputStream in = am.open(path)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it cannot decode, which leaves the
                    // current image in place.
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an asset that is missing at that path, is only logged, and the
            // view keeps its previous image.
            Log.e("milavan", "获取asset图片失败:" + e.toString());
        }
    }

    protected void openTargetUrl() {
        // spm holds the item's spm_cd and is appended to a fixed prefix; the tracker is updated
        // before the route call.
        PageTracker.updateSpmUrl("a312p.7906039." + spm);
        onItemClicked();
        Router.from(getContext()).toUri(url);
    }

    private void onItemClicked() {

    }

    /**
     * Builds the view's children for one item; HomepageFeatureItemView's version ends by calling
     * setFeatureItemValue.
     */
    public abstract void bindItem(FeatureItem featureItem);

    public abstract void setFeatureItemValue(FeatureItem featureItem);
}
