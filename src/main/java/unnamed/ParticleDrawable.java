package unnamed;

import com.taobao.cainiao.logistic.ui.view.partictal.opengl.OpenglBaseRender;

/**
 * A kind of particle the GL weather view draws (its bitmap, ranges and positions), under the name
 * OpenGlSurfaceView uses.
 */
public abstract class ParticleDrawable extends OpenglBaseRender {
}
