/* Stand-in for the old embedding's Flutter view: a plain surface with no engine behind it. */
package io.flutter.view;

import android.content.Context;
import android.view.SurfaceView;

public class FlutterView extends SurfaceView {
    public FlutterView(Context context) {
        super(context);
    }

    /** The system is low on memory; no Dart VM here to tell. */
    public void onMemoryPressure() {
    }
}
