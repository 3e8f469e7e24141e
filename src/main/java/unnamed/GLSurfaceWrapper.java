/*
 * Wraps the GL surface a map renders into, exposing GLSurfaceView-style render mode, renderer,
 * render requests, event queueing, sizing and the surface holder, plus map touch and surface
 * callback registration.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

public interface GLSurfaceWrapper {
    public int getRenderMode();

    public void setRenderMode(int renderMode);

    public void setVisibility(int visibility);

    public int getWidth();

    public int getHeight();

    public void setRenderer(GLSurfaceView.Renderer renderer);

    public void requestRender();

    public void queueEvent(Runnable r);

    public void addTouchListener(MapTouchListener touchListener);

    public void addSurfaceCallback(MapSurfaceCallback surfaceCallback);

    public boolean postDelayed(Runnable action, long delayMillis);

    public boolean post(Runnable action);

    public boolean isEnabled();

    public SurfaceHolder getHolder();
}
