/*
 * Creates one shared ImageProvider, installs it as the Flutter engine's external image provider,
 * and passes per-business handler registrations on to it. The provider is built only once, so
 * later registerWith calls change nothing.
 */
package alibaba.com.alicdn_image_flutter_plugin;

import android.support.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/** AlicdnImageFlutterPlugin */
public class AlicdnImageFlutterPlugin implements MethodChannel.MethodCallHandler {
  private static ImageProvider provider;

  public static void registerWith(PluginRegistry.Registrar registrar) {
    if (provider == null) {
      provider = new ImageProvider();
      FlutterEngine.installExternalAdapterImageProvider(provider);
    }
  }

  public static void registerBizHandler(@NonNull String alicdnImageBiz, @NonNull AlicdnImageFlutterPluginBiz.Handler handler) {
    ImageProvider provider = AlicdnImageFlutterPlugin.provider;
    // Before registerWith has run there is no provider, so the handler is dropped without any
    // error.
    if (provider != null) {
      provider.addHandler(alicdnImageBiz, handler);
    }
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
  }
}
