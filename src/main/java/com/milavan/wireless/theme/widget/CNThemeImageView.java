/*
 * A SimpleDraweeView that takes its image from the first source that succeeds. The sources are a
 * theme bitmap for localPath, an app drawable named imageName, or a network load of imageUrl.
 * Attributes come from the CNThemeImageView attribute set, and renderView runs once in the
 * constructor. The setters only store values, so renderView must be called again afterwards.
 * priorityType is not read from XML, so it is still 0 when the constructor renders and the network
 * source comes last.
 */
package com.milavan.wireless.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.theme.manager.ThemeManager;
import com.milavan.wireless.utils.res.ResUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CNThemeImageView extends SimpleDraweeView {

    private enum LOAD_TYPE {
        LOCAL,
        THEME,
        NETWORK,
        BACKGROUND_COLOR
    }

    private final String TAG = "CNThemeImageView";
    public String imageName;
    public String imageUrl;
    public String localPath;
    /**
     * A value of 1 moves the network source to the front; any other value leaves it last.
     */
    public int priorityType;

    private String imageKey;
    public Context mContext;

    public CNThemeImageView(Context context) {
        this(context, null);
    }

    public CNThemeImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNThemeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CNThemeImageView, 0, 0);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if(attr == R.styleable.CNThemeImageView_theme_imageview_imageName) {
                imageName = a.getString(attr);
            } else if (attr == R.styleable.CNThemeImageView_theme_imageview_imageUrl) {
                imageUrl = a.getString(attr);
            } else if (attr == R.styleable.CNThemeImageView_theme_localPath) {
                localPath = a.getString(attr);
            }
        }
        a.recycle();

        renderView();
    }

    public void setImageName(String name) {
        this.imageName = name;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPriorityType(int priorityType) {
        this.priorityType = priorityType;
    }

    public void renderView() {
        // With priorityType 0 the order is THEME, LOCAL, NETWORK; with 1 it is NETWORK, THEME,
        // LOCAL. The loop stops at the first source that succeeds. If none does, the view keeps
        // whatever image it had.
        List<LOAD_TYPE> tmp = new ArrayList<>();
        tmp.add(LOAD_TYPE.THEME);
        tmp.add(LOAD_TYPE.LOCAL);
        if(priorityType == 1) {
            tmp.add(0, LOAD_TYPE.NETWORK);
        }else {
            tmp.add(LOAD_TYPE.NETWORK);
        }

        boolean done = false;
        for(LOAD_TYPE load : tmp) {
            switch (load) {
                case THEME:
                    done = applyThemeImage();
                    break;
                case LOCAL:
                    done = applyLocalImage();
                    break;
                case NETWORK:
                    done = applyNetworkImage();
                    break;
            }

            if(done) {
                break;
            }
        }
    }

    private boolean applyThemeImage() {
        if(TextUtils.isEmpty(localPath)) {
            return false;
        }
        Bitmap bitmap = ThemeManager.getInstance().getThemeBitmap(localPath);
        if(bitmap == null) {
            return false;
        }
        setImageBitmap(bitmap);
        return true;
    }

    private boolean applyLocalImage() {
        if(TextUtils.isEmpty(imageName)) {
            return false;
        }
        // Unlike the theme lookup, this uses imageName as given rather than the last segment of
        // localPath.
        int resourceId = ResUtil.getResourceId(ResUtil.ResType.Drawable, imageName);
        if(resourceId <= 0) {
            return false;
        }

        setImageResource(resourceId);
        return true;
    }

    /**
     * Success is reported as soon as a URL is present. The actual loading is left to
     * ImageLoaderTempUtil, so a later download failure does not fall back to the theme or local
     * image.
     */
    private boolean applyNetworkImage() {
        if(TextUtils.isEmpty(imageUrl)) {
            return false;
        }
        ImageLoaderTempUtil.getInstance().loadImage(this, imageUrl);
        return true;
    }
}
