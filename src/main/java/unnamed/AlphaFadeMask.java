/*
 * Builds a screen-covering OpenGL quad as direct, native-order index and vertex buffers, and keeps
 * an RGBA fill color and an alpha animation for it. The constructor fills both buffers once.
 * setColor and setAnimation only change fields.
 */
package unnamed;

import com.autonavi.amap.mapcore.animation.GLAlphaAnimation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class AlphaFadeMask {

    public ShortBuffer indexBuffer; // index buffer object
    public FloatBuffer vertexBuffer; // vertex buffer object

    private float red = 0.0f; // red component of the color

    private float green = 0.0f; // green component of the color

    private float blue = 0.0f; // blue component

    private float alpha = 0.7f; // alpha component

    private GLAlphaAnimation animation;

    /**
     * Clip-space x,y pairs between -1 and 1; the indices draw two triangles, 0-1-3 and 0-3-2,
     * across the first four corners.
     */
    float vertexCoords[] = { -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 1.0f
    };

    short indices[] = { 0, 1, 3, 0, 3, 2 };

    public AlphaFadeMask() {
        // init the index buffer array
        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
        // Direct, native-order memory is what GL reads: 6 shorts × 2 bytes = 12 bytes here, 12
        // floats × 4 bytes = 48 bytes below. put advances the position, so it is reset to 0
        // afterwards.
        ibb.order(ByteOrder.nativeOrder());
        indexBuffer = ibb.asShortBuffer();
        indexBuffer.put(indices);
        ((Buffer) indexBuffer).position(0);

        // init the vertex buffer array
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        ((Buffer) vertexBuffer).position(0);
    }

    /**
     * Maps 0–255 channels to 0–1 floats without clamping, e.g. a = 178 gives about 0.698.
     */
    public void setColor(int r, int g, int b, int a) {
        red = r / 255.0f;
        green = g / 255.0f;
        blue = b / 255.0f;
        alpha = a / 255.0f;
    }

    /**
     * Cancels a still-running animation first; a null argument stops it but leaves the field set.
     */
    public void setAnimation(GLAlphaAnimation animation) {
        if (this.animation != null && !this.animation.hasEnded()) {
            this.animation.cancel();
        }
        if (animation != null) {
            this.animation = animation;
            this.animation.start();
        }
    }
}
