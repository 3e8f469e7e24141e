/*
 * Abstracts the GL surface the map draws on: surface holder, renderer and render-mode control,
 * size, queueing work to the GL thread, posting to the UI thread, and registering gesture and
 * renderer-lifecycle listeners.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

public interface GlSurfaceHost {

    SurfaceHolder getHolder();

    void setRenderer(GLSurfaceView.Renderer renderer);

    void setRenderMode(int renderMode);

    int getRenderMode();

    void requestRender();

    int getWidth();

    int getHeight();

    void queueEvent(Runnable r);

    boolean isEnabled();

    void setVisibility(int visibility);

    /**
     * 手势
     */
    void addGestureListener(MapTouchListener listener);

    /**
     * renderer生命周期
     */
    void addRendererListener(MapSurfaceCallback listener);

    boolean post(Runnable runnable);

    boolean postDelayed(Runnable run, long delay);

}
