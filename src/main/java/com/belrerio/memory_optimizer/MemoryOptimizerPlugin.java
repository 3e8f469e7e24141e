/*
 * Flutter plugin that answers the "memory_optimizer" channel. On "triggerDartGC" it first reports
 * memory pressure, then asks the engine to collect garbage. It reaches the engine's FlutterJNI and
 * its nativePlatformViewId through private fields, found by reflection. registerWith must run
 * before any call, because it stores the registrar that every other method reads.
 */
package com.belrerio.memory_optimizer;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

import java.lang.reflect.Field;

public class MemoryOptimizerPlugin implements MethodChannel.MethodCallHandler {
  public static MemoryOptimizerPlugin instance;
  PluginRegistry.Registrar registrar;
  /** Plugin registration. */
  public static void registerWith(PluginRegistry.Registrar registrar) {
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "memory_optimizer");
    instance = new MemoryOptimizerPlugin();
    channel.setMethodCallHandler(instance);
    instance.registrar = registrar;
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if(call.method.equals("triggerDartGC")){
      sendMemoryPressure();
      // The argument must be a Dart number, otherwise the cast throws. It is passed on as the GC
      // root id.
      notifyGc(((Number)call.arguments).longValue());
      result.success(0);
    }else{
      result.notImplemented();
    }
  }

  public void triggerGc(){
    // Uses the fixed root id 100 instead of a value from the channel.
    notifyGc(100L);
  }

  private void notifyGc(long gcRootID){
    FlutterJNI flutterJNI = getFlutterJNI(registrar);
    try {
      Field viewIdField = flutterJNI.getClass().getDeclaredField("nativePlatformViewId");
      viewIdField.setAccessible(true);
      // The private field holds a boxed long, which is unboxed here for the native call.
      long  nativePlatformViewId = (Long) viewIdField.get(flutterJNI);
      flutterJNI.notifyGC(nativePlatformViewId, gcRootID);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  static FlutterJNI getFlutterJNI(final PluginRegistry.Registrar registrar){
    // The cast only works when textures() returns a FlutterRenderer. If the field lookup fails,
    // null is returned.
    FlutterRenderer flutterRenderer = (FlutterRenderer)registrar.textures();
    Class flutterRendererClass = flutterRenderer.getClass();
    try {
      Field flutterJNIField = flutterRendererClass.getDeclaredField("flutterJNI");
      flutterJNIField.setAccessible(true);
      return  (FlutterJNI)flutterJNIField.get(flutterRenderer);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  public void sendMemoryPressure() {
    try {
      // The method returns here whenever no exception occurs, even when the view is null. The
      // reflective fallback below runs only if view() or onMemoryPressure throws.
      FlutterView flutterView = registrar.view();
      if (flutterView != null) {
        flutterView.onMemoryPressure();
      }
      return;
    }catch (Exception e){
      e.printStackTrace();
    }

    Class pluginRegistryClass = registrar.getClass();
    try {
      // The registrar is read through a private field that is expected to hold the engine's plugin
      // binding, which gives access to the system channel.
      Field pluginBindingField = pluginRegistryClass.getDeclaredField("pluginBinding");
      pluginBindingField.setAccessible(true);
      FlutterPlugin.FlutterPluginBinding binding = (FlutterPlugin.FlutterPluginBinding)pluginBindingField.get(registrar);
      binding.getFlutterEngine().getSystemChannel().sendMemoryPressureWarning();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }
}
