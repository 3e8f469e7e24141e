package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Makes renderers ahead for the web pages the render pool wants, on the activity left in front.
 * A renderer needs a runtime's engine, and none runs here, so none is made.
 */
public class RenderPrebuilder {

    private static final RenderPrebuilder sInstance = new RenderPrebuilder();

    public static RenderPrebuilder getInstance() {
        return sInstance;
    }

    public void preBuildRender(Activity activity) {
        if (activity == null) {
            return;
        }
        for (String url : RenderPool.getInstance().getWanted()) {
            Log.d("RenderPrebuilder", "no engine to pre-build " + url);
        }
    }
}
