/*
 * A RelativeLayout whose background is taken from the current theme image for localPath. It falls
 * back to an app drawable named after the path's last segment, and otherwise has no background.
 * The path comes from the CNThemeView attribute set, and renderView runs once at construction.
 * setLocalPath stores the new path without re-rendering, so callers must call renderView
 * themselves.
 */
package com.milavan.wireless.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.theme.manager.ThemeManager;
import com.milavan.wireless.theme.util.ThemeResUtil;
import com.milavan.wireless.utils.res.ResUtil;

public class CNThemeRelativeLayout extends RelativeLayout {

    private final String TAG = "CNThemeImageView";
    public String localPath;
    public Context mContext;

    public CNThemeRelativeLayout(Context context) {
        this(context, null);
    }

    public CNThemeRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNThemeRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // Shares the CNThemeView attribute set with CNThemeFrameLayout; only theme_localPath is
        // read before recycling.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CNThemeView, 0, 0);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if(attr == R.styleable.CNThemeView_theme_localPath) {
                localPath = a.getString(attr);
            }
        }
        a.recycle();

        // A theme that finishes loading after inflation appears only if renderView is called
        // again.
        renderView();
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Theme first, then local drawable; when both fail the background is cleared, including one
     * set in XML.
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
        // The decoded bitmap is wrapped with this view's resources so it is scaled for the screen
        // density.
        setBackground(new BitmapDrawable(mContext.getResources(),bitmap));
        return true;
    }

    private boolean applyLocalBackground() {
        if(TextUtils.isEmpty(localPath)) {
            return false;
        }
        // The last path segment names the drawable, so "home/bg" looks up "bg"; an id of 0 or less
        // means not found.
        int resourceId = ResUtil.getResourceId(ResUtil.ResType.Drawable, ThemeResUtil.getResourceName(localPath));
        if(resourceId <= 0) {
            return false;
        }

        setBackgroundResource(resourceId);
        return true;
    }
}
