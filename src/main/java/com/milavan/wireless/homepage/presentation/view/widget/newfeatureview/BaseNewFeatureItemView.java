/*
 * Abstract base for one entry of the home feature grid. Subclasses fill the protected fields from
 * a FeatureItem in bindFeatureItem or setFeatureItemValue. The shared helpers here load a bitmap
 * from the app's assets and, on a tap, record statistics and then route to url.
 */
package com.milavan.wireless.homepage.presentation.view.widget.newfeatureview;

import com.milavan.wireless.homepage.view.widget.newfeatureview.FeatureItem;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.utils.StringUtil;

import java.io.InputStream;

import com.milavan.wireless.components.statistics.MilavanStatistics;
import unnamed.HomeFeatureKeyConfig;

/**
 * NewFeatureItemView的基类
 */

public abstract class BaseNewFeatureItemView extends LinearLayout {

    /**
     * Context passed to the constructor. Subclasses fill the fields below from a FeatureItem;
     * navigateToUrl reads spm, key and url.
     */
    protected Context context;
    protected String url;
    protected String key;
    protected String params;
    protected String iconUrl;
    protected String background;
    protected String hintIconUrl;
    protected String bizIconUrl;
    protected boolean bizIconDefaultVisible;
    protected String spm;
    protected int textColor;
    protected boolean needLogin;
    protected int iconWidth, iconHeight, iconTopMargin, iconBottomMargin;

    public BaseNewFeatureItemView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseNewFeatureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseNewFeatureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 通过FeatureItem对象绑定View
     */
    public abstract void bindFeatureItem(FeatureItem item);

    /**
     * 通过FeatureItem对象设置View中的值，区别于上面的方法，这个方法只设置值，不重新绑定View
     */
    public abstract void setFeatureItemValue(FeatureItem item);

    /**
     * Loads a bitmap from the app's assets into imageView. An empty path does nothing. An asset
     * that cannot be opened, or any other exception, is logged and leaves the image unchanged, and
     * so does data that BitmapFactory cannot decode. try-with-resources closes the stream on every
     * path.
     */
    protected void loadAssetImage(Context context, ImageView imageView, String imgPath) {

        AssetManager assetManager = context.getAssets();
        try {

            if (!StringUtil.isEmpty(imgPath)) {
                try (InputStream inputStream = assetManager.open(imgPath)) {
                    Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                    if (bmp != null) {
                        imageView.setImageBitmap(bmp);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("milavan", "获取asset图片失败:" + e.toString());
        }
    }

    /**
     * spm is appended to a fixed prefix: spm area.3 gives a312p.7906039.area.3, and a null spm
     * gives a suffix of null. Statistics are recorded before the route starts.
     */
    protected void navigateToUrl() {
        MilavanStatistics.updateSpmUrl("a312p.7906039." + spm);
        recordKeyClick();
        Router.from(getContext()).toUri(url);
    }

    /**
     * Maps a few configured feature keys to click event names; a key that matches none of the four
     * sends no event. equals is called on each value from HomeFeatureKeyConfig.getFeatureValue, so
     * a null key simply matches nothing.
     */
    private void recordKeyClick() {
        if (HomeFeatureKeyConfig.getFeatureValue("scan").equals(key)) {
            MilavanStatistics.ctrlClick("scan");
        } else if (HomeFeatureKeyConfig.getFeatureValue("send_package").equals(key)) {
            MilavanStatistics.ctrlClick("send");
        } else if (HomeFeatureKeyConfig.getFeatureValue("score_market").equals(key)) {
            MilavanStatistics.ctrlClick("integral");
        } else if (HomeFeatureKeyConfig.getFeatureValue("statio_send").equals(key)) {
            MilavanStatistics.ctrlClick("boxman");
        }
    }

}
