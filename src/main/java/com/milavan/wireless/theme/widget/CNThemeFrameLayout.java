/*
 * A FrameLayout whose background comes from the current theme image for localPath. It falls back
 * to an app drawable named after the path's last segment, and otherwise has no background.
 * localPath is read from the CNThemeView attribute set, and renderView runs once in the
 * constructor. setLocalPath only stores the value, so renderView must be called again for a change
 * to show.
 */
package com.milavan.wireless.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.theme.manager.ThemeManager;
import com.milavan.wireless.theme.util.ThemeResUtil;
import com.milavan.wireless.utils.res.ResUtil;

public class CNThemeFrameLayout extends FrameLayout {

    private final String TAG = "CNThemeImageView";
    public String localPath;
    public Context mContext;

    public CNThemeFrameLayout(Context context) {
        this(context, null);
    }

    public CNThemeFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNThemeFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // Only theme_localPath is read; the TypedArray is recycled once that value is copied out.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CNThemeView, 0, 0);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if(attr == R.styleable.CNThemeView_theme_localPath) {
                localPath = a.getString(attr);
            }
        }
        a.recycle();

        // At inflation a theme that has not finished loading is not visible yet; nothing here
        // re-renders when ThemeManager later reports loadComplate.
        renderView();
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Tried in order: theme, then local drawable, then none. The final setBackground(null) also
     * replaces any background set from XML.
     */
    public void renderView() {
        if(applyThemeBackground()) {
            return;
        }

        if(applyLocalBackground()) {
            return;
        }

        setBackground(null);
    }

    private boolean applyThemeBackground() {
        if(TextUtils.isEmpty(localPath)) {
            return false;
        }
        Bitmap bitmap = ThemeManager.getInstance().getThemeBitmap(localPath);
        if(bitmap == null) {
            return false;
        }
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),bitmap));
        return true;
    }

    private boolean applyLocalBackground() {
        if(TextUtils.isEmpty(localPath)) {
            return false;
        }
        // "home/bg" maps to the drawable named "bg"; an id of 0 or less counts as missing.
        int resourceId = ResUtil.getResourceId(ResUtil.ResType.Drawable, ThemeResUtil.getResourceName(localPath));
        if(resourceId <= 0) {
            return false;
        }

        setBackgroundResource(resourceId);
        return true;
    }
}
