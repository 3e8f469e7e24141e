/*
 * A FlutterActivity host whose Dart entrypoint override just returns the name FlutterActivity
 * already provides.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.support.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;

public class CNFlutterContainerActivity extends FlutterActivity {
    @Override
    @NonNull
    public String getDartEntrypointFunctionName() {
        return super.getDartEntrypointFunctionName();
    }

}
