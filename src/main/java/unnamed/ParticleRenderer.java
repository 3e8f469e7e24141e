package unnamed;

import android.content.Context;

import com.taobao.cainiao.logistic.ui.view.partictal.opengl.OpenGlRenderer;

/**
 * The particle renderer of the GL weather view, under the name OpenGlSurfaceView uses
 * (OpenGlRenderer does the drawing).
 */
public class ParticleRenderer extends OpenGlRenderer {

    /** Told after each frame is drawn. */
    public interface UpdateListener extends OnParticalViewUpdateListener {
    }

    public ParticleRenderer(Context context) {
        super(context);
    }
}
