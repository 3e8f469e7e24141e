/*
 * Clips everything the view draws, background included, to a shape with one curved edge near the
 * bottom. The path is cached in arcPath and rebuilt in draw only while pathDirty is set. That flag
 * is set at construction and by markPathDirty, which layout calls when the bounds change. Bitmap
 * backgrounds are wrapped in ViewClipDrawable, whose bounds draw resets to the whole view before
 * clipping. The attributes arcHeight, arcBaseHeight and reverse set the curve depth, its lift from
 * the bottom and which side of the curve is kept.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.widget.ViewClipDrawable;
import com.milavan.wireless.utils.DensityUtil;

public class ArcImageView extends View {
    /**
     * When set, each method here that checks it forwards its arguments to this delegate and skips
     * its own body; the constructors and the super$ helpers never check it.
     */
    public static transient volatile IpChange $ipChange;
    private Path arcPath = new Path();
    /**
     * Starts true so that the first draw builds the path.
     */
    private boolean pathDirty = true;
    /**
     * The curve's ends sit arcHeight above the baseline (h minus arcBaseHeight) and its control
     * point sits arcHeight below it. A quadratic's midpoint lies halfway to the control point, so
     * the curve just touches the baseline.
     */
    private int arcHeight;
    // 需要从底部上移的高度
    private int arcBaseHeight = 0;
    // 是否需要翻转
    private boolean reverse = false;

    public ArcImageView(Context context) {
        this(context, null);
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults to 14dp converted to pixels, unless the arcHeight attribute is present.
        arcHeight = DensityUtil.dp2px(context, 14f);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcImageView);
            if (typedArray.hasValue(R.styleable.ArcImageView_arcHeight)) {
                // getDimension returns pixels as a float, and the cast drops the fraction.
                arcHeight = (int) typedArray.getDimension(R.styleable.ArcImageView_arcHeight,arcHeight);
            }
            if (typedArray.hasValue(R.styleable.ArcImageView_arcBaseHeight)) {
                arcBaseHeight = (int) typedArray.getDimension(R.styleable.ArcImageView_arcBaseHeight,0);
            }
            if (typedArray.hasValue(R.styleable.ArcImageView_reverse)) {
                reverse = typedArray.getBoolean(R.styleable.ArcImageView_reverse,false);
            }
            // Must come after all reads, because the array is handed back for reuse.
            typedArray.recycle();
        }
    }

    public void setArcHeight(int arcHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9eafa9e5", new Object[]{this, new Integer(arcHeight)});
            return;
        }
        this.arcHeight = arcHeight;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f167cda4", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Only a change in position or size forces a rebuild.
        if (changed) {
            markPathDirty();
        }
    }

    public void markPathDirty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a61c2524", new Object[]{this});
            return;
        }
        pathDirty = true;
        // postInvalidate can be called from any thread; the redraw it schedules rebuilds the path
        // because of the flag.
        postInvalidate();
    }

    @Override
    public void setBackground(Drawable background) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2da19b5b", new Object[]{this, background});
            return;
        }
        // Only bitmap backgrounds are wrapped; other drawables are used as given.
        if (background instanceof BitmapDrawable) {
            background = new ViewClipDrawable((BitmapDrawable) background);
        }
        super.setBackground(background);
    }

    @Override
    public void draw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9cc013fa", new Object[]{this, canvas});
            return;
        }
        Drawable background = getBackground();
        // The wrapped background's bounds are reset to the full view on every draw.
        if (background instanceof ViewClipDrawable) {
            background.setBounds(0, 0, getWidth(), getHeight());
        }
        // At zero width or height, buildArcPath returns early and arcPath keeps its previous
        // shape.
        if (pathDirty) {
            pathDirty = false;
            buildArcPath(getWidth(), getHeight());
        }
        // Clipping before super.draw cuts the background and the content alike to the path.
        canvas.clipPath(arcPath);
        super.draw(canvas);
    }

    private void buildArcPath(int w, int h) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2cdc52f", new Object[]{this, new Integer(w), new Integer(h)});
            return;
        }
        if (w <= 0 || h <= 0) {
            return;
        }
        int curHeight = arcBaseHeight;
        // Keeps the area above the curve. With w = 100, h = 200, arcBaseHeight 0 and arcHeight 14,
        // the left edge runs down to y 186, the curve passes through (50, 200) to (100, 186), and
        // the path then climbs to the top.
        if (!reverse) {
            arcPath.reset();
            arcPath.moveTo(0, 0);
            arcPath.lineTo(0, h - curHeight - arcHeight);
            arcPath.quadTo(1f * w / 2, h - curHeight + arcHeight, w, h - curHeight - arcHeight);
            arcPath.lineTo(w, 0);
            arcPath.close();
        } else {
            arcPath.reset();
            arcPath.moveTo(0, h - curHeight - arcHeight);
            arcPath.quadTo(1f * w / 2, h - curHeight + arcHeight, w, h - curHeight - arcHeight);
            arcPath.lineTo(w, h);
            arcPath.lineTo(0, h);
            arcPath.close();
        }
    }

    // 按方法签名的哈希值分派到父类实现
    public static Object ipc$super(ArcImageView view, String s, Object... os) throws InstantReloadException {
        // Each known hash calls one super$ helper with arguments unboxed from os in order, then
        // returns null; any other name throws InstantReloadException.
        int hashCode = s.hashCode();
        if (hashCode != -1665133574) {
            if (hashCode != -244855388) {
                if (hashCode != 765565787) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/milavan/wireless/widget/view/ArcImageView"));
                }
                view.super$setBackground((Drawable) os[0]);
                return null;
            }
            view.super$onLayout((Boolean) os[0], ((Number) os[1]).intValue(), ((Number) os[2]).intValue(),
                    ((Number) os[3]).intValue(), ((Number) os[4]).intValue());
            return null;
        }
        view.super$draw((Canvas) os[0]);
        return null;
    }

    /**
     * These helpers reach View's own implementation and skip this class's overrides.
     */
    private void super$setBackground(Drawable background) {
        super.setBackground(background);
    }

    private void super$onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void super$draw(Canvas canvas) {
        super.draw(canvas);
    }
}
