/*
 * Draws a bitmap masked to a rounded-rectangle window over a black background whose alpha can be
 * changed, and reports show, close and click actions as numeric codes. setImage stores a copied
 * bitmap and uses one Rect both as the bitmap destination and as the window. setClipWindow and
 * setClipWindowRadius then move or round that window. onDraw composites the result in an offscreen
 * layer. The view also logs its attach, detach, focus and visibility changes.
 */
package com.milavan.wireless.homepage.view.manager.topview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;

import unnamed.StatisticsTracker;

public class TopView extends View implements ITopViewTrack {
    /**
     * When this static field holds an IpChange, every method in the class passes its receiver and
     * arguments to ipc$dispatch with a method key and returns that result instead of running its
     * own body. When it is null, the normal body runs.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "TopView";

    /**
     * One paint is shared by the layer, the window shape and the bitmap. Its color is opaque
     * black, so the rounded window is fully opaque inside the layer, which is the coverage SRC_IN
     * keeps.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    /**
     * SRC_IN keeps source pixels only where the layer already has alpha, so the bitmap shows only
     * inside the rounded window.
     */
    private PorterDuffXfermode xfermode;
    /**
     * destRect is the area the whole bitmap is scaled into. clipRect is the visible window.
     * setImage makes both the same Rect object.
     */
    private Rect destRect;
    private Rect clipRect;
    // clip region radius
    private float clipWindowRadius;

    public TopView(@NonNull Context context) {
        this(context, null);
    }

    public TopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // View draws this opaque black background before onDraw runs; setBackgroundAlpha later
        // replaces it with a translucent black.
        setBackgroundColor(Color.BLACK);
        // A clickable view consumes touch events inside its bounds.
        setClickable(true);
    }

    /**
     * set bitmap and its region, then redraw
     */
    public void setImage(Bitmap bitmap, Rect region) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f0a8113", new Object[]{this, bitmap, region});
            return;
        }

        // If either argument is null, the call is ignored: the previous image stays and no redraw
        // is requested.
        if (bitmap != null && region != null) {
            // The copy is converted to ARGB_8888 and made immutable, so later changes to the
            // caller's bitmap do not show here.
            this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            this.destRect = region;
            // setClipWindow replaces this reference rather than changing the Rect, so destRect is
            // unaffected. A caller that mutates the region it passed in changes both.
            this.clipRect = region;
            invalidate();
        }
    }

    public void setClipWindowRadius(float radius) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4cfb3405", new Object[]{this, radius});
            return;
        }

        // There is no invalidate here, so a new radius appears only at the next redraw, for
        // example after setClipWindow or setImage.
        this.clipWindowRadius = radius;
    }

    public void setClipWindow(Rect clipWindow) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cc5a8390", new Object[]{this, clipWindow});
            return;
        }

        this.clipRect = clipWindow;
        invalidate();
    }

    public void setBackgroundAlpha(float alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d6dae8cb", new Object[]{this, alpha});
            return;
        }

        int baseColor = Color.BLACK;
        setBackgroundColor(withAlpha(alpha, baseColor));
    }

    public static int withAlpha(float alpha, int baseColor) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            Number ret = (Number) ipChange.ipc$dispatch("fac2a761", new Object[]{alpha, baseColor});
            return ret.intValue();
        }

        // The alpha is scaled to 0..255 and clamped. For example, 0.5 gives (int)127.5 = 127,
        // which becomes 0x7F000000; 1.2 gives 306, clamped to 255; a negative alpha gives 0.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        // The alpha and RGB bits never overlap, so this addition equals a bitwise OR. 255 << 24 is
        // a negative int, which is still a valid ARGB value.
        return a + rgb;
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd69fddb", new Object[]{this, canvas});

            return;
        }

        super.onDraw(canvas);

        // Drawing goes into an offscreen layer so that SRC_IN masks only against the window drawn
        // below, not against the black background. The paint has no xfermode at this point, so the
        // layer is composited normally at restore.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);

        // Without a clipRect the layer stays empty, and the SRC_IN draw below leaves nothing of
        // the bitmap visible.
        if (clipRect != null) {
            canvas.drawRoundRect(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, clipWindowRadius, clipWindowRadius, paint);
        }

        paint.setXfermode(xfermode);

        if (bitmap != null) {
            // A null source rect draws the whole bitmap, scaled into destRect.
            canvas.drawBitmap(bitmap, null, destRect, paint);
        }

        // The xfermode is reset so the next frame's saveLayer and window draw use the default mode
        // instead of SRC_IN.
        paint.setXfermode(null);

        // Restoring composites the masked bitmap onto the canvas over the background.
        canvas.restoreToCount(count);
    }


    /****************************************** 生命周期回调 *************************************/
    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }

        super.onAttachedToWindow();
        // Attaching to a window counts as being shown, which is action code 0.
        showToUser();
    }

    @Override
    public void showToUser() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ddd394a", new Object[]{this});
            return;
        }

        trackAction(0);
    }

    @Override
    public void clickAd() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            ipChange.ipc$dispatch("304f32d2", new Object[]{this});
            return;
        }
        trackAction(2);

    }

    @Override
    public void clickClose() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("29a9b9d7", new Object[]{this});
            return;
        }

        trackAction(3);

    }

    @Override
    public void closeAuto() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a04dbcce", new Object[]{this});
            return;
        }
        trackAction(1);
    }

    /**
     * Action codes across the class are 0 for shown, 1 for automatic close, 2 for ad click and 3
     * for close click. The same numbers pick the event names in trackEvent.
     */
    private void trackAction(int actionType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ba0577a", new Object[]{this, actionType});
            return;
        }

    }

    private void trackEvent(int actionType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6d553019", new Object[]{this, actionType});
            return;
        }

        // Each known code sends one event on page "Page_CNHome". Any other code sends nothing.
        switch (actionType) {
            case 0:
                StatisticsTracker.ctrlClickOn("Page_CNHome", "topview_icon_show");
                break;
            case 2:
                StatisticsTracker.ctrlClickOn("Page_CNHome", "topview_icon_click");
                break;
            case 3:
                StatisticsTracker.ctrlClickOn("Page_CNHome", "topview_icon_close_click");
                break;
            case 1:
                StatisticsTracker.ctrlClickOn("Page_CNHome", "topview_icon_close_auto");
                break;
        }
    }

    @Override
    public boolean isAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (Boolean) ipChange.ipc$dispatch("78c5b964", new Object[]{this});
        }
        return super.isAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88097302", new Object[]{this, hasFocus});
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus is logged; losing focus writes nothing.
        if (hasFocus) {
            MilavanLog.i("top_view_focus", "attached to window");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }

        super.onDetachedFromWindow();
        MilavanLog.i("top_view_focus", "detached to window");
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("14c8819b", new Object[]{this, changedView, visibility});
            return;
        }

        super.onVisibilityChanged(changedView, visibility);
        MilavanLog.i("top_view_focus", "visibility: " + visibility);
    }

    public interface CloseAction {

        void doClose(boolean isHiddenDirect);
    }
}
