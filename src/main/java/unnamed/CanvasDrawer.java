/*
 * Drawing hooks, each handed a Canvas, for the background, header, content, footer, overlay and
 * foreground layers.
 */
package unnamed;

import android.graphics.Canvas;

public interface CanvasDrawer {
    void drawBackground(Canvas canvas);

    void drawHeaderLayer(Canvas canvas);

    void drawContentLayer(Canvas canvas);

    void drawFooterLayer(Canvas canvas);

    void drawOverlay(Canvas canvas);

    void drawForeground(Canvas canvas);
}
