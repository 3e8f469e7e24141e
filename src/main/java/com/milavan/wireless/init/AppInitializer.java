package com.milavan.wireless.init;

/**
 * Startup contract; MilavanInitializer implements it by delegating to the application.
 */
public interface AppInitializer {
  void init();

  void saveEnv(Stage stage);

  Stage getStage();

  boolean isDebugMode();
}
