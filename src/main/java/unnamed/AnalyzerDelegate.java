package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * The page analyzer of a mini-app page (a debugging aid that wraps the page's view and records its
 * touches, errors and timings). It is off here: the page's view is shown as it is, and what it is
 * given goes to the log.
 */
public class AnalyzerDelegate {

    private static final String TAG = "AnalyzerDelegate";

    public AnalyzerDelegate(Context context) {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** No wrapper: null, so the page's own view is shown. */
    public View wrapContentView(View view) {
        return null;
    }

    public void onRenderResult(Object result) {
        Log.d(TAG, "render result " + result);
    }

    public void onReceiveTouchEvent(MotionEvent event) {
    }

    public void reportError(Object page, String errorCode, String errorMsg) {
        Log.w(TAG, "page error " + errorCode + " " + errorMsg);
    }

    public void logPerf(String perf) {
        Log.d(TAG, perf);
    }
}
