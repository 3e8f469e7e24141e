/*
 * Prepares a full-screen quad for GL drawing: the constructor fills direct buffers with its
 * corners and triangle indices, and setColor and startAnimation only update the colour and alpha
 * animation fields.
 */
package unnamed;

import com.autonavi.amap.mapcore.animation.GLAlphaAnimation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class FullScreenMask {
    public ShortBuffer indexBuffer;
    public FloatBuffer vertexBuffer;
    /**
     * Four x,y,z corners at (-1,-1), (1,-1), (-1,1) and (1,1), all with z = 1.
     */
    float[] vertices = {-1.0f, -1.0f, 1.0f, 1.0f, -1.0f, 1.0f, -1.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Triangles 0-1-3 and 0-3-2 share the diagonal from corner 0 to corner 3.
     */
    short[] indices = {0, 1, 3, 0, 3, 2};
    private float red = 0.0f;
    private float green = 0.0f;
    private float blue = 0.0f;
    private float alpha = 0.7f;
    private GLAlphaAnimation alphaAnimation;

    public FullScreenMask() {
        // Two bytes per short in native byte order; the position is reset to 0 so reading starts
        // at the first index.
        ByteBuffer ib = ByteBuffer.allocateDirect(indices.length * 2);
        ib.order(ByteOrder.nativeOrder());
        indexBuffer = ib.asShortBuffer();
        indexBuffer.put(indices);
        ((Buffer) indexBuffer).position(0);

        ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuf.asFloatBuffer();
        vertexBuffer.put(vertices);
        ((Buffer) vertexBuffer).position(0);
    }

    /**
     * Scales 0..255 channels to 0..1 without clamping; for example, a = 51 gives 0.2.
     */
    public void setColor(int r, int g, int b, int a) {
        this.red = r / 255f;
        this.green = g / 255f;
        this.blue = b / 255f;
        this.alpha = a / 255f;
    }

    public void startAnimation(GLAlphaAnimation alphaAnim) {
        if (this.alphaAnimation != null) {
            if (!this.alphaAnimation.hasEnded()) {
                this.alphaAnimation.cancel();
            }
        }
        if (null != alphaAnim) {
            this.alphaAnimation = alphaAnim;
            this.alphaAnimation.start();
        }
    }
}
