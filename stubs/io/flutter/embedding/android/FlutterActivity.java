/* Stand-in for the Flutter host activity: a plain activity (no Flutter engine runs here) that names the Dart entry point, "main" unless a subclass says otherwise. */
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {

    public String getDartEntrypointFunctionName() {
        return "main";
    }
}
