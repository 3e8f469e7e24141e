/*
 * A React Native module that keeps its application context; getName gives the name JavaScript uses
 * to reach it.
 */
package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ReactKeepLiveTipsModule extends ReactContextBaseJavaModule {

  private ReactApplicationContext mReactContext;

  public ReactKeepLiveTipsModule(ReactApplicationContext reactContext){
    super(reactContext);
    mReactContext=reactContext;
  }

  @Override
  public String getName() {
    return "RNHybridShowKeepLiveTips";
  }

}
